/*
 * Downloads one file through the system DownloadManager into a chosen folder and reports start,
 * progress and completion to a DownloadCallback. startDownload stores the callback and target
 * file, registers a completion receiver, enqueues the request, then polls queryProgress every
 * second on the scheduled pool. Completion comes either from the DOWNLOAD_COMPLETE broadcast for
 * the stored id or from finish after eight polls at full progress, and both paths unregister the
 * receiver and shut the pool down. Since the pool cannot be restarted after shutdown, one instance
 * handles a single download.
 */
package com.brisara.app.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import app.core.DownloadCallback
import com.blankj.utilcode.util.Utils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FileDownloadUtil {


    private val logTag = "FileDownloadUtil"

    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(3)

    // 下载任务ID
    private var downloadId = 0L

    // 文件目标路径
    private var targetFile: File? = null

    // 文件完成最大进度计数
    private var fullProgressCount = 0

    private var receiver: BroadcastReceiver? = null

    // 下载回调
    private var callback: DownloadCallback? = null

    /**
     * 提交下载任务
     *
     * @param downloadUrl  下载链接
     * @param saveFilePath 文件目标路径
     * @param fileName     文件名
     */
    fun startDownload(downloadUrl: String, saveFilePath: String, fileName: String, downloadCallback: DownloadCallback?) {
        // The callback is replaced before validation, so a call with an empty argument still
        // overwrites any earlier callback but returns without calling onStart.
        callback = downloadCallback
        if (downloadUrl.isEmpty()) {
            Log.v(logTag, "下载链接为空")
            return
        }
        if (saveFilePath.isEmpty()) {
            Log.v(logTag, "文件存储路径为空")
            return
        }
        if (fileName.isEmpty()) {
            Log.v(logTag, "文件名为空")
            return
        }
        val file = File(saveFilePath, fileName)
        // Creates missing parent folders so DownloadManager can write to the destination URI.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        targetFile = file
        val fileUri = Uri.fromFile(file)
        val downloadManager = Utils.getApp().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The receiver is registered before enqueue, so the completion broadcast cannot arrive
        // before anyone is listening.
        registerCompleteReceiver(downloadManager, file)
        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            setDestinationUri(fileUri)
        }
        downloadId = downloadManager.enqueue(request)
        Log.v(logTag, "开始下载文件：requestID:${downloadId}， fileUri:${fileUri} ")
        downloadCallback?.onStart()
        // 每1秒执行一次
        executor.scheduleAtFixedRate({
            // The initial delay is 0, so the first poll runs right after enqueue, then once per
            // second until the pool is shut down.
            queryProgress(downloadId)
        }, 0, 1, TimeUnit.SECONDS)
    }

    /**
     * 查询下载进度
     *
     * @param downloadId 下载任务ID
     */
    fun queryProgress(downloadId: Long) {
        // 查询下载项
        val query = DownloadManager.Query().apply {
            setFilterById(downloadId)
        }
        val downloadManager = Utils.getApp().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var cursor: Cursor? = null
        try {
            cursor = downloadManager.query(query)
            if (cursor!=null && cursor.moveToFirst()) {
                val sofarIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val downloadedBytes = cursor.getLong(sofarIdx)
                val totalSize = cursor.getLong(totalIdx)
                // DownloadManager reports -1 while the size is unknown, so a non-positive total
                // gives 0; for example 512 of 2048 bytes gives 25.0.
                val progress = if (totalSize > 0) {
                    (downloadedBytes * 100.0f) / totalSize
                } else {
                    0.0f
                }
                Log.v(logTag, "文件 已下载大小：${downloadedBytes} ,总大小：${totalSize}, 完成率：$progress %")
                // A throwing callback is ignored here so the full-progress count below still
                // advances.
                try {
                    callback?.onProgress(progress)
                } catch (_: Exception) {
                }
                // toInt truncates, so 99.9 does not count as full progress.
                if (progress.toInt() == 100) {
                    fullProgressCount++
                }
                // The check is for equality, so finish runs on the eighth full poll, about eight
                // seconds after the file first reaches 100%.
                if (fullProgressCount == 8) {
                    finish()
                }
            }
        } catch (e: Exception) {
            Log.v(logTag, "获取下载进度异常:${e}")
        } finally {
            cursor?.close()
        }
    }

    /**
     * 注册文件完成下载监听
     *
     * @param downloadManager 下载管理器
     * @param targetFile      文件目标路径
     */
    fun registerCompleteReceiver(downloadManager: DownloadManager, targetFile: File) {
        // 注意注册广播是有版本差异的
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                if (intent.action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    Log.v(logTag, "文件下载完成通知--前置")
                    val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    // The 0 check ignores broadcasts that arrive before enqueue has assigned
                    // downloadId, and the id match ignores other apps' downloads.
                    if (downloadId != 0L && downloadId == id) {
                        // 注销广播接收器
                        Utils.getApp().unregisterReceiver(this)
                        // 关闭进度查询的定时任务线程池
                        executor.shutdown()
                        // The uri is null unless the download succeeded; a failed one is not complete.
                        val uri = downloadManager.getUriForDownloadedFile(id)
                        // onComplete is only called when DownloadManager returns a URI for the
                        // file.
                        if (uri != null) callback?.onComplete(targetFile)
                        Log.v(logTag, "文件下载完成- 任务ID:${id}, uri:${uri}")
                    }
                }
            }
        }
        // On Android 14 and later the exported flag is required, because the completion broadcast
        // is sent by the system rather than by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 及以上注册时需指定导出标志
            Utils.getApp().registerReceiver(
                receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED
            )
        } else {
            Utils.getApp().registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    /**
     * 文件下载完成处理
     *
     */
    fun finish() {
        // Fallback used when polling has seen full progress eight times; it does the same cleanup
        // as the receiver and reports the stored target file.
        Log.v(logTag, "文件已下载，但BroadcastReceiver没收到下载完成通知，自己标识完成")
        receiver?.let {
            Utils.getApp().unregisterReceiver(it)
        }
        executor.shutdown()
        callback?.onComplete(targetFile)
    }

}
