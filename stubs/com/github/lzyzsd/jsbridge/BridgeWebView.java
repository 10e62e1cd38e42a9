// Stand-in (stubs/) for the JS bridge library's WebView, with its message protocol written here.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.BridgeCallback;
import bridge.BridgeHandler;
import bridge.BridgeWebViewClient;
import bridge.DefaultBridgeHandler;

/**
 * A WebView whose page and native code call each other's handlers by name.
 * <p>
 * Page to native: the page-side script navigates a hidden frame to {@code bridge://<message>},
 * the URL-encoded JSON {handlerName, data, callbackId} of a call, or {responseId, responseData}
 * of an answer. Native to page: the script {@code WebViewJavascriptBridge._handleMessageFromNative(json)}
 * with the same messages, evaluated in the page. Calls made before the page script is in are sent once it is.
 */
public class BridgeWebView extends WebView {
    public static final String SCHEME = "bridge://";

    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.remove();},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='cb_'+(uid++)+'_'+Date.now();callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];var answer=function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});};"
            + "if(h)h(m.data,answer);else answer(null);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, BridgeCallback> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultBridgeHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler; the page's answer goes to callback. */
    public void callHandler(String name, String data, BridgeCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", name);
            message.put("data", data);
            if (callback != null) {
                String id = "native_cb_" + (++nextCallbackId);
                responseCallbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            sendToPage(message);
        }
    }

    /** Handles one message from the page: the URL-encoded JSON after the scheme. */
    public void handleMessage(String encoded) {
        JSONObject message;
        try {
            message = new JSONObject(Uri.decode(encoded));
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad message: " + encoded);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            BridgeCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(message, "responseData"));
            }
            return;
        }
        String callbackId = message.optString("callbackId", null);
        BridgeCallback answer = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            sendToPage(response);
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        (handler != null ? handler : defaultHandler).handler(text(message, "data"), answer);
    }

    /** Puts the page-side script into the loaded page and sends the calls waiting for it. */
    public void injectPageScript() {
        evaluateJavascript(PAGE_SCRIPT, null);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                sendToPage(message);
            }
        }
    }

    private static String text(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private void sendToPage(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }
}
