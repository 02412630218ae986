/*
 * Walks the my tab's construction entries against stubs. The user's construction list opens a
 * detail, which leads to an evaluation form and to a take-down request; the progress list opens
 * one item's progress; the evaluation list opens the evaluation form with the case code; and the
 * masters list asks for followed workers. item builds a row with every field these lists read, so
 * one list string feeds four list paths. Each screen is reached through open, which waits for a
 * text from its stub before the test goes on.
 */
package com.garsabex.decoration.mine;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab4.ConsEvaluateListActivity;
import com.garsabex.decoration.activity.tab4.ConstructionEvaluateActivity;
import com.garsabex.decoration.activity.tab4.ConstructionListDetailActivity;
import com.garsabex.decoration.activity.tab4.ConstructionSpeedActivity;
import com.garsabex.decoration.activity.tab4.ConstructionSpeedDetailActivity;
import com.garsabex.decoration.activity.tab4.DecorationMasterActivity;
import com.garsabex.decoration.activity.tab4.MyConstructionActivity;
import com.garsabex.decoration.messages.MessageCentreTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The user's constructions, their progress and evaluations, and the masters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ConstructionTest {

    /**
     * beginTime's day is the length of n, so for the one-letter names A and B both rows are dated
     * 2024-03-01.
     */
    private static String item(String n) {
        return "{\"demandCode\":\"d" + n + "\",\"caseCode\":\"case" + n + "\",\"villageName\":\"Garden " + n + "\",\"address\":\"Road " + n
                + "\",\"workerName\":\"Worker " + n + "\",\"workName\":\"Tiling\",\"beginTime\":\"2024-03-0" + n.length()
                + "\",\"orderStatus\":2,\"demandType\":3,\"planConstructDate\":\"2024-04-01 08:00:00\",\"workContent\":\"Floor " + n + "\"}";
    }

    /**
     * Picks up the screen started from from and waits until it shows text, meaning its data has
     * arrived.
     */
    private static Activity open(Activity from, Class<? extends Activity> type, String text) {
        Activity opened = next(from, type);
        TestBackend.waitFor(() -> texts(opened.getWindow().getDecorView()).contains(text));
        return opened;
    }

    /**
     * Clicks the row-th visible view with that id, counted in drawing order.
     */
    private static void clickRow(Activity list, int view, int row) {
        MessageCentreTest.withId(list.getWindow().getDecorView(), view).get(row).performClick();
    }

    @Test
    public void constructionsProgressEvaluationsAndMastersShowTheServersData() throws Exception {
        MainActivity main = MyTabTest.myTab();
        // Row 1 of this two-row list is item B, which each clickRow with row 1 below relies on.
        String list = "[" + item("A") + "," + item("B") + "]";
        TestBackend.ok("interface/demand/showUserDemandList", list);
        TestBackend.ok("interface/demand/showUserDemandDetails", "{\"demandCode\":\"dB\",\"caseCode\":\"caseB\",\"villageName\":\"Garden B\","
                + "\"orderStatus\":4,\"demandType\":3,\"budgetFee\":12.5,\"workContent\":\"Floor B\",\"user\":{\"nickname\":\"Owner B\"}}");
        TestBackend.ok("interface/demand/cancelUserDemand", "null");
        TestBackend.ok("interface/demand/showCaseWorkerEvaluation", "{\"villageName\":\"Garden B\",\"workName\":\"Tiling\",\"workerName\":\"Worker B\"}");
        TestBackend.ok("interface/case/comment/addCaseWorkComment", "null");

        main.findViewById(R.id.ll_release).performClick();
        Activity mine = open(main, MyConstructionActivity.class, "Garden B");
        // The construction list is asked for order statuses 0 and 1 together.
        MyTabTest.sent("interface/demand/showUserDemandList", "orderStatus", "0,1");
        // planConstructDate 2024-04-01 08:00:00 is shown cut to the day.
        assertTrue(texts(mine.getWindow().getDecorView()).containsAll(List.of("Road A", "计划施工时间：2024-04-01", "内容：Floor B")));
        clickRow(mine, R.id.ll_item, 1);
        Activity detail = open(mine, ConstructionListDetailActivity.class, "Owner B");
        assertEquals("dB", TestBackend.request("interface/demand/showUserDemandDetails").fields.get("demandCode"));
        // budgetFee 12.5 is shown with a unit suffix.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("12.5万元", "施工评价")));

        detail.findViewById(R.id.tv_construction).performClick();
        Activity evaluate = open(detail, ConstructionEvaluateActivity.class, "Worker B");
        // Submitting with no text is refused with a toast.
        evaluate.findViewById(R.id.tv_evaluate).performClick();
        assertEquals("请输入施工评价", ShadowToast.getTextOfLatestToast());
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("Neat work");
        ((android.widget.RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
        evaluate.findViewById(R.id.tv_evaluate).performClick();
        Map<String, String> sent = TestBackend.request("interface/case/comment/addCaseWorkComment").fields;
        // The rating 4 set on the bar is sent as caseScore, along with caseB from the detail and
        // the typed text.
        assertEquals("caseB Neat work 4", sent.get("caseCode") + " " + sent.get("comment") + " " + sent.get("caseScore"));

        // Taking the demand down sends its code with orderStatus 1 and closes the detail.
        detail.findViewById(R.id.btn_lowershelf).performClick();
        Map<String, String> shelf = TestBackend.request("interface/demand/cancelUserDemand").fields;
        assertEquals("dB 1", shelf.get("demandCode") + " " + shelf.get("orderStatus"));
        TestBackend.waitFor(detail::isFinishing);

        // The progress list reuses the same two rows, so row 1 is again dB.
        TestBackend.ok("interface/demand/showDemandProgress", list);
        TestBackend.ok("interface/demand/showDemandProgressDetails", "{\"progressDetails\":[{\"workerName\":\"Worker B\",\"workSummary\":\"Walls done\"},"
                + "{\"workerName\":\"Worker B\",\"workSummary\":\"Floor done\"}]}");
        main.findViewById(R.id.ll_speed).performClick();
        Activity speed = open(main, ConstructionSpeedActivity.class, "Worker B");
        assertTrue(texts(speed.getWindow().getDecorView()).contains("正在施工"));
        clickRow(speed, R.id.ll_item, 1);
        open(speed, ConstructionSpeedDetailActivity.class, "Floor done");
        assertEquals("dB", TestBackend.request("interface/demand/showDemandProgressDetails").fields.get("demandCode"));

        TestBackend.ok("interface/demand/showDemandEvaluation", list);
        main.findViewById(R.id.ll_evaluate).performClick();
        Activity evaluations = open(main, ConsEvaluateListActivity.class, "Garden B");
        clickRow(evaluations, R.id.ll_item, 1);
        // The evaluation row hands its caseCode to the form as the info extra.
        assertEquals("caseB", next(evaluations, ConstructionEvaluateActivity.class).getIntent().getStringExtra("info"));

        TestBackend.ok("interface/focus/on/showMyFocusOn", list);
        main.findViewById(R.id.ll_decoration_master).performClick();
        open(main, DecorationMasterActivity.class, "Worker B");
        // Masters are asked as followed targets of type 1.
        assertEquals("1", TestBackend.request("interface/focus/on/showMyFocusOn").fields.get("targetType"));
    }
}
