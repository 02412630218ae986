/*
 * Exercises the message tab's notice page. showNewNotice fills one row per notice kind with its
 * newest content and date, each row opens a list screen that asks noticeList with its own
 * noticeType, and buttons in those lists start detail screens with the matching code extra. notice
 * builds a JSON object carrying the fields of every list kind at once, so the one NOTICES stub
 * feeds the system, notice, article, discount and logistics lists. messageTab and withId are also
 * used by the chat and construction tests. A second test checks that a failed showNewNotice still
 * leaves the five rows' titles shown.
 */
package com.garsabex.decoration.messages;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.ActDetailActivity;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.activity.tab3.DiscountActivity;
import com.garsabex.decoration.activity.tab3.InforActivity;
import com.garsabex.decoration.activity.tab3.LogisticsMsgActivity;
import com.garsabex.decoration.activity.tab3.MsgNoticeActivity;
import com.garsabex.decoration.activity.tab3.SystemMsgActivity;
import com.garsabex.decoration.activity.tab4.ConstructionListDetailActivity;
import com.garsabex.decoration.activity.tab4.LogisticsDetailActivity;
import com.garsabex.decoration.fragment.Tab3Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message tab's notices and the notice lists with the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MessageCentreTest {

    /**
     * Two notices: A with code 1 and B with code 2.
     */
    private static final String NOTICES = "[" + notice("A", "1") + "," + notice("B", "2") + "]";

    /**
     * code is pasted in as the last digit of the day, so it must be a single digit; code 2 gives
     * 2024-05-02 10:30:45 and the codes art2, act2, con2 and ord2.
     */
    private static String notice(String n, String code) {
        return "{\"noticeTitle\":\"Title " + n + "\",\"noticeContent\":\"Notice " + n + "\",\"title\":\"Article " + n
                + "\",\"noticeDateTime\":\"2024-05-0" + code + " 10:30:45\",\"articleCode\":\"art" + code
                + "\",\"commodityActivityCode\":\"act" + code + "\",\"bindTargetCode\":\"con" + code
                + "\",\"activityBeginTime\":\"05-01\",\"activityEndTime\":\"05-09\",\"orderCommodity\":[{\"commodityTitle\":\"Sofa "
                + n + "\",\"salePrice\":12.5,\"commodityCount\":2,\"orderCode\":\"ord" + code + "\"}]}";
    }

    /** Opens the message tab of the started app and shows its page (0 chats, 1 notices). */
    static MainActivity messageTab(MainActivity main, int page) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.message);
        // The Tab3Fragment is only added and given its view after the tab switch is handled, so
        // both are awaited before its pager is looked up.
        TestBackend.waitFor(() -> tab3(main) != null && tab3(main).getView() != null);
        ((ViewPager) tab3(main).getView().findViewById(R.id.viewPager)).setCurrentItem(page);
        TestBackend.waitFor(() -> true);
        return main;
    }

    /**
     * Returns the first Tab3Fragment among the activity's fragments, or null while none is
     * attached yet.
     */
    private static Fragment tab3(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tab3Fragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Each kind's newest notice uses the kind's digit as its day, so kind n is dated 2024-05-0n
     * and reads Newest n.
     */
    private static String child(String n) {
        return "{\"noticeDateTime\":\"2024-05-0" + n + " 09:00:00\",\"noticeContent\":\"Newest " + n + "\"}";
    }

    @Test
    public void noticeTabShowsTheNewestOfEachKindAndItsRowsOpenTheLists() throws Exception {
        TestBackend.ok("interface/notice/showNewNotice", "{\"system\":" + child("1") + ",\"news\":" + child("2")
                + ",\"information\":" + child("3") + ",\"activity\":" + child("4") + ",\"express\":" + child("5") + "}");
        TestBackend.ok("interface/notice/noticeList", NOTICES);
        MainActivity main = messageTab(StartTest.start(), 1);
        // Newest 5 is the express entry, the last kind in the stub; the loop checks all five once
        // it is shown.
        TestBackend.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Newest 5"));
        List<String> shown = texts(main.getWindow().getDecorView());
        for (String n : new String[]{"1", "2", "3", "4", "5"}) {
            assertTrue(shown.toString(), shown.contains("Newest " + n) && shown.contains("2024-05-0" + n));
        }

        // The lists ask noticeType 0 for system messages, 4 for notices, 1 for articles, 2 for
        // discounts and 3 for logistics.
        SystemMsgActivity system = open(main, R.id.ll_system, SystemMsgActivity.class, "0", "Notice B");
        assertTrue(texts(system.getWindow().getDecorView()).containsAll(List.of("Notice A", "2024-05-02")));

        MsgNoticeActivity notices = open(main, R.id.ll_msg_notice, MsgNoticeActivity.class, "4", "Title B");
        // The notice list shows the time cut to minutes, 2024-05-01 10:30 from 10:30:45, while the
        // system list above shows only the day.
        assertTrue(texts(notices.getWindow().getDecorView()).containsAll(List.of("Notice A", "2024-05-01 10:30")));
        // Row 1 is notice B, so its card opens construction con2.
        opens(notices, R.id.cardview_details, 1, ConstructionListDetailActivity.class, "construction_code", "con2");

        InforActivity infor = open(main, R.id.ll_zixun, InforActivity.class, "1", "Article B");
        opens(infor, R.id.ll_article_detail, 0, ArticleDetailActivity.class, "article_code", "art1");

        // Discount rows join activityBeginTime 05-01 and activityEndTime 05-09 with a dash.
        DiscountActivity discount = open(main, R.id.ll_coupon, DiscountActivity.class, "2", "活动日期：05-01-05-09");
        opens(discount, R.id.tv_look_detail, 1, ActDetailActivity.class, "activity_code", "act2");

        LogisticsMsgActivity logistics = open(main, R.id.ll_wuliu, LogisticsMsgActivity.class, "3", "Sofa B");
        // Logistics rows show the ordered good's salePrice 12.5 with a currency sign and its
        // commodityCount 2 as X2.
        assertTrue(texts(logistics.getWindow().getDecorView()).containsAll(List.of("Notice A", "¥12.5", "X2")));
        opens(logistics, R.id.ll_commodity_detail, 1, LogisticsDetailActivity.class, "order_code", "ord2");
    }

    @Test
    public void aFailedNoticeAnswerLeavesTheRowsAsTheyAre() throws Exception {
        // Only the notice summary fails; the next line waits for it to be asked before the rows
        // are read.
        TestBackend.fail("interface/notice/showNewNotice", "busy");
        MainActivity main = messageTab(StartTest.start(), 1);
        TestBackend.request("interface/notice/showNewNotice");
        TestBackend.waitFor(() -> true);
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(List.of("系统消息", "消息通知", "资讯", "优惠券", "物流")));
    }

    /** Clicks the notice row, follows to the list and checks the notice type it asked for and a shown text. */
    private static <T extends Activity> T open(MainActivity main, int row, Class<T> type, String noticeType, String text) {
        // Cleared so the check below sees only requests made after this click.
        TestBackend.SERVER.clear();
        main.findViewById(row).performClick();
        T list = next(main, type);
        // Waits for the new list's first noticeList request.
        TestBackend.request("interface/notice/noticeList");
        // Lists opened before may still be paging on: the new list's first page tells its type.
        assertTrue(TestBackend.SERVER.received().stream().anyMatch(r -> r.path.equals("interface/notice/noticeList")
                && "1".equals(r.fields.get("page")) && noticeType.equals(r.fields.get("noticeType"))));
        TestBackend.waitFor(() -> texts(list.getWindow().getDecorView()).contains(text));
        return list;
    }

    /** Clicks the view in the list's row and checks the screen it starts with its extra. */
    private static void opens(Activity list, int view, int row, Class<?> type, String extra, String value) {
        withId(list.getWindow().getDecorView(), view).get(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    /** The shown views with the id below the view, in drawing order. */
    public static List<View> withId(View view, int id) {
        List<View> views = new java.util.ArrayList<>();
        // A view that is not VISIBLE is skipped together with all its children, so matches under a
        // hidden parent are never returned.
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                views.add(view);
            }
            // Depth first in child order with each view before its children, which is the drawing
            // order callers index rows by.
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.addAll(withId(((android.view.ViewGroup) view).getChildAt(i), id));
            }
        }
        return views;
    }
}
