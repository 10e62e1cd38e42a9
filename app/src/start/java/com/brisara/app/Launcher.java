package com.brisara.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisara.app.ui.CommonWebActivity;
import com.brisara.app.ui.MainActivity;
import com.brisara.app.ui.base.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric and prints what the screen shows (README: "Start the app").
 * Not a test (src/start): surefire runs it only when asked by name. -Durl=... opens CommonWebActivity too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get());
        String url = System.getProperty("url");
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", url);
            print(Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get());
        }
    }

    private static void print(BaseWebActivity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println("title:   " + activity.getTitleView().getText());
        System.out.println("back:    " + shown(activity.getBackButton()));
        System.out.println("close:   " + shown(activity.getCloseButton()));
        System.out.println("refresh: " + shown(activity.getRefreshView()) + " \"" + activity.getRefreshView().getText() + "\"");
        TextView right = activity.getRightView();
        System.out.println("right:   " + shown(right) + " \"" + right.getText() + "\"");
        System.out.println("url:     " + shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
