/*
 * Static helpers for the app's WebView screens. They load URLs into a bridge WebView and check
 * URLs against a cached domain list. They build a lasting device id and push it, with app info, to
 * the page once per process. They also open system settings, another activity or a WeChat mini
 * program. State shared across calls lives in shared preferences (device id, domain list, flag)
 * and in the in-memory baseInfoSent flag.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.brisara.app.bean.AppBaseInfo
import com.brisara.app.ui.CommonWebActivity
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import constants.StorageConstants
import constant.WebConstants
import com.alibaba.fastjson.JSON

import java.util.UUID

import androidx.core.app.NotificationManagerCompat

object CommonUtil {

    /**
     * Process-wide guard for sendAppBaseInfo. Once true, later calls do nothing for the rest of
     * the process, since nothing shown resets it.
     */
    var baseInfoSent = false

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    @JvmStatic
    fun disableLongClick(view: View) {
        view.isLongClickable = false
        // The listener returns true through consumeLongClick, so the long press counts as handled
        // and no other long-press handling runs.
        view.setOnLongClickListener { v: View -> consumeLongClick(v) }
    }

    fun consumeLongClick(v: View?): Boolean {
        return true
    }

    @JvmStatic
    fun loadWebUrl(webView: BridgeWebView?, url: String?) {
        if (webView == null || url.isNullOrEmpty()) {
            return
        }
        // The view and URL are handed to the analytics SDK's JS hook before the load itself
        // starts.
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    @JvmStatic
    fun exitApp(activity: Activity) {
        // Analytics is told about the kill first, then the activity finishes, then System.exit
        // ends the process; nothing after exit runs.
        killAppProcess()
        activity.finish()
        System.exit(0)
    }

    @JvmStatic
    fun killAppProcess() {
        MobclickAgent.onKillProcess(Utils.getApp())
    }

    /**
     * 获取设备 id
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // A stored id is kept if valid. Otherwise ANDROID_ID with dashes removed is stored and
        // used, or, when that is empty, a random UUID without dashes (32 hex characters). Because
        // the result is stored, later calls return the same value.
        var deviceId = SPStaticUtils.getString(WebConstants.DEVICE_ID_KEY)
        if (isInvalidDeviceId(deviceId)) {
            // 尝试获取 ANDROID_ID
            val androidId = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
            deviceId = if (!androidId.isNullOrEmpty()) {
                androidId.replace("-", "").also { SPStaticUtils.put(WebConstants.DEVICE_ID_KEY, it) }
            } else {
                var uuid = UUID.randomUUID().toString()
                uuid = uuid.replace("-", "")
                SPStaticUtils.put(WebConstants.DEVICE_ID_KEY, uuid)
                uuid
            }
        }
        return deviceId
    }

    @JvmStatic
    fun getCachedStringList(): List<String>? {
        // The domain list is kept as a JSON array string, e.g. ["example.com"]. An empty or
        // missing value gives null rather than an empty list.
        val cachedList = PreferenceStore.getStringValue(WebConstants.DOMAIN_WHITE_LIST_KEY)
        return if (!StringUtils.isEmpty(cachedList)) {
            JSON.parseArray(cachedList) as List<String>
        } else null
    }

    @JvmStatic
    fun getExternalDirPath(): String? {
        // getExternalFilesDir returns null when external storage is unavailable; then no directory
        // is made and null is returned.
        val externalFilesDir = Utils.getApp().getExternalFilesDir(StorageConstants.EXTERNAL_DIR_TYPE)
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs()
        }
        return (Utils.getApp().getExternalFilesDir(StorageConstants.EXTERNAL_DIR_TYPE))?.path
    }

    @JvmStatic
    fun getFileName(fileUrl: String): String? {
        // Only the presence of a slash is checked. The name is the text after the last one:
        // "a/b/c.png" gives "c.png", "a/b/" gives an empty string, and no slash gives null.
        val i: Int = fileUrl.indexOf('/')
        if (i != -1) {
            return fileUrl.substring(fileUrl.lastIndexOf('/') + 1)
        }
        return null
    }

    @JvmStatic
    fun openCommonWeb(
        context: Context,
        url: String,
        shareSwitch: Boolean
    ) {
        val intent = Intent(context, CommonWebActivity::class.java).apply {
            putExtra("url", url)
            putExtra("showShare", shareSwitch)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun isFlagSet(): Boolean {
        return PreferenceStore.getBooleanValue(WebConstants.FLAG_KEY)
    }

    @JvmStatic
    fun isUrlAllowed(url: String?): Boolean {
        // An empty URL is rejected, but a missing or empty cached list allows every URL. Otherwise
        // the host must equal an entry or end with a dot plus it: with "example.com",
        // "m.example.com" passes and "myexample.com" fails. A URL with no host is rejected.
        if (StringUtils.isEmpty(url)) return false

        val list = getCachedStringList()
        if (list.isNullOrEmpty()) {
            return true
        }
        val host = Uri.parse(url).host ?: return false
        list.forEach {
            if (host == it || host.endsWith(".$it")) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isInvalidDeviceId(deviceId: String?): Boolean {
        // Null, empty, or an id starting with eight zeros and ending with six zeros counts as
        // unusable, which makes getDeviceId pick a new one.
        return deviceId.isNullOrEmpty() || deviceId.startsWith("00000000") && deviceId.endsWith("000000")
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        try {
            // Both branches use the app notification settings action. From Android O the package
            // goes in EXTRA_APP_PACKAGE; before that it goes in the app_package and app_uid
            // extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
        } catch (e: Exception) {
            Log.v("AppErr", e.toString())
            // If building the intent throws, it falls back to this package's app details settings
            // page.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data =
                Uri.fromParts("package", context.packageName, null)
        }
        try {
            // The intent starts only when some activity can handle it; any launch error is logged
            // and swallowed.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.v("AppErr", e.toString())
        }
    }

    @JvmStatic
    fun launchMiniProgram(context: Context, gh_id: String, path: String) {
        val api = WXAPIFactory.createWXAPI(context, WebConstants.WX_APP_ID)
        val miniProgram = WXLaunchMiniProgram.Req().apply {
            userName = gh_id // 小程序原始id
            this.path = path // 小程序页面路径
            // Pre and prod environments open the released mini program; every other environment
            // opens the preview version.
            miniprogramType = when (ServerConfig.getEnv()) {
                ServerConfig.ENV_PRE, ServerConfig.ENV_PROD -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                else -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
            }
        }
        api.sendReq(miniProgram)
    }

    @JvmStatic
    fun canResolveIntent(sendIntent: Intent?, context: Context?): Boolean {
        // False when either argument is null or when no activity resolves the intent.
        return sendIntent != null && context != null && sendIntent.resolveActivity(context.packageManager) != null
    }


    @JvmStatic
    fun sendAppBaseInfo(webView: BridgeWebView) {
        if (baseInfoSent) {
            return
        }
        // The flag is set before callHandler, so a call that fails or gets no answer is not
        // retried.
        baseInfoSent = true
        val appBaseInfo = AppBaseInfo()
        appBaseInfo.versionCode = "2.0.11"
        appBaseInfo.deviceId = getDeviceId()
        // The info goes as Gson JSON to the page's setAppBaseInfo handler. The reply is passed to
        // onAppInfoResult, which does nothing with it.
        webView.callHandler("setAppBaseInfo", GsonUtils.toJson(appBaseInfo)) { data -> onAppInfoResult(data) }
    }

    fun onAppInfoResult(data: String?) {
    }

}
