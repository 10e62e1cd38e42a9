/*
 * Checks how MainActivity and CommonWebActivity route intents and handle header buttons and the
 * back key under Robolectric. Push links are custom-scheme VIEW intents whose encodeUrl query
 * carries the target page. MainActivity decodes it and starts CommonWebActivity with a url extra,
 * both at creation and on a new intent. started() takes the next started activity off the shadow
 * application's queue, so each call consumes one.
 */
package com.brisara.app.ui;

import static com.brisara.app.TestSupport.chooseItem;
import static com.brisara.app.TestSupport.exits;
import static com.brisara.app.TestSupport.installApp;
import static com.brisara.app.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.PreferenceStore;
import constant.WebConstants;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * isTxPush=1 marks the link as a push, and the target URL is encoded into encodeUrl.
     */
    private static Intent pushLink(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/open?isTxPush=1&encodeUrl=" + Uri.encode(url)));
    }

    @Test
    public void pushLinkOpensTheDecodedUrlAtStartAndOnNewIntent() {
        // The manifest must route this link to MainActivity for pushes to reach it at all.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(pushLink("https://app.example/a"), 0).activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, pushLink("https://app.example/news/1?from=push")).setup();
        Intent page = started();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/news/1?from=push", page.getStringExtra("url"));

        controller.newIntent(pushLink("https://app.example/news/2"));
        assertEquals("https://app.example/news/2", started().getStringExtra("url"));
        // With isTxPush=0 the link is not treated as a push, so nothing starts.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/open?isTxPush=0&encodeUrl=x")));
        assertNull(started());
    }

    @Test
    public void webTypeForwardsAllExtrasToCommonWebActivity() {
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(WebConstants.EXTRA_TYPE, "web").putExtra("url", "https://app.example/x")).setup();
        Intent page = started();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/x", page.getStringExtra("url"));
        // The "web" type forwards the url extra and adds NEW_TASK and CLEAR_TOP. The "news" and ""
        // types start nothing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, page.getFlags());

        for (String type : new String[]{"news", ""}) {
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra(WebConstants.EXTRA_TYPE, type)).setup();
            assertNull(started());
        }
    }

    @Test
    public void commonWebActivityDecodesEncodedUrlsAndTakesShowShare() {
        // The URL is Base64-encoded and then URI-encoded. With EXTRA_ENCODE set to "1",
        // CommonWebActivity reverses both before loading.
        String encoded = Uri.encode(Base64.encodeToString("https://app.example/doc?id=1".getBytes(), Base64.NO_WRAP));
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, new Intent(app, CommonWebActivity.class)
                .putExtra("url", encoded).putExtra(WebConstants.EXTRA_ENCODE, "1").putExtra("showShare", false)).setup().get();
        assertEquals("https://app.example/doc?id=1", shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals("罕见病新进展", activity.getTitleView().getText().toString());
        // showShare false leaves getEnabled false.
        assertFalse(activity.getEnabled());
        assertEquals(View.VISIBLE, activity.getBackButton().getVisibility());
    }

    @Test
    public void backGoesBackInHistoryThenAsksOnceMoreBeforeExiting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.getWebView();
        // While the web view has history, both the back key and the back button call goBack,
        // giving two calls.
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getBackButton().performClick();
        assertEquals(2, shadowOf(webView).getGoBackInvocations());

        // Without history, the first press shows the press-again toast instead of leaving.
        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toastText());
        // A previous press 3500 ms back is outside the window. The next press shows a second toast
        // and the activity keeps running.
        activity.setLastBackPressTime(System.currentTimeMillis() - 3500);
        activity.getBackButton().performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A press inside the window ends the process through System.exit, which exits traps, and
        // finishes the activity.
        assertTrue(exits(activity::onBackPressed));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerButtonsCloseRefreshShareAndFinish() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.getWebView();
        // With two history entries, the close button returns to the first one, at index 0. Refresh
        // then reloads once without finishing.
        shadowOf(webView).pushEntryToHistory("https://app.example/1");
        shadowOf(webView).pushEntryToHistory("https://app.example/2");
        main.getCloseButton().performClick();
        assertEquals(0, webView.copyBackForwardList().getCurrentIndex());
        main.getRefreshView().performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(main.isFinishing());
        // The white list holds only another domain, and the share from the right view still goes
        // through with a fixed description plus the current URL.
        PreferenceStore.putStringValue(WebConstants.DOMAIN_WHITE_LIST_KEY, "[\"other.example\"]");
        installApp("com.tencent.mm", Intent.ACTION_SEND, "text/plain");
        main.getRightView().setText(WebConstants.SHARE_TEXT);
        main.getRightView().performClick();
        chooseItem(0);
        assertEquals("与全世界罕见病医生一起工作、学习、交流。 " + webView.getUrl(), started().getStringExtra(Intent.EXTRA_TEXT));

        // In a CommonWebActivity with no history, both close and back finish the activity.
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class).setup().get();
        page.getCloseButton().performClick();
        assertTrue(page.isFinishing());
        CommonWebActivity other = Robolectric.buildActivity(CommonWebActivity.class).setup().get();
        other.getBackButton().performClick();
        assertTrue(other.isFinishing());
    }
}
