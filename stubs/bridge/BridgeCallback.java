// Stand-in (stubs/) for the JS bridge library: the callback that carries an answer.
package bridge;

/**
 * Receives an answer: a handler's answer to the page, or the page's answer to callHandler.
 */
public interface BridgeCallback {
    void onCallBack(String data);
}
