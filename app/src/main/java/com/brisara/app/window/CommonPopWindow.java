package com.brisara.app.window;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup window showing the given layout.
 */
public class CommonPopWindow extends BasePopupWindow {
    public CommonPopWindow(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }
}
