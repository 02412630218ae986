/*
 * Robolectric tests for releasing a decoration demand. They cover the points screen that charges
 * for a release, the form that checks its fields one by one and posts the demand, village search
 * and adding a village, and the construction screens leading to the points screen. setUp stores
 * user U1 with 50 points, adds city and userCode through OKHttpUtils.addFinalParams, registers the
 * replies the flows ask for, and fixes the device position. Tests drive each screen through
 * clicks, pickers and EventBus posts, then check the toasts and the fields the backend received.
 */
package com.garsabex.decoration.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.release.AddVillageActivity;
import com.garsabex.decoration.activity.release.ReleaseConstructionActivity;
import com.garsabex.decoration.activity.release.ReleaseRenovationActivity;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.activity.tab2.ReleaseConsumptionIntegralActivity;
import com.garsabex.decoration.activity.tab2.ReleaseRenovationContentActivity;
import com.garsabex.decoration.activity.tab4.RechargeActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Releasing a decoration demand from tab 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ReleaseTest {

    /**
     * %d takes the points, so each test can log in with its own balance; this phone is the owner
     * number the form starts with.
     */
    private static final String USER = "{\"userCode\":\"U1\",\"nickname\":\"Li Ming\",\"userPhone\":\"13800000000\",\"userScore\":%d}";

    @Before
    public void setUp() throws Exception {
        // 50 points exceed the demand cost of 20 registered below, so tests that go through
        // pointsScreen can pay.
        login(50);
        OKHttpUtils.addFinalParams("city", "合肥市");
        TestBackend.SERVER.clear();
        // The release cost of 20 comes from this reply, and the form's need of 30 points from the
        // payScore reply below.
        TestBackend.ok("interface/demand/getDemandCost", "20");
        TestBackend.ok("interface/common/getSummaryData", "{\"setValue\":\"<p>Release rules</p>\"}");
        TestBackend.ok("interface/type/work/payScore", "30");
        // Style screenIds 3 and 4; picking Nordic later puts 3 into decorationStyle.
        TestBackend.ok("interface/category/showCategory", "[{\"screenId\":3,\"screenName\":\"Nordic\"},{\"screenId\":4,\"screenName\":\"Chinese\"}]");
        // Two villages; the second one's id 8, address and latitude 31.9 are what the posted
        // demand must carry.
        TestBackend.ok("interface/common/selectVillage", "[{\"villageId\":7,\"villageName\":\"Elm Garden\",\"villageAddress\":\"1 Elm Road\",\"villageLat\":\"31.8\",\"villageLng\":\"117.2\"},"
                + "{\"villageId\":8,\"villageName\":\"Pine Court\",\"villageAddress\":\"9 Pine Street\",\"villageLat\":\"31.9\",\"villageLng\":\"117.3\"}]");
        TestBackend.ok("interface/common/sendCode", "null");
        TestBackend.ok("interface/demand/addUserDemand", "null");
        TestBackend.ok("interface/common/customVillage", "null");
        // The device's position, which the village list waits for.
        Ui.locate(31.82, 117.22);
    }

    /** Logged in with the points the server's user answer gives. */
    private static void login(int points) throws Exception {
        // The same JSON is stored locally and registered as the userInfo reply, so the balance is
        // the same from either source.
        String user = String.format(USER, points);
        AppUserInfo.setUser(new Gson().fromJson(user, UserEntity.class));
        OKHttpUtils.addFinalParams("userCode", "U1");
        TestBackend.ok("interface/user/userInfo", user);
    }

    private static List<String> shown(Activity activity) {
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    private static void waitShown(Activity activity, String text) {
        TestBackend.waitFor(() -> shown(activity).contains(text));
    }


    /** Confirms the picker dialog shown last with its first choices. */
    private static void pickFirst() {
        Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static void set(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Each press is checked against the latest toast, so one call tests the first field the form
     * still finds missing.
     */
    private static void releaseExpecting(Activity form, String message) {
        form.findViewById(R.id.btn_release).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The points screen for a full-package release, as tab 2 opens it. */
    private static ReleaseConsumptionIntegralActivity pointsScreen() {
        // release_type 1 with the full-package title is the pair that the form later shows as
        // "发布全包" and posts as demandType 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseConsumptionIntegralActivity.class)
                .putExtra("title", "业主发布全包施工单").putExtra("release_type", 1);
        ReleaseConsumptionIntegralActivity points = Robolectric.buildActivity(ReleaseConsumptionIntegralActivity.class, intent).setup().get();
        // Waiting for the 50-point text shows the user info is bound before any test presses pay.
        waitShown(points, "我的积分：50大城币");
        return points;
    }

    /**
     * With 5 points against a cost of 20, pay shows a dialog instead of starting a screen, and the
     * recharge link opens RechargeActivity.
     */
    @Test
    public void tab2OpensThePointsScreenAndTooFewPointsStopTheRelease() throws Exception {
        MainActivity main = StartTest.start();
        // login(5) runs after start, so the points screen opened later shows the lower balance.
        login(5);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.release);
        // The half-pack entry is looked up only after the release tab is selected, so the wait
        // checks that the view can be found.
        TestBackend.waitFor(() -> main.findViewById(R.id.ll_half_pack) != null);
        main.findViewById(R.id.ll_half_pack).performClick();
        ReleaseConsumptionIntegralActivity points = StartTest.next(main, ReleaseConsumptionIntegralActivity.class);
        waitShown(points, "20");
        waitShown(points, "我的积分：5大城币");
        // The half-pack entry supplies the half-pack title shown on the points screen.
        assertTrue(shown(points).contains("业主发布半包施工单"));
        points.findViewById(R.id.btn_pay).performClick();
        assertEquals("积分不够请充值或邀请人下载APP赚积分！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No queued intent shows that too few points start no next screen.
        assertNull(shadowOf(points).getNextStartedActivity());
        points.findViewById(R.id.tv_recharge).performClick();
        StartTest.next(points, RechargeActivity.class);
    }

    @Test
    public void theFormChecksItsFieldsInOrderAndPostsTheDemand() throws Exception {
        ReleaseConsumptionIntegralActivity points = pointsScreen();
        waitShown(points, "20");
        // 50 points cover the cost of 20, so pay opens the form.
        points.findViewById(R.id.btn_pay).performClick();
        ReleaseRenovationContentActivity form = StartTest.next(points, ReleaseRenovationContentActivity.class);
        waitShown(form, "需30积分");
        assertTrue(shown(form).containsAll(Arrays.asList("发布全包", "Li Ming", "13800000000", "合肥市")));
        // The code row stays gone while the owner phone is the stored user's own number; it
        // appears once the phone is changed.
        assertEquals(View.GONE, form.findViewById(R.id.ll_get_vericode).getVisibility());

        set(form, R.id.et_owner_name, "");
        // The form names one missing field per press, in this order: name, village, style, area,
        // house info, budget, time, then requirements.
        releaseExpecting(form, "请输入业主姓名");
        set(form, R.id.et_owner_name, "Li Ming");
        releaseExpecting(form, "请选择施工小区");

        form.findViewById(R.id.ll_village).performClick();
        VillageActvity villages = StartTest.next(form, VillageActvity.class);
        waitShown(villages, "Pine Court");
        BackendStandIn.Received asked = TestBackend.request("interface/common/selectVillage");
        // The village request carries the city param and the position set in setUp, 31.82 and
        // 117.22.
        assertEquals(Arrays.asList("合肥市", "31.82", "117.22"), Arrays.asList(asked.fields.get("city"), asked.fields.get("latitude"), asked.fields.get("longitude")));
        // Picking a village returns to the form with its name and address filled in.
        Ui.click(villages, "Pine Court");
        assertTrue(shown(form).containsAll(Arrays.asList("Pine Court", "9 Pine Street")));

        releaseExpecting(form, "请选择装修风格");
        form.findViewById(R.id.ll_decoration_style).performClick();
        DecorationStyleActivity styles = StartTest.next(form, DecorationStyleActivity.class);
        waitShown(styles, "Chinese");
        // The style list asks with screenType 1.
        assertEquals("1", TestBackend.request("interface/category/showCategory").fields.get("screenType"));
        Ui.find(styles.getWindow().getDecorView(), "Nordic").performClick();
        assertTrue(shown(form).contains("Nordic"));

        releaseExpecting(form, "请填写房屋面积");
        set(form, R.id.et_acreage, "89");
        releaseExpecting(form, "请填写房屋基本情况");
        set(form, R.id.et_room, "3");
        releaseExpecting(form, "请输入装修预算");
        set(form, R.id.et_budget, "12");
        releaseExpecting(form, "请选择计划装修时间");
        form.findViewById(R.id.ll_time).performClick();
        // The time picker's first choice sets the plan date the demand must carry.
        pickFirst();
        releaseExpecting(form, "请输入具体的要求");
        set(form, R.id.et_require, "Bright and simple");
        // The location picker is set too, though no toast is checked for it.
        form.findViewById(R.id.ll_location).performClick();
        pickFirst();
        assertTrue(((TextView) form.findViewById(R.id.tv_location)).getText().length() > 0);

        // Another phone needs the image code, then the SMS code with its countdown.
        set(form, R.id.et_owner_phone, "13900000000");
        // A phone other than the stored one shows the code row, and release then asks for a code
        // first.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_get_vericode).getVisibility());
        releaseExpecting(form, "请获取验证码");
        form.findViewById(R.id.tv_get_vericode).performClick();
        android.app.Dialog imageCode = ShadowDialog.getLatestDialog();
        // Confirming the image-code dialog with an empty field only raises a toast.
        imageCode.findViewById(R.id.confirm).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        ((TextView) imageCode.findViewById(R.id.et_code)).setText("x7k2");
        imageCode.findViewById(R.id.confirm).performClick();
        BackendStandIn.Received sms = TestBackend.request("interface/common/sendCode");
        // sendCode carries the new phone, type 8 and the image code typed into the dialog.
        assertEquals(Arrays.asList("13900000000", "8", "x7k2"), Arrays.asList(sms.fields.get("phone"), sms.fields.get("type"), sms.fields.get("validCode")));
        TextView countdown = form.findViewById(R.id.tv_get_vericode);
        // After the send, the button shows digits followed by s and is disabled; the failure
        // message prints its text.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("\\d+s") && !countdown.isEnabled());

        // The intent carries the form's upload action plus the album result key holding two photo
        // paths, which gives the form its images.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", ReleaseRenovationContentActivity.EXTRA_UPLOAD_IMAGE_ACTION)
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{photo("room1.jpg"), photo("room2.jpg")}));
        set(form, R.id.et_code, "4321");
        // With every field set and the code typed, release posts the demand.
        form.findViewById(R.id.btn_release).performClick();
        BackendStandIn.Received demand = TestBackend.request("interface/demand/addUserDemand");
        // villageId 8 and latitude 31.9 come from the picked village, not the device's 31.82.
        // decorationStyle 3 comes from Nordic, and demandType 1 from release_type 1. images is
        // expected to be room2.jpg.
        assertEquals(Arrays.asList("Li Ming", "13900000000", "4321", "8", "Pine Court", "9 Pine Street", "3", "89", "12", "1", "31.9", "room2.jpg"),
                Arrays.asList(demand.fields.get("ownerName"), demand.fields.get("ownerPhone"), demand.fields.get("code"),
                        demand.fields.get("villageId"), demand.fields.get("villageName"), demand.fields.get("address"),
                        demand.fields.get("decorationStyle"), demand.fields.get("houseArea"), demand.fields.get("budgetFee"),
                        demand.fields.get("demandType"), demand.fields.get("latitude"), demand.fields.get("images")));
        // The date comes from the picker, so only its presence is checked.
        assertNotNull(demand.fields.get("planConstructDate"));
        // A successful post finishes the form, and the points screen finishes along with it.
        TestBackend.waitFor(form::isFinishing);
        assertTrue(points.isFinishing());
    }

    @Test
    public void villagesAreSearchedAndANewVillageIsAdded() throws Exception {
        // The form is built directly, since the village flow needs no points screen.
        ReleaseRenovationContentActivity form = Robolectric.buildActivity(ReleaseRenovationContentActivity.class,
                new Intent().putExtra("release_type", 1)).setup().get();
        form.findViewById(R.id.ll_village).performClick();
        VillageActvity villages = StartTest.next(form, VillageActvity.class);
        waitShown(villages, "Pine Court");
        TextView search = villages.findViewById(R.id.et_search);
        search.setText("Elm");
        // onEditorAction with IME_ACTION_SEARCH runs the search, and the last village request must
        // then carry key Elm.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor(() -> "Elm".equals(TestBackend.SERVER.last("interface/common/selectVillage").fields.get("key")));

        villages.findViewById(R.id.ll_add_village).performClick();
        AddVillageActivity add = StartTest.next(villages, AddVillageActivity.class);
        // The add screen checks the name first, and the name row refuses to open until an area has
        // been picked.
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.llVillageName).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.llVillageArea).performClick();
        // The area picker's first choice fills tvVillageArea, and that text is later sent as
        // villageArea.
        pickFirst();
        String area = ((TextView) add.findViewById(R.id.tvVillageArea)).getText().toString();
        assertTrue(area.length() > 0);
        // What LocationAddressActivity posts for the place the user picks.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", AddVillageActivity.EXTRA_ADRESS_ACTION)
                .putExtra(AddVillageActivity.EXTRA_VILLAGE_NAME, "Maple Yard").putExtra(AddVillageActivity.EXTRA_ADRESS, "5 Maple Lane")
                .putExtra(AddVillageActivity.EXTRA_ADRESS_LATITUDE, 31.7).putExtra(AddVillageActivity.EXTRA_ADRESS_LONGITUDE, 117.1));
        // Confirm sends the posted name, address and coordinates together with the picked area.
        add.findViewById(R.id.btn_confirm).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/common/customVillage");
        assertEquals(Arrays.asList("Maple Yard", "5 Maple Lane", "31.7", "117.1", area), Arrays.asList(sent.fields.get("villageName"),
                sent.fields.get("villageAddress"), sent.fields.get("villageLat"), sent.fields.get("villageLng"), sent.fields.get("villageArea")));
        // Once the add screen finishes, the village list searches again by the new name and shows
        // it in the search box.
        TestBackend.waitFor(add::isFinishing);
        TestBackend.waitFor(() -> "Maple Yard".equals(TestBackend.SERVER.last("interface/common/selectVillage").fields.get("key")));
        assertEquals("Maple Yard", search.getText().toString());
    }

    /**
     * The construction screen shows the city param. Its renovation entry leads to
     * ReleaseRenovationActivity, where the supervisor entry opens the points screen with
     * release_type 4 and the supervisor title.
     */
    @Test
    public void releaseConstructionLeadsThroughRenovationToThePointsScreen() throws Exception {
        ReleaseConstructionActivity construction = Robolectric.buildActivity(ReleaseConstructionActivity.class).setup().get();
        assertTrue(shown(construction).contains("合肥市"));
        construction.findViewById(R.id.ll_renovation).performClick();
        ReleaseRenovationActivity renovation = StartTest.next(construction, ReleaseRenovationActivity.class);
        renovation.findViewById(R.id.ll_supervisor).performClick();
        Intent next = shadowOf(renovation).getNextStartedActivity();
        assertEquals(ReleaseConsumptionIntegralActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the assertion.
        assertEquals(4, next.getIntExtra("release_type", -1));
        assertEquals("业主发布监理施工单", next.getStringExtra("title"));
    }

    private static String photo(String name) throws Exception {
        // Writes a three-byte file under java.io.tmpdir, replacing any earlier file of that name,
        // and returns its path for the image result.
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }
}
