/*
 * Drives the JavaScript bridge of a fully set-up MainActivity's WebView under Robolectric and
 * checks what each named handler does on the app side. Each test sends a handler call through
 * TestSupport.call, then inspects one of three things: the JSON the bridge evaluates back into the
 * page, the intents the application records as started, or the activity's header views. Replies
 * are read through answer, which expects them to be addressed to the callback id "cb_page". Share
 * tests first register a package that handles ACTION_SEND for text/plain, and the shared intent is
 * then expected to be addressed to that package.
 */
package com.brisara.app.ui.base;

import static com.brisara.app.TestSupport.call;
import static com.brisara.app.TestSupport.chooseItem;
import static com.brisara.app.TestSupport.installApp;
import static com.brisara.app.TestSupport.message;
import static com.brisara.app.TestSupport.pageFinished;
import static com.brisara.app.TestSupport.respond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.brisara.app.TestSupport;
import com.brisara.app.ui.CommonWebActivity;
import com.brisara.app.ui.MainActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.CommonUtil;
import constant.WebConstants;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity and
     * WebView and no whitelist or header state carries over through these fields.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.getWebView();

    /**
     * Parses the bridge message out of an evaluated script and insists it is a reply to "cb_page";
     * optString with a null default makes a reply without responseData come back as null rather
     * than as an empty string. For example, a reply carrying responseData {"data":"1"} returns
     * that inner string unchanged.
     */
    private static String answer(String script) throws Exception {
        JSONObject message = message(script);
        assertEquals("cb_page", message.getString("responseId"));
        return message.optString("responseData", null);
    }

    @Test
    public void domainWhiteListIsStoredAndDecidesAllowedUrls() throws Exception {
        // Before any list has been sent, every non-empty URL passes, while empty and null are
        // refused.
        assertTrue(CommonUtil.isUrlAllowed("https://any.example/x"));
        assertFalse(CommonUtil.isUrlAllowed(""));
        assertFalse(CommonUtil.isUrlAllowed(null));

        // Once the page sends a list, the handler answers data "1" and only URLs on a listed host
        // pass.
        assertEquals("{\"data\":\"1\"}", answer(call(webView, "getDomainWhiteList", "{\"domains\":[\"app.example\"]}")));
        assertTrue(CommonUtil.isUrlAllowed("https://app.example/page"));
        assertFalse(CommonUtil.isUrlAllowed("https://other.example/page"));
        // The listed domain appearing only in the query string does not count; the host itself
        // must match.
        assertFalse(CommonUtil.isUrlAllowed("https://other.example/?app.example"));

        // A page outside the list cannot change it.
        webView.loadUrl("https://other.example/page");
        // Loading the page first makes the WebView's current URL one that is not on the list, and
        // the next assertion shows the requested domain was not added.
        call(webView, "getDomainWhiteList", "{\"domains\":[\"other.example\"]}");
        assertFalse(CommonUtil.isUrlAllowed("https://other.example/page"));
    }

    @Test
    public void shareHandlersOpenTheBoardAnswerTheTypeAndShare() throws Exception {
        // Registers an ACTION_SEND text/plain target, so the share intents below resolve to that
        // package.
        installApp("com.tencent.mm", Intent.ACTION_SEND, "text/plain");

        // popInviteUserDialog opens the share board; choosing item 1 only answers {"type": 2} to
        // the page, and no activity is started.
        call(webView, "popInviteUserDialog", "{\"url\":\"https://app.example/invite\",\"title\":\"Invite\"}");
        chooseItem(1);
        assertEquals("{\"type\": 2}", answer(shadowOf(webView).getLastEvaluatedJavascript()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // setInviteUserParam shares straight away: the subject is the title, and the text is the
        // text field, a space, then the URL.
        call(webView, "setInviteUserParam", "{\"url\":\"https://app.example/u/7\",\"title\":\"Join\",\"text\":\"Come\"}");
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("Join", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come https://app.example/u/7", shared.getStringExtra(Intent.EXTRA_TEXT));

        // showShare reads its fields from the nested "param" object, and choosing item 0 shares
        // with the title as the subject.
        call(webView, "showShare", "{\"param\":{\"url\":\"https://app.example/s\",\"title\":\"Story\"}}");
        chooseItem(0);
        assertEquals("Story", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void downloadPicSavesThePagesPicture() throws Exception {
        // A PNG data URL with type 2 is expected to produce exactly one file in the app's external
        // "images" folder, named with a .jpg ending even though the input is PNG.
        call(webView, "downloadPic", new JSONObject().put("pic", TestSupport.PNG_DATA_URL).put("type", 2).toString());
        File[] saved = app.getExternalFilesDir("images").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
    }

    @Test
    public void pushAndNotificationHandlersAnswerFromTheDevice() throws Exception {
        // The push token must already exist on the device, and the reply embeds that same token
        // with plat fixed at 1.
        String token = XGPushConfig.getToken(app);
        assertNotNull(token);
        assertEquals("{\"token\": \"" + token + "\", \"plat\": 1}", answer(call(webView, "getTpnsToken", "")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // checkPushAvailable mirrors the NotificationManager's enabled flag as isOpen 0 or 1, and
        // it is read afresh on each call.
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals("{\"isOpen\": 0}", answer(call(webView, "checkPushAvailable", "")));
        shadowOf(manager).setNotificationsEnabled(true);
        assertEquals("{\"isOpen\": 1}", answer(call(webView, "checkPushAvailable", "")));

        // The settings package is registered for the notification-settings action so the intent
        // can resolve; the intent carries this app's package in EXTRA_APP_PACKAGE.
        installApp("com.android.settings", Settings.ACTION_APP_NOTIFICATION_SETTINGS, null);
        call(webView, "goNotifySettingPage", "");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void pageHandlersChangeTheHeaderAndNavigate() throws Exception {
        // Showing sets the right view to the share label and makes it visible; hiding clears its
        // text.
        call(webView, "showRightNavigationBarButton", "");
        assertEquals(WebConstants.SHARE_TEXT, activity.getRightView().getText().toString());
        assertEquals(View.VISIBLE, activity.getRightView().getVisibility());
        call(webView, "hideRightNavigationBarButton", "");
        assertEquals("", activity.getRightView().getText().toString());

        // needNotShowShareBtn 1 inside "param" becomes showShare false; the true default in
        // getBooleanExtra makes the check fail if the extra is missing.
        call(webView, "goToCommonWebPage", "{\"param\":{\"url\":\"https://app.example/p\",\"needNotShowShareBtn\":1}}");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/p", page.getStringExtra("url"));
        assertFalse(page.getBooleanExtra("showShare", true));

        // launchMiniProgram is expected to start no activity through the application here.
        call(webView, "launchMiniProgram", "{\"gh_id\":\"gh_123\",\"path\":\"pages/index\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        call(webView, "closeCurrentPage", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homePageGetsAppBaseInfoOnce() throws Exception {
        // Load completion (progress 100) followed by the page-finished step makes the first
        // message setAppBaseInfo, whose data is a JSON string holding versionCode and the deviceId
        // from CommonUtil.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        JSONObject sent = message(pageFinished(webView));
        assertEquals("setAppBaseInfo", sent.getString("handlerName"));
        JSONObject info = new JSONObject(sent.getString("data"));
        assertEquals("2.0.11", info.getString("versionCode"));
        assertEquals(CommonUtil.getDeviceId(), info.getString("deviceId"));

        // A second completed load evaluates no new script, so the base info is not sent again.
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(last, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void rightButtonAsksThePageForShareDocAndSharesItsAnswer() throws Exception {
        installApp("com.tencent.mm", Intent.ACTION_SEND, "text/plain");
        pageFinished(webView);
        // The share label is set explicitly before the click, so the click runs with that label in
        // place.
        activity.getRightView().setText(WebConstants.SHARE_TEXT);
        activity.getRightView().performClick();
        // The click sends a shareDoc request to the page, and its callbackId is what the page's
        // answer must quote.
        JSONObject asked = message(shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("shareDoc", asked.getString("handlerName"));

        // The page's answer opens the share dialog. With item 0, the shared text is the fixed
        // title string, a space, then the URL; the answered title "Doc" does not appear in it.
        respond(webView, asked.getString("callbackId"), "{\"param\":{\"url\":\"https://app.example/doc\",\"title\":\"Doc\"}}");
        assertNotNull(ShadowDialog.getLatestDialog());
        chooseItem(0);
        assertEquals("罕见病诊疗知识库 https://app.example/doc", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
