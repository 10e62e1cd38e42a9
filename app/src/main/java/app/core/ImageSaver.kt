/*
 * Saves images given as a web URL or a base64 data URI into the app's external files directory. It
 * then registers them with the media store so they appear in the gallery. savePicture routes by
 * type and, below Android 10, first requests storage permission. URL images go through
 * FileDownloadUtil and a callback; data URIs are decoded to a Bitmap and written as JPEG.
 * getImageType and isBase64Image classify the input, and getShareUri hands the finished file to
 * MediaStoreUtil.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.Gravity

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.brisara.app.util.FileDownloadUtil

import constants.StorageConstants

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern

/**
 * 图片保存工具类
 */
object ImageSaver {

    /**
     * Matched against the whole string. Since . does not match line breaks by default, a data URI
     * whose payload contains newlines is not treated as base64.
     */
    const val BASE64_IMAGE_PATTERN = "^data:image/\\w+;base64,.*"

    @JvmStatic
    fun stripDataPrefix(imgData: String): String {
        val delimiter = ","
        // This turns the pattern into ^data:image/\w+;base64, so only the header is removed:
        // data:image/png;base64,abc becomes abc.
        val pattern = BASE64_IMAGE_PATTERN.replace("$delimiter.*", delimiter)
        return imgData.replace(pattern.toRegex(), "")
    }

    @JvmStatic
    fun saveBase64Image(context: Context, imgData: String) {
        // Only full data URIs are accepted; plain base64 without the header returns without
        // saving.
        if (getImageType(imgData) != 2) return

        val bitmap: Bitmap
        val file: File

        try {
            val base64String = stripDataPrefix(imgData).toByteArray(Charsets.UTF_8)
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            // A payload BitmapFactory cannot decode yields null and ends the method with no file
            // and no toast.
            bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size) ?: return

            val path =
                context.getExternalFilesDir(StorageConstants.EXTERNAL_DIR_TYPE)?.path + File.separator
            val dirs = File(path)

            if (!dirs.exists()) {
                dirs.mkdir()
            }

            file =
                File(dirs, "${System.currentTimeMillis()}.jpg")
        } catch (e: Exception) {
            // Any failure while decoding or preparing the target file ends the method silently.
            return
        }

        var fos: FileOutputStream? = null

        try {
            fos = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting. The media store entry and toast happen only
            // after write, flush and close succeed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            getShareUri(context, file)
            ToastUtils.showShort("图片已下载,请至相册查看")
        } catch (e: Exception) {
            e.printStackTrace()
            if (fos != null) {
                try {
                    fos.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
        } finally {
            try {
                // The stream is closed again here whatever happened above; IOExceptions from
                // closing are only printed.
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 下载图片到本地
     */
    @JvmStatic
    fun downloadPicture(picUrl: String, saveToAlbum: Boolean, showToast: Boolean, context: Context) {
        // 检查 path 是否为空，非 null 才下载
        CommonUtil.getExternalDirPath()?.let { path ->
            val fileName = "${System.currentTimeMillis()}.png"
            // Nothing is downloaded when the external directory path is null. The file name is the
            // current milliseconds with a .png ending.
            FileDownloadUtil().startDownload(picUrl, path, fileName, object : DownloadCallback {
                override fun onStart() {
                }

                override fun onProgress(progress: Float) {
                    // Progress is logged cut to a whole number, e.g. 42.7 shows as 42.
                    Log.v("FileDownloadUtil-user", "下载百分比${progress.toInt()} %")
                }

                override fun onComplete(file: File?) {
                    Log.v("FileDownloadUtil-user", "下载成功")
                    // 将文件共享给媒体库
                    if (saveToAlbum && file != null) {
                        // The file is registered with the media store only when saveToAlbum is set
                        // and a file was delivered.
                        getShareUri(context, file)
                    }
                    if (showToast) {
                        // The centred toast adds the gallery hint only when saveToAlbum is set.
                        ToastUtils.make()
                            .setGravity(Gravity.CENTER, 0, 0)
                            .show("下载成功${if (saveToAlbum) ",请至相册查看" else ""}!")
                    }
                }
            })
        }
    }

    /**
     * 保存图片
     * @param pic：图片【url/base64】
     * @param type：类型 0：暂不支持 1：url 2：base64
     */
    @JvmStatic
    fun savePicture(context: Context, pic: String, type: Int) {
        if (StringUtils.isEmpty(pic)) return
        // From Android 10 the save goes ahead directly; on older versions the STORAGE permission
        // group is requested first. Types other than 1 and 2 do nothing on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (type == 1) {
                downloadPicture(pic, true, true, context)
            } else if (type == 2) {
                saveBase64Image(context, pic)
            }
        } else {
            PermissionUtils.permission("STORAGE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        // The save goes ahead only when at least two permissions from the group
                        // were granted; otherwise, as on denial, nothing happens.
                        if (permissionsGranted.size >= 2) {
                            if (type == 1) {
                                downloadPicture(pic, true, true, context)
                            } else if (type == 2) {
                                saveBase64Image(context, pic)
                            }
                        }
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                        //缺少必要权限
                    }
                }).request()
        }
    }

    /**
     * 0 其他
     * 1 url
     * 2 base64
     */
    @JvmStatic
    fun getImageType(img: String): Int {
        // The http or https prefix is checked before the data URI pattern, so a URL is always type
        // 1.
        return if (img.startsWith("https://") || img.startsWith("http://")) {
            1
        } else if (isBase64Image(img)) {
            2
        } else {
            0
        }
    }

    @JvmStatic
    fun getShareUri(context: Context, file: File): Uri? {
        // Every file is registered with the image/jpeg MIME type, and whatever Uri MediaStoreUtil
        // returns is passed back.
        return MediaStoreUtil.saveImageToMedia(context, file, "image/jpeg")
    }

    @JvmStatic
    fun isBase64Image(imgData: String): Boolean {
        if (imgData.isEmpty()) return false
        return Pattern.compile(BASE64_IMAGE_PATTERN).matcher(imgData).matches()
    }

}
