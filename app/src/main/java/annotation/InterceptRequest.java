package annotation;

import java.lang.annotation.Documented;

/**
 * Marks a WebViewClient method that may answer the WebView's resource requests itself.
 */
@Documented
public @interface InterceptRequest {
}
