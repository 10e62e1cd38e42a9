/*
 * Handles page events for a JS-bridge WebView. Links with the app's custom scheme open as Android
 * VIEW intents, and certificate errors either show a dialog or cancel the load. fetchResource can
 * fetch a URL with OkHttp and wrap the result as a WebResourceResponse. The remaining callbacks
 * and request interception pass on to the bridge base class.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import annotation.InterceptRequest;

import bridge.BridgeWebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import constant.WebConstants;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomWebViewClient extends BridgeWebViewClient {
    public List<String> blockedUrls = new ArrayList<>();
    public Context context;
    public Activity activity;
    public AlertDialog dialog;
    public boolean blocked;
    public String lastUrl;
    public ImageView backButton;
    public TextView titleView;
    public TextView rightView;
    public TextView refreshView;

    /**
     * The Context is taken from the WebView rather than from the Activity argument;
     * shouldOverrideUrlLoading uses it to start intents.
     */
    public CustomWebViewClient(BridgeWebView webView, Activity activity) {
        super(webView);
        this.context = webView.getContext();
        this.activity = activity;
    }

    /**
     * Makes a blocking OkHttp GET on the calling thread with a new client for each call; any
     * failure returns null, and a response that was already received is closed first.
     */
    public final WebResourceResponse fetchResource(String url, Map<String, String> headers)
    {
        Response httpResponse = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder().url(url.trim());
            // The default Referer is added only when no header key equals "Referer" exactly; the
            // check is case-sensitive.
            boolean addDefaultReferer = true;
            for (String key : headers.keySet()) {
                Log.v("fjaofijaa", "key:" + key);
                if ((addDefaultReferer) && (TextUtils.equals(key, "Referer"))) {
                    addDefaultReferer = false;
                }
                builder.addHeader(key, headers.get(key));
            }
            if (addDefaultReferer) {
                builder.addHeader("Referer", WebConstants.REFERER_URL);
            }
            httpResponse = client.newCall(builder.build()).execute();
            // The fallback argument is evaluated even when the header exists, so a body with no
            // content type throws here and the method returns null.
            String mime = httpResponse.header("Content-Type", httpResponse.body().contentType().toString());

            // WebResourceResponse takes the MIME type and the encoding separately, so "text/html;
            // charset=UTF-8" becomes "text/html; " and then "text/html".
            if (mime.toLowerCase().contains("charset=utf-8")) {
                mime = mime.replaceAll("(?i)charset=utf-8", "");
            }
            if (mime.contains(";")) {
                mime = mime.replaceAll(";", "").trim();
            }

            // The encoding defaults to UTF-8 when the content type names no charset; the body
            // stream is handed to the WebView unread.
            return new WebResourceResponse(mime, httpResponse.body().contentType().charset(StandardCharsets.UTF_8).name(), httpResponse.body().byteStream());
        } catch (Exception e) {
            if (httpResponse != null) httpResponse.close();
            return null;
        }
    }
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if ((error.getPrimaryError() == SslError.SSL_DATE_INVALID) || (error.getPrimaryError() == SslError.SSL_EXPIRED) || (error.getPrimaryError() == SslError.SSL_INVALID) || (error.getPrimaryError() == SslError.SSL_UNTRUSTED) || (error.getPrimaryError() == SslError.SSL_IDMISMATCH)) {
            Toast.makeText(view.getContext(), "证书错误", Toast.LENGTH_SHORT).show();
            try {
                // Builds the dialog on the parent view's context, so the WebView needs a parent;
                // if building or showing the dialog fails, the error is printed and the load is
                // cancelled below.
                this.dialog = new AlertDialog.Builder(((View) view.getParent()).getContext())
                        .setTitle("您正在使用的网络不安全")
                        .setMessage("攻击者可能试图窃取您信息")
                        .setPositiveButton("继续访问", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton("取消访问", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
                // Returning leaves the handler pending until a dialog button resolves it.
                this.dialog.show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An invalid certificate is never accepted
        handler.cancel();
    }

    @InterceptRequest
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading this custom-scheme link itself.
        if (url.startsWith("exampleapp://app.example/")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
