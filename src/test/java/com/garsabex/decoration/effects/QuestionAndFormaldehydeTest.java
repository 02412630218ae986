/*
 * Checks two screens against stubbed answers read back through TestBackend. The first is the
 * question list reached from the my tab, where a question's answerType picks how its detail page
 * loads the answer. The second is the formaldehyde page, whose article and goods tabs each open
 * their own detail with the tapped row's code.
 */
package com.garsabex.decoration.effects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.RemoveFormaldehydeActivity;
import com.garsabex.decoration.activity.tab4.QuestionAndAnswerActivity;
import com.garsabex.decoration.activity.tab4.QuestionAndAnswerDetailActivity;
import com.garsabex.decoration.server.ServerUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Questions and answers from the my tab; the formaldehyde page with its two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class QuestionAndFormaldehydeTest {
    /**
     * The question detail path, stubbed twice, once for each answer kind.
     */
    static final String INFO = "interface/worker/getQuestionsInfo";

    @Test
    public void questionsShowTextAnswersInlineAndOthersByPath() throws Exception {
        MainActivity main = StartTest.start();
        // Question 3 has a text answer (answerType 0) and question 4 a path answer (answerType 1);
        // pageView 9 shows in the list as 浏览量：9.
        TestBackend.ok("interface/worker/getQuestionsList", "[{\"id\":3,\"title\":\"Damp walls?\",\"answerType\":0,\"pageView\":9},"
                + "{\"id\":4,\"title\":\"Tile glue?\",\"answerType\":1,\"pageView\":2}]");
        TestBackend.ok(INFO, "{\"id\":4,\"answerType\":1,\"answer\":\"video/glue.html\"}");
        main.findViewById(R.id.my).performClick();
        // Lets the switch to the my tab finish before its row is tapped.
        TestBackend.waitFor(() -> true);
        main.findViewById(R.id.ll_question).performClick();
        QuestionAndAnswerActivity list = StartTest.next(main, QuestionAndAnswerActivity.class);
        Ui.waitText(list, "浏览量：9");
        Ui.click(list, "Tile glue?");
        QuestionAndAnswerDetailActivity detail = StartTest.next(list, QuestionAndAnswerDetailActivity.class);
        // The detail is asked for by the tapped question's id.
        assertEquals("4", TestBackend.request(INFO).fields.get("id"));
        WebView web = detail.findViewById(R.id.webview);
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // With answerType 1, the answer is a path, loaded as a URL under ServerUrl.MAIN_URL.
        assertEquals(ServerUrl.MAIN_URL + "video/glue.html", shadowOf(web).getLastLoadedUrl());

        // Restubbed so the second detail gets question 3's inline answer.
        TestBackend.ok(INFO, "{\"id\":3,\"answerType\":0,\"answer\":\"<p>Dry them</p>\"}");
        Ui.click(list, "Damp walls?");
        WebView inline = StartTest.next(list, QuestionAndAnswerDetailActivity.class).findViewById(R.id.webview);
        TestBackend.waitFor(() -> shadowOf(inline).getLastLoadDataWithBaseURL() != null);
        // With answerType 0, the answer is HTML handed to the WebView as data, not as a URL.
        assertEquals("<p>Dry them</p>", shadowOf(inline).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void formaldehydePageListsArticlesAndGoods() throws Exception {
        ArticleTest.answerArticles();
        TestBackend.ok("interface/commodity/showSoftOutfit", "[{\"commodityCode\":\"G1\",\"commodityTitle\":\"Air filter\","
                + "\"salePrice\":\"99\",\"shopName\":\"Clean Co\"},{\"commodityCode\":\"G2\",\"commodityTitle\":\"Charcoal bag\"}]");
        RemoveFormaldehydeActivity page = org.robolectric.Robolectric.buildActivity(RemoveFormaldehydeActivity.class).setup().get();
        Ui.waitText(page, "Paint walls");
        // The page's article tab lists articles of articleType 1.
        assertEquals("1", TestBackend.request("interface/article/showArticle").fields.get("articleType"));
        Ui.click(page, "Paint walls");
        // Tapping an article starts its detail with the row's code, A2.
        assertEquals("A2", shadowOf(page).getNextStartedActivity().getStringExtra("article_code"));

        // Switches to the goods tab, which lists the showSoftOutfit answer.
        Ui.click(page, "除甲醛商品");
        Ui.waitText(page, "Charcoal bag");
        Ui.click(page, "Air filter");
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The goods row passes its commodityCode as commodity_code.
        assertEquals("G1", opened.getStringExtra("commodity_code"));
    }
}
