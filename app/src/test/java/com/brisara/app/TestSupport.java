package com.brisara.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the parts around the app in tests: the page side of the JS bridge, the user at dialogs and
 * popups, the apps it hands intents to, and the process end.
 */
public final class TestSupport {
    /** A 1×1 PNG as the page would send it: a base64 data url. */
    public static final String PNG_DATA_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private TestSupport() {
    }

    /** The page calls a native handler (callback id "cb_page"); returns what the page was sent last. */
    public static String call(WebView webView, String handler, String data) throws Exception {
        return send(webView, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_page"));
    }

    /** The page answers a native call. */
    public static String respond(WebView webView, String responseId, String data) throws Exception {
        return send(webView, new JSONObject().put("responseId", responseId).put("responseData", data));
    }

    private static String send(WebView webView, JSONObject message) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "bridge://" + Uri.encode(message.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The page finished loading: the bridge script goes in and waiting native calls are sent. */
    public static String pageFinished(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The message inside a script sent to the page. */
    public static JSONObject message(String script) throws Exception {
        String literal = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    /** The text of the latest toast, also of the utility library's toasts that show a view. */
    public static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Clicks an item of the latest list dialog (the share board). */
    public static void chooseItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id in any shown window (popups included), or null. */
    public static android.view.View inWindows(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (android.view.View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            android.view.View view = find(root, id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static android.view.View find(android.view.View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the action with System.exit trapped; tells whether it tried to end the process. */
    public static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Installs an app that takes intents like the given one. */
    public static void installApp(String packageName, String action, String mimeType) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Target");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
