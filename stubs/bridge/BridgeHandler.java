// Stand-in (stubs/) for the JS bridge library: a native handler the page calls by name.
package bridge;

public interface BridgeHandler {
    void handler(String data, BridgeCallback callback);
}
