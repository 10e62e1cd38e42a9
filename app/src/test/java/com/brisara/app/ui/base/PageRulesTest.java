/*
 * Checks how web activities set their header and window as the WebChromeClient reports progress,
 * titles and fullscreen video. Pages are built through Robolectric's full lifecycle from an intent
 * carrying "url" and "showShare", and loaded reports progress 100 to the chrome client, which is
 * when the header rules run. The home page shows refresh and share and hides back and close. Other
 * pages show back, show close once history exists, and choose the share label from the showShare
 * extra and the URL.
 */
package com.brisara.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brisara.app.ui.CommonWebActivity;
import com.brisara.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constant.WebConstants;

@RunWith(RobolectricTestRunner.class)
public class PageRulesTest {
    /**
     * Builds a CommonWebActivity through create, start and resume with the two extras its header
     * rules read.
     */
    private static CommonWebActivity page(String url, boolean showShare) {
        return Robolectric.buildActivity(CommonWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", url).putExtra("showShare", showShare)).setup().get();
    }

    /**
     * Progress 100 is used because lower progress leaves the header untouched, as the 60 case in
     * the first test shows; calling this again reruns the rules after history changes.
     */
    private static void loaded(BaseWebActivity activity) {
        WebView webView = activity.getWebView();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
    }

    @Test
    public void homePageShowsRefreshAndShareAndHidesBackAndClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Close is made visible first, so the test can tell that progress 60 left it alone and 100
        // hid it.
        main.getCloseButton().setVisibility(View.VISIBLE);
        shadowOf(main.getWebView()).getWebChromeClient().onProgressChanged(main.getWebView(), 60);
        assertEquals(View.VISIBLE, main.getCloseButton().getVisibility());
        loaded(main);
        assertEquals(View.GONE, main.getCloseButton().getVisibility());
        assertEquals(View.GONE, main.getBackButton().getVisibility());
        assertEquals(View.VISIBLE, main.getRefreshView().getVisibility());
        assertEquals(WebConstants.SHARE_TEXT, main.getRightView().getText().toString());
    }

    @Test
    public void otherPagesFollowHistoryPrivacyAndShowShare() {
        CommonWebActivity page = page("https://app.example/p", true);
        loaded(page);
        // On other pages there is no refresh, back is shown, and close stays hidden while the
        // WebView has nothing to go back to.
        assertEquals(View.GONE, page.getRefreshView().getVisibility());
        assertEquals(View.VISIBLE, page.getBackButton().getVisibility());
        assertEquals(View.GONE, page.getCloseButton().getVisibility());
        assertEquals(WebConstants.SHARE_TEXT, page.getRightView().getText().toString());
        // With history present, a second completed load shows close.
        shadowOf(page.getWebView()).setCanGoBack(true);
        loaded(page);
        assertEquals(View.VISIBLE, page.getCloseButton().getVisibility());

        // On this URL the share label is cleared even though showShare is true and the label was
        // preset.
        CommonWebActivity privacy = page("https://app.example/yinsizhengce.html", true);
        privacy.getRightView().setText(WebConstants.SHARE_TEXT);
        loaded(privacy);
        assertEquals("", privacy.getRightView().getText().toString());

        // showShare false clears the label on the first page, but once history exists the label
        // returns, so the extra only governs the entry page.
        CommonWebActivity noShare = page("https://app.example/q", false);
        loaded(noShare);
        assertEquals("", noShare.getRightView().getText().toString());
        shadowOf(noShare.getWebView()).setCanGoBack(true);
        loaded(noShare);
        assertEquals(WebConstants.SHARE_TEXT, noShare.getRightView().getText().toString());
    }

    @Test
    public void receivedTitleIsShownOrTheAppName() {
        CommonWebActivity page = page("https://app.example/p", true);
        WebChromeClient chrome = shadowOf(page.getWebView()).getWebChromeClient();
        // A received title is shown as is, and an empty title falls back to a fixed app-name
        // string.
        chrome.onReceivedTitle(page.getWebView(), "Doc");
        assertEquals("Doc", page.getTitleView().getText().toString());
        chrome.onReceivedTitle(page.getWebView(), "");
        assertEquals("罕见病新进展", page.getTitleView().getText().toString());
    }

    @Test
    public void fullscreenVideoIsShownOnTheDecorInLandscapeAndHiddenAgain() {
        CommonWebActivity page = page("https://app.example/video", true);
        WebChromeClient chrome = shadowOf(page.getWebView()).getWebChromeClient();
        View video = new View(page);
        // Both hide callbacks increment the same counter, so it counts how many hide callbacks
        // ran, whichever one it was.
        int[] hidden = {0};
        // Showing a custom view puts it straight on the decor view, turns the screen to landscape
        // and sets the fullscreen flag.
        chrome.onShowCustomView(video, () -> hidden[0]++);
        assertSame(page.getWindow().getDecorView(), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second show while one is already up triggers exactly one hide callback.
        chrome.onShowCustomView(new View(page), () -> hidden[0]++);
        assertEquals(1, hidden[0]);

        // Hiding detaches the video, returns to portrait and clears only the fullscreen bit.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
