/*
 * Hosts a BridgeWebView and configures it in initWebView, which onCreate calls right after
 * super.onCreate. That method looks up the view by id, so the layout must contain it by then, and
 * the toolbar views must be ready before they are copied into CustomWebViewClient. Chrome client
 * callbacks restyle the inherited toolbar views when a page finishes loading and move fullscreen
 * video into the window's decor view. Named JS bridge handlers and onRightClick route sharing
 * through showShareBoard. A platform click on the share board stores shareMedia and shareListener,
 * which setInviteUserParam needs; until then it does nothing.
 */
package com.brisara.app.ui.base

import android.annotation.TargetApi
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import bridge.DefaultBridgeHandler
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.brisara.app.R
import com.brisara.app.bean.ShareBean
import com.brisara.app.bean.ShareParam
import com.brisara.app.ui.MainActivity
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.android.tpush.XGPushConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import constant.WebConstants
import app.core.CommonUtil
import app.core.ImageSaver
import app.core.PreferenceStore
import share.ShareTypeListener
import com.alibaba.fastjson.JSON
import app.web.AppConfig
import app.web.CustomWebViewClient

import java.lang.ref.WeakReference

/**
 * Open so subclasses can override initWebView, the fullscreen hooks and lastBackPressTime. All
 * state below belongs to one activity instance.
 */
open class BaseWebActivity : BaseActivity() {
    private var bridgeWebView: BridgeWebView? = null
    /**
     * Reads and writes bridgeWebView directly. Handlers and clients set up in initWebView stay
     * attached to whichever view was current at that time.
     */
    var webView: BridgeWebView?
        get() = bridgeWebView
        set(webView) {
            bridgeWebView = webView
        }

