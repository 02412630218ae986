/*
 * Walks the account book from the My tab: the month view, recording a new bill, adding a bill type
 * and the bill list. Answers for the bill requests are set once at the start, and the day answer
 * is swapped before saving so the refreshed book shows the new bill. clickText and waitText search
 * the rendered tree, because rows and dialog buttons appear only after answers arrive or dialogs
 * open. Request fields are joined into single strings so one assertion reports them all.
 */
package com.garsabex.decoration.mine;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.AConstant;
import com.garsabex.decoration.R;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab4.AddbillTypeActivity;
import com.garsabex.decoration.activity.tab4.BillListActivity;
import com.garsabex.decoration.activity.tab4.BillTypeListActivity;
import com.garsabex.decoration.activity.tab4.BookkeepingActivity;
import com.garsabex.decoration.activity.tab4.MyAccountBookActivity;
import com.garsabex.decoration.messages.MessageCentreTest;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account book's month, a new bill, the bill list, and the bill types. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AccountBookTest {

    /**
     * A month totalling 1200, one day holding two bills of 100 and 200, and type totals of 300 and
     * 900. The same body answers both the day and the type requests. Amounts show with "+" and one
     * decimal, so 1200 becomes "+1200.0".
     */
    private static final String BILLS = "{\"monthBillAmount\":1200,\"dayBillAmount\":[{\"dateTime\":\"2024-05-03\",\"week\":\"周五\",\"money\":300,"
            + "\"typeCodeName\":\"Food\",\"userDayBill\":[{\"typeCodeName\":\"Food\",\"billMoney\":100,\"billContent\":\"Lunch\"},"
            + "{\"typeCodeName\":\"Food\",\"billMoney\":200,\"billContent\":\"Dinner\"}]}],\"typeBillAmount\":[{\"typeCodeName\":\"Food\",\"money\":300},"
            + "{\"typeCodeName\":\"Rent\",\"money\":900}]}";

    /** Clicks the clickable view holding the shown text under the view. */
    private static boolean clickText(View view, String text) {
        // When a TextView's text matches exactly, the loop climbs from it to the nearest view with
        // a click listener, starting with the TextView itself, and clicks that view.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // If no match is found, or a matching text has no clickable ancestor, the search continues
        // through the children. It returns false when nothing is clicked.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitText(Activity activity, String text) {
        // Polls the window's texts until the text appears.
        TestBackend.waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void aMonthsBillsANewBillTheBillListAndANewType() throws Exception {
        MainActivity main = MyTabTest.myTab();
        TestBackend.ok("interface/record/bill/showUserDayBill", BILLS);
        TestBackend.ok("interface/record/bill/showUserTypeBill", BILLS);
        TestBackend.ok("interface/record/bill/showUserBillType", "[{\"typeId\":1,\"typeName\":\"Daily\",\"billTypes\":[{\"typeId\":11,\"typeName\":\"Food\"}]},"
                + "{\"typeId\":2,\"typeName\":\"Home\",\"billTypes\":[{\"typeId\":21,\"typeName\":\"Rent\"}]}]");
        TestBackend.ok("interface/record/bill/addBill", "null");
        TestBackend.ok("interface/record/bill/addUserBillType", "null");

        main.findViewById(R.id.ll_account_book).performClick();
        MyAccountBookActivity book = next(main, MyAccountBookActivity.class);
        waitText(book, "Dinner");
        // The day header joins the date's day with the week, giving "03日-周五" for "2024-05-03" and
        // "周五".
        assertTrue(texts(book.getWindow().getDecorView()).containsAll(List.of("+1200.0", "03日-周五", "Lunch", "+100.0")));

        book.findViewById(R.id.btn_record).performClick();
        BookkeepingActivity bill = next(book, BookkeepingActivity.class);
        // The default type shows its parent and child names together, "DailyFood", which is type
        // 11.
        waitText(bill, "DailyFood");
        bill.findViewById(R.id.ll_right).performClick();
        // Saving with no amount shows this toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.et_money)).setText("35");
        ((EditText) bill.findViewById(R.id.et_remarks)).setText("Taxi");
        bill.findViewById(R.id.ll_time).performClick();
        // Confirms the date dialog, which sets the billDateTime checked below.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        bill.findViewById(R.id.ll_spend).performClick();
        // Picks "支出" from the popup, which is sent as billType "1".
        clickText(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "支出");
        // The album hands back the picked image as its result event.
        bill.findViewById(R.id.ll_camera).performClick();
        java.io.File receipt = java.io.File.createTempFile("receipt", ".jpg");
        // The event carries the "accountImg" action and the temp file's path.
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "accountImg")
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name(), receipt.getPath()));
        // The day answer is swapped before saving, so the book's refresh shows "Taxi" in place of
        // "Dinner".
        TestBackend.ok("interface/record/bill/showUserDayBill", BILLS.replace("Dinner", "Taxi"));
        bill.findViewById(R.id.ll_right).performClick();
        Map<String, String> sent = TestBackend.request("interface/record/bill/addBill").fields;
        // The temp file's name has a random part, so it is replaced with "receipt.jpg" before the
        // joined fields are compared.
        assertEquals("35 11 1 Taxi receipt.jpg", sent.get("billMoney") + " " + sent.get("typeId") + " " + sent.get("billType")
                + " " + sent.get("billContent") + " " + sent.get("billImg").replace(receipt.getName(), "receipt.jpg"));
        // The date goes out with minutes but no seconds.
        assertTrue(sent.get("billDateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        waitText(book, "Taxi");

        bill.findViewById(R.id.fl_add).performClick();
        BillTypeListActivity types = next(bill, BillTypeListActivity.class);
        waitText(types, "Rent");
        // Entering selection mode renders the rows again; each keeps its one add row.
        types.findViewById(R.id.ll_right).performClick();
        // Runs the main looper's pending work so the re-rendered rows are present before counting.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The first container must hold two children, the "Food" row and one add row, after the
        // re-render.
        assertEquals(2, ((android.view.ViewGroup) MessageCentreTest.withId(types.getWindow().getDecorView(),
                R.id.ll_secondLevel_billtype_container).get(0)).getChildCount());
        MessageCentreTest.withId(types.getWindow().getDecorView(), R.id.tv_add_type).get(0).performClick();
        AddbillTypeActivity add = next(types, AddbillTypeActivity.class);
        add.findViewById(R.id.ll_right).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // The empty name is rejected before any request is made.
        assertNull(TestBackend.SERVER.last("interface/record/bill/addUserBillType"));
        ((EditText) add.findViewById(R.id.et_name)).setText("Travel");
        // The type list answer is swapped before saving, so the types screen shows "Travel" after
        // it reloads.
        TestBackend.ok("interface/record/bill/showUserBillType", "[{\"typeId\":3,\"typeName\":\"Travel\"}]");
        add.findViewById(R.id.ll_right).performClick();
        Map<String, String> type = TestBackend.request("interface/record/bill/addUserBillType").fields;
        // The new type is sent with parentId "0" and the typed name.
        assertEquals("0 Travel", type.get("parentId") + " " + type.get("typeName"));
        waitText(types, "Travel");

        book.findViewById(R.id.ll_right).performClick();
        BillListActivity list = next(book, BillListActivity.class);
        waitText(list, "Rent");
        // The bill list shows the month total and the "Rent" total from BILLS.
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(List.of("+900.0", "+1200.0")));
    }
}
