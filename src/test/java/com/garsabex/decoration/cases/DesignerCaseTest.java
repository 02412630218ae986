/*
 * A Robolectric test of the design-case detail, reached from the home tab through the first effect
 * picture and its right-hand button. The detail answer is the shared DETAIL payload. The test
 * checks the request, the header after a follow reloads the case, a plain comment, and the
 * similar-design list, which opens a regular case detail. The caseCode sent is "C001", taken from
 * the effect screen's own data, not the payload's C1.
 */
package com.garsabex.decoration.cases;

import static com.garsabex.decoration.cases.RenovationCaseTest.shown;
import static com.garsabex.decoration.cases.RenovationCaseTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.DesignerCaseDetailActivity;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.activity.tab1.MoreCaseActivity;
import com.garsabex.decoration.backend.BackendStandIn;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A design case's detail, opened from the home tab's effect pictures, and its similar cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DesignerCaseTest {

    @Test
    public void showsTheDesignCaseTakesFollowLikeAndCommentAndOpensSimilarCases() throws Exception {
        RenovationCaseTest.login();
        TestBackend.ok("interface/case/design/showDesignDetails", CaseDetailTest.DETAIL);
        // The detail answer is queued before the app starts, so it is ready when the design-case
        // screen loads.
        MainActivity main = StartTest.start();
        // The first ll_item on the home tab is an effect picture, and its ll_right button opens
        // the design-case detail.
        main.findViewById(R.id.ll_item).performClick();
        EffectDetailActivity effect = StartTest.next(main, EffectDetailActivity.class);
        effect.findViewById(R.id.ll_right).performClick();
        DesignerCaseDetailActivity detail = StartTest.next(effect, DesignerCaseDetailActivity.class);
        List<String> texts = waitShown(detail, "Oak loft");
        assertTrue(texts.toString(), texts.containsAll(List.of("3室2厅", "Li Na", "Bright Home", "Living room")));
        assertEquals("C001", TestBackend.request("interface/case/design/showDesignDetails").fields.get("caseCode"));

        TestBackend.ok("interface/focus/on/addFocusOn", "null");
        // Clearing here lets the detail lookup below match only the reload the follow causes.
        TestBackend.SERVER.clear();
        detail.findViewById(R.id.img_follow).performClick();
        // A design case is followed with targetType "5", against "4" on the decoration case
        // detail.
        assertEquals("5", TestBackend.request("interface/focus/on/addFocusOn").fields.get("targetType"));
        // The follow reloads the case; the header, rendered again, keeps one banner and one room tab block.
        TestBackend.request("interface/case/design/showDesignDetails");
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_advert)).getChildCount());
        assertEquals(1, Collections.frequency(shown(detail), "Kitchen"));

        TestBackend.ok("interface/case/comment/addCaseWorkComment", "null");
        EditText input = detail.findViewById(R.id.et_input_comment);
        input.setText("Nice wood");
        // No reply target was chosen, so the comment goes out as a top-level one.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.Received sent = TestBackend.request("interface/case/comment/addCaseWorkComment");
        assertEquals("Nice wood", sent.fields.get("comment"));
        // caseType "2" marks a design-case comment, and commentId "0" means it replies to nothing.
        assertEquals("2", sent.fields.get("caseType"));
        assertEquals("0", sent.fields.get("commentId"));

        TestBackend.ok("interface/case/design/similarCaseDesign", CaseDetailTest.SIMILAR);
        detail.findViewById(R.id.tv_case_more).performClick();
        MoreCaseActivity more = StartTest.next(detail, MoreCaseActivity.class);
        // The design variant of the more-cases screen is titled "同类设计案例" and asks
        // similarCaseDesign instead of similarCaseDecorate.
        assertTrue(waitShown(more, "Brick loft\t\t120㎡\t\tModern\t\t4居").contains("同类设计案例"));
        assertEquals("C001", TestBackend.request("interface/case/design/similarCaseDesign").fields.get("caseCode"));
        more.findViewById(R.id.ll_item).performClick();
        // A similar design case still opens the decoration CaseDetailActivity, with C7 from the
        // first row.
        assertEquals("C7", StartTest.next(more, com.garsabex.decoration.activity.tab1.CaseDetailActivity.class)
                .getIntent().getStringExtra("case_code"));
        // Opening the similar case leaves the design-case screen showing its own case.
        assertTrue(shown(detail).contains("Oak loft"));
    }
}
