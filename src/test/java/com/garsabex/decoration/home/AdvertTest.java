/*
 * Exercises the home banner and its tap targets, and the partner-app download page, against a
 * stubbed backend inside Robolectric. The home helper loads the sample answers, overrides the
 * advert answer, clears the recorded requests, starts MainActivity and waits until a sample case
 * is shown. The banner test then taps each page in turn, and the last tap continues into the
 * commodity detail and its video player. Each expected request is stubbed before the tap that
 * sends it, and the test then reads that request's fields to check what was sent.
 */
package com.garsabex.decoration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.CustomAdvertDetailActivity;
import com.garsabex.decoration.activity.tab1.LoadDcxjActivity;
import com.garsabex.decoration.activity.tab1.PlayVideoWebviewActivity;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.view.MyAdvertView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home banner's adverts, where their taps go, the download page and the video page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AdvertTest {

    /** MainActivity's home tab against the given adverts (and the sample cases). */
    static MainActivity home(String adverts) throws Exception {
        TestBackend.answers(new java.io.File("stubs/com/garsabex/decoration/backend/sample"));
        TestBackend.ok("interface/advert/showAdvert", adverts);
        // Clearing the recorded requests here means the request looked up below is the one sent by
        // this start, not one left over from an earlier test.
        TestBackend.SERVER.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.request("interface/advert/showAdvert");
        // The name of a sample case shows up only once the home data has been drawn, so the caller
        // gets a fully loaded home tab.
        TestBackend.waitFor(() -> StartTest.texts(main.getWindow().getDecorView()).contains("Nordic loft"));
        return main;
    }

    @Test
    public void bannerAdvertsGoWhereAdvertUtilsSendsThem() throws Exception {
        // The three adverts cover three jump types: 0 opens a browser on advertUrl, 1 opens the
        // custom advert detail with advertUrl as its id, and 8 opens the commodity whose code is
        // advertUrl.
        MainActivity main = home("[{\"advertId\":1,\"advertImage\":\"advert/a.jpg\",\"jumpType\":0,\"advertUrl\":\"www.example.org/spring\"},"
                + "{\"advertId\":2,\"advertImage\":\"advert/b.jpg\",\"jumpType\":1,\"advertUrl\":\"A7\"},"
                + "{\"advertId\":3,\"advertImage\":\"advert/c.jpg\",\"jumpType\":8,\"advertUrl\":\"M1\"}]");
        LinearLayout slot = main.findViewById(R.id.ll_advert);
        TestBackend.waitFor(() -> slot.getChildCount() > 0);
        MyAdvertView banner = (MyAdvertView) slot.getChildAt(0);
        ViewPager pages = (ViewPager) banner.getBanner().getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // Moving to the middle page without animation, then waiting for three children, makes all
        // three pages exist as views so each can be clicked.
        pages.setCurrentItem(1, false);
        TestBackend.waitFor(() -> pages.getChildCount() == 3);

        pages.getChildAt(0).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The advertUrl had no scheme, so the expected data string shows the http scheme put in
        // front of it.
        assertEquals("http://www.example.org/spring", browser.getDataString());

        TestBackend.ok("interface/advert/showAdvertInfo", "{\"title\":\"Spring fair\",\"create_time\":\"2024-03-01\",\"content\":\"Ten percent off\"}");
        pages.getChildAt(1).performClick();
        CustomAdvertDetailActivity detail = StartTest.next(main, CustomAdvertDetailActivity.class);
        // The advertUrl of the jumpType 1 advert, "A7", goes out as the id field of the info
        // request.
        assertEquals("A7", TestBackend.request("interface/advert/showAdvertInfo").fields.get("id"));
        TestBackend.waitFor(() -> StartTest.texts(detail.getWindow().getDecorView()).contains("Ten percent off"));
        assertTrue(StartTest.texts(detail.getWindow().getDecorView()).contains("Spring fair"));

        // A commodity advert opens its detail, whose CustomerMultipleAdvertView shows the video and
        // pictures; the video page opens PlayVideoWebviewActivity.
        TestBackend.ok("interface/commodity/showCommodityDetails", "{\"commodityCode\":\"M1\",\"commodityName\":\"Oak table\","
                + "\"commodityVideo\":\"video/m1.mp4\",\"commodityImgs\":[{\"filePath\":\"img/m1a.jpg\"},{\"filePath\":\"img/m1b.jpg\"}]}");
        pages.getChildAt(2).performClick();
        CommodityDetailActivity commodity = StartTest.next(main, CommodityDetailActivity.class);
        assertEquals("M1", TestBackend.request("interface/commodity/showCommodityDetails").fields.get("commodityCode"));
        // One video and two pictures make three media pages, so the counter reads 1/3 once the
        // detail has loaded.
        TestBackend.waitFor(() -> StartTest.texts(commodity.getWindow().getDecorView()).contains("1/3"));
        ViewPager media = commodity.findViewById(R.id.viewPager);
        View video = null;
        for (int i = 0; i < media.getChildCount(); i++) {
            // The video page is found by its tag, 0, because a ViewPager's child order need not
            // follow its page order.
            if (Integer.valueOf(0).equals(media.getChildAt(i).getTag())) {
                video = media.getChildAt(i);
            }
        }
        video.performClick();
        PlayVideoWebviewActivity player = StartTest.next(commodity, PlayVideoWebviewActivity.class);
        // The player loads the server's main URL joined with the relative commodityVideo path.
        assertEquals(ServerUrl.MAIN_URL + "video/m1.mp4",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void downloadPageShowsTheServersLinkAndOpensIt() throws Exception {
        // An empty advert list is enough here, because this test uses only the module menu.
        MainActivity main = home("[]");
        TestBackend.ok("dcxj/sset/download/page/get", "{\"apk\":\"https://download.example/dcxj-2.1.apk\",\"image\":\"dcxj/banner.jpg\"}");
        HomeTabTest.menuPage(main, 1).findViewById(R.id.ll_tab1_dcxj).performClick();
        LoadDcxjActivity download = StartTest.next(main, LoadDcxjActivity.class);
        TestBackend.request("dcxj/sset/download/page/get");
        TestBackend.waitFor(() -> true);

        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://download.example/dcxj-2.1.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Robolectric's package manager knows no apps unless told, so a browser entry is
        // registered for exactly this view intent before the tap.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        download.findViewById(R.id.img_download).performClick();
        Intent chooser = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real view intent as its EXTRA_INTENT, and that intent holds the
        // apk link the server sent.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://download.example/dcxj-2.1.apk", target.getDataString());
    }
}
