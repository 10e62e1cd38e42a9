package com.brisara.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.android.tpush.XGPushManager;

/**
 * The app: sets up the utility library and registers for push at start.
 */
public class BrisaraApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        XGPushManager.registerPush(this);
    }
}
