/*
 * Checks that MainActivity binds its header views, loads ServerConfig's base URL and never allows
 * mixed content, and that CommonWebActivity loads the url given in its intent.
 */
package com.brisara.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainActivityBindsHeaderAndLoadsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("罕见病新进展", activity.getTitleView().getText().toString());
        assertNotNull(activity.getBackButton());
        assertNotNull(activity.getCloseButton());
        assertNotNull(activity.getRightView());
        assertNotNull(activity.getRefreshView());
        // Setup loads the home page, which is ServerConfig's base URL. In tests that is the
        // app.example home path.
        assertEquals(ServerConfig.getBaseUrl(), shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals("https://app.example/hr/home", ServerConfig.getBaseUrl());
        // MIXED_CONTENT_NEVER_ALLOW blocks http subresources on https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.getWebView().getSettings().getMixedContentMode());
    }

    @Test
    public void commonWebActivityLoadsGivenUrl() {
        // Without EXTRA_ENCODE the url extra is loaded exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "https://app.example/page");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("https://app.example/page", shadowOf(activity.getWebView()).getLastLoadedUrl());
    }
}
