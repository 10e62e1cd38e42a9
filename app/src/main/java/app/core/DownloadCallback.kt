package app.core

import java.io.File

/**
 * Told how a file download goes: start, progress in percent, and the finished file.
 */
interface DownloadCallback {
    fun onStart()
    fun onProgress(progress: Float)
    fun onComplete(file: File?)
}
