/*
 * Checks self-help decoration. The work-type tabs come from the category answer, and worker lists
 * are requested with a screenId. A search resends the worker list with the typed key, and a worker
 * row leads to the worker's detail and then to the introduction. Both worker answers are
 * registered before the home tab is opened, and no further answer is registered for the
 * introduction.
 */
package com.garsabex.decoration.designers;

import static com.garsabex.decoration.designers.DesignerTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.MasterIntroduceActivity;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.activity.tab1.SelfHelpDecorationActivity;
import com.garsabex.decoration.cases.ConstructionTest;
import com.garsabex.decoration.effects.Ui;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Self-help decoration's work type tabs, a worker's detail and introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SelfHelpTest {

    @Test
    public void listsWorkersByTypeAndOpensAWorkerAndTheirIntroduction() throws Exception {
        TestBackend.ok("interface/category/showCategory", "[{\"screenId\":7,\"screenName\":\"Plumbing\"},{\"screenId\":8,\"screenName\":\"Tiling\"}]");
        TestBackend.ok("interface/type/work/showWorkType", "[{\"workerCode\":\"K1\",\"workerName\":\"Master Liu\",\"workAge\":\"20\"},"
                + "{\"workerCode\":\"K2\",\"workerName\":\"Master Ma\",\"workAge\":\"6\"}]");
        TestBackend.ok("interface/type/work/showWorkDetails", ConstructionTest.WORKER);
        SelfHelpDecorationActivity selfHelp = DesignerTest.fromHome(R.id.ll_tab1_selfhelp, SelfHelpDecorationActivity.class);
        List<String> texts = waitShown(selfHelp, "Master Ma");
        assertTrue(texts.toString(), texts.containsAll(List.of("Plumbing", "Tiling", "Master Liu", "行业年限：20年")));
        // Any worker-list request carrying screenId 7 passes, so the order in which the tab
        // requests arrive does not matter.
        assertTrue(TestBackend.SERVER.received().stream().anyMatch(r -> r.path.endsWith("showWorkType") && "7".equals(r.fields.get("screenId"))));

        // Clearing makes the worker-list request read below the one sent by the search.
        TestBackend.SERVER.clear();
        EditText search = selfHelp.findViewById(R.id.et_search);
        search.setText("pipe");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("pipe", TestBackend.request("interface/type/work/showWorkType").fields.get("searchKey"));

        // Tapping the worker's name opens the detail, which is requested for K1.
        Ui.click(selfHelp, "Master Liu");
        MasterWorkerDetailActivity worker = StartTest.next(selfHelp, MasterWorkerDetailActivity.class);
        texts = waitShown(worker, "Lake View");
        assertTrue(texts.toString(), texts.containsAll(List.of("Master Liu", "擅长：Floors", "Green Court", "1 Elm Rd")));
        assertEquals("K1", TestBackend.request("interface/type/work/showWorkDetails").fields.get("workerCode"));

        // The introduction shows the age with its label and the year suffix.
        worker.findViewById(R.id.ll_master_detail).performClick();
        MasterIntroduceActivity introduce = StartTest.next(worker, MasterIntroduceActivity.class);
        texts = waitShown(introduce, "Twenty years of tiles");
        assertTrue(texts.toString(), texts.containsAll(List.of("Master Liu", "年龄：41岁", "Hubei")));
    }
}
