/*
 * Tests the login, registration and forgotten-password screens reached from the my tab when no
 * user is stored. Each test presets answers with TestBackend.ok or fail, fills fields and clicks,
 * then reads the form fields the app actually sent from TestBackend.SERVER and waits for the
 * answer's effect: a toast, the stored user or the screen finishing. The static helpers are shared
 * with ProfileTest.
 */
package com.garsabex.decoration.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.login.ForgetPwdActivity;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.login.RegisterActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.frame.FrameTest;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.chat.EMClient;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group B: login, register and the forgotten password, from the my tab's login entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class LoginTest {
    /**
     * Request paths relative to the server address; preset answers and received requests are both
     * keyed by these strings.
     */
    private static final String LOGIN = "interface/user/doLogin";
    private static final String SEND_CODE = "interface/common/sendCode";

    private LoginActivity login;

    /**
     * Every test starts logged out of both the app and the chat client, so the my tab's user entry
     * opens LoginActivity.
     */
    @Before
    public void openLogin() {
        TestBackend.SERVER.clear();
        AppUserInfo.setUser(null);
        EMClient.getInstance().logout(true);
        MainActivity main = FrameTest.main().get();
        FrameTest.myTab(main).getView().findViewById(R.id.ll_user_info).performClick();
        login = StartTest.next(main, LoginActivity.class);
        // Cleared again so requests MainActivity made while opening do not count, letting
        // assertNull on SERVER.last mean the login screen sent nothing.
        TestBackend.SERVER.clear();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Toasts follow the asynchronous answer, so this waits until the latest toast has exactly the
     * given text, failing at the waitFor timeout.
     */
    static void waitForToast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the SMS code through the image code dialog and returns what the app sent. */
    static Map<String, String> sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_get_vericode).performClick();
        // The click must open an AlertDialog asking for the image code; it is filled and confirmed
        // before the SMS request goes out.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("k7m2");
        dialog.findViewById(R.id.confirm).performClick();
        return TestBackend.request(SEND_CODE).fields;
    }

    @Test
    public void loginChecksShowTheirMessageAndPostNothing() {
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "secret");
        login.findViewById(R.id.btn_login).performClick();
        // The agreement box is checked before phone and password: with both filled but the box
        // unchecked, its toast wins.
        assertEquals("请选择是否同意示例平台 巜用户协议和隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        type(login, R.id.et_phone, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server.
        assertNull(TestBackend.SERVER.last(LOGIN));
    }

    @Test
    public void loginShowsTheServersRefusalThenStoresTheUserAndOpensMain() throws Exception {
        TestBackend.fail(LOGIN, "密码错误");
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "secret");
        login.findViewById(R.id.btn_login).performClick();
        // A status-false answer shows the server's msg as a toast, stores no user and leaves the
        // screen open.
        waitForToast("密码错误");
        assertNull(AppUserInfo.getUser());
        assertFalse(login.isFinishing());

        TestBackend.ok(LOGIN, "{\"userCode\":\"U100\",\"nickname\":\"Li Na\",\"userPhone\":\"13800000001\"}");
        login.findViewById(R.id.btn_login).performClick();
        BackendStandIn.Received sent = TestBackend.request(LOGIN);
        assertEquals("13800000001", sent.fields.get("userPhone"));
        assertEquals("secret", sent.fields.get("userPwd"));
        // Success is seen once the screen finishes; then the user from "t" is stored and the chat
        // client is logged in with its userCode.
        TestBackend.waitFor(login::isFinishing);
        assertEquals("Li Na", AppUserInfo.getUser().getNickname());
        assertEquals("U100", EMClient.getInstance().getCurrentUser());
        StartTest.next(login, MainActivity.class);
    }

    @Test
    public void registerSendsTheCodesWithACountdownAndRegisters() throws Exception {
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = StartTest.next(login, RegisterActivity.class);
        TestBackend.ok(SEND_CODE, "null");
        TestBackend.ok("interface/user/register", "null");

        Map<String, String> code = sendCode(register, "13800000002");
        assertEquals("13800000002", code.get("phone"));
        // The register screen sends type 0; the forgotten-password screen sends 1.
        assertEquals("0", code.get("type"));
        assertEquals("k7m2", code.get("validCode"));
        // validKey is not typed by the test, so only its presence is checked.
        assertFalse(code.get("validKey").isEmpty());
        TextView countdown = register.findViewById(R.id.tv_get_vericode);
        // After a successful send the button turns into a disabled countdown such as 60s.
        assertTrue(countdown.getText().toString().matches("\\d+s"));
        assertFalse(countdown.isEnabled());
        // 61 seconds of looper time run the countdown out, after which the button shows its first
        // text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(countdown.isEnabled());

        type(register, R.id.et_name, "Zhao Min");
        type(register, R.id.et_vericode, "604211");
        type(register, R.id.et_passwrod, "secret2");
        ((CheckBox) register.findViewById(R.id.cb_xieyi)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        Map<String, String> sent = TestBackend.request("interface/user/register").fields;
        assertEquals("13800000002", sent.get("phone"));
        assertEquals("secret2", sent.get("password"));
        assertEquals("604211", sent.get("code"));
        assertEquals("Zhao Min", sent.get("name"));
        TestBackend.waitFor(register::isFinishing);
    }

    @Test
    public void forgottenPasswordResetsTheCountdownOnARefusedCodeAndSetsTheNewPassword() throws Exception {
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPwdActivity forget = StartTest.next(login, ForgetPwdActivity.class);
        // The code request is refused this time, to show the countdown does not keep running after
        // a refusal.
        TestBackend.fail(SEND_CODE, "图形验证码错误");
        TestBackend.ok("interface/user/backPassWord", "null");

        assertEquals("1", sendCode(forget, "13800000001").get("type"));
        waitForToast("图形验证码错误");
        TextView countdown = forget.findViewById(R.id.tv_get_vericode);
        // Right after the refusal toast, with no looper time passed, the button is back to its
        // first text and enabled.
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(countdown.isEnabled());

        type(forget, R.id.et_vericode, "604211");
        type(forget, R.id.et_passwrod, "newSecret");
        forget.findViewById(R.id.btn_confirm).performClick();
        Map<String, String> sent = TestBackend.request("interface/user/backPassWord").fields;
        assertEquals("13800000001", sent.get("userPhone"));
        assertEquals("newSecret", sent.get("userPwd"));
        assertEquals("604211", sent.get("code"));
        TestBackend.waitFor(forget::isFinishing);
    }
}
