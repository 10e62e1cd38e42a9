/*
 * Exercises the upload path of CommonWebActivity from the page's file request to the delivered
 * Uris. onShowFileChooser either shows a popup with camera, album and cancel, or opens a picker
 * directly, depending on the accepted type. The camera path may first go through
 * UtilsTransActivity for permission, and onActivityResult turns the returned data into the array
 * handed to the page's callback. Every delivery lands in answers, so tests count deliveries and
 * check their contents, and they read request codes and fields such as photoPath and settingKey
 * straight from the activity. Before each test, FileProvider's static root cache is emptied.
 */
package com.brisara.app.ui.base;

import static com.brisara.app.TestSupport.inWindows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.UtilsTransActivity;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brisara.app.R;
import com.brisara.app.ui.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import picker.MediaPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity is fully set up on a form URL before each test; JUnit creates a new instance
     * per test, so the callback state never leaks between tests.
     */
    private final CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
            new Intent(app, CommonWebActivity.class).putExtra("url", "https://app.example/form")).setup().get();
    private final WebView webView = activity.getWebView();
    private final List<Uri[]> answers = new ArrayList<>();
    /**
     * Appends every array the activity delivers, including null, so answers.size() counts
     * deliveries and its order matches the order of results.
     */
    private final ValueCallback<Uri[]> callback = answers::add;

    /**
     * Only getMode and getAcceptTypes vary, with exactly one accepted type; capture is off and the
     * remaining members return null.
     */
    private static WebChromeClient.FileChooserParams params(int mode, String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return mode;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically; each test has other temporary folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void choose(int mode, String type) {
        // Calls the chooser the way the WebView would when a page asks for files.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params(mode, type));
    }

    @Test
    public void imagesGoThroughThePopupAndTheCameraDeliversThePhoto() {
        // Granting the camera permission up front skips the permission flow. The camera item then
        // starts ACTION_IMAGE_CAPTURE for a result, with an output Uri under the app's
        // FileProvider authority and a photoPath under the photos folder, and the popup closes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*");
        inWindows(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.brisara.app.lyhFile", output.getAuthority());
        assertTrue(activity.photoPath.contains("/photos/"));
        assertNull(inWindows(R.id.tv_camera));

        // A camera result of OK carries no data; the activity answers with the output Uri it
        // stored and then drops the callback so it cannot be answered twice.
        activity.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answers.get(0));
        assertNull(activity.getMultiUploadCallback());
    }

    @Test
    public void cameraPermissionIsAskedWithTheRationaleFirst() {
        // With the rationale flag set, the camera item starts UtilsTransActivity, and building
        // that activity shows the rationale dialog before any permission is requested.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        choose(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*");
        inWindows(R.id.tv_camera).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), request.getComponent().getClassName());
        UtilsTransActivity trans = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("相机、麦克风权限使用说明", ((TextView) rationale.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(shadowOf(trans).getLastRequestedPermission());
        // The positive button only posts the request, so the main looper is idled before the
        // requested permission is checked.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(trans).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));

        // A denial leaves no photoUri and answers the page with null.
        trans.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(activity.photoUri);
        assertNull(answers.get(0));

        // A new request starts a new UtilsTransActivity; reporting a grant with the first
        // request's code and permissions then launches the capture intent.
        activity.requestCameraPermission();
        trans = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        trans.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void popupCancelAnswersNullAndPickersFollowTheAcceptedType() {
        // Cancel answers null exactly once, clears the callback and closes the popup.
        choose(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*");
        inWindows(R.id.tv_cancel).performClick();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(activity.getMultiUploadCallback());
        assertNull(inWindows(R.id.tv_cancel));

        choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*");
        // For images, the album item opens ACTION_PICK_IMAGES with the type, the images request
        // code, multiple selection and a maximum count.
        inWindows(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        assertEquals(activity.imagesRequestCode, album.requestCode);
        assertTrue(album.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertTrue(album.intent.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX));

        // A video type skips the popup and opens the picker directly under the video request code,
        // without a maximum-count extra.
        choose(WebChromeClient.FileChooserParams.MODE_OPEN, "video/*");
        ShadowActivity.IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, video.intent.getAction());
        assertEquals("video/*", video.intent.getType());
        assertEquals(activity.videoRequestCode, video.requestCode);
        assertTrue(!video.intent.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX));

        // A type that is neither image nor video, such as application/pdf, goes to
        // ACTION_OPEN_DOCUMENT under its own request code.
        choose(WebChromeClient.FileChooserParams.MODE_OPEN, "application/pdf");
        ShadowActivity.IntentForResult document = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.intent.getAction());
        assertEquals(activity.openDocumentRequestCode, document.requestCode);
    }

    @Test
    public void resultsReachTheCallbackExactlyOnce() {
        Uri a = Uri.parse("content://media/external/images/media/1");
        Uri b = Uri.parse("content://media/external/images/media/2");
        activity.setMultiUploadCallback(callback);
        // The first canceled result answers null and clears the callback, so the identical second
        // result finds no callback and answers stays at one entry.
        activity.onActivityResult(activity.videoRequestCode, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(activity.videoRequestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        Intent clip = new Intent();
        clip.setClipData(new ClipData("picked", new String[]{"image/*"}, new ClipData.Item(a)));
        clip.getClipData().addItem(new ClipData.Item(b));
        // The callback is set again before each result because every delivery clears it; two
        // ClipData items come back as [a, b] in their clip order.
        activity.setMultiUploadCallback(callback);
        activity.onActivityResult(activity.openDocumentRequestCode, Activity.RESULT_OK, clip);
        assertArrayEquals(new Uri[]{a, b}, answers.get(1));

        activity.setMultiUploadCallback(callback);
        // Without ClipData, the single data Uri is wrapped as a one-element array.
        activity.onActivityResult(activity.imagesRequestCode, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, answers.get(2));

        activity.setMultiUploadCallback(callback);
        // OK with no intent answers an empty array rather than null.
        activity.onActivityResult(activity.openDocumentRequestCode, Activity.RESULT_OK, null);
        assertEquals(0, answers.get(3).length);

        activity.setMultiUploadCallback(callback);
        // The picker's selection extra wins over the intent data, so b is delivered and a is not.
        activity.onActivityResult(activity.imagesRequestCode, Activity.RESULT_OK, new Intent().setData(a)
                .putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(b))));
        assertArrayEquals(new Uri[]{b}, answers.get(4));

        activity.setMultiUploadCallback(callback);
        // No capture was started in this test, so a camera OK answers null; six results in all
        // gave six deliveries, and the callback ends cleared.
        activity.onActivityResult(activity.cameraRequestCode, Activity.RESULT_OK, null);
        assertNull(answers.get(5));
        assertEquals(6, answers.size());
        assertNull(activity.getMultiUploadCallback());
    }

    @Test
    public void oldStyleChooserPicksOneImageAndIgnoresASecondCall() {
        List<Uri> single = new ArrayList<>();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The one-Uri chooser opens the picker under the single-image request code.
        chrome.openFileChooser(single::add, "image/*", "");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.singleImageRequestCode, pick.requestCode);
        // A second call while one is pending starts nothing; had its callback replaced the first
        // one, the result below would have added null instead of a.
        chrome.openFileChooser(uri -> single.add(null), "image/*", "");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        Uri a = Uri.parse("content://media/external/images/media/1");
        // The single result is taken from the picker's selection extra even with no data Uri.
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(a))));
        assertEquals(Arrays.asList(a), single);
        // After a result, a new call is accepted again; canceling it answers null, and the single
        // callback is cleared.
        chrome.openFileChooser(single::add, "image/*", "");
        activity.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(a, null), single);
        assertNull(activity.getSingleUploadCallback());
    }

    @Test
    public void settingsReturnRetriesBySettingKey() {
        // App settings open the details screen for this package under the settings request code.
        activity.openAppSettings();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:com.brisara.app"), settings.intent.getData());
        assertEquals(activity.settingsRequestCode, settings.requestCode);

        // Permissions are granted first so each retry can proceed; on return, settingKey decides
        // what to retry. The tel key places ACTION_CALL to tel: plus phoneNumber, for example
        // "10086" becomes tel:10086.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        activity.phoneNumber = "10086";
        activity.settingKey = activity.settingKeyTel;
        activity.onActivityResult(activity.settingsRequestCode, Activity.RESULT_OK, null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:10086"), call.getData());

        // The take-photo key starts the camera capture again.
        activity.settingKey = activity.settingKeyTakePhoto;
        activity.onActivityResult(activity.settingsRequestCode, Activity.RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // The upload-pictures key shows the upload popup again.
        activity.settingKey = activity.settingKeyUploadPics;
        activity.onActivityResult(activity.settingsRequestCode, Activity.RESULT_OK, null);
        assertNotNull(inWindows(R.id.tv_album));
    }
}
