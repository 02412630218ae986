/*
 * Signs up for a company activity. From the company detail, the activity's sign-up button opens
 * ActivitySignupActivty, whose own sign-up button shows a popup form. The test fills that form,
 * submits it and reads what it posts. Location setup is borrowed from CompanyTest, and the server
 * answer is registered just before the submit that uses it.
 */
package com.garsabex.decoration.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.ActivitySignupActivty;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A company activity's sign-up through ActivitySignupActivty and the Singup popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SignupTest {

    @Before
    public void setUp() throws Exception {
        new CompanyTest().locationFix();
    }

    @Test
    public void signingUpForACompanyActivitySendsTheFormAndCloses() throws Exception {
        DecorationCompanyDetailActivity detail = CompanyTest.detail();
        // Clicks the sign-up button in the row that shows the activity's title.
        CompanyTest.click(detail, "Spring package", R.id.btn_signup);
        ActivitySignupActivty signup = StartTest.next(detail, ActivitySignupActivty.class);
        signup.findViewById(R.id.btn_signup).performClick();
        // The form lives in a popup window, so its views are found through the latest popup the
        // application shows rather than through the activity.
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // Submitting the empty form stops at the name check.
        form.findViewById(R.id.btn_signup).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_user_name)).setText("Wang Fang");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_vericode)).setText("2468");
        TestBackend.SERVER.answer("interface/company/user/applyCompanyActivity",
                "{\"status\":true,\"msg\":\"报名成功\",\"t\":null,\"other\":null}");
        form.findViewById(R.id.btn_signup).performClick();
        Map<String, String> sent = TestBackend.request("interface/company/user/applyCompanyActivity").fields;
        // A1 and type 6 are not typed into the form, so they come from the screens. The fields are
        // joined so that one failure shows them all.
        assertEquals("A1 Wang Fang 13800000000 2468 6", String.join(" ", sent.get("activityCode"), sent.get("applyName"),
                sent.get("applyPhone"), sent.get("code"), sent.get("type")));
        // After a successful answer, the sign-up screen closes and toasts the answer's msg.
        TestBackend.waitFor(signup::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }
}
