/*
 * Receives push SDK callbacks by overriding XGPushBaseReceiver hooks and turns most results into a
 * log line under TAG that is also passed to showStatus. Registration, unregistration and tag
 * results come with an integer error code, and the code treats 0 as success and any other value as
 * failure. The notification-click and pass-through hooks get result objects instead. After tag and
 * account results, the receiver also broadcasts ACTION_TEST with a "step" extra from 3 to 6 so a
 * listener can tell which operation finished. The callbacks share no instance fields and depend on
 * no call order.
 */
package com.brisara.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tpush消息接收器
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    /**
     * Log tag used by every Log call in this receiver.
     */
    public static final String TAG = "xg.test";

    public static final String ACTION_UPDATE_LISTVIEW = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";
    /**
     * Action of the progress broadcasts sent after tag and account results; the int extra "step"
     * identifies the operation.
     */
    public static final String ACTION_TEST = "com.qq.xgdemo.activity.TEST_ACTION";

    public final void showStatus(Context context, final String msg) {
    }

    // 通知被点击或清除
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        // A null context or result skips both the log line and showStatus.
        if (context == null || message == null) {
            return;
        }
        String msg = "";
        // An action type other than clicked or delete leaves msg as "", so an empty line is still
        // logged.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            msg = "通知被打开 :" + message;
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除
            msg = "通知被清除 :" + message;
        }

        // 自定义json格式，获取通知的内容
        String customContentJson = message.getCustomContent();

        Log.d(TAG, msg);
        showStatus(context, msg);
    }

    // 通知被展示
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // 0 is the success code; any other value is appended to the failure text, so code 1 ends
        // the message with "1".
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
        // Sent after logging, whatever errorCode is; delete uses step 4, account set 5 and account
        // delete 6.
        Intent intent = new Intent(ACTION_TEST);
        intent.putExtra("step", 3);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
        Intent intent = new Intent(ACTION_TEST);
        intent.putExtra("step", 4);
        context.sendBroadcast(intent);
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
    }

    /**
     * Sends step 5 whatever errorCode and accountName are, and writes no log line.
     */
    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
        Intent intent = new Intent(ACTION_TEST);
        intent.putExtra("step", 5);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        Intent intent = new Intent(ACTION_TEST);
        intent.putExtra("step", 6);
        context.sendBroadcast(intent);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null register result returns early, so no token or failure text is logged.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "Tpush 注册成功1. token：" + message.getToken();
        } else {
            // On failure the text starts with the result object's string form, followed by the
            // error code.
            text = message + " Tpush 注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is parsed only when non-empty; a JSON error prints its stack trace and
        // the message is still logged below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is missing and when it holds JSON null, so
                // getString runs only on a present value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String message, String operateName) {
        // Query results are only logged at info level and are not passed to showStatus.
        Log.i(TAG, "action - onQueryTagsResult, errorCode:" + errorCode + ", operateName:" + operateName + ", data: " + message);
    }
}
