/*
 * Walks the company booking form in the order its submit check runs, filling one field after each
 * toast: village, area, house layout, style, name, phone and then the verification code. setUp
 * signs in a user who has a phone and reuses CompanyTest's location setup, so the village lookup
 * asks for the fixed city. logOut clears the user after each test. The last step puts back the
 * signed-in user's phone, which lets the form post without a typed code, and then reads the
 * booking fields the server received.
 */
package com.garsabex.decoration.company;

import static com.garsabex.decoration.company.CompanyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab1.CompanyServiceActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's booking form, its empty-field messages and the booking it posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BookingTest {

    @Before
    public void setUp() throws Exception {
        // A CompanyTest is created only to run its location fix, which the city field sent later
        // relies on.
        new CompanyTest().locationFix();
        UserEntity user = new UserEntity();
        user.setUserCode("U100");
        user.setNickname("Wang Fang");
        user.setUserPhone("13800000000");
        AppUserInfo.setUser(user);
    }

    @After
    public void logOut() {
        AppUserInfo.setUser(null);
    }

    /**
     * Presses submit and checks the toast it leaves, which names the first field still missing.
     */
    private static void submitSays(CompanyServiceActivity form, String message) {
        form.findViewById(R.id.btn_signup).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the given one,
     * not just the first match. It is used for dialog buttons that have no known id.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void bookingFormChecksEachFieldThenPostsTheBooking() throws Exception {
        DecorationCompanyDetailActivity detail = CompanyTest.detail();
        CompanyTest.waitShown(detail, "8 Lake Road");
        detail.findViewById(R.id.tv_measure_exper).performClick();
        CompanyServiceActivity form = StartTest.next(detail, CompanyServiceActivity.class);
        // Drops the detail screen's requests so later lookups, and the null check below, see only
        // what the form sent.
        TestBackend.SERVER.clear();

        submitSays(form, "请选择小区(商业)");
        TestBackend.ok("interface/common/selectVillage", "[{\"villageId\":7,\"villageName\":\"Green Garden\"},{\"villageId\":8,\"villageName\":\"River View\"}]");
        form.findViewById(R.id.ll_select_village).performClick();
        VillageActvity villages = StartTest.next(form, VillageActvity.class);
        // The village list is requested for the city set by the location fix.
        assertEquals("Hefei", TestBackend.request("interface/common/selectVillage").fields.get("city"));
        Ui.click(villages, "Green Garden");
        // A condition that is already true lets queued looper work run, so the picked village can
        // return to the form.
        TestBackend.waitFor(() -> true);

        submitSays(form, "请输入您的房屋面积");
        ((EditText) form.findViewById(R.id.et_acreage)).setText("96");
        submitSays(form, "请选择您家的户型");
        form.findViewById(R.id.ll_select_hx).performClick();
        // Confirming the layout dialog as it opened is enough to pass the layout check. The choice
        // is posted under room, whose value the test does not fix.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        submitSays(form, "请选择您的装修风格");
        TestBackend.ok("interface/category/showCategory", "[{\"screenId\":3,\"screenName\":\"Nordic\"},{\"screenId\":4,\"screenName\":\"Modern\"}]");
        form.findViewById(R.id.ll_select_style).performClick();
        // CompanyTest.click taps the Nordic entry through its style-name view on the style screen.
        click(StartTest.next(form, DecorationStyleActivity.class), "Nordic", R.id.tv_style_name);
        TestBackend.waitFor(() -> true);

        EditText name = form.findViewById(R.id.et_user_name);
        EditText phone = form.findViewById(R.id.et_phone);
        // Name and phone are filled from the signed-in user when the form opens, so they are
        // cleared here to reach their own messages.
        name.setText("");
        submitSays(form, "请输入您的姓名");
        name.setText("Wang Fang");
        phone.setText("");
        submitSays(form, "请输入您的手机号码");
        phone.setText("13900000000");
        // A phone other than the user's own shows the code row, and submit then asks for the code
        // without posting.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_vericode).getVisibility());
        submitSays(form, "请填写验证码");
        assertNull(TestBackend.SERVER.last("interface/ucompany/decorationOffer"));

        // With the user's own phone the code is not needed: the post carries code -1 and
        // designType 0, along with 7, Green Garden, 96, 3 and Nordic from the earlier steps.
        phone.setText("13800000000");
        TestBackend.ok("interface/ucompany/decorationOffer", "null");
        form.findViewById(R.id.btn_signup).performClick();
        Map<String, String> sent = TestBackend.request("interface/ucompany/decorationOffer").fields;
        assertEquals("CO1 7 Green Garden 96 3 Nordic -1 0 Hefei",
                String.join(" ", sent.get("companyCode"), sent.get("villageId"), sent.get("villageName"), sent.get("houseArea"),
                        sent.get("decorationStyle"), sent.get("decorationStyleName"), sent.get("code"), sent.get("designType"),
                        sent.get("city")));
        assertTrue(sent.containsKey("room"));
        TestBackend.waitFor(form::isFinishing);
        assertEquals("预约成功，设计人员马上会联系您！", ShadowToast.getTextOfLatestToast());
    }
}
