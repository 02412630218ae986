/*
 * Drives the article screens through stubbed server answers and checks both what they show and
 * what they send. answerArticles stubs the list, detail and comment paths, and each test reuses
 * them. Each test then opens a screen, waits for a text with Ui, taps by text and reads back the
 * fields of the recorded request. The tests cover the category tree into a tag's articles and the
 * detail; liking, commenting, replying, reporting and sharing on the detail; the my tab's guide
 * and followed strategies; and the supervisor strategy search.
 */
package com.garsabex.decoration.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.activity.tab1.MoreArticleActivity;
import com.garsabex.decoration.activity.tab1.StrategyTypeActivity;
import com.garsabex.decoration.activity.tab1.SupervisorActivity;
import com.garsabex.decoration.activity.tab4.NewhandGuideActivity;
import com.garsabex.decoration.activity.tab4.StrategyActivity;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Article categories, the articles of a tag and an article's detail with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ArticleTest {
    /**
     * Shared by the empty-comment and reply steps, which stub this path twice with different
     * answers.
     */
    static final String COMMENT = "interface/article/articleComment";

    /**
     * Stubs two articles, the detail of A2 and two comments on it; the other test classes in this
     * package call it too. The detail gives agreeNum 3, which the like label shows as 点赞(3), and
     * comment 6 by Qian is the one the reply step taps.
     */
    static void answerArticles() throws Exception {
        TestBackend.ok("interface/article/showArticle", "[{\"articleCode\":\"A1\",\"title\":\"Pick tiles\",\"summary\":\"How to\"},"
                + "{\"articleCode\":\"A2\",\"title\":\"Paint walls\",\"summary\":\"Colours\"}]");
        TestBackend.ok("interface/article/articleInfo", "{\"articleCode\":\"A2\",\"title\":\"Paint walls\",\"agreeNum\":3,"
                + "\"opposeNum\":1,\"publishDatetime\":\"2024-05-01 10:00:00\",\"content\":\"<p>Use primer</p>\"}");
        TestBackend.ok("interface/article/articleComments", "[{\"articleCommId\":5,\"memberName\":\"Zhao\",\"commentContent\":\"Nice\","
                + "\"publishDatetime\":\"2024-05-02 09:30:00\"},{\"articleCommId\":6,\"memberName\":\"Qian\","
                + "\"commentContent\":\"Thanks\",\"publishDatetime\":\"2024-05-03 09:30:00\"}]");
    }

    @Test
    public void categoriesLeadToTagArticlesAndTheDetail() throws Exception {
        MainActivity main = StartTest.start();
        // A two-level tree under each top category: Kitchen's leaf Layout shows first, and tapping
        // Bath swaps in its leaves Tiles (id 21) and Drains.
        TestBackend.ok("interface/common/classifySelect", "[{\"id\":1,\"name\":\"Kitchen\",\"children\":[{\"id\":10,\"name\":\"Plan\","
                + "\"children\":[{\"id\":11,\"name\":\"Layout\"}]}]},{\"id\":2,\"name\":\"Bath\",\"children\":[{\"id\":20,"
                + "\"name\":\"Wet\",\"children\":[{\"id\":21,\"name\":\"Tiles\"},{\"id\":22,\"name\":\"Drains\"}]}]}]");
        answerArticles();
        main.findViewById(R.id.ll_tab1_repair).performClick();
        MoreArticleActivity more = StartTest.next(main, MoreArticleActivity.class);
        Ui.waitText(more, "Layout");
        Ui.click(more, "Bath");
        assertTrue(Ui.texts(more).contains("Drains"));
        Ui.click(more, "Tiles");

        StrategyTypeActivity type = StartTest.next(more, StrategyTypeActivity.class);
        Ui.waitText(type, "Paint walls");
        // Tapping the leaf Tiles sends its own id 21 as classifyId, not its name or the parent id
        // 20.
        assertEquals("21", TestBackend.request("interface/article/showArticle").fields.get("classifyId"));
        Ui.click(type, "Paint walls");

        ArticleDetailActivity detail = StartTest.next(type, ArticleDetailActivity.class);
        // Thanks is the second comment, so once it shows, the whole comment list has been drawn.
        Ui.waitText(detail, "Thanks");
        // Only the date part of publishDatetime is shown, and the like label carries agreeNum 3.
        assertTrue(Ui.texts(detail).containsAll(java.util.Arrays.asList("Paint walls", "2024-05-01", "点赞(3)", "Nice")));
        // The detail is fetched by the code of the tapped row, A2, the second list item.
        assertEquals("A2", TestBackend.request("interface/article/articleInfo").fields.get("articleCode"));
    }

    @Test
    public void likeCommentReplyReportAndShare() throws Exception {
        answerArticles();
        TestBackend.ok("interface/article/articleLike", "null");
        // Stores user U1 before the detail starts, so the actions below run as a signed-in user.
        Ui.login();
        // Opened straight from an intent carrying article_code A2, the same extra a list row tap
        // puts in.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new android.content.Intent().putExtra("article_code", "A2")).setup().get();
        Ui.waitText(detail, "Thanks");

        Ui.click(detail, "点赞(3)");
        Map<String, String> like = TestBackend.request("interface/article/articleLike").fields;
        // The like is sent against the article's code as likeCode, with likeType 0.
        assertEquals("A2", like.get("likeCode"));
        assertEquals("0", like.get("likeType"));

        // The app sends an empty comment as it is; the server's refusal is shown.
        TestBackend.fail(COMMENT, "评论内容不能为空");
        // Nothing has been typed, so the send goes out with an empty commentContent.
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("", TestBackend.request(COMMENT).fields.get("commentContent"));
        TestBackend.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping a comment makes the next one a reply to it.
        TestBackend.ok(COMMENT, "null");
        // Earlier requests are dropped, so the reply check below reads the reply's request rather
        // than the empty one.
        TestBackend.SERVER.clear();
        // Tapping Qian's comment 6 (its text Thanks) makes it the target, so the sent fields carry
        // commId 6 and replyName Qian.
        Ui.click(detail, "Thanks");
        ((EditText) detail.findViewById(R.id.et_content)).setText("Agreed");
        detail.findViewById(R.id.tv_send).performClick();
        Map<String, String> sent = TestBackend.request(COMMENT).fields;
        assertEquals("Agreed", sent.get("commentContent"));
        assertEquals("6", sent.get("commId"));
        assertEquals("Qian", sent.get("replyName"));
        // After the success answer, the input is emptied for the next comment.
        TestBackend.waitFor(() -> ((EditText) detail.findViewById(R.id.et_content)).getText().length() == 0);

        // The report button opens the complaint type screen; only the started intent's class is
        // checked.
        detail.findViewById(R.id.complaint).performClick();
        assertEquals(ComplaintTypeActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The top-right button opens a popup window rather than an activity.
        detail.findViewById(R.id.ll_right).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void myTabOpensTheGuideAndMyStrategies() throws Exception {
        // The user is stored before MainActivity starts, so the my tab opens signed in.
        Ui.login();
        MainActivity main = StartTest.start();
        answerArticles();
        // Two followed articles: the test waits for the second to show, then taps the first, A7.
        TestBackend.ok("interface/focus/on/showMyFocusOn", "[{\"articleCode\":\"A7\",\"title\":\"Kept tip\"},"
                + "{\"articleCode\":\"A8\",\"title\":\"Other tip\"}]");
        main.findViewById(R.id.my).performClick();
        // Lets the switch to the my tab finish before its rows are tapped.
        TestBackend.waitFor(() -> true);
        main.findViewById(R.id.ll_new_guide).performClick();
        NewhandGuideActivity guide = StartTest.next(main, NewhandGuideActivity.class);
        Ui.waitText(guide, "Pick tiles");
        // The guide lists the articles of articleType 5.
        assertEquals("5", TestBackend.request("interface/article/showArticle").fields.get("articleType"));

        main.findViewById(R.id.ll_strategy).performClick();
        StrategyActivity mine = StartTest.next(main, StrategyActivity.class);
        Ui.waitText(mine, "Other tip");
        // Followed strategies are asked for with targetType 21.
        assertEquals("21", TestBackend.request("interface/focus/on/showMyFocusOn").fields.get("targetType"));
        Ui.click(mine, "Kept tip");
        // The row's articleCode goes out as article_code in the started intent.
        assertEquals("A7", shadowOf(mine).getNextStartedActivity().getStringExtra("article_code"));
    }

    @Test
    public void supervisorStrategiesSearchByName() throws Exception {
        answerArticles();
        // Adverts are stubbed along with the articles for the supervisor screen.
        TestBackend.ok("interface/advert/showAdvert", "[{\"advertImage\":\"a.jpg\"},{\"advertImage\":\"b.jpg\"}]");
        SupervisorActivity supervisor = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        // Chooses the strategy tab, after which its articles load.
        Ui.click(supervisor, "监理师攻略");
        Ui.waitText(supervisor, "Paint walls");
        // Dropping the list's requests leaves only the search's requests to be matched.
        TestBackend.SERVER.clear();
        // Found by its hint, since the field is still empty.
        EditText words = (EditText) Ui.find(supervisor.getWindow().getDecorView(), "请输入监理师攻略名称");
        words.setText("paint");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Ui.sent picks, among the paging requests, the one with searchKey paint; supervisor
        // strategies use articleType 3.
        assertEquals("3", Ui.sent("interface/article/showArticle", "searchKey", "paint").get("articleType"));
    }
}
