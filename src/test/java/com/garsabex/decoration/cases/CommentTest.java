/*
 * Robolectric tests for a case's comment list, reached by tapping the comment icon on a case
 * detail that is started directly with case_code C1. Setup queues the detail answer and a
 * two-comment list before the detail starts, then keeps the CommentListActivity that
 * StartTest.next picks up. One test checks the list request, the rendered replies, the rejection
 * of an empty send and a reply sent to the first comment. The other reports the first comment
 * through the complaint type screen and checks that nothing is sent until a type is chosen.
 */
package com.garsabex.decoration.cases;

import static com.garsabex.decoration.cases.RenovationCaseTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.CommentListActivity;
import com.garsabex.decoration.backend.BackendStandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A case's comment list with its replies, posting a reply, and reporting a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CommentTest {
    /**
     * The comment list opened in setup; both tests start from it.
     */
    private CommentListActivity comments;

    @Before
    public void openFromACaseDetail() throws Exception {
        RenovationCaseTest.login();
        TestBackend.ok("interface/decorate/showDecorateDetails", CaseDetailTest.DETAIL);
        // This list repeats the comment array inside DETAIL, so the detail screen and the list
        // show the same comments.
        TestBackend.ok("interface/case/comment/showCaseCommentList", "[{\"caseCommentId\":11,\"caseCode\":\"C1\",\"userName\":\"Zhao\","
                + "\"comment\":\"Lovely light\",\"comments\":[{\"commentId\":21,\"userName\":\"Qian\",\"replayName\":\"Zhao\",\"comment\":\"Thanks\"}]},"
                + "{\"caseCommentId\":12,\"caseCode\":\"C1\",\"userName\":\"Sun\",\"comment\":\"What floor?\"}]");
        // The detail is built directly with the "case_code" extra instead of being reached from
        // the case list.
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                new android.content.Intent().putExtra("case_code", "C1")).setup().get();
        waitShown(detail, "Oak loft");
        detail.findViewById(R.id.img_comment).performClick();
        comments = StartTest.next(detail, CommentListActivity.class);
    }

    @Test
    public void listsCommentsAndSendsAReplyButNoEmptyOne() throws Exception {
        List<String> texts = waitShown(comments, "What floor?");
        // A reply shows its author, "回复" and the replied-to name, ending in a full-width colon, on
        // a line of its own before the reply text.
        assertTrue(texts.toString(), texts.containsAll(List.of("Zhao", "Lovely light", "Qian回复Zhao：", "Thanks", "Sun")));
        BackendStandIn.Received list = TestBackend.request("interface/case/comment/showCaseCommentList");
        assertEquals("C1", list.fields.get("caseCode"));
        // This screen asks for caseType "0"; a comment from the designer case detail is sent with
        // caseType "2".
        assertEquals("0", list.fields.get("caseType"));

        TestBackend.SERVER.clear();
        comments.findViewById(R.id.ll_send).performClick();
        // The list screen's empty-send toast, "请输入内容", differs from the one the detail screen
        // raises.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        TestBackend.ok("interface/case/comment/addCaseWorkComment", "null");
        // The first reply icon belongs to Zhao's comment 11, which fixes the commentId and
        // replayName checked below.
        comments.findViewById(R.id.img_reply).performClick();
        ((EditText) comments.findViewById(R.id.et_input_comment)).setText("Same here");
        comments.findViewById(R.id.ll_send).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/case/comment/addCaseWorkComment");
        assertEquals("Same here", sent.fields.get("comment"));
        assertEquals("11", sent.fields.get("commentId"));
        assertEquals("Zhao", sent.fields.get("replayName"));
        assertEquals("C1", sent.fields.get("caseCode"));
        // Only one comment request arrived, so the empty send before it posted nothing.
        assertEquals(1, TestBackend.SERVER.received().stream().filter(r -> r.path.endsWith("addCaseWorkComment")).count());
    }

    @Test
    public void reportsACommentOnlyWithATypeChosen() throws Exception {
        waitShown(comments, "What floor?");
        // The complaint icon found first belongs to comment 11, which the report later sends as
        // its "id".
        comments.findViewById(R.id.complaint).performClick();
        ComplaintTypeActivity complaint = StartTest.next(comments, ComplaintTypeActivity.class);
        assertTrue(waitShown(complaint, "举报").contains("色情低俗"));

        TestBackend.SERVER.clear();
        complaint.findViewById(R.id.ll_right).performClick();
        // With no type chosen, the submit only raises the "choose a report type" toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        TestBackend.ok("interface/article/complaints", "null");
        ((RecyclerView) complaint.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        complaint.findViewById(R.id.ll_right).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/article/complaints");
        assertEquals("2", sent.fields.get("code"));
        assertEquals("11", sent.fields.get("id"));
        assertEquals("色情低俗", sent.fields.get("content"));
        assertEquals(1, TestBackend.SERVER.received().stream().filter(r -> r.path.endsWith("complaints")).count());
        // After a successful report the screen finishes; waitFor keeps running until isFinishing
        // holds.
        TestBackend.waitFor(complaint::isFinishing);
    }
}
