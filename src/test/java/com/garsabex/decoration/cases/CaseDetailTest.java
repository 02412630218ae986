package com.garsabex.decoration.cases;

import static com.garsabex.decoration.cases.RenovationCaseTest.all;
import static com.garsabex.decoration.cases.RenovationCaseTest.scrollTo;
import static com.garsabex.decoration.cases.RenovationCaseTest.shown;
import static com.garsabex.decoration.cases.RenovationCaseTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.CaseMoreSoftActivity;
import com.garsabex.decoration.activity.tab1.CaseMoreSupervisorActivity;
import com.garsabex.decoration.activity.tab1.DecompanyMoreConsActivity;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.HouseLayoutActivity;
import com.garsabex.decoration.activity.tab1.MoreCaseActivity;
import com.garsabex.decoration.activity.tab1.RenovationCaseActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.effects.Ui;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A case's detail opened from the case list, with like, follow, share, comments and its parts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CaseDetailTest {
    /** A case detail as the server gives it (shared with the designer case detail). */
    static final String DETAIL = "{\"caseCode\":\"C1\",\"name\":\"Oak loft\",\"room\":3,\"hall\":2,\"houseArea\":120.456,"
            + "\"screenName\":\"Nordic\",\"decorationSummary\":\"Open plan\",\"totalCaseComment\":2,\"totalFocusOn\":5,"
            + "\"company\":{\"companyCode\":\"CO1\",\"companyName\":\"Bright Home\"},"
            + "\"companyUserModel\":{\"companyUserName\":\"Li Na\",\"companyUserCode\":\"CU1\",\"companyUserPhone\":\"1380000\"},"
            + "\"supervisionModel\":{\"workName\":\"Li Na\",\"supervisionCode\":\"S9\",\"companyUserCode\":\"CU1\"},"
            + "\"comment\":[{\"caseCommentId\":11,\"caseCode\":\"C1\",\"userName\":\"Zhao\",\"comment\":\"Lovely light\","
            + "\"comments\":[{\"commentId\":21,\"userName\":\"Qian\",\"replayName\":\"Zhao\",\"comment\":\"Thanks\"}]},"
            + "{\"caseCommentId\":12,\"caseCode\":\"C1\",\"userName\":\"Sun\",\"comment\":\"What floor?\"}],"
            + "\"decorationimg\":[{\"caseCode\":\"C1\",\"screenName\":\"Living room\",\"summary\":\"Sofa corner\",\"img\":\"a.jpg,b.jpg\",\"siteType\":1},"
            + "{\"caseCode\":\"C1\",\"screenName\":\"Kitchen\",\"summary\":\"Island\",\"img\":\"c.jpg\"}],"
            + "\"supervisorTeam\":[{\"workName\":\"Zhou\",\"supervisionCode\":\"S1\",\"targetTypeStr\":\"监理\"},{\"workName\":\"Wu\",\"supervisionCode\":\"S2\",\"targetTypeStr\":\"监理\"}],"
            + "\"workerTeam\":[{\"workName\":\"Chu\",\"targetTypeStr\":\"施工工人\"},{\"workName\":\"Wei\",\"targetTypeStr\":\"施工工人\"}],"
            + "\"decorationTeam\":[{\"workName\":\"Zheng\",\"supervisionCode\":\"S3\"},{\"workName\":\"Feng\",\"supervisionCode\":\"S4\"}],"
            + "\"designTeam\":[{\"workName\":\"Han\",\"supervisionCode\":\"S5\"}],\"images\":[{\"filePath\":\"a.jpg\"},{\"filePath\":\"b.jpg\"}],"
            + "\"similarCase\":[{\"caseCode\":\"C7\",\"name\":\"Pine flat\",\"houseArea\":89.5,\"screenName\":\"Nordic\",\"room\":3}]}";

    /** Two similar cases, as the more-cases screen asks for them (shared with the designer case detail). */
    static final String SIMILAR = "[{\"caseCode\":\"C7\",\"name\":\"Pine flat\",\"houseArea\":89.5,\"screenName\":\"Nordic\",\"room\":3},"
            + "{\"caseCode\":\"C8\",\"name\":\"Brick loft\",\"houseArea\":120,\"screenName\":\"Modern\",\"room\":4}]";

    /**
     * The detail activity opened in setup; every test in this class starts from it, with the
     * detail answer already rendered.
     */
    private CaseDetailActivity detail;

    @Before
    public void openFromTheCaseList() throws Exception {
        // Signs in before any activity starts, so the screens see user U1.
        RenovationCaseTest.login();
        // Both answers must be queued before the list activity is set up, because setup triggers
        // the list load and the tap triggers the detail load.
        TestBackend.ok("interface/decorate/showDecorateCase", RenovationCaseTest.CASES);
        TestBackend.ok("interface/decorate/showDecorateDetails", DETAIL);
        RenovationCaseActivity cases = Robolectric.buildActivity(RenovationCaseActivity.class).setup().get();
        // Ui.click finds its target by text, so the list must have rendered the row first.
        waitShown(cases, "Oak loft");
        Ui.click(cases, "Oak loft");
        detail = StartTest.next(cases, CaseDetailActivity.class);
        // Returns only once the DETAIL answer has been rendered, so the tests can read it without
        // waiting again.
        waitShown(detail, "Oak loft");
    }

    @Test
    public void showsTheCaseAndItsCommentsAndTakesLikeFollowAndShare() throws Exception {
        // The header turns room 3 and hall 2 into "3室2厅" and houseArea 120.456 into "120.46㎡". The
        // lone "2" and "5" are totalCaseComment and totalFocusOn.
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oak loft", "3室2厅", "120.46㎡", "Nordic", "Open plan",
                "Bright Home", "Li Na", "Living room", "Kitchen", "Sofa corner", "2", "5")));
        // Comment rows sit below the header, so they are scrolled into view: row 1 holds Zhao's
        // comment with Qian's reply, and row 2 holds Sun's.
        scrollTo(detail, 1);
        texts = shown(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Zhao", "Lovely light", "Thanks")));
        scrollTo(detail, 2);
        assertTrue(shown(detail).contains("What floor?"));

        TestBackend.ok("interface/case/like/addCaseLike", "null");
        // Clearing the received list lets the request lookups below match only what this like
        // sends.
        TestBackend.SERVER.clear();
        // Several views carry img_click_zan. The reduce keeps the last one in drawing order, and
        // the empty caseCommentId checked below shows that this like went to the case, not to a
        // comment.
        all(detail.getWindow().getDecorView(), R.id.img_click_zan).stream().reduce((a, b) -> b).get().performClick();
        BackendStandIn.Received like = TestBackend.request("interface/case/like/addCaseLike");
        assertEquals("C1", like.fields.get("caseCode"));
        assertEquals("", like.fields.get("caseCommentId"));
        // The like reloads the list; the header, rendered again, keeps one banner and one room tab block.
        TestBackend.request("interface/decorate/showDecorateDetails");
        // The banner lives in the header row, so the list is scrolled back to position 0 before it
        // is counted.
        scrollTo(detail, 0);
        // A second render of the header must not add another banner or repeat the room tabs;
        // "Kitchen" appearing once proves the tabs were not duplicated.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_advert)).getChildCount());
        assertEquals(1, Collections.frequency(shown(detail), "Kitchen"));

        TestBackend.ok("interface/focus/on/addFocusOn", "null");
        detail.findViewById(R.id.img_follow).performClick();
        BackendStandIn.Received follow = TestBackend.request("interface/focus/on/addFocusOn");
        assertEquals("C1", follow.fields.get("targetCode"));
        // A decoration case is followed with targetType "4"; the designer case detail sends "5"
        // for the same button.
        assertEquals("4", follow.fields.get("targetType"));

        com.garsabex.decoration.UserApplication.getInstance().init(); // as MainActivity runs it on every start
        // ll_right opens the share popup. Tapping its QQ entry shows the install prompt toast,
        // because the test environment has no QQ client.
        detail.findViewById(R.id.ll_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.llShareQQ).performClick();
        assertEquals("请先安装qq客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsARepliedCommentButNoEmptyOne() throws Exception {
        scrollTo(detail, 1);
        EditText input = detail.findViewById(R.id.et_input_comment);
        TestBackend.SERVER.clear();
        // Sending with no text only raises the empty-comment toast; the count check at the end of
        // this test shows that no comment request went out for it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容不可为空！", ShadowToast.getTextOfLatestToast());

        TestBackend.ok("interface/case/comment/addCaseWorkComment", "null");
        // Tapping reply on the first comment makes it the reply target. That is why commentId is
        // 11 (its caseCommentId) and replayName is Zhao.
        detail.findViewById(R.id.img_reply).performClick();
        input.setText("Agreed");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.Received sent = TestBackend.request("interface/case/comment/addCaseWorkComment");
        assertEquals("Agreed", sent.fields.get("comment"));
        assertEquals("11", sent.fields.get("commentId"));
        assertEquals("Zhao", sent.fields.get("replayName"));
        // Exactly one comment request arrived: the empty send posted nothing and the reply was not
        // sent twice.
        assertEquals(1, TestBackend.SERVER.received().stream().filter(r -> r.path.endsWith("addCaseWorkComment")).count());
    }

    @Test
    public void opensItsTeamsLayoutsAndSimilarCases() throws Exception {
        // A similar-case row joins name, area, style and rooms with double tabs, so 89.5 becomes
        // "89.5㎡" and room 3 becomes "3居".
        assertTrue(shown(detail).containsAll(List.of("Han", "Zhou", "Chu", "Zheng", "Pine flat\t\t89.5㎡\t\tNordic\t\t3居")));
        Ui.click(detail, "Han");
        // The design team entry for Han passes its supervisionCode S5 as the "code" extra.
        assertEquals("S5", StartTest.next(detail, DesignDetailsActivity.class).getIntent().getStringExtra("code"));
        detail.findViewById(R.id.ll_designer_detail).performClick();
        DesignDetailsActivity designer = StartTest.next(detail, DesignDetailsActivity.class);
        // The designer block uses companyUserCode CU1 from companyUserModel, not a team member's
        // code.
        assertEquals("CU1", designer.getIntent().getStringExtra("code"));
        assertTrue(shown(designer).contains("设计师详情"));
        detail.findViewById(R.id.ll_jianli_team_more).performClick();
        CaseMoreSupervisorActivity supervisors = StartTest.next(detail, CaseMoreSupervisorActivity.class);
        assertTrue(waitShown(supervisors, "Zhou").contains("Wu"));
        // ll_detail is the first row of the supervisor list, so the detail it opens asks for
        // Zhou's supervisionCode S1.
        supervisors.findViewById(R.id.ll_detail).performClick();
        StartTest.next(supervisors, DesignDetailsActivity.class);
        assertEquals("S1", TestBackend.request("interface/decorate/showDecorateDetail").fields.get("supervisionCode"));
        detail.findViewById(R.id.ll_ruanzhuang_team_more).performClick();
        assertTrue(waitShown(StartTest.next(detail, CaseMoreSoftActivity.class), "Zheng").contains("Feng"));
        detail.findViewById(R.id.ll_shigong_team_more).performClick();
        assertTrue(waitShown(StartTest.next(detail, DecompanyMoreConsActivity.class), "Chu").contains("Wei"));

        // The layout answer is queued before the tap, because HouseLayoutActivity asks for it as
        // it starts.
        TestBackend.ok("interface/decorate/showDecorationimg", "[{\"summary\":\"Sofa corner\",\"img\":\"a.jpg,b.jpg\"},"
                + "{\"summary\":\"Reading nook\",\"img\":\"c.jpg\"}]");
        Ui.click(detail, "Sofa corner");
        HouseLayoutActivity layout = StartTest.next(detail, HouseLayoutActivity.class);
        assertTrue(waitShown(layout, "Reading nook").contains("Living room"));
        BackendStandIn.Received images = TestBackend.request("interface/decorate/showDecorationimg");
        assertEquals("C1", images.fields.get("caseCode"));
        // siteType 1 and caseCode C1 come from the tapped "Living room" picture entry in DETAIL.
        assertEquals("1", images.fields.get("siteType"));

        TestBackend.ok("interface/decorate/similarCaseDecorate", SIMILAR);
        detail.findViewById(R.id.tv_case_more).performClick();
        MoreCaseActivity more = StartTest.next(detail, MoreCaseActivity.class);
        // A whole area of 120 is shown as "120㎡" with no decimal. The title "同类装修案例" marks the
        // decoration-case variant of the more-cases screen.
        assertTrue(waitShown(more, "Brick loft\t\t120㎡\t\tModern\t\t4居").contains("同类装修案例"));
        assertEquals("C1", TestBackend.request("interface/decorate/similarCaseDecorate").fields.get("caseCode"));
    }
}
