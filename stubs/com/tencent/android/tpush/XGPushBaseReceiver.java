// Stand-in (stubs/) for TPNS push: turns the push broadcasts into the receiver's callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Messages arrive as ACTION_PUSH_MESSAGE with EXTRA_KIND (text, shown, clicked) and the title,
 * content, custom content and action type extras; results of operations arrive as ACTION_FEEDBACK
 * with EXTRA_OPERATION, EXTRA_CODE and the operation's name, token or data.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_DATA = "data";
    public static final String KIND_TEXT = "text";
    public static final String KIND_SHOWN = "shown";
    public static final String KIND_CLICKED = "clicked";
    public static final String OP_REGISTER = "register";
    public static final String OP_UNREGISTER = "unregister";
    public static final String OP_SET_TAG = "set_tag";
    public static final String OP_DELETE_TAG = "delete_tag";
    public static final String OP_SET_ACCOUNT = "set_account";
    public static final String OP_DELETE_ACCOUNT = "delete_account";
    public static final String OP_SET_ATTRIBUTE = "set_attribute";
    public static final String OP_DELETE_ATTRIBUTE = "delete_attribute";
    public static final String OP_QUERY_TAGS = "query_tags";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            String kind = String.valueOf(intent.getStringExtra(EXTRA_KIND));
            switch (kind) {
                case KIND_TEXT:
                    onTextMessage(context, new XGPushTextMessage(title, content, custom));
                    break;
                case KIND_SHOWN:
                    onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom));
                    break;
                case KIND_CLICKED:
                    onNotificationClickedResult(context, new XGPushClickedResult(title, content, custom,
                            intent.getLongExtra(EXTRA_ACTION_TYPE, NotificationAction.clicked.getType())));
                    break;
                default:
                    break;
            }
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        // A feedback broadcast without a code extra reports 0, the code TPNS uses for success.
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        String name = intent.getStringExtra(EXTRA_NAME);
        switch (String.valueOf(intent.getStringExtra(EXTRA_OPERATION))) {
            case OP_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case OP_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case OP_SET_TAG:
                onSetTagResult(context, code, name);
                break;
            case OP_DELETE_TAG:
                onDeleteTagResult(context, code, name);
                break;
            case OP_SET_ACCOUNT:
                onSetAccountResult(context, code, name);
                break;
            case OP_DELETE_ACCOUNT:
                onDeleteAccountResult(context, code, name);
                break;
            case OP_SET_ATTRIBUTE:
                onSetAttributeResult(context, code, name);
                break;
            case OP_DELETE_ATTRIBUTE:
                onDeleteAttributeResult(context, code, name);
                break;
            case OP_QUERY_TAGS:
                onQueryTagsResult(context, code, intent.getStringExtra(EXTRA_DATA), name);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String accountName);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String accountName);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
