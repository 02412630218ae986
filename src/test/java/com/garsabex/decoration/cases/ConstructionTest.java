/*
 * Robolectric tests for two construction screens. The first opens a workman's case list from
 * WorkmanDetailsActivity and checks the rows and the detail they open. The second opens a worker's
 * construction case from MasterWorkerDetailActivity and walks the phone-number request as the
 * server refuses it. Answers are queued before each screen starts, and request fields are read
 * back through TestBackend. WORKER is a public payload that the designers' tests also use.
 */
package com.garsabex.decoration.cases;

import static com.garsabex.decoration.cases.RenovationCaseTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.ConstructionCaseActivity;
import com.garsabex.decoration.activity.tab1.ConstructionDetailActivity;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.activity.tab1.WorkmanDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A workman's construction cases and a worker's construction detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ConstructionTest {
    /** A worker's detail with two construction cases (shared with the designers' tests). */
    public static final String WORKER = "{\"workDetails\":{\"workerCode\":\"K1\",\"workerName\":\"Master Liu\",\"workName\":\"Tiling\","
            + "\"specialty\":\"Floors\",\"hourlyWage\":\"80\",\"age\":\"41\",\"nativePlace\":\"Hubei\",\"introduction\":\"Twenty years of tiles\"},"
            + "\"workCase\":[{\"caseCode\":\"WC1\",\"workerCode\":\"K1\",\"villageName\":\"Green Court\",\"address\":\"1 Elm Rd\"},"
            + "{\"caseCode\":\"WC2\",\"workerCode\":\"K1\",\"villageName\":\"Lake View\",\"address\":\"9 Bay St\"}]}";

    /**
     * This test needs no signed-in user, so it skips login.
     */
    @Test
    public void listsAWorkmansCasesAndOpensOne() throws Exception {
        TestBackend.ok("interface/company/showWorkmanCaseList", "{\"caseCompany\":[{\"caseCode\":\"C1\",\"name\":\"Oak loft\",\"room\":3,"
                + "\"hall\":2,\"houseArea\":98},{\"caseCode\":\"C2\",\"name\":\"Grey villa\",\"room\":5,\"hall\":2,\"houseArea\":240}]}");
        // The workman code travels as EXTRA_WORKMAN_CODE and comes back as the list request's
        // workmanCode.
        WorkmanDetailsActivity workman = Robolectric.buildActivity(WorkmanDetailsActivity.class,
                new Intent().putExtra(WorkmanDetailsActivity.EXTRA_WORKMAN_CODE, "W1")).setup().get();
        workman.findViewById(R.id.ll_more_case).performClick();
        ConstructionCaseActivity cases = StartTest.next(workman, ConstructionCaseActivity.class);
        // Waiting for the second row, whose text repeats the name after four tabs, ensures both
        // rows are bound.
        List<String> texts = waitShown(cases, "Grey villa\t\t\t\tGrey villa");
        // Here a whole houseArea of 98 is shown with one decimal, "98.0㎡", after three tabs. The
        // more-cases screen shows 120 as "120㎡".
        assertTrue(texts.toString(), texts.contains("3室2厅\t\t\t98.0㎡"));
        assertEquals("W1", TestBackend.request("interface/company/showWorkmanCaseList").fields.get("workmanCode"));
        // ll_item resolves to the first row, so the detail opens with C1.
        cases.findViewById(R.id.ll_item).performClick();
        assertEquals("C1", StartTest.next(cases, CaseDetailActivity.class).getIntent().getStringExtra("case_code"));
    }

    @Test
    public void showsAWorkersConstructionDetailAndAsksToPayForTheOwnersPhone() throws Exception {
        // The worker screens and the verify requests need a signed-in user.
        RenovationCaseTest.login();
        TestBackend.ok("interface/type/work/showWorkDetails", WORKER);
        TestBackend.ok("interface/type/work/showWorkerCase", "{\"caseCode\":\"WC1\",\"villageName\":\"Green Court\",\"address\":\"1 Elm Rd\","
                + "\"userCode\":\"U2\",\"latitude\":\"30.5\",\"longitude\":\"114.3\",\"room\":2,\"hall\":1,\"houseArea\":98.5,"
                + "\"budgetFee\":12.345,\"workName\":\"Tiling\",\"nickname\":\"Owner Wang\",\"comment\":\"Neat work\"}");
        MasterWorkerDetailActivity worker = Robolectric.buildActivity(MasterWorkerDetailActivity.class,
                new Intent().putExtra("worker_code", "K1")).setup().get();
        // "Lake View" is the second work case, so its appearance means the list has fully
        // rendered.
        waitShown(worker, "Lake View");
        // The first row is WC1, and the construction detail asks for it by caseCode.
        worker.findViewById(R.id.ll_item).performClick();
        ConstructionDetailActivity detail = StartTest.next(worker, ConstructionDetailActivity.class);
        List<String> texts = waitShown(detail, "Neat work");
        // budgetFee 12.345 is rounded to "12.35" with the 万元 unit; room 2, hall 1 and 98.5 become
        // "2室1厅" and "98.5㎡" with four tabs between them.
        assertTrue(texts.toString(), texts.containsAll(List.of("Green Court", "Tiling", "Owner Wang", "2室1厅\t\t\t\t98.5㎡", "12.35万元")));
        assertEquals("WC1", TestBackend.request("interface/type/work/showWorkerCase").fields.get("caseCode"));

        // Both answers fail, so the flow runs through the verify request, a dialog, the pay
        // request and an error toast.
        TestBackend.fail("interface/type/work/addUserVerify", "not verified");
        TestBackend.fail("interface/type/work/payUserVerify", "unpaid");
        detail.findViewById(R.id.tv_real).performClick();
        // The request is made for the owner, so fromCode is the case's userCode U2, not the
        // signed-in U1.
        assertEquals("U2", TestBackend.request("interface/type/work/addUserVerify").fields.get("fromCode"));
        // The refused verify leads to an alert dialog, whose positive button sends the pay
        // request.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("U2", TestBackend.request("interface/type/work/payUserVerify").fields.get("fromCode"));
        // The failed payment's message reaches the user as a toast.
        TestBackend.waitFor(() -> "unpaid".equals(ShadowToast.getTextOfLatestToast()));
    }
}