    /**
     * Non-null while a fullscreen video view is attached to the decor view. onShowCustomView uses
     * it to refuse a second fullscreen request.
     */
    var customView: View? = null
    var videoContainer: FrameLayout? = null
    /**
     * Listener from the most recent share-board platform click. setInviteUserParam reuses it.
     */
    private var shareListener: SharePlatformListener? = null
    /**
     * Callback saved from the last fullscreen request that was accepted.
     */
    var customViewCallback: CustomViewCallback? = null
    /**
     * Platform picked in the most recent share-board click. It can be null when a custom board
     * button was pressed.
     */
    private var shareMedia: SHARE_MEDIA? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base setup, including the toolbar views, is complete
        // first.
        initWebView()
    }

    open fun initWebView() {
        bridgeWebView = findViewById(R.id.webview)

        // Enable WebView debugging in debug builds only
        WebView.setWebContentsDebuggingEnabled(AppConfig.debug)

        // The !! throws if the layout has no view with this id.
        val view = bridgeWebView!!
        val webSettings = view.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.savePassword = true
        webSettings.setSupportZoom(false)
        // The suffix is appended to the WebView's default agent, so every request from this view
        // carries it.
        webSettings.userAgentString = webSettings.userAgentString + "; LYHAPP /"
        webSettings.useWideViewPort = true // 将图片调整到适合WebView的大小
        webSettings.loadWithOverviewMode = true //加载页面自适应屏幕
        //WebSettings.LayoutAlgorithm() 支持内容重新布局  NARROW_COLUMNS:可能的话使所有列的宽度不超过屏幕宽度；SINGLE_COLUMN:将所有的内容放在一条单独的列中；NORMAL:正常；
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // HTTPS pages will not load HTTP subresources under this mode.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false

        // The toolbar views are copied into the client once, here. A view that BaseActivity
        // creates later would not reach the client.
        val customWebViewClient = CustomWebViewClient(bridgeWebView, this).apply {
            backButton = this@BaseWebActivity.backButton
            rightView = this@BaseWebActivity.rightView
            refreshView = this@BaseWebActivity.refreshView
        }
        bridgeWebView!!.webViewClient = customWebViewClient

        // Receives bridge messages that are not sent to any registered handler name.
        bridgeWebView!!.setDefaultHandler(DefaultBridgeHandler())
        bridgeWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean = super.onJsAlert(view, url, message, result)

            // Only the final value of 100 restyles the toolbar. For example, a URL ending in
            // /hr/home hides back and close, shows refresh, sets the share text and sends app base
            // info. Any other URL shows back and hides refresh.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    if (view.url?.endsWith("/hr/home") == true) {
                        closeButton?.visibility = View.GONE
                        backButton?.visibility = View.GONE
                        refreshView?.visibility = View.VISIBLE
                        rightView?.text = WebConstants.SHARE_TEXT
                        CommonUtil.sendAppBaseInfo(view as BridgeWebView)
                    } else {
                        refreshView?.visibility = View.GONE
                        backButton?.visibility = View.VISIBLE
                        // On these two URLs the right text is empty, so onRightClick ignores
                        // clicks there.
                        if (view.url?.contains("yinsizhengce") == true || view.url?.contains("hjbxjzyhfwxy") == true) {
                            rightView?.text = ""
                        } else {
                            // When enabled is false, the share text appears only if the WebView
                            // has history to go back to.
                            if (enabled) {
                                rightView?.text = WebConstants.SHARE_TEXT
                            } else {
                                rightView?.text = WebConstants.SHARE_TEXT.takeIf { view.canGoBack() } ?: ""
                            }
                        }
                        // The close button is shown only when there is back history.
                        closeButton?.visibility = if (view.canGoBack()) View.VISIBLE else View.GONE
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null or empty page title falls back to a fixed title.
                if (title.isNullOrEmpty()) {
                    titleView?.text = "罕见病新进展"
                } else {
                    titleView?.text = title
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // A request made while the page URL is null or empty is ignored before any window
                // change.
                if (TextUtils.isEmpty(webView!!.url)) return
                // The subclass hook runs before the duplicate check, so it is called even for a
                // request that is then refused.
                onFullscreenEntered(view, callback)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // Because the orientation is set to landscape here, the check at the addView step
                // always takes the first branch and uses the match-parent videoLayoutParams.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                //1.判断是否已经打开全屏
                if (customView != null) {
                    // When a video is already fullscreen, the new view is dismissed and the
                    // existing one is kept. The window flags set above stay in place.
                    callback.onCustomViewHidden()
                    return
                }
                view.setBackgroundColor(resources.getColor(R.color.black))
                //2.添加自定义view到界面上
                val decorView = window.decorView as FrameLayout
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    decorView.addView(view, videoLayoutParams)
                } else {
                    decorView.addView(view)
                }
                customView = view
                // Passing false sets FLAG_FULLSCREEN again through toggleFullScreen.
                toggleFullScreen(false)
                customViewCallback = callback
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Orientation and flags are reset before the null check, so they are restored even
                // when no custom view is attached.
                onFullscreenExited()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val attrs = window.attributes
                // Clears only the fullscreen bit and keeps every other window flag.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                window.attributes = attrs
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                if (customView == null) return
                //2.移除自定义view
                val decorView = window.decorView
                (decorView as FrameLayout).removeView(customView)
                customView = null
                // Passing true clears FLAG_FULLSCREEN.
                toggleFullScreen(true)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // The callback is kept in multiUploadCallback for whichever code receives the
                // picker result.
                multiUploadCallback = filePathCallback
                var imageConfig = 0
                allowMultiple = fileChooserParams.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                if (fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size == 1) {
                    if (fileChooserParams.acceptTypes[0].contains("image/")) {
                        imageConfig = 1
                    } else if (fileChooserParams.acceptTypes[0].contains("video/")) {
                        imageConfig = 2
                    }
                }
                if (imageConfig == 1) {
                    // 处理图片
                    onUploadPicsClick()
                } else if (imageConfig == 2) {
                    // 处理视频
                    openVideoPicker(requestCodeVideo)
                } else {
                    // 处理文档
                    openDocumentPicker()
                }
                // Returning true tells the WebView that the app handles the chooser and will use
                // the callback.
                return true
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String?,
                capture: String?
            ) {
                openImageUpload(uploadMsg, acceptType)
            }

            fun openImageUpload(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String? = ""
            ) {
                // While an earlier single-file callback is still pending, new requests are
                // dropped.
                if (singleUploadCallback != null) return
                singleUploadCallback = uploadMsg
                openImagePicker(singleImageRequestCode)
            }

            // A 1x1 bitmap takes the place of the WebView's default video poster.
            override fun getDefaultVideoPoster(): Bitmap? =
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        // Returning false leaves the long press to the WebView, and true consumes it. Unknown
        // targets and text fields return false. Images show a download prompt and return true, and
        // every other type is consumed silently.
        bridgeWebView?.setOnLongClickListener {
            val result = (it as WebView).hitTestResult ?: return@setOnLongClickListener false
            return@setOnLongClickListener if (result.type == WebView.HitTestResult.UNKNOWN_TYPE) false else when {
                result.type == WebView.HitTestResult.IMAGE_TYPE -> {
                    AlertDialog.Builder(this)
                        .setMessage("下载本图片?")
                        .setPositiveButton(
                            "确定"
                        ) { _, _ ->
                            val imageUrl =
                                result.extra?.trim() ?: return@setPositiveButton
                            // Only image types 1 and 2 are saved. Any other value closes the
                            // dialog without saving.
                            when (ImageSaver.getImageType(imageUrl)) {
                                1 -> ImageSaver.savePicture(
                                    this@BaseWebActivity,
                                    imageUrl,
                                    1
                                )
                                2 -> ImageSaver.savePicture(
                                    this@BaseWebActivity,
                                    imageUrl,
                                    2
                                )
                            }
                        }.setNegativeButton("取消", null).show()
                    true
                }
                result.type == WebView.HitTestResult.EDIT_TEXT_TYPE -> false
                else -> true
            }
        }
        registerJsHandlers()
    }

    fun registerJsHandlers() {
        // The domain list is stored only when data is non-empty and the current URL passes
        // isUrlAllowed. For example, {"domains":["a.com"]} is stored as JSON text, while an empty
        // array leaves the previous list in place. The reply is sent in every case.
        bridgeWebView?.registerHandler("getDomainWhiteList") { data, callback ->
            if (!StringUtils.isEmpty(data) && CommonUtil.isUrlAllowed(bridgeWebView?.url)) {
                val jsonObject = JSON.parseObject(data)
                if (jsonObject != null) {
                    val jsonArray = jsonObject.getJSONArray("domains")
                    if (jsonArray != null && jsonArray.size > 0) {
                        PreferenceStore.putStringValue(WebConstants.DOMAIN_WHITE_LIST_KEY, GsonUtils.toJson(jsonArray))
                    }
                }
            }
            callback.onCallBack("{\"data\":\"1\"}")
        }

        // The share board opens with the parsed param and shares as soon as a platform is clicked.
        // No reply is sent.
        bridgeWebView?.registerHandler("showShare") { data, callback ->
            JSON.parseObject(data, ShareParam::class.java)
                    ?.run { showShareBoard(param, 0, true, null) }
        }

        // This handler does not share on click. Instead it reports the chosen type (1, 2 or 3)
        // back to the page through ShareTypeCallback.
        bridgeWebView?.registerHandler("popInviteUserDialog") { data, callback ->
            val shareBean = JSON.parseObject(data, ShareBean::class.java)
            if (shareBean != null) {
                showShareBoard(shareBean, 1, false, ShareTypeCallback(callback))
            }
        }

        // This does nothing until a share-board click has set both fields. It then shares straight
        // to that stored platform, using the page URL and title when the bean leaves them null.
        bridgeWebView?.registerHandler("setInviteUserParam") { param, callback ->
            if (shareMedia == null) return@registerHandler
            if (shareListener == null) return@registerHandler

            val shareParam = JSON.parseObject(param, ShareBean::class.java) ?: return@registerHandler

            val media = UMWeb(shareParam.url ?: webView?.url)
            media.setTitle(shareParam.title ?: webView?.title)

            val shareParamImage = shareParam.image
            if (shareParamImage.isNullOrEmpty()) {
                media.setThumb(UMImage(this, R.mipmap.iv_launcher))
            } else {
                media.setThumb(UMImage(this, shareParam.image))
            }

            // A null text falls back to the fixed description. An empty string is kept as it is.
            shareParam.text?.let { media.setDescription(it) } ?: media.setDescription("罕见病诊疗知识库")
            ShareAction(this).withMedia(media)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener)
                    .share()
        }

        bridgeWebView?.registerHandler("downloadPic") { data, callback ->
            val jsonObject = JSON.parseObject(data)
            // Expects JSON with "pic" and "type" keys. A null parse result throws here.
            ImageSaver.savePicture(this, jsonObject.getString("pic"), jsonObject.getIntValue("type"))
        }

        // A reply is sent only when XGPushConfig returns a token. Otherwise the page's callback
        // never fires.
        bridgeWebView?.registerHandler("getTpnsToken") { data, callback ->
            XGPushConfig.getToken(this.applicationContext)?.apply {
                callback.onCallBack("{\"token\": \"" + this + "\", \"plat\": 1}")
            }
        }

        bridgeWebView?.registerHandler("goNotifySettingPage") { data, callback ->
            CommonUtil.openNotificationSettings(this)
        }

        bridgeWebView?.registerHandler("checkPushAvailable") { data, callback ->
            callback.onCallBack("{\"isOpen\": ${if (CommonUtil.isNotificationEnabled(this)) 1 else 0}}")
        }

        // Clearing the text also makes onRightClick ignore clicks, because that method compares
        // against SHARE_TEXT.
        bridgeWebView?.registerHandler("hideRightNavigationBarButton") { data, callback ->
            rightView?.text = ""
        }

        bridgeWebView?.registerHandler("showRightNavigationBarButton") { data, callback ->
            rightView?.text = WebConstants.SHARE_TEXT
            rightView?.visibility = View.VISIBLE
        }

        bridgeWebView?.registerHandler("goToCommonWebPage") { data, callback ->
            if (!StringUtils.isEmpty(data)) {
                // The "param" value is itself a JSON string. For example, data
                // {"param":"{\"url\":\"u\",\"needNotShowShareBtn\":1}"} opens u with false. When
                // the key is missing, getIntValue gives 0, which passes true.
                JSON.parseObject(JSON.parseObject(data).getString("param"))?.run {
                    val needNotShowShareBtn = getIntValue("needNotShowShareBtn")
                    CommonUtil.openCommonWeb(
                        this@BaseWebActivity,
                        this.getString("url"),
                        needNotShowShareBtn != 1
                    )
                }
            }
        }

        bridgeWebView?.registerHandler("closeCurrentPage") { data, callback ->
            this@BaseWebActivity.finish()
        }

        bridgeWebView?.registerHandler("launchMiniProgram") { data, callback ->
            JSON.parseObject(data).run {
                // Passes the "gh_id" and "path" fields unchanged.
                CommonUtil.launchMiniProgram(this@BaseWebActivity, getString("gh_id"), getString("path"))
            }
        }
    }

    // Clears the fullscreen window flag when enabled is true, sets it otherwise.
    fun toggleFullScreen(enabled: Boolean) {
        var flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (enabled) {
            flag = 0
        }
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * A single instance is shared by every fullscreen view added through onShowCustomView.
     */
    val videoLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    /**
     * Empty hooks that subclasses can override to react to video fullscreen changes.
     */
    open fun onFullscreenEntered(view: View, callback: CustomViewCallback) {}
    open fun onFullscreenExited() {}

    override fun onBackPressed() {
        // WebView history is walked first. Only when it is exhausted does a press finish the
        // activity or, in MainActivity, count toward exiting.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            when (this) {
                is MainActivity -> if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                    CommonUtil.killAppProcess()
                    AppUtils.exitApp()
                } else {
                    ToastUtils.showShort("再按一次退出")
                    lastBackPressTime = System.currentTimeMillis()
                }
                else -> finish()
            }
        }
    }

    /**
     * Starts at 0, so the first press always shows the toast, since the current time minus 0 far
     * exceeds 3000.
     */
    open var lastBackPressTime: Long = 0

    /**
     * The toolbar back button behaves exactly like the system back key.
     */
    override fun onBackClick() = onBackPressed()

    override fun onRefreshClick() {
        bridgeWebView?.reload()
    }

    override fun onRightClick() {
        // Acts only while the share text is shown. For URLs that isUrlAllowed rejects, it shares a
        // fixed text with the page's URL and title. Otherwise it asks the page through shareDoc
        // and falls back to page defaults when no title comes back.
        if (rightView?.text == WebConstants.SHARE_TEXT) {
            if (!CommonUtil.isUrlAllowed(bridgeWebView?.url)) {
                val shareBean = ShareBean()
                shareBean.text = "与全世界罕见病医生一起工作、学习、交流。"
                showShareBoard(shareBean, 0, true, null)
            } else {
                bridgeWebView?.callHandler("shareDoc", "11") { data ->
                    val param = JSON.parseObject(data, ShareParam::class.java).param
                    if (param == null || param.title.isNullOrEmpty()) {
                        showShareBoard(null, 0, true, null)
                    } else {
                        showShareBoard(param, 0, true, null)
                    }
                }
            }
        }
    }

    /**
     * A null bean shares the page URL, title, launcher icon and default text. typeListener
     * receives 1 for WEIXIN, 2 for WEIXIN_CIRCLE, and 3 for a custom button whose label matches
     * download_qrcode. shareOnClick decides whether a platform click shares at once.
     */
    fun showShareBoard(shareBean: ShareBean?, type: Int, shareOnClick: Boolean, typeListener: ShareTypeListener?) {
        val media = if (shareBean == null) UMWeb(webView?.url).apply {
            setTitle(webView?.title)
            setThumb(UMImage(this@BaseWebActivity, R.mipmap.iv_launcher))
            setDescription("罕见病诊疗知识库")
        } else UMWeb(shareBean.url ?: webView?.url).apply {
            setTitle(shareBean.title ?: webView?.title)

            if (shareBean.image.isNullOrEmpty()) {
                setThumb(UMImage(this@BaseWebActivity, R.mipmap.iv_launcher))
            } else {
                setThumb(UMImage(this@BaseWebActivity, shareBean.image))
            }

            setDescription(shareBean.text ?: "罕见病诊疗知识库")
        }

        val listener = SharePlatformListener(this@BaseWebActivity)

        val config = ShareBoardConfig()
        config.setCancelButtonVisibility(false)
        config.setIndicatorVisibility(false)
        ShareAction(this@BaseWebActivity)
                .withMedia(media)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback { platform, share_media ->
                    shareMedia = share_media
                    shareListener = listener

                    // A null platform means a custom board button, not a share target.
                    if (share_media == null) {
                        if (StringUtils.equals(platform.mShowWord, getString(R.string.download_qrcode)) && typeListener != null) {
                            typeListener.onShareType(3)
                        }
                    } else {
                        if (typeListener != null) {
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                typeListener.onShareType(1)
                            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                typeListener.onShareType(2)
                            }
                        }
                        if (shareOnClick) {
                            ShareAction(this@BaseWebActivity).withMedia(media)
                                    .setPlatform(share_media)
                                    .setCallback(listener)
                                    .share()
                        }
                    }
                }
                .open(config)
    }

    /**
     * Holds the activity weakly so a pending share result does not keep it alive. The toasts use
     * get()!!, which throws if the activity has already been collected.
     */
    class SharePlatformListener(activity: BaseWebActivity) : UMShareListener {
        val activityRef: WeakReference<BaseWebActivity> = WeakReference(activity)

        override fun onStart(shareMedia: SHARE_MEDIA) {

        }

        override fun onResult(share_media: SHARE_MEDIA) {
            if (share_media.name == "WEIXIN_FAVORITE") {

            } else if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {

            }
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // The failure toast appears only for platforms outside this excluded set.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activityRef.get()!!, "分享失败啦", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            // The cancel toast is shown for every platform.
            Toast.makeText(activityRef.get()!!, "分享取消了", Toast.LENGTH_SHORT).show()
        }
    }

    fun injectImageClickScript() {
        webView?.let {
            // Runs a script that replaces every img element's onclick with an empty function,
            // first through JSHookAop.loadUrl and then through the WebView's own loadUrl.
            JSHookAop.loadUrl(
                it,
                "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {      }  }})()"
            )
            it.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {      }  }})()")
        }
    }
}
