/*
 * Checks the effect picture list, its detail pager, its style and city filters and the search
 * screen's four tabs, all against stubbed answers. answerCases stubs two design cases and three
 * style categories. The search test adds the case and company paths and a location fix. It then
 * sends the same keyword from each tab and matches the expected request with Ui.sent.
 */
package com.garsabex.decoration.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.activity.tab1.EffectPictureActivity;
import com.garsabex.decoration.activity.tab1.EffectSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Effect pictures, videos and VR, their filters, the detail pages and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class EffectPictureTest {
    /**
     * The design case list path, asked again on each filter change and search.
     */
    static final String CASES = "interface/case/design/showDesignCase";

    /**
     * Stubs two cases of one company and three categories, of which Modern has screenId 7, the id
     * the style filter is expected to send.
     */
    static void answerCases() throws Exception {
        TestBackend.ok(CASES, "[{\"caseCode\":\"E1\",\"name\":\"Loft one\",\"companyName\":\"Acme\",\"coverType\":0},"
                + "{\"caseCode\":\"E2\",\"name\":\"Loft two\",\"companyName\":\"Acme\",\"coverType\":0}]");
        TestBackend.ok("interface/category/showCategory", "[{\"screenId\":1,\"screenName\":\"x\"},"
                + "{\"screenId\":7,\"screenName\":\"Modern\"},{\"screenId\":8,\"screenName\":\"Classic\"}]");
    }

    @Test
    public void effectListFromHomeTabPagesInDetailAndFilters() throws Exception {
        MainActivity main = StartTest.start();
        answerCases();
        main.findViewById(R.id.ll_tab1_effect).performClick();
        EffectPictureActivity effects = StartTest.next(main, EffectPictureActivity.class);
        Ui.waitText(effects, "Loft two");
        Ui.click(effects, "Loft two");
        EffectDetailActivity detail = StartTest.next(effects, EffectDetailActivity.class);
        // The list pages on while the stand-in answers every page alike, so only the start is fixed.
        assertTrue(Ui.texts(detail).toString(), Ui.texts(detail).contains("Loft two"));
        // The second row opens the pager at a 1-based index, so the counter starts with 2/
        // whatever the total is.
        assertTrue(((TextView) detail.findViewById(R.id.tv_index)).getText().toString().startsWith("2/"));


        // Cleared so that only the filter's requests are searched.
        TestBackend.SERVER.clear();
        // Tapping the Modern category sends its screenId 7 as decorationStyle.
        Ui.click(effects, "Modern");
        Ui.sent(CASES, "decorationStyle", "7");

        // The filter popup: its city choice resends the filters with local data (no localData key).
        TestBackend.SERVER.clear();
        // The filter button opens a popup window, and the choice is looked for in its content view
        // instead of the activity's window.
        effects.findViewById(R.id.ll_screen).performClick();
        Ui.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "本地效果图");
        // The style 7 chosen before is kept in the request that the city choice sends.
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream().anyMatch(r -> r.path.equals(CASES)
                && "7".equals(r.fields.get("decorationStyle")) && !r.fields.containsKey("localData")));

    }

    @Test
    public void searchFromEffectHeaderSendsTheWords() throws Exception {
        answerCases();
        // The case and company tabs (DecorationCaseFragment, DecorationCompanyFragment): their answers and the location fix.
        TestBackend.ok("interface/decorate/showDecorateCase", "[{\"caseCode\":\"C1\",\"name\":\"Oak loft\",\"screenName\":\"Nordic\"},"
                + "{\"caseCode\":\"C2\",\"name\":\"Grey villa\",\"companyName\":\"Stone Works\"}]");
        // Done before the activity is built, so the location helper is made afresh with the
        // granted permission and the fixes; the company search below sends latitude 31.82.
        Ui.locate(31.82, 117.23);
        // CO1 has three decoration cases and no design count, and CO2 has a distance string; both
        // are checked on the company tab.
        TestBackend.ok("interface/company/user/showCompanyList", "[{\"companyCode\":\"CO1\",\"companyName\":\"Bright Home\",\"decorationCaseCount\":3},"
                + "{\"companyCode\":\"CO2\",\"companyName\":\"Oak & Stone\",\"distanceStr\":\"3.4km\"}]");
        EffectPictureActivity effects = Robolectric.buildActivity(EffectPictureActivity.class).setup().get();
        effects.findViewById(R.id.ll_right).performClick();
        EffectSearchActivity search = StartTest.next(effects, EffectSearchActivity.class);
        Ui.waitText(search, "Loft two");
        // Drops the list's first requests so the search is matched among those that follow.
        TestBackend.SERVER.clear();
        EditText words = search.findViewById(R.id.et_search);
        // A keyword may hold "_".
        words.setText("oak_loft");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword goes out as searchKey with its underscore kept.
        Ui.sent(CASES, "searchKey", "oak_loft");

        // The strategy tab takes the search meant for it (EffectStrategyFragment).
        ArticleTest.answerArticles();
        Ui.click(search, "攻略");
        Ui.waitText(search, "Paint walls");
        // The keyword stays in the field, so searching again on this tab sends the same oak_loft.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The strategy search uses articleType 0.
        assertEquals("0", Ui.sent("interface/article/showArticle", "searchKey", "oak_loft").get("articleType"));

        Ui.click(search, "案例");
        Ui.waitText(search, "Stone Works");
        // C1's screenName is shown after its label.
        assertTrue(Ui.texts(search).contains("装修风格：Nordic"));
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.sent("interface/decorate/showDecorateCase", "searchKey", "oak_loft");
        Ui.click(search, "装修公司");
        Ui.waitText(search, "3.4km");
        // decorationCaseCount 3 is shown, and the absent design count is shown as 0.
        assertTrue(Ui.texts(search).contains("装修案例：3  |  设计案例：0"));
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Companies are searched by companyName, with the latitude of the fix from Ui.locate.
        assertEquals("31.82", Ui.sent("interface/company/user/showCompanyList", "companyName", "oak_loft").get("latitude"));
        // A blank search clears the keyword.
        words.setText("");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The emptied field still sends a request, with companyName empty.
        Ui.sent("interface/company/user/showCompanyList", "companyName", "");
    }
}
