/*
 * The home screen loads the server base URL into the web view and routes extra launch data.
 * initWebView resets the base-info flag and loads the base URL. It then checks the intent for a
 * push link, a "web" type request and a UMLink deep link. onNewIntent repeats the push and type
 * checks for intents that reach an existing instance. Push links and "web" requests open
 * CommonWebActivity, while UMLink parameters reach the page through the JS bridge after a delay.
 * The back key walks web history first and exits the app only on a second press within three
 * seconds.
 */
package com.brisara.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.brisara.app.ui.base.BaseWebActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import app.binding.MainActivityBinding;
import constant.WebConstants;
import app.core.CommonUtil;
import app.core.NotificationChannels;
import app.core.ServerConfig;

/**
 * 首页
 */
public final class MainActivity extends BaseWebActivity {

    @Override
    public void initWebView() {
        super.initWebView();
        // Set before the base page loads, so the flag starts false for this page.
        CommonUtil.INSTANCE.setBaseInfoSent(false);
        String baseUrl = ServerConfig.getBaseUrl();
        WebView webView = getWebView();
        if (webView != null) {
            JSHookAop.loadUrl(webView, baseUrl);
            webView.loadUrl(baseUrl);
        }

        // Both checks run after the base URL load starts, and each may launch another screen on
        // top.
        handlePushUrl();

        handleIntent(getIntent());

        // The UMLink extra must be present and non-empty before it is parsed as a Uri.
        if (getIntent().hasExtra(WebConstants.EXTRA_UMLINK) && !StringUtils.isEmpty(getIntent().getStringExtra(WebConstants.EXTRA_UMLINK))) {
            String stringExtra = getIntent().getStringExtra(WebConstants.EXTRA_UMLINK);
            Uri uri = Uri.parse(stringExtra);
            MobclickLink.handleUMLinkURI(this, uri, new UMLinkListener() {
                @Override
                public void onLink(String path, HashMap<String, String> map) {
                    if (map != null) {
                        // Missing keys fall back to "" and 0, so an absent userId is sent as the
                        // string "0".
                        String inviteCode = map.containsKey("invitationCode") ? map.get("invitationCode") : "";
                        Object userId = map.containsKey("userId") ? map.get("userId") : 0;
                        View titleView = getTitleView();
                        if (titleView != null) {
                            // 延迟把安装参数传给网页
                            titleView.postDelayed(() -> {
                                BridgeWebView bridgeWebView = getWebView();
                                if (bridgeWebView != null) {
                                    // Builds e.g. {"inviteCode":"abc","userId":"42"};
                                    // JSONObject.quote adds the surrounding quotes and escapes any
                                    // quote inside, and userId is always sent as a string.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("{\"inviteCode\":");
                                    sb.append(JSONObject.quote(inviteCode));
                                    sb.append(",\"userId\":");
                                    sb.append(JSONObject.quote(String.valueOf(userId)));
                                    sb.append("}");
                                    // The page's response is ignored.
                                    bridgeWebView.callHandler("buryInstallParams", sb.toString(), it -> {
                                    });
                                }
                            }, 800L);
                        }
                    }
                }

                @Override
                public void onInstall(HashMap<String, String> map, Uri installUri) {
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    @Override
    public void beforeInitViews() {
        super.beforeInitViews();
        MainActivityBinding viewBinding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
    }

    public final void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(WebConstants.EXTRA_TYPE)) {
            return;
        }
        String type = intent.getStringExtra(WebConstants.EXTRA_TYPE);
        if (type == null || type.length() == 0) {
            return;
        }
        // Only type "web" maps to a target; any other type is ignored.
        Intent target = (type != null && type.equals("web")) ? new Intent(this, CommonWebActivity.class) : null;
        if (target != null) {
            // All extras are copied, so url, showShare and the encode flag reach CommonWebActivity
            // unchanged.
            target.putExtras(intent);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(target);
        }
    }

    public final void handlePushUrl() {
        // Expects a data URI with isTxPush=1 and encodeUrl; getQueryParameter already decodes
        // once, so URLDecoder removes a second layer of escaping.
        Uri data = getIntent().getData();
        if (data != null) {
            String queryParameter = data.getQueryParameter("isTxPush");
            if (queryParameter != null && queryParameter.equals("1")) {
                String encodedUrl = data.getQueryParameter("encodeUrl");
                if (encodedUrl != null) {
                    String url = URLDecoder.decode(encodedUrl);
                    Log.v("push-tpns", "解析后的url:" + url);
                    CommonUtil.openCommonWeb(this, url, true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText("罕见病新进展");
        }
        NotificationChannels.createChannelsIfNeeded(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            WebView webView = getWebView();
            if (webView != null && !webView.canGoBack()) {
                // 3000 ms window: a last press at t=10000 and another at t=12500 gives 2500 < 3000
                // and exits; at t=13500 the toast shows and the window restarts.
                if (System.currentTimeMillis() - getLastBackPressTime() < 3000) {
                    CommonUtil.killAppProcess();
                    AppUtils.exitApp();
                } else {
                    ToastUtils.showShort("再按一次退出");
                    setLastBackPressTime(System.currentTimeMillis());
                }
                // The back press is consumed in both branches, so the activity is not finished by
                // the default handler.
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Other keys, and back with a null web view, return false without calling super.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, because handlePushUrl reads getIntent() rather than its
        // argument; without this it would reuse the launch intent's data.
        setIntent(intent);
        handlePushUrl();
        handleIntent(intent);
    }
}
