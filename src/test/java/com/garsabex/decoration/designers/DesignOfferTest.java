/*
 * Drives the two forms of the offer screen, free measuring and free quote. They sit as pages of a
 * ViewPager and reuse the same field ids, so every helper works on the page that holds a given
 * submit button. Before each test a user logs in, province, city and village answers are set, and
 * the offer screen is opened from the home tab with an empty city. fill() goes through the
 * missing-field toasts in order, filling each field from its chooser screen. pickOnOther then
 * makes different choices on the other page, and assertSent proves that only the first page's
 * choices were posted.
 */
package com.garsabex.decoration.designers;

import static com.garsabex.decoration.designers.DesignerTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.DesignOfferActivity;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.fragment.CityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The free measuring and the free quote forms, from the home tab with no city located yet, each
 * field chosen on its own screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DesignOfferTest {
    /**
     * The offer screen opened before each test, shared by every helper below.
     */
    private DesignOfferActivity offer;

    @Before
    public void openFromHome() throws Exception {
        DesignerTest.login();
        TestBackend.ok("interface/address/showProvince", "[{\"provinceId\":17,\"province\":\"Hubei\"},{\"provinceId\":18,\"province\":\"Hunan\"}]");
        TestBackend.ok("interface/address/showCity", "[{\"cityId\":1701,\"city\":\"Wuhan\"},{\"cityId\":1702,\"city\":\"Yichang\"}]");
        TestBackend.ok("interface/common/selectVillage", "[{\"villageId\":5,\"villageName\":\"Green Court\"},{\"villageId\":6,\"villageName\":\"Lake View\"}]");
        com.garsabex.decoration.activity.MainActivity main = StartTest.start();
        // Sets the city request value to empty, so the form opens with no city chosen and asks for
        // one first.
        OKHttpUtils.addFinalParams("city", "");
        main.findViewById(R.id.ll_tab1_offer).performClick();
        offer = StartTest.next(main, DesignOfferActivity.class);
    }

    /** The form page that holds the submit button. */
    private View page(int submit) {
        // Only the submit ids differ between the two pages, which is why they are used to locate a
        // page.
        View view = offer.findViewById(submit);
        // Climbs parents until reaching the direct child of the ViewPager, which is the whole form
        // page. The submit id must lie under the pager.
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps submit and checks the message it shows. */
    private void submitShows(View form, int submit, String message) {
        form.findViewById(submit).performClick();
        // The toast is read right after the click, since the field checks run before any request
        // is made.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Fills the form field by field through its screens, checking each empty-field message first. */
    private void fill(View form, int submit) throws Exception {
        // Each submitShows checks the message for the first empty field. The order is city,
        // village, area, layout, style, phone and code, so every field is filled only after its
        // own message has been seen.
        submitShows(form, submit, "请选择您所在的城市");
        form.findViewById(R.id.ll_select_city).performClick();
        ProvinceActivity provinces = StartTest.next(offer, ProvinceActivity.class);
        waitShown(provinces, "Hunan");
        Ui.click(provinces, "Hubei");
        CityActivity cities = StartTest.next(provinces, CityActivity.class);
        waitShown(cities, "Yichang");
        // findViewById returns the first city row, "Wuhan", which is the value assertSent expects.
        cities.findViewById(R.id.ll_city).performClick();
        // The condition holds at once; the wait gives the chosen city a turn to reach the form
        // before the next submit.
        TestBackend.waitFor(() -> true);

        submitShows(form, submit, "请选择小区(商业)");
        form.findViewById(R.id.ll_select_village).performClick();
        VillageActvity villages = StartTest.next(offer, VillageActvity.class);
        EditText search = villages.findViewById(R.id.et_search);
        search.setText("Court");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitShown(villages, "Lake View");
        // The typed text goes out as the village search key. The answer still lists both villages,
        // so the row is picked by its text; "Green Court" has id 5.
        assertEquals("Court", TestBackend.request("interface/common/selectVillage").fields.get("key"));
        Ui.click(villages, "Green Court");
        TestBackend.waitFor(() -> true);

        submitShows(form, submit, "请输入您的房屋面积");
        ((EditText) form.findViewById(R.id.et_acreage)).setText("90");
        submitShows(form, submit, "请选择您家的户型");
        form.findViewById(R.id.ll_select_hx).performClick();
        // Confirming the layout dialog as it opens is what assertSent later reads as room "1".
        SupervisorTest.tapInDialog("确定");
        submitShows(form, submit, "请选择您的装修风格");
        form.findViewById(R.id.ll_select_style).performClick();
        // The style picked here is what assertSent expects as "Nordic" with id "3".
        SupervisorTest.pickStyle(offer);
        submitShows(form, submit, "请输入您的手机号");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        submitShows(form, submit, "请填写验证码");
    }

    /** Picks another city, village and style on the other form; this form's ids must stay. */
    private void pickOnOther(View other) throws Exception {
        // Yichang, Modern and Lake View all differ from the values assertSent expects, so any
        // choice leaking into the other page would fail the check.
        other.findViewById(R.id.ll_select_city).performClick();
        ProvinceActivity provinces = StartTest.next(offer, ProvinceActivity.class);
        Ui.click(provinces, "Hubei");
        Ui.click(StartTest.next(provinces, CityActivity.class), "Yichang");
        other.findViewById(R.id.ll_select_style).performClick();
        Ui.click(StartTest.next(offer, DecorationStyleActivity.class), "Modern");
        other.findViewById(R.id.ll_select_village).performClick();
        Ui.click(StartTest.next(offer, VillageActvity.class), "Lake View");
    }

    /** Checks the request that the filled form sent. */
    private void assertSent(BackendStandIn.Received sent, String intendedType) {
        // These fields come from the page filled by fill(). intendedType is the only value that
        // differs between the two forms.
        assertEquals("Wuhan", sent.fields.get("city"));
        assertEquals("Green Court", sent.fields.get("villageName"));
        assertEquals("5", sent.fields.get("villageId"));
        assertEquals("90", sent.fields.get("houseArea"));
        assertEquals("1", sent.fields.get("room"));
        assertEquals("Nordic", sent.fields.get("decorationStyleName"));
        assertEquals("3", sent.fields.get("decorationStyle"));
        assertEquals("13800000000", sent.fields.get("userPhone"));
        assertEquals("1234", sent.fields.get("code"));
        assertEquals(intendedType, sent.fields.get("intendedType"));
    }

    @Test
    public void measuringFormChecksItsFieldsAndTheImageCodeThenPosts() throws Exception {
        // The measuring form is the page that holds btn_signup.
        View form = page(R.id.btn_signup);
        fill(form, R.id.btn_signup);
        pickOnOther(page(R.id.btn_compute));

        form.findViewById(R.id.tv_get_vericode).performClick();
        // Confirming with an empty image code shows a toast instead of sending.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        TestBackend.fail("interface/common/sendCode", "图形验证码错误");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText("x1y2");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("x1y2", TestBackend.request("interface/common/sendCode").fields.get("validCode"));
        TextView getCode = form.findViewById(R.id.tv_get_vericode);
        // After the failed send, the test waits for both the server's message and the get-code
        // button being enabled again.
        TestBackend.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && getCode.isEnabled());

        // The success body is "null", since the measuring form needs no result shown.
        TestBackend.ok("interface/ucompany/decorationOffer", "null");
        ((EditText) form.findViewById(R.id.et_vericode)).setText("1234");
        form.findViewById(R.id.btn_signup).performClick();
        // The measuring form posts intendedType "0".
        assertSent(TestBackend.request("interface/ucompany/decorationOffer"), "0");
    }

    @Test
    public void quoteFormPostsAndShowsTheQuote() throws Exception {
        // Switches to the second page, index 1, before its fields are filled.
        DesignerTest.showTab(offer, R.id.ll_design_offer_container, 1);
        View form = page(R.id.btn_compute);
        fill(form, R.id.btn_compute);
        pickOnOther(page(R.id.btn_signup));
        // This time the body is a quoted string, which the screen is expected to show as the
        // quote.
        TestBackend.ok("interface/ucompany/decorationOffer", "\"About 120000\"");
        ((EditText) form.findViewById(R.id.et_vericode)).setText("1234");
        form.findViewById(R.id.btn_compute).performClick();
        // The quote form posts intendedType "1".
        assertSent(TestBackend.request("interface/ucompany/decorationOffer"), "1");
        assertTrue(waitShown(offer, "About 120000").contains("About 120000"));
    }
}
