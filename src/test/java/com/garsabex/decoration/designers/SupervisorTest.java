/*
 * Covers supervisors from the home tab and the supervisor booking form, using the helpers
 * tapInDialog and pickStyle. The first test walks the list, the detail, the follow button, a
 * case's detail and then a supervisor detail page opened from that case. The second test opens the
 * detail directly by supervisor_code and drives the form's checks in order: phone, code, a failing
 * code request, style, time and then the post. pickStyle answers the category request before it
 * takes the style screen, so the style list has data.
 */
package com.garsabex.decoration.designers;

import static com.garsabex.decoration.designers.DesignerTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.SupervisorActivity;
import com.garsabex.decoration.activity.tab1.SupervisorAppointmentActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.activity.tab1.SupervisorSoftCaseDetailsActivity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.backend.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The supervisors from the home tab, a supervisor's detail and case, and the booking form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SupervisorTest {

    /** Taps the view of the latest dialog that shows the text. */
    static void tapInDialog(String text) {
        // Ui.find returns the view that shows the text. Running queued work after the click lets
        // the dialog's result reach the form.
        View found = Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
        TestBackend.waitFor(() -> true);
    }


    /** Picks the style of the given name on the style screen that the form opened. */
    static void pickStyle(android.app.Activity form) throws Exception {
        // The posted style is the screenCode S01, not the screenId or the name.
        TestBackend.ok("interface/category/showCategory", "[{\"screenId\":3,\"screenCode\":\"S01\",\"screenName\":\"Nordic\"},"
                + "{\"screenId\":4,\"screenCode\":\"S02\",\"screenName\":\"Modern\"}]");
        DecorationStyleActivity styles = StartTest.next(form, DecorationStyleActivity.class);
        waitShown(styles, "Modern");
        // The first style-name view in the tree is Nordic, the first entry in the answer.
        styles.findViewById(R.id.tv_style_name).performClick();
        TestBackend.waitFor(() -> true);
    }

    @Test
    public void listsSupervisorsAndOpensOneAndTheirCase() throws Exception {
        DesignerTest.login();
        TestBackend.ok("interface/decorate/showDecorateType", DesignerTest.PEOPLE);
        TestBackend.ok("interface/decorate/showDecorateDetail", DesignerTest.PERSON);
        TestBackend.ok("interface/user/case/userCaseDetails", "{\"caseName\":\"Sky loft\",\"room\":2,\"hall\":1,\"houseArea\":88,"
                + "\"decorationStyleStr\":\"Modern\",\"cost\":\"12万\",\"companyName\":\"Bright Home\",\"projectExplain\":\"Open plan\","
                + "\"userInfo\":{\"workName\":\"Chen Yu\",\"supervisionCode\":\"D1\",\"workAge\":\"8\",\"companyName\":\"Bright Home\"}}");
        SupervisorActivity supervisors = DesignerTest.fromHome(R.id.ll_tab1_supervisor, SupervisorActivity.class);
        waitShown(supervisors, "He Ming");
        // Supervisors use targetType 24 on the shared list path.
        assertEquals("24", TestBackend.request("interface/decorate/showDecorateType").fields.get("targetType"));

        supervisors.findViewById(R.id.ll_supervisor_item).performClick();
        SupervisorDetailActivity detail = StartTest.next(supervisors, SupervisorDetailActivity.class);
        List<String> texts = waitShown(detail, "Sky loft\t\t\t\tModern");
        // Both cases in PERSON are listed, each joining name and style with four tabs.
        assertTrue(texts.toString(), texts.containsAll(List.of("监理师详情", "Chen Yu", "监理师 8年", "监理案例", "Sea flat\t\t\t\tNordic")));
        assertEquals("D1", TestBackend.request("interface/decorate/showDecorateDetail").fields.get("supervisionCode"));

        TestBackend.ok("interface/focus/on/addFocusOn", "null");
        detail.findViewById(R.id.tv_follow).performClick();
        // Follow sends the same targetType 24 as the list, and the test then waits for the
        // followed label.
        assertEquals("24", TestBackend.request("interface/focus/on/addFocusOn").fields.get("targetType"));
        waitShown(detail, "已关注");

        detail.findViewById(R.id.ll_item).performClick();
        SupervisorSoftCaseDetailsActivity oneCase = StartTest.next(detail, SupervisorSoftCaseDetailsActivity.class);
        texts = waitShown(oneCase, "Sky loft");
        assertTrue(texts.toString(), texts.containsAll(List.of("监理案例详情", "2室1厅", "Modern", "12万", "Open plan", "Chen Yu")));
        // The case detail is fetched by the case's numeric id, 41 from PERSON, not by its
        // caseCode.
        assertEquals("41", TestBackend.request("interface/user/case/userCaseDetails").fields.get("id"));
        oneCase.findViewById(R.id.ll_designer_detail).performClick();
        DesignDetailsActivity supervisor = StartTest.next(oneCase, DesignDetailsActivity.class);
        // The code D1 and the supervisor title are passed as extras to the detail page.
        assertEquals("D1", supervisor.getIntent().getStringExtra("code"));
        assertEquals("监理师详情", supervisor.getIntent().getStringExtra("page_titel"));
    }

    @Test
    public void booksASupervisorWithStyleAndTimeAfterTheFormsChecks() throws Exception {
        DesignerTest.login();
        TestBackend.ok("interface/decorate/showDecorateDetail", DesignerTest.PERSON);
        // Built directly with the supervisor_code extra, which skips the list.
        SupervisorDetailActivity detail = Robolectric.buildActivity(SupervisorDetailActivity.class,
                new Intent().putExtra("supervisor_code", "D1")).setup().get();
        detail.findViewById(R.id.ll_make_appointment).performClick();
        SupervisorAppointmentActivity form = StartTest.next(detail, SupervisorAppointmentActivity.class);

        // Clearing drops the detail's load, so later lookups and the count at the end see only the
        // form's requests.
        TestBackend.SERVER.clear();
        form.findViewById(R.id.btn_appointment).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.btn_appointment).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The code request gets a failed answer. Once the picture-code dialog sends phone and
        // validCode, the get-code button ends up enabled and showing its get-code text, which the
        // wait below checks.
        TestBackend.fail("interface/common/sendCode", "图形验证码错误");
        form.findViewById(R.id.tv_get_vericode).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText("x1y2");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        BackendStandIn.Received code = TestBackend.request("interface/common/sendCode");
        assertEquals("x1y2", code.fields.get("validCode"));
        assertEquals("13800000000", code.fields.get("phone"));
        TextView getCode = form.findViewById(R.id.tv_get_vericode);
        TestBackend.waitFor(() -> getCode.isEnabled() && "获取验证码".contentEquals(getCode.getText()));

        form.findViewById(R.id.ll_decoration_style).performClick();
        pickStyle(form);
        assertEquals("Nordic", ((TextView) form.findViewById(R.id.tv_style)).getText().toString());
        form.findViewById(R.id.ll_services_time).performClick();
        // Confirming the date dialog as it opened fills the time field, which is checked only by
        // its four-two-two digit pattern.
        tapInDialog("确定");
        assertTrue(((TextView) form.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        TestBackend.ok("interface/company/user/addPromptlySubscribe", "null");
        ((EditText) form.findViewById(R.id.et_house_acreage)).setText("90");
        ((EditText) form.findViewById(R.id.et_vericode)).setText("1234");
        form.findViewById(R.id.btn_appointment).performClick();
        BackendStandIn.Received booked = TestBackend.request("interface/company/user/addPromptlySubscribe");
        // companyUserCode is the D1 extra, userPhone is the typed phone and decorationStyle is the
        // S01 screenCode that pickStyle chose.
        assertEquals("D1", booked.fields.get("companyUserCode"));
        assertEquals("13800000000", booked.fields.get("userPhone"));
        assertEquals("S01", booked.fields.get("decorationStyle"));
        assertEquals("90", booked.fields.get("houseArea"));
        assertEquals("1234", booked.fields.get("code"));
        TestBackend.waitFor(form::isFinishing);
        // Exactly one booking post was recorded, so the submit sent only once.
        assertEquals(1, TestBackend.SERVER.received().stream().filter(r -> r.path.endsWith("addPromptlySubscribe")).count());
    }
}
