package share

/**
 * Told which share type the user chose on the share board (1 WeChat, 2 Moments, 3 QR code).
 */
interface ShareTypeListener {
    fun onShareType(type: Int)
}
