/*
 * Drives MainActivity and the push receiver through Robolectric across four areas. These are the
 * share board dialog, install-link parameters sent to the page over the JS bridge, push broadcasts
 * and what the receiver logs, and the notification channel, mini-program launch and app exit.
 * TestSupport plays the user and the other apps: chooseItem clicks the dialog list, installApp
 * registers a share target, and pageFinished and message act as the page. Results are read from
 * toasts, started intents, evaluated scripts and log lines.
 */
package com.brisara.app;

import static com.brisara.app.TestSupport.chooseItem;
import static com.brisara.app.TestSupport.exits;
import static com.brisara.app.TestSupport.installApp;
import static com.brisara.app.TestSupport.message;
import static com.brisara.app.TestSupport.pageFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brisara.app.bean.ShareBean;
import com.brisara.app.receiver.PushMessageReceiver;
import com.brisara.app.ui.MainActivity;
import com.brisara.app.ui.base.BaseWebActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.core.CommonUtil;
import constant.WebConstants;

import static com.tencent.android.tpush.XGPushBaseReceiver.*;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The link travels in the intent under EXTRA_UMLINK. Tests pass "" when there is no install
     * link.
     */
    private MainActivity start(String link) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(WebConstants.EXTRA_UMLINK, link)).setup().get();
    }

    @Test
    public void shareBoardReportsTheTypeAndSharesThePageOrTheBean() throws Exception {
        MainActivity activity = start("");
        List<Integer> types = new ArrayList<>();
        // The callback receives a type for the chosen item: position 1 reports 2 and position 0
        // reports 1.
        activity.showShareBoard(null, 0, true, types::add);
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(List.of("微信", "朋友圈"), List.of(board.getAdapter().getItem(0), board.getAdapter().getItem(1)));
        // No app that takes the share is installed yet, so choosing an item shows the failure
        // toast.
        chooseItem(1);
        assertEquals(List.of(2), types);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());

        ShareBean bean = new ShareBean();
        bean.title = "Invite";
        activity.showShareBoard(bean, 1, false, types::add);
        chooseItem(0);
        assertEquals(List.of(2, 1), types);
        // Still no share target, so the bean's share starts nothing either.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registers an activity in that package taking ACTION_SEND with text/plain. From here item
        // 0 starts a send intent whose text is a fixed label plus the home URL.
        installApp("com.tencent.mm", Intent.ACTION_SEND, "text/plain");
        activity.showShareBoard(null, 0, true, null);
        chooseItem(0);
        assertEquals("罕见病诊疗知识库 https://app.example/hr/home", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // With a bean, the subject is the bean's title and the text is bean.text followed by the
        // page URL.
        bean.text = "Come";
        activity.showShareBoard(bean, 0, true, null);
        chooseItem(0);
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("Invite", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come https://app.example/hr/home", shared.getStringExtra(Intent.EXTRA_TEXT));

        // The cancel callback of the platform listener shows its own toast.
        new BaseWebActivity.SharePlatformListener(activity).onCancel(SHARE_MEDIA.WEIXIN);
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installLinkGivesThePageItsParamsAfter800Ms() throws Exception {
        // Each row holds a link, the expected invite code and the expected user id. A link without
        // a query gives "" and "0".
        String[][] links = {{"https://app.example/link?invitationCode=abc&userId=7", "abc", "7"}, {"https://app.example/link", "", "0"}};
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // the first frame, which posts the delay, keeps the start's time
        for (String[] link : links) {
            MainActivity activity = start(link[0]);
            pageFinished(activity.getWebView());
            // The parameters are posted 800 ms after the page finishes. At 799 ms no script
            // carries buryInstallParams, and one more millisecond sends them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
            assertFalse(shadowOf(activity.getWebView()).getLastEvaluatedJavascript().contains("buryInstallParams"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            JSONObject sent = message(shadowOf(activity.getWebView()).getLastEvaluatedJavascript());
            assertEquals("buryInstallParams", sent.getString("handlerName"));
            // The data field is itself a JSON string holding inviteCode and userId.
            assertEquals("{\"inviteCode\":\"" + link[1] + "\",\"userId\":\"" + link[2] + "\"}", sent.getString("data"));
        }
        // With an empty link nothing is scheduled, so a second later the page-finished scripts
        // still hold no buryInstallParams.
        MainActivity none = start("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pageFinished(none.getWebView()).contains("buryInstallParams"));
    }

    /**
     * Clears the log, then sends the broadcast restricted to this package so the app's receiver
     * gets it. Idling the looper lets onReceive run, and the receiver's log messages are returned
     * in order.
     */
    private List<String> pushed(Intent intent) {
        ShadowLog.clear();
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(PushMessageReceiver.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void pushBroadcastsReachTheReceiversCallbacks() {
        // Idling lets the registration begun at app start finish. The first log line reports
        // success together with the token.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(XGPushConfig.getToken(app));
        assertEquals("Tpush 注册成功1. token：" + XGPushConfig.getToken(app), ShadowLog.getLogsForTag(PushMessageReceiver.TAG).get(0).msg);
        // Each feedback operation without an error code makes the receiver broadcast ACTION_TEST.
        // Its step extra is 3 for set tag, 4 for delete tag, 5 for set account and 6 for delete
        // account.
        String[] ops = {OP_SET_TAG, OP_DELETE_TAG, OP_SET_ACCOUNT, OP_DELETE_ACCOUNT};
        for (int i = 0; i < ops.length; i++) {
            pushed(new Intent(ACTION_FEEDBACK).putExtra(EXTRA_OPERATION, ops[i]).putExtra(EXTRA_NAME, "vip"));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals(PushMessageReceiver.ACTION_TEST, last.getAction());
            assertEquals(3 + i, last.getIntExtra("step", 0));
        }
        // With error code 8 the log line quotes the name and ends with the code.
        assertEquals(List.of("\"vip\"设置失败,错误码：8"), pushed(new Intent(ACTION_FEEDBACK).putExtra(EXTRA_OPERATION, OP_SET_TAG).putExtra(EXTRA_NAME, "vip").putExtra(EXTRA_CODE, 8)));
        assertEquals(List.of("反注册成功"), pushed(new Intent(ACTION_FEEDBACK).putExtra(EXTRA_OPERATION, OP_UNREGISTER)));
        assertTrue(pushed(new Intent(ACTION_FEEDBACK).putExtra(EXTRA_OPERATION, OP_QUERY_TAGS).putExtra(EXTRA_DATA, "a,b")).get(0).endsWith("data: a,b"));

        // The custom content is parsed as JSON and the value under "key" is logged. For clicked
        // notifications, action type 0 is logged as opened and 2 as cleared.
        List<String> text = pushed(new Intent(ACTION_PUSH_MESSAGE).putExtra(EXTRA_KIND, KIND_TEXT).putExtra(EXTRA_CUSTOM_CONTENT, "{\"key\":\"v1\"}"));
        assertEquals("get custom value:v1", text.get(0));
        assertTrue(pushed(new Intent(ACTION_PUSH_MESSAGE).putExtra(EXTRA_KIND, KIND_CLICKED).putExtra(EXTRA_ACTION_TYPE, 0L)).get(0).startsWith("通知被打开"));
        assertTrue(pushed(new Intent(ACTION_PUSH_MESSAGE).putExtra(EXTRA_KIND, KIND_CLICKED).putExtra(EXTRA_ACTION_TYPE, 2L)).get(0).startsWith("通知被清除"));
    }

    @Test
    public void channelsWeChatAndExit() {
        MainActivity activity = start("");
        // The "push" channel exists once the activity has started.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("push"));
        CommonUtil.openNotificationSettings(activity);
        // The mini-program launch fails the SDK's signature check in tests, which is logged under
        // the SDK's tag, and no activity starts.
        CommonUtil.launchMiniProgram(activity, "gh_123", "pages/index");
        List<ShadowLog.LogItem> weChat = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        assertEquals("sendReq failed for wechat app signature check failed", weChat.get(weChat.size() - 1).msg);
        assertNull(shadowOf(app).getNextStartedActivity());
        // exitApp calls System.exit, which exits traps, and it also finishes the activity.
        assertTrue(exits(() -> CommonUtil.exitApp(activity)));
        assertTrue(activity.isFinishing());
    }
}
