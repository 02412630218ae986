/*
 * Drives a commodity's question flow end to end under Robolectric against the stubbed TestBackend.
 * The detail screen opens the question list, the list can start the ask screen, and a question row
 * opens its answers, which can start the answer screen. Each stub is registered before the screen
 * that calls it, and each screen is picked up with StartTest.next from the screen that launched
 * it, so the steps must run in this order. The list stub is replaced before the second release so
 * the reloaded list shows the new question.
 */
package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.AnswerQuestionActivity;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.ReleaseShopQuestionActivity;
import com.garsabex.decoration.activity.tab1.ShopQuestionDetailActivity;
import com.garsabex.decoration.activity.tab1.ShopQuestionListActivity;
import com.garsabex.decoration.effects.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A commodity's questions, asking one, a question's answers and answering it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShopQuestionTest {

    @Test
    public void questionsAnswersAskingAndAnswering() throws Exception {
        TestBackend.ok("interface/commodity/showCommodityQuestion", "[{\"commodityQuestionCode\":\"Q1\",\"question\":\"Real oak?\","
                + "\"answer\":\"Yes\",\"createTime\":\"2024-06-01\"},{\"commodityQuestionCode\":\"Q2\",\"question\":\"Heavy?\"}]");
        TestBackend.ok("interface/commodity/commodityQuestionComments", "[{\"userName\":\"Wu\",\"comment\":\"Solid oak\","
                + "\"comentTime\":\"2024-06-02 10:00:00\"},{\"userName\":\"Ma\",\"comment\":\"Veneer top\",\"comentTime\":\"2024-06-03\"}]");
        TestBackend.ok("interface/commodity/saveQuestion", "null");
        TestBackend.ok("interface/commodity/saveAnswer", "null");
        // The assertion on commodityCode below expects the list to be asked with G1, the code of
        // the commodity this detail screen shows.
        CommodityDetailActivity detail = CommodityTest.detail();
        Ui.click(detail, "查看全部0条问题");
        ShopQuestionListActivity list = StartTest.next(detail, ShopQuestionListActivity.class);
        Ui.waitText(list, "暂无回答，答友们正飞速赶来~");
        assertEquals("G1", TestBackend.request("interface/commodity/showCommodityQuestion").fields.get("commodityCode"));

        Ui.click(list, "我要提问");
        ReleaseShopQuestionActivity ask = StartTest.next(list, ReleaseShopQuestionActivity.class);
        // Releasing with the question field still empty is expected to be refused with a toast.
        ask.findViewById(R.id.tv_release).performClick();
        assertEquals("提问字数不能少于4个字哦", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_question)).setText("Does it fold?");
        // Restubbed before the valid release so that the list the ask screen returns to shows Q3;
        // the waitText on the list below depends on this.
        TestBackend.ok("interface/commodity/showCommodityQuestion", "[{\"commodityQuestionCode\":\"Q1\",\"question\":\"Real oak?\"},"
                + "{\"commodityQuestionCode\":\"Q3\",\"question\":\"Does it fold?\"}]");
        ask.findViewById(R.id.tv_release).performClick();
        assertEquals("Does it fold?", TestBackend.request("interface/commodity/saveQuestion").fields.get("question"));
        // The list is only checked for the new question after the ask screen has finished.
        TestBackend.waitFor(ask::isFinishing);
        Ui.waitText(list, "Does it fold?");

        Ui.click(list, "Real oak?");
        ShopQuestionDetailActivity question = StartTest.next(list, ShopQuestionDetailActivity.class);
        Ui.waitText(question, "Veneer top");
        // The first answer's time, 2024-06-02 10:00:00, carries a clock part, yet only 2024-06-02
        // is expected, so the detail shows answer times cut to the day.
        assertTrue(Ui.texts(question).containsAll(java.util.Arrays.asList("2024-06-02", "2024-06-03")));
        Ui.click(question, "我来回答");
        AnswerQuestionActivity answer = StartTest.next(question, AnswerQuestionActivity.class);
        answer.findViewById(R.id.tv_release).performClick();
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.et_answer)).setText("It is oak");
        answer.findViewById(R.id.tv_release).performClick();
        // The answer is tied to the tapped question, so Q1, the code of the first list row, is
        // sent as questionCode.
        assertEquals("Q1", TestBackend.request("interface/commodity/saveAnswer").fields.get("questionCode"));
        TestBackend.waitFor(answer::isFinishing);
    }
}
