package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.brisara.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import constant.WebConstants;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsCachedOrTakenFromAndroidIdOrMade() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "12-ab");
        SPStaticUtils.put(WebConstants.DEVICE_ID_KEY, "cached");
        assertEquals("cached", CommonUtil.getDeviceId());
        SPStaticUtils.put(WebConstants.DEVICE_ID_KEY, "00000000-0000-0000-0000-000000000000");
        assertEquals("12ab", CommonUtil.getDeviceId());
        assertEquals("12ab", SPStaticUtils.getString(WebConstants.DEVICE_ID_KEY));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        SPStaticUtils.put(WebConstants.DEVICE_ID_KEY, "");
        String made = CommonUtil.getDeviceId();
        assertTrue(made.matches("[0-9a-f]{32}"));
        assertEquals(made, CommonUtil.getDeviceId());

        assertTrue(CommonUtil.isInvalidDeviceId(null));
        assertTrue(CommonUtil.isInvalidDeviceId("00000000abc000000"));
        assertFalse(CommonUtil.isInvalidDeviceId("00000000abc"));
    }

    @Test
    public void fileAndIntentHelpers() throws Exception {
        assertEquals("c.png", CommonUtil.getFileName("https://app.example/b/c.png"));
        assertNull(CommonUtil.getFileName("c.png"));
        File dir = new File(CommonUtil.getExternalDirPath());
        assertEquals(app.getExternalFilesDir("images"), dir);
        assertTrue(dir.isDirectory());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        assertFalse(CommonUtil.canResolveIntent(null, app));
        assertFalse(CommonUtil.canResolveIntent(send, app));
        TestSupport.installApp("com.example.notes", Intent.ACTION_SEND, "text/plain");
        assertTrue(CommonUtil.canResolveIntent(send, app));

        View view = new View(app);
        CommonUtil.disableLongClick(view);
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));

        assertFalse(CommonUtil.isFlagSet());
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean(WebConstants.FLAG_KEY, true).commit();
        assertTrue(CommonUtil.isFlagSet());
    }
}
