/*
 * Exercises the WebViewClient that MainActivity installs on its web view, under Robolectric. SSL
 * errors either raise a warning dialog whose buttons both end in cancel, or are cancelled with no
 * dialog. App-scheme links are started as VIEW intents while https links stay in the web view.
 * fetchResource fetches from a local HTTP server, forwarding headers and supplying a Referer.
 * JUnit makes a new instance per test, so each test gets its own activity, web view and client.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisara.app.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import constant.WebConstants;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewClientTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.getWebView();
    /**
     * The cast is needed to reach fetchResource, which the test calls directly.
     */
    private final CustomWebViewClient client = (CustomWebViewClient) shadowOf(webView).getWebViewClient();

    /**
     * Records which of proceed or cancel ran last. Null means neither has been called.
     */
    private static final class Handler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void sslErrorsAskTheUserAndNeverProceed() {
        SslCertificate certificate = new SslCertificate("app.example", "ca", "2020-01-01", "2030-01-01");
        // Each of these five error kinds opens the dialog. Even i clicks the positive button and
        // odd i the negative, showing that both buttons cancel.
        int[] asked = {SslError.SSL_DATE_INVALID, SslError.SSL_EXPIRED, SslError.SSL_INVALID, SslError.SSL_UNTRUSTED, SslError.SSL_IDMISMATCH};
        for (int i = 0; i < asked.length; i++) {
            Handler handler = new Handler();
            client.onReceivedSslError(webView, handler, new SslError(asked[i], certificate, "https://app.example/"));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您正在使用的网络不安全", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The handler must still be unanswered here, because the client waits for the user.
            assertNull(handler.answer);
            dialog.getButton(i % 2 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the main looper so the work posted by the click has happened before the answer
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cancel", handler.answer);
        }
        // SSL_NOTYETVALID is not in the asked list. The client cancels it at once, so the latest
        // dialog stays the one from the loop.
        Dialog last = ShadowDialog.getLatestDialog();
        Handler other = new Handler();
        client.onReceivedSslError(webView, other, new SslError(SslError.SSL_NOTYETVALID, certificate, "https://app.example/"));
        assertEquals("cancel", other.answer);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void appLinksLeaveTheWebViewAndOtherLinksStay() {
        // True means the web view does not load the URL itself. Instead an ACTION_VIEW intent with
        // the same URI is started. The https link returns false and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "exampleapp://app.example/open?id=3"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("exampleapp://app.example/open?id=3"), view.getData());

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app.example/page"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fetchResourcePassesHeadersAddsTheRefererAndCleansTheMimeType() throws Exception {
        Map<String, List<String>> received = new HashMap<>();
        // Port 0 lets the system pick a free port. The handler copies each request's headers into
        // received so they can be checked after the fetch returns.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Clearing first keeps the second request's headers from mixing with the first's.
            received.clear();
            received.putAll(exchange.getRequestHeaders());
            byte[] body = "body".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Page", "1");
            WebResourceResponse response = client.fetchResource(url, headers);
            // The server sends "text/html; charset=UTF-8", and the mime type keeps only the part
            // before the parameters.
            assertEquals("text/html", response.getMimeType());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            response.getData().transferTo(body);
            assertEquals("body", body.toString("UTF-8"));
            // The server's Headers map normalises names to a leading capital and lower case after
            // it, so "X-Page" is stored under "X-page".
            assertEquals(List.of("1"), received.get("X-page"));
            // With no Referer among the headers the client adds WebConstants.REFERER_URL. A
            // Referer the caller gives replaces it.
            assertEquals(List.of(WebConstants.REFERER_URL), received.get("Referer"));

            headers.put("Referer", "https://given.example/");
            client.fetchResource(url, headers);
            assertEquals(List.of("https://given.example/"), received.get("Referer"));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped the request fails, and fetchResource returns null rather
        // than throwing.
        assertNull(client.fetchResource(url, new HashMap<>()));
    }
}
