/*
 * Checks under Robolectric the base library parts the app's screens rest on: RequestServer calls
 * that read the server's JSON envelope into typed entities, a swipe-refresh list that asks a
 * listener for pages, and EventBus posts reaching an activity that opted in. Answers are preset
 * per path on TestBackend, and each test runs the main looper with TestBackend.waitFor until the
 * asynchronous callbacks have filled its local lists, so the assertions only read results that
 * have already arrived.
 */
package com.bravivio.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.OrderUnreadEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the jobs rest on: the server's envelope, paged lists, and events to the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BaseLibraryTest {

    /**
     * Starts one paymentCount request and returns a list that each callback appends a [status,
     * msg, data] triple to; the list is still empty on return, so callers must wait on it before
     * reading.
     */
    private static List<Object[]> paymentCount() {
        List<Object[]> answers = new ArrayList<>();
        RequestServer.paymentCount(new SimpleHttpCallBack<OrderUnreadEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, OrderUnreadEntity data) {
                answers.add(new Object[]{status, msg, data});
            }
        });
        return answers;
    }

    @Test
    public void theEnvelopeIsReadIntoTheDeclaredType() throws Exception {
        // ok wraps the object as the "t" of a status-true envelope, so the callback gets it as an
        // OrderUnreadEntity whose receivedCount is 3.
        TestBackend.ok("interface/shopCar/paymentCount", "{\"paymentCount\":2,\"shippedCount\":1,\"receivedCount\":3}");
        List<Object[]> answers = paymentCount();
        TestBackend.waitFor(() -> !answers.isEmpty());
        assertEquals(true, answers.get(0)[0]);
        assertEquals(3, ((OrderUnreadEntity) answers.get(0)[2]).getReceivedCount());

        List<List<AdvertEntity>> adverts = new ArrayList<>();
        // Here "t" is a JSON array, so the envelope is read into a List<AdvertEntity> too; index 1
        // is the second advert, A2.
        TestBackend.ok("interface/advert/showAdvert", "[{\"advertCode\":\"A1\"},{\"advertCode\":\"A2\"}]");
        RequestServer.showAdvert(0, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, List<AdvertEntity> data) {
                adverts.add(data);
            }
        });
        TestBackend.waitFor(() -> !adverts.isEmpty());
        assertEquals("A2", adverts.get(0).get(1).getAdvertCode());
    }

    @Test
    public void aFailedOrBrokenAnswerGivesNoEntity() throws Exception {
        TestBackend.fail("interface/shopCar/paymentCount", "not logged in");
        List<Object[]> refused = paymentCount();
        TestBackend.waitFor(() -> !refused.isEmpty());
        assertEquals(false, refused.get(0)[0]);
        assertEquals("not logged in", refused.get(0)[1]);
        assertNull(refused.get(0)[2]);

        // A body that is not JSON reaches neither hook.
        TestBackend.SERVER.answer("interface/shopCar/paymentCount", "<html>gateway</html>");
        // Forgets the request recorded for the refused call above, so request() below waits for
        // the new one instead of returning at once.
        TestBackend.SERVER.clear();
        List<Object[]> broken = paymentCount();
        TestBackend.request("interface/shopCar/paymentCount");
        // The condition already holds, so only the second phase of waitFor runs: the looper turns
        // until the HTTP dispatcher has no running calls, giving a late callback its chance before
        // the emptiness check.
        TestBackend.waitFor(() -> true);
        assertTrue(broken.isEmpty());
    }

    @Test
    public void aListRefreshesAppendsPagesAndStopsAtTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BravivioSwipeRefreshRecyclerView<String> list = new BravivioSwipeRefreshRecyclerView<>(activity);
        activity.setContentView(list);
        List<Integer> asked = new ArrayList<>();
        List<PageDataCallBack<String>> pending = new ArrayList<>();
        // The listener answers no page itself: it records the page number and keeps the callback,
        // so the test decides when each page arrives and with which items.
        list.setOnBravivioRecyclerDataListener(new OnBravivioRecyclerDataListener<String>() {
            @Override
            public void getData(int page, PageDataCallBack<String> callBack) {
                asked.add(page);
                pending.add(callBack);
            }

            @Override
            public int getItemViewLayout(String item, int index, int itemViewType) {
                return R.layout.item_city;
            }

            @Override
            public void onRenderView(String item, int index, int itemViewType, BravivioViewHolder holder) {
                holder.setTextView(R.id.tv_city, item);
            }
        });
        TestBackend.waitFor(() -> !asked.isEmpty());
        // Delivering page 1 makes the list ask for page 2 on its own, as the next two lines check.
        pending.get(0).loadData(1, Arrays.asList("a", "b"));
        TestBackend.waitFor(() -> asked.size() == 2);
        assertEquals(Integer.valueOf(2), asked.get(1));
        // The third argument true marks the last page; the checks below show the items were
        // appended and no page 3 was asked for.
        pending.get(1).loadData(2, Arrays.asList("c"), true);
        TestBackend.waitFor(() -> true);
        assertEquals(Arrays.asList("a", "b", "c"), list.getData());
        assertEquals(2, asked.size());

        // Asking for page 1 again is a refresh: its answer replaces the items instead of
        // appending, leaving only "d".
        list.loadData(1);
        pending.get(2).loadData(1, Arrays.asList("d"), true);
        TestBackend.waitFor(() -> true);
        assertEquals(Arrays.asList("d"), list.getData());
    }

    /** A screen that registers with EventBus, as the app's screens do with isEvent. */
    public static class EventScreen extends BravivioBaseActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            isEvent = true;
        }

        @Override
        public void onDefaultEvent(String action, Intent intent) {
            events.add(action + ":" + intent.getStringExtra("value"));
        }

        @Subscribe
        public void onEvent(String type) {
            events.add(type);
        }
    }

    @Test
    public void postedEventsReachTheRegisteredScreen() {
        EventScreen screen = Robolectric.buildActivity(EventScreen.class).setup().get();
        // An Intent post reaches onDefaultEvent with its EXTRA_DO_ACTION value, a String post the
        // @Subscribe method; the assertion also fixes their order.
        EventBus.getDefault().post(new Intent().putExtra(AConstant.EXTRA_DO_ACTION, "select").putExtra("value", "v"));
        EventBus.getDefault().post("refresh");
        TestBackend.waitFor(() -> screen.events.size() == 2);
        assertEquals(Arrays.asList("select:v", "refresh"), screen.events);
    }
}
