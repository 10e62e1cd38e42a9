// Stand-in (stubs/) for the JS bridge library: takes messages for names that no handler has.
package bridge;

import android.util.Log;

/**
 * Answers the page's call to an unknown handler with no data, so its callback still runs.
 */
public class DefaultBridgeHandler implements BridgeHandler {
    @Override
    public void handler(String data, BridgeCallback callback) {
        Log.v("BridgeWebView", "no handler for: " + data);
        callback.onCallBack(null);
    }
}
