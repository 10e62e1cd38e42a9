/*
 * Sends a share type code to a bridge callback as JSON, for example {"type": 2}.
 */
package com.brisara.app.ui.base

import bridge.BridgeCallback
import share.ShareTypeListener

class ShareTypeCallback(private val callback: BridgeCallback) : ShareTypeListener {
    override fun onShareType(type: Int) {
        callback.onCallBack("{\"type\": $type}")
    }
}
