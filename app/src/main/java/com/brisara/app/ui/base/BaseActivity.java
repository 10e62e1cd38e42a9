/*
 * Base activity that collects media and documents for pending upload callbacks, runs
 * permission-gated actions, and wires a shared header bar. A caller stores a ValueCallback and
 * sets allowMultiple, then starts a picker, camera capture or document chooser through
 * startActivityForResult, each under its own request code. onActivityResult routes each result, or
 * a cancel, back to the matching callback and clears that field after answering it. When the user
 * comes back from the app settings page, settingKey picks which permission flow to run again.
 * onCreate finds the header views by id and sends their clicks to overridable hooks.
 */
package com.brisara.app.ui.base;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.brisara.app.R;
import com.brisara.app.ui.MainActivity;
import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.window.CommonPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import constant.AppConstants;
import engine.PickerImageEngine;
import picker.ImageSizeFilter;
import picker.MediaPicker;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.Direction;
import razerdp.util.animation.TranslationConfig;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Content or file Uri the camera writes to; launchCamera sets it before starting capture, and
     * the camera branch of onActivityResult delivers it instead of reading the result intent.
     */
    public Uri photoUri;

    public ImageView backButton;

    public ImageView closeButton;

    public TextView titleView;

    public TextView rightView;

    public TextView refreshView;

    /**
     * Waits for one Uri on singleImageRequestCode; it is answered with the picked Uri, or null on
     * cancel, then set to null.
     */
    public ValueCallback<Uri> singleUploadCallback;

    /**
     * Waits for a Uri array from the album, camera, document and video flows. Every path that
     * answers it also sets it to null, so a later result cannot reach an old callback.
     */
    public ValueCallback<Uri[]> multiUploadCallback;

    /**
     * Passed as ALLOW_MULTIPLE to the document and system picker intents; on devices without the
     * system picker it also chooses between the in-app media picker and a plain ACTION_PICK.
     */
    public boolean allowMultiple;

    /**
     * Number dialled by requestPhoneAndCall once the phone permission is granted.
     */
    public String phoneNumber;

    /**
     * Matched against the settingKey* constants when the settings page returns with
     * settingsRequestCode, to decide which action to retry.
     */
    public String settingKey;

    public boolean statusFlag;

    public boolean optionFlag;

    public Bitmap bitmap;

    /**
     * Absolute path of the last file chosen by launchCamera.
     */
    public String photoPath;

    /**
     * Request codes from 9001 to 9013 tell startActivityForResult calls apart. onActivityResult
     * handles the single image, images, settings, camera, document and video codes; the reserved
     * ones are only exposed through getters here.
     */
    public final int singleImageRequestCode = 9001;

    public final int imagesRequestCode = 9002;

    public final int reservedRequestCode9003 = 9003;

    public final int settingsRequestCode = 9004;

    public final int reservedRequestCode9005 = 9005;

    public final int cameraRequestCode = 9006;

    public final int reservedRequestCode9007 = 9007;

    public final int reservedRequestCode9008 = 9008;

    public final int reservedRequestCode9009 = 9009;

    public final int reservedRequestCode9010 = 9010;

    public final int reservedRequestCode9011 = 9011;

    public final int openDocumentRequestCode = 9012;

    public final int videoRequestCode = 9013;

    public String extraInfo = "";

    /**
     * Values a caller may store in settingKey before sending the user to settings;
     * onActivityResult compares them with TextUtils.equals, which also accepts a null settingKey.
     */
    public final String settingKeyTel = "gosetting_tel";

    public final String settingKeyUploadPics = "gosetting_storage_uploadpics";

    public final String settingKeyTakePhoto = "gosetting_takephoto";

    public final String settingKeySaveBase64Img = "gosetting_storage_savebase64img";

    public final String settingKeySaveHttpImg = "gosetting_storage_savehttpimg";

    public final String settingKeyStorageNormal = "gosetting_storage_noraml";

    public final String settingKeyAudio = "gosetting_audio";

    public final String settingKeyFloatWindow = "gosetting_floatwindow";

    public boolean enabled = true;

    /**
     * Rationale shown by PermissionUtils before the storage request is made again. The dialog
     * cannot be cancelled, so the user has to press its button, which resumes the request.
     */
    public static final void showMediaRationale(UtilsTransActivity utilsTransActivity, List strings, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(utilsTransActivity).setTitle("\u5a92\u4f53\u6743\u9650\u4f7f\u7528\u8bf4\u660e")
                .setMessage("\u7528\u4e8e\u9009\u53d6\u624b\u673a\u76f8\u518c\u56fe\u7247,\u75c5\u5386\u5939\u56fe\u7247\u3001\u7528\u6237\u5934\u50cf\u3001\u8eab\u4efd\u8ba4\u8bc1\u6750\u6599\u63d0\u4ea4\u7b49\u573a\u666f")
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> onMediaRationaleConfirm(shouldRequest, dialog, which))
                .setCancelable(false).show();
    }

    /**
     * again(true) tells PermissionUtils to go on with the system permission request after the
     * rationale.
     */
    public static final void onMediaRationaleConfirm(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, DialogInterface dialog, int which) {
        shouldRequest.again(true);
    }

    /**
     * Same rationale flow as showMediaRationale, used by requestCameraPermission.
     */
    public static final void showCameraRationale(UtilsTransActivity utilsTransActivity, List strings, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(utilsTransActivity)
                .setTitle("\u76f8\u673a\u3001\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e")
                .setMessage("\u7528\u4e8e\u62cd\u6444\u56fe\u7247,\u75c5\u5386\u5939\u56fe\u7247\u3001\u7528\u6237\u5934\u50cf\u3001\u8eab\u4efd\u8ba4\u8bc1\u6750\u6599\u63d0\u4ea4\u7b49\u573a\u666f")
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> onCameraRationaleConfirm(shouldRequest, dialog, which))
                .setCancelable(false).show();
    }

    public static final void onCameraRationaleConfirm(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, DialogInterface dialog, int which) {
        shouldRequest.again(true);
    }

    /**
     * Runs the camera permission flow, which ends in launchCamera on grant, then closes the popup.
     * The click is tracked after the action.
     */
    @SensorsDataInstrumented
    public static final void onCameraClick(BaseActivity activity, CommonPopWindow choosePop, View view) {
        activity.requestCameraPermission();
        choosePop.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses imagesRequestCode so the result reaches the images branch of onActivityResult, which
     * handles both in-app picker and system picker results.
     */
    @SensorsDataInstrumented
    public static final void onAlbumClick(BaseActivity activity, CommonPopWindow choosePop, View view) {
        activity.openImagePicker(activity.imagesRequestCode);
        choosePop.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Answers the pending array callback with null so the caller learns the choice was abandoned.
     * The popup ignores outside taps, so this button is how the user closes it without choosing.
     */
    @SensorsDataInstrumented
    public static final void onPopupCancelClick(BaseActivity activity, CommonPopWindow choosePop, View view) {
        ValueCallback<Uri[]> callback = activity.multiUploadCallback;
        if (callback != null) {
            callback.onReceiveValue(null);
        }
        activity.multiUploadCallback = null;
        choosePop.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final int getReservedRequestCode9007() {
        return reservedRequestCode9007;
    }

    public final int getRequestCodeCamera() {
        return cameraRequestCode;
    }

    public final int getReservedRequestCode9003() {
        return reservedRequestCode9003;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getRefreshView() {
        return refreshView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Accepts any MIME type and honours allowMultiple; the result is read by handlePickedIntent
     * through the openDocumentRequestCode branch.
     */
    public final void openDocumentPicker() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
        intent.setType("*/*");
        startActivityForResult(intent, openDocumentRequestCode);
    }

    /**
     * Opens this app's details page in system settings. If it returns RESULT_OK with
     * settingsRequestCode, onActivityResult retries the action named by settingKey.
     */
    public void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, settingsRequestCode);
    }

    /**
     * Hook called by requestStorageThenOpen after storage permission is granted; by default it
     * does nothing.
     */
    public void onStorageGranted() {
    }

    /**
     * Runs in onCreate after super.onCreate and before the header views are looked up. A subclass
     * that sets its content view here has those views found by the lookups that follow.
     */
    public void beforeInitViews() {
    }

    /**
     * Turns a picker result into an array for deliverUploadResults. A multi-select ClipData wins:
     * three items give a three-element array in clip order. Otherwise the single getData Uri is
     * used. A null intent, or one with neither, gives an empty array, so the callback still gets
     * answered and cleared.
     */
    public final void handlePickedIntent(Intent data) {
        ArrayList<Uri> list = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            if (clipData.getItemCount() > 0) {
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    list.add(uri);
                }
                deliverUploadResults(list.toArray(new Uri[0]));
                return;
            }
        }
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                list.add(uri);
            }
        }
        deliverUploadResults(list.toArray(new Uri[0]));
    }

    /**
     * Picks one of three launch paths. On API 29 the condition is true and a legacy path is used.
     * On API 31 with R extension version 2 or more, or on API 33 and above, the system PICK_IMAGES
     * picker runs without any storage permission. The check puts sdkInt before
     * getExtensionVersion, so that method is only called on API 30 and above, where it exists.
     */
    public void openImagePicker(final int requestCode) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Without the system photo picker (Android 13+ or SDK extension 2 on Android 11+)
        if (sdkInt < Build.VERSION_CODES.TIRAMISU && (sdkInt < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)) {
            // Legacy multi-select asks for storage permission first and then opens the in-app
            // picker. It allows up to nine images, excludes GIFs and has capture turned off.
            if (allowMultiple) {
                PermissionUtils.permission("STORAGE").rationale((activity, shouldRequest) -> showMediaRationale(activity, null, shouldRequest)).callback(new PermissionUtils.FullCallback() {
                    @SensorsDataInstrumented
                    private void onOpenSettingsClick(DialogInterface dialog, int which) {
                        PermissionUtils.launchAppDetailsSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        MediaPicker.from(BaseActivity.this).choose(MimeType.ofImageNoGif(), false)
                                .theme(R.style.Matisse_Zhihu).countable(true).capture(false)
                                .addFilter(new ImageSizeFilter(320, 320, 5242880)).maxSelectable(9).originalEnable(false).maxOriginalSize(10).imageEngine(new PickerImageEngine()).showPreview(true).forResult(requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ValueCallback<Uri[]> callback = BaseActivity.this.getMultiUploadCallback();
                        if (callback != null) {
                            callback.onReceiveValue(null);
                        }
                        BaseActivity.this.setMultiUploadCallback(null);
                        new AlertDialog.Builder(BaseActivity.this)
                                .setTitle("\u8bf7\u6388\u4e88\u5a92\u4f53\u5b58\u50a8\u6743\u9650")
                                .setMessage("\u8bf7\u5728\u6743\u9650\u4e2d\u6388\u4e88\u5a92\u4f53\u5b58\u50a8\u6743\u9650")
                                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> onOpenSettingsClick(dialog, which)).setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
                    }
                }).request();
            } else {
                // Legacy single selection uses plain ACTION_PICK with no permission request; the
                // result comes back under the caller's requestCode.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }
        } else {
            // On the system picker the maximum is only set for multi-select, and it is set to
            // MediaStore.getPickImagesMaxLimit(), the highest count the picker accepts.
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
            if (allowMultiple) {
                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", MediaStore.getPickImagesMaxLimit());
            }
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        }
    }

    public void openVideoPicker(final int requestCode) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Without the system photo picker (Android 13+ or SDK extension 2 on Android 11+)
        if (sdkInt < Build.VERSION_CODES.TIRAMISU && (sdkInt < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)) {
            if (allowMultiple) {
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        MediaPicker.from(BaseActivity.this).choose(MimeType.ofVideo(), false).theme(R.style.Matisse_Zhihu)
                                .countable(true).capture(false).addFilter(new ImageSizeFilter(320, 320, 5242880)).maxSelectable(9).originalEnable(false).maxOriginalSize(10).imageEngine(new PickerImageEngine())
                                .showPreview(true).forResult(requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ValueCallback<Uri[]> callback = BaseActivity.this.getMultiUploadCallback();
                        if (callback != null) {
                            callback.onReceiveValue(null);
                        }
                        BaseActivity.this.setMultiUploadCallback(null);
                    }
                }).request();
            } else {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("video/*");
                startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
            if (allowMultiple) {
                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", MediaStore.getPickImagesMaxLimit());
            }
            intent.setType("video/*");
            startActivityForResult(intent, requestCode);
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBackButton(ImageView imageView) {
        backButton = imageView;
    }

    public void setCloseButton(ImageView imageView) {
        closeButton = imageView;
    }

    public final void setMultiUploadCallback(ValueCallback<Uri[]> valueCallback) {
        multiUploadCallback = valueCallback;
    }

    /**
     * Returns the first Uri that MediaPicker.obtainResult reports, or null when it reports null or
     * an empty list.
     */
    public final Uri getUriFromIntent(Intent intent) {
        List<Uri> obtainResult = MediaPicker.obtainResult(intent);
        return obtainResult != null && obtainResult.size() > 0 ? obtainResult.get(0) : null;
    }

    public final void setAllowMultiple(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public final Uri passThroughUri(Uri uri) {
        return uri;
    }

    public final void setSingleUploadCallback(ValueCallback<Uri> valueCallback) {
        singleUploadCallback = valueCallback;
    }

    /**
     * Asks for the camera permission, showing showCameraRationale when needed. On grant it starts
     * launchCamera; on denial it answers any pending array callback with null and clears it.
     */
    public final void requestCameraPermission() {
        PermissionUtils.permission("CAMERA").rationale((activity, shouldRequest) -> showCameraRationale(activity, null, shouldRequest)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                BaseActivity.this.launchCamera();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (multiUploadCallback != null) {
                    multiUploadCallback.onReceiveValue(null);
                    multiUploadCallback = null;
                }
            }
        }).request();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRightView(TextView textView) {
        rightView = textView;
    }

    public void setRefreshView(TextView textView) {
        refreshView = textView;
    }

    /**
     * Asks for the phone permission group and, on grant, dials the phoneNumber field as it is at
     * that moment.
     */
    public final void requestPhoneAndCall() {
        PermissionUtils.permission("PHONE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                callPhone(phoneNumber);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                permissionsDeniedForever.isEmpty();
            }
        }).request();
    }

    public void setTitleView(TextView textView) {
        titleView = textView;
    }

    /**
     * Overridable entry for the upload action; by default it shows the bottom popup. It is also
     * reached when returning from settings with settingKeyUploadPics.
     */
    public void onUploadPicsClick() {
        showUploadPopup();
    }

    /**
     * A null results array becomes an empty array, so a pending callback always receives an array
     * from here. The finally block clears the field even if the callback throws.
     */
    public final void deliverUploadResults(Uri[] results) {
        try {
            ValueCallback<Uri[]> valueCallback = multiUploadCallback;
            if (valueCallback != null) {
                if (results != null) {
                    valueCallback.onReceiveValue(results);
                } else {
                    valueCallback.onReceiveValue(new Uri[0]);
                }
            }
        } finally {
            multiUploadCallback = null;
        }
    }

    /**
     * Asks for storage permission and hands a grant to the onStorageGranted hook.
     */
    public void requestStorageThenOpen() {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                BaseActivity.this.onStorageGranted();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                permissionsDeniedForever.isEmpty();
            }
        }).request();
    }

    /**
     * Builds a .jpg path in the app's external files directory under PHOTO_DIR, named by the
     * current date and time to the second, and creates the parent folder if it is missing.
     */
    public void launchCamera() {
        File externalFilesDir = getExternalFilesDir(AppConstants.PHOTO_DIR);
        photoPath = externalFilesDir.getPath() + File.separator
                + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(photoPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.brisara.app.lyhFile", file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT the camera writes the full image to photoUri, which is why the camera
        // result branch reads the stored field rather than the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Default back action for the iv_back header button; subclasses may override.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * Hook for the tv_refresh header button; does nothing by default.
     */
    public void onRefreshClick() {
    }

    /**
     * Hook for the tv_head_right1 header button; does nothing by default.
     */
    public void onRightClick() {
    }

    @SuppressLint("MissingPermission")
    public final void callPhone(String phoneNumber) {
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("LyhErr", "\u62e8\u6253\u7535\u8bddErr:" + e);
        }
    }

    /**
     * Shows a bottom-anchored popup that slides in from and out to the bottom edge. Its camera,
     * album and cancel views are wired to the static click handlers, and outside taps do not
     * dismiss it.
     */
    public final void showUploadPopup() {
        CommonPopWindow window = new CommonPopWindow(this, R.layout.item_popbott_uploadmedia);
        BasePopupWindow popup = window.setPopupGravity(Gravity.BOTTOM);
        Direction direction = Direction.BOTTOM;
        popup.setShowAnimation(AnimationHelper.asAnimation().withTranslation(new TranslationConfig().from(direction)).toShow()).setDismissAnimation(AnimationHelper.asAnimation().withTranslation(new TranslationConfig().to(direction)).toDismiss());
        window.findViewById(R.id.tv_camera).setOnClickListener(view -> onCameraClick(this, window, view));
        window.findViewById(R.id.tv_album).setOnClickListener(view -> onAlbumClick(this, window, view));
        window.findViewById(R.id.tv_cancel).setOnClickListener(view -> onPopupCancelClick(this, window, view));
        window.setOutSideDismiss(false);
        window.showPopupWindow();
    }

    public final int getReservedRequestCode9011() {
        return reservedRequestCode9011;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public final ValueCallback<Uri[]> getMultiUploadCallback() {
        return multiUploadCallback;
    }

    public final boolean isAllowMultiple() {
        return allowMultiple;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK and RESULT_CANCELED changes nothing.
        if (resultCode != RESULT_OK) {
            // On cancel, the array flows (images, documents, camera, video) answer their callback
            // with null. The single image flow answers its own callback with null only when one is
            // pending.
            if (resultCode == RESULT_CANCELED) {
                if (requestCode == imagesRequestCode || requestCode == openDocumentRequestCode
                        || requestCode == cameraRequestCode || requestCode == videoRequestCode) {
                    ValueCallback<Uri[]> valueCallback = multiUploadCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                        multiUploadCallback = null;
                    }
                } else if (requestCode == singleImageRequestCode && singleUploadCallback != null) {
                    singleUploadCallback.onReceiveValue(null);
                    singleUploadCallback = null;
                } else if (requestCode == settingsRequestCode) {
                    TextUtils.equals(settingKey, settingKeyFloatWindow);
                }
            }
        } else if (requestCode == singleImageRequestCode) {
            // With no callback pending there is nothing to answer, so the result is dropped.
            if (singleUploadCallback == null && multiUploadCallback == null) {
                return;
            }
            // Takes the first Uri the in-app picker reports; it is null when the picker reports
            // nothing.
            Uri uriFromIntent = getUriFromIntent(data);
            ValueCallback<Uri> valueCallback = singleUploadCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(uriFromIntent);
                singleUploadCallback = null;
            }
        } else if (requestCode == openDocumentRequestCode) {
            // Document results are read straight from ClipData or getData.
            handlePickedIntent(data);
        } else if (requestCode == imagesRequestCode || requestCode == videoRequestCode) {
            if (multiUploadCallback == null) {
                return;
            }
            // A non-null list means the in-app picker produced the result. Otherwise the intent
            // came from the system picker or ACTION_PICK and is read through handlePickedIntent.
            List<Uri> list = MediaPicker.obtainResult(data);
            if (list != null) {
                deliverUploadResults(list.toArray(new Uri[0]));
            } else {
                handlePickedIntent(data);
            }
        } else if (requestCode == cameraRequestCode) {
            if (multiUploadCallback == null) {
                return;
            }
            // photoUri was set by launchCamera; if it is null, the callback gets null instead of
            // an array.
            Uri uri = photoUri;
            if (uri != null) {
                deliverUploadResults(new Uri[]{uri});
            } else {
                ValueCallback<Uri[]> valueCallback = multiUploadCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                multiUploadCallback = null;
            }
        } else if (requestCode == settingsRequestCode) {
            // Back from settings with RESULT_OK, each matched key runs its permission flow again:
            // tel dials, uploadpics reopens the popup, takephoto asks for the camera and
            // storage_noraml asks for storage. Any other key starts nothing here.
            if (TextUtils.equals(settingKey, settingKeyTel)) {
                requestPhoneAndCall();
            } else if (TextUtils.equals(settingKey, settingKeyUploadPics)) {
                onUploadPicsClick();
            } else if (TextUtils.equals(settingKey, settingKeyTakePhoto)) {
                requestCameraPermission();
            } else if (!TextUtils.equals(settingKey, settingKeySaveBase64Img)) {
                if (TextUtils.equals(settingKey, settingKeyStorageNormal)) {
                    requestStorageThenOpen();
                } else if (!TextUtils.equals(settingKey, settingKeyAudio)) {
                    TextUtils.equals(settingKey, settingKeyFloatWindow);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An Integer lets a null view be told apart from a real id without reading getId on null.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        // Dispatch by id: iv_back goes to onBackClick, iv_close_allwebpage closes web content,
        // tv_refresh goes to onRefreshClick and tv_head_right1 goes to onRightClick. A null view
        // or any other id only gets tracked.
        if (viewId == null || viewId.intValue() != R.id.iv_back) {
            if (viewId == null || viewId.intValue() != R.id.iv_close_allwebpage) {
                if (viewId == null || viewId.intValue() != R.id.tv_refresh) {
                    if (viewId != null && viewId.intValue() == R.id.tv_head_right1) {
                        onRightClick();
                    }
                } else {
                    onRefreshClick();
                }
            } else if (this instanceof BaseWebActivity) {
                if (this instanceof MainActivity) {
                    BaseWebActivity baseWebActivity = (BaseWebActivity) this;
                    WebView webView = baseWebActivity.getWebView();
                    if (webView != null) {
                        // Steps back to the first history entry: at current index 3,
                        // goBackOrForward(-3) lands on index 0. A MainActivity stays open instead
                        // of finishing.
                        WebBackForwardList backForwardList = webView.copyBackForwardList();
                        if (backForwardList != null) {
                            webView.goBackOrForward(-backForwardList.getCurrentIndex());
                        }
                    }
                } else {
                    finish();
                }
            }
        } else {
            onBackClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // beforeInitViews runs before the lookups so a subclass can set its layout first. Any
        // header view missing from the layout comes back null and gets no listener.
        super.onCreate(savedInstanceState);
        beforeInitViews();
        setBackButton(findViewById(R.id.iv_back));
        setCloseButton(findViewById(R.id.iv_close_allwebpage));
        setTitleView(findViewById(R.id.tv_title));
        setRightView(findViewById(R.id.tv_head_right1));
        setRefreshView(findViewById(R.id.tv_refresh));
        View back = getBackButton();
        if (back != null) {
            back.setOnClickListener(this);
        }
        View close = getCloseButton();
        if (close != null) {
            close.setOnClickListener(this);
        }
        View right = getRightView();
        if (right != null) {
            right.setOnClickListener(this);
        }
        View refresh = getRefreshView();
        if (refresh != null) {
            refresh.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share API's hold on this activity after super.onDestroy. Any exception is
        // logged so teardown goes on.
        super.onDestroy();
        try {
            UMShareAPI.get(this).release();
        } catch (Exception e) {
            Log.e("LyhErr:", e.toString());
        }
    }

    public final ValueCallback<Uri> getSingleUploadCallback() {
        return singleUploadCallback;
    }

    public final int getSettingsRequestCode() {
        return settingsRequestCode;
    }

    public final int getImagesRequestCode() {
        return imagesRequestCode;
    }

    public final int getSingleImageRequestCode() {
        return singleImageRequestCode;
    }

    public final int getOpenDocumentRequestCode() {
        return openDocumentRequestCode;
    }

    public final int getRequestCodeVideo() {
        return videoRequestCode;
    }

    public final int getReservedRequestCode9010() {
        return reservedRequestCode9010;
    }

    public final int getReservedRequestCode9008() {
        return reservedRequestCode9008;
    }

    public final int getReservedRequestCode9009() {
        return reservedRequestCode9009;
    }

    public final int getReservedRequestCode9005() {
        return reservedRequestCode9005;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
