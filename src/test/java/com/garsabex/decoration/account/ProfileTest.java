/*
 * Tests the screens behind the my tab for a logged-in user: profile edits of nickname, sex and
 * avatar, the password and bound-phone pages, logging out and cancelling the account, and the
 * settings pages. Each test starts from MainActivity with FrameTest.user() stored, opens a screen
 * by clicking and following the started activity with StartTest.next, then checks the form fields
 * sent to TestBackend.SERVER and the stored user, toast or finished screen the answer leads to.
 */
package com.garsabex.decoration.account;

import static com.garsabex.decoration.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab4.AboutActivity;
import com.garsabex.decoration.activity.tab4.FeedbackActivity;
import com.garsabex.decoration.activity.tab4.ModifyBindphoneActivity;
import com.garsabex.decoration.activity.tab4.ModifyLoginpwdActivity;
import com.garsabex.decoration.activity.tab4.RechargeAgreementActivity;
import com.garsabex.decoration.activity.tab4.SetActivity;
import com.garsabex.decoration.activity.tab4.SetUserInfoActivity;
import com.garsabex.decoration.fragment.Tab4Fragment;
import com.garsabex.decoration.frame.FrameTest;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Group B: the profile, its password and phone pages, and the settings pages, from the my tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ProfileTest {
    /**
     * Path used by every profile edit; each test presets the user object its answer returns.
     */
    private static final String SET_USER_INFO = "interface/user/setUserInfo";

    private MainActivity main;
    private Tab4Fragment myTab;

    /**
     * Unlike LoginTest, a user is stored before MainActivity is built, so the my tab's user entry
     * leads to the profile screen.
     */
    @Before
    public void openMyTab() {
        TestBackend.SERVER.clear();
        AppUserInfo.setUser(FrameTest.user());
        EMClient.getInstance().logout(true);
        main = FrameTest.main().get();
        myTab = FrameTest.myTab(main);
    }

    /**
     * Each call opens a new profile screen and takes the start recorded on MainActivity.
     */
    private SetUserInfoActivity profile() {
        myTab.getView().findViewById(R.id.ll_user_info).performClick();
        return StartTest.next(main, SetUserInfoActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, confirms the latest AlertDialog with its positive button and idles the looper so the
     * confirm's work has run before callers assert.
     */
    private static AlertDialog clickAndConfirm(View view) {
        view.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void nicknameRefusesAnEmptyNameThenNicknameAndSexUpdateTheStoredUser() throws Exception {
        SetUserInfoActivity profile = profile();
        // The profile shows the stored FrameTest.user(): nickname, sex and points.
        assertEquals("Li Na", text(profile, R.id.tv_nickName));
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("120大城币", text(profile, R.id.tv_myIntegral));
        TestBackend.ok(SET_USER_INFO, "{\"userCode\":\"U100\",\"nickname\":\"Wang Fang\",\"userSex\":1}");

        // Confirming the nickname prompt left empty shows a toast and sends nothing.
        clickAndConfirm(profile.findViewById(R.id.ll_nickName));
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.SERVER.last(SET_USER_INFO));

        profile.findViewById(R.id.ll_nickName).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Wang Fang");
        // The prompt's content view is the EditText itself, hence the cast of
        // shadowOf(prompt).getView() above.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Wang Fang", TestBackend.request(SET_USER_INFO).fields.get("nickname"));
        // The stored user is replaced from the answer's "t", so waiting on its nickname waits for
        // the answer to be handled; the my tab then shows it too.
        TestBackend.waitFor(() -> "Wang Fang".equals(AppUserInfo.getUser().getNickname()));
        assertTrue(StartTest.texts(myTab.getView()).contains("Wang Fang"));

        TestBackend.ok(SET_USER_INFO, "{\"userCode\":\"U100\",\"nickname\":\"Wang Fang\",\"userSex\":0}");
        // Forgets the nickname request so request() below waits for the sex request instead of
        // returning the earlier one.
        TestBackend.SERVER.clear();
        profile.findViewById(R.id.ll_sex).performClick();
        // Item 0 of the choice list sends userSex 0, and the answer's userSex 0 changes the shown
        // sex.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0", TestBackend.request(SET_USER_INFO).fields.get("userSex"));
        TestBackend.waitFor(() -> AppUserInfo.getUser().getUserSex() == 0);
        assertEquals("男", text(profile, R.id.tv_sex));
    }

    @Test
    public void avatarGoesThroughTheAlbumAndTheCropScreenToTheServer() throws Exception {
        // A real 60 by 40 JPEG in the cache directory gives the album and crop screens a file to
        // decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers every MediaStore query with one row holding the photo's path; MatrixCursor
        // rejects a row whose length differs from the column count, so this only suits a query for
        // a single column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{photo.getAbsolutePath()});
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Granting the image read permission up front keeps the album from asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestBackend.ok(SET_USER_INFO, "{\"userCode\":\"U100\",\"nickname\":\"Li Na\",\"userIcon\":\"head.jpg\"}");
        SetUserInfoActivity profile = profile();

        profile.findViewById(R.id.ll_head).performClick();
        BravivioAlbumActivity album = StartTest.next(profile, BravivioAlbumActivity.class);
        // The album is driven by child positions under its content root: the first cell of child 1
        // is clicked, then the third view of child 0, after which the crop screen must start.
        ViewGroup albumRoot = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) albumRoot.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) albumRoot.getChildAt(0)).getChildAt(2).performClick();

        // The crop screen is recorded as started from the profile screen, not from the album.
        BravivioCropImageActivity crop = StartTest.next(profile, BravivioCropImageActivity.class);
        ViewGroup cropRoot = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) cropRoot.getChildAt(1)).getChildAt(1).performClick();
        // iconFile is the uploaded file's name, which starts with crop_ when the cropped image is
        // sent.
        assertTrue(TestBackend.request(SET_USER_INFO).fields.get("iconFile").startsWith("crop_"));
        // The stored icon changes only once the answer's userIcon has been read back.
        TestBackend.waitFor(() -> "head.jpg".equals(AppUserInfo.getUser().getUserIcon()));
    }

    @Test
    public void passwordAndBoundPhoneAreChanged() throws Exception {
        // Both answers carry a null "t", so only the finishing pages show success.
        TestBackend.ok("interface/user/updateUserPwd", "null");
        TestBackend.ok("interface/user/updateUserPhone", "null");
        SetUserInfoActivity profile = profile();

        profile.findViewById(R.id.ll_modify_password).performClick();
        ModifyLoginpwdActivity password = StartTest.next(profile, ModifyLoginpwdActivity.class);
        type(password, R.id.et_phone, "13800000001");
        type(password, R.id.et_passwrod, "newSecret");
        type(password, R.id.et_again_passwrod, "newSecret");
        type(password, R.id.et_vericode, "604211");
        password.findViewById(R.id.btn_confirm).performClick();
        Map<String, String> sent = TestBackend.request("interface/user/updateUserPwd").fields;
        assertEquals("newSecret", sent.get("userPwd"));
        // userCode is not typed on the page; it comes from the stored user.
        assertEquals("U100", sent.get("userCode"));
        assertEquals("604211", sent.get("code"));
        TestBackend.waitFor(password::isFinishing);

        profile.findViewById(R.id.ll_band_phone).performClick();
        ModifyBindphoneActivity phone = StartTest.next(profile, ModifyBindphoneActivity.class);
        // The current phone shown, later sent as userPhone, comes from the stored user;
        // newUserPhone is the typed one.
        assertEquals("13800000001", text(phone, R.id.tvNowPhone));
        type(phone, R.id.etCode, "731904");
        type(phone, R.id.etPhone, "13900000009");
        type(phone, R.id.etPhoneOk, "13900000009");
        phone.findViewById(R.id.ll_right).performClick();
        sent = TestBackend.request("interface/user/updateUserPhone").fields;
        assertEquals("13800000001", sent.get("userPhone"));
        assertEquals("13900000009", sent.get("newUserPhone"));
        assertEquals("731904", sent.get("code"));
        TestBackend.waitFor(phone::isFinishing);
    }

    @Test
    public void logOutAndCancelTheAccount() throws Exception {
        // Logs the chat client in first, so the logout has a chat session to end, as the null
        // current user then shows.
        FrameTest.chatLogin();
        SetUserInfoActivity profile = profile();
        // Logout is checked right after the confirm, with no wait on an answer: the user and chat
        // session are cleared, the profile finishes and the my tab shows its logged-out view.
        clickAndConfirm(profile.findViewById(R.id.btn_logout));
        assertNull(AppUserInfo.getUser());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
        assertEquals(View.VISIBLE, myTab.getView().findViewById(R.id.tv_user_no).getVisibility());

        // A user is stored again so a fresh profile screen can be opened for cancelling the
        // account.
        AppUserInfo.setUser(FrameTest.user());
        TestBackend.ok("interface/user/soldOut", "null");
        profile = profile();
        clickAndConfirm(profile.findViewById(R.id.tv_right));
        assertEquals("13800000001", TestBackend.request("interface/user/soldOut").fields.get("userPhone"));
        // Unlike logout, cancelling waits for the server's answer; the user is cleared once it is
        // handled.
        LoginTest.waitForToast("注销账户成功");
        assertNull(AppUserInfo.getUser());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void settingsOpenFeedbackAboutAndTheServerTextPages() throws Exception {
        TestBackend.ok("interface/common/feedback", "null");
        // ll_right on the my tab opens the settings screen.
        myTab.getView().findViewById(R.id.ll_right).performClick();
        SetActivity settings = StartTest.next(main, SetActivity.class);

        settings.findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = StartTest.next(settings, FeedbackActivity.class);
        type(feedback, R.id.etProblem, "The case list loads slowly");
        type(feedback, R.id.etPhone, "13800000001");
        // ll_right submits the feedback; content and contact are the two typed fields.
        feedback.findViewById(R.id.ll_right).performClick();
        Map<String, String> sent = TestBackend.request("interface/common/feedback").fields;
        assertEquals("The case list loads slowly", sent.get("content"));
        assertEquals("13800000001", sent.get("contact"));
        TestBackend.waitFor(feedback::isFinishing);

        settings.findViewById(R.id.rl_about).performClick();
        AboutActivity about = StartTest.next(settings, AboutActivity.class);
        assertEquals("V 1.0", text(about, R.id.tvVersionName));

        settings.findViewById(R.id.rl_privacy).performClick();
        RechargeAgreementActivity privacy = StartTest.next(settings, RechargeAgreementActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        // The privacy page loads a server URL into a WebView; only the end of the URL is checked,
        // so the server address may differ.
        String url = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("interface/common/getSummaryInfo?keyOrdinal=27"));
    }
}
