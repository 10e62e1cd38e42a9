package app.core;

import static com.brisara.app.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisara.app.TestSupport;
import com.brisara.app.ui.CommonWebActivity;
import com.brisara.app.util.FileDownloadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSavingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(float progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onComplete(File file) {
            events.add("complete " + file.getName());
        }
    };

    @Before
    public void anotherAppsDownloadTakesTheFirstId() {
        downloads.enqueue(new DownloadManager.Request(Uri.parse("https://other.example/file")));
    }

    private File images() {
        return app.getExternalFilesDir("images");
    }

    private void completed(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        return Shadow.extract(shadowOf(downloads).getRequest(id));
    }

    @Test
    public void longPressOnAnImageAsksThenSavesIt() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class).setup().get();
        WebView webView = activity.getWebView();
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, TestSupport.PNG_DATA_URL));
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载本图片?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, images().listFiles().length);
        assertEquals("图片已下载,请至相册查看", toastText());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());

        int[][] kinds = {{WebView.HitTestResult.EDIT_TEXT_TYPE, 0}, {WebView.HitTestResult.UNKNOWN_TYPE, 0}, {WebView.HitTestResult.SRC_ANCHOR_TYPE, 1}};
        for (int[] kind : kinds) {
            shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(kind[0], "x"));
            assertEquals(kind[1] == 1, shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        }
    }

    @Test
    public void savePictureDownloadsUrlsOnlyAndDownloadsReachTheGallery() throws Exception {
        ImageSaver.savePicture(app, "", 1);
        ImageSaver.savePicture(app, "ftp://app.example/a.png", 0);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(0, images().listFiles().length);

        ImageSaver.savePicture(app, "https://app.example/a.png", 1);
        ImageSaver.savePicture(app, "https://app.example/a.png", 1);
        assertEquals(3, shadowOf(downloads).getRequestCount());
        request(1).setStatus(DownloadManager.STATUS_FAILED);
        completed(1);
        assertNull(toastText());
        File target = new File(request(2).getDestination().getPath());
        assertEquals(images().getPath(), target.getParent());
        assertTrue(target.createNewFile());
        request(2).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completed(2);
        assertEquals("下载成功,请至相册查看!", toastText());
        assertEquals(target.getName(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void downloadEndsOnItsOwnCompletionBroadcast() {
        FileDownloadUtil util = new FileDownloadUtil();
        util.startDownload("", images().getPath(), "a.png", callback);
        util.startDownload("https://app.example/a.png", "", "a.png", callback);
        util.startDownload("https://app.example/a.png", images().getPath(), "", callback);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(events.isEmpty());

        util.startDownload("https://app.example/a.png", images().getPath(), "a.png", callback);
        assertEquals(Uri.fromFile(new File(images(), "a.png")), request(1).getDestination());
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        completed(7);
        assertFalse(events.contains("complete a.png"));
        request(1).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completed(1);
        assertTrue(events.contains("complete a.png"));
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
    }

    /** The download manager's table (Robolectric's cursor answers getInt for the status only). */
    @Implements(DownloadManager.class)
    public static class DownloadTable extends ShadowDownloadManager {
        static long soFar;
        static long total;

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
            cursor.addRow(new Object[]{soFar, total});
            return cursor;
        }
    }

    @Test
    @Config(shadows = DownloadTable.class)
    public void withoutTheBroadcastTheEighthFullPollFinishesOnce() throws Exception {
        DownloadTable.soFar = 512;
        DownloadTable.total = 0;
        FileDownloadUtil util = new FileDownloadUtil();
        util.startDownload("https://app.example/b.png", images().getPath(), "b.png", callback);
        // The download's own first poll runs at once (total unknown: 0 %); the next comes a second later.
        for (int wait = 0; events.size() < 2 && wait < 500; wait++) {
            Thread.sleep(10);
        }
        assertEquals(List.of("start", "progress 0.0"), events);
        DownloadTable.total = 2048;
        util.queryProgress(1);
        assertTrue(events.contains("progress 25.0"));
        DownloadTable.soFar = 2048;
        for (int poll = 1; poll <= 9; poll++) {
            util.queryProgress(1);
            assertEquals(poll >= 8, events.contains("complete b.png"));
        }
        assertEquals(1, events.stream().filter(e -> e.startsWith("complete")).count());
    }

    @Test
    public void imageHelpersTellUrlsFromBase64() {
        assertEquals(1, ImageSaver.getImageType("https://app.example/a.png"));
        assertEquals(1, ImageSaver.getImageType("http://app.example/a.png"));
        assertEquals(2, ImageSaver.getImageType("data:image/jpeg;base64,QUJD"));
        assertEquals(0, ImageSaver.getImageType("data:text/plain;base64,QUJD"));
        assertFalse(ImageSaver.isBase64Image(""));
        assertEquals("QUJD", ImageSaver.stripDataPrefix("data:image/jpeg;base64,QUJD"));
    }
}
