/*
 * Covers the in-app media picker from the host's launch to the Uris it hands back, along with
 * ImageSizeFilter and PickerImageEngine. The first test registers Media under the authority
 * "media" and configures MediaPicker on a CommonWebActivity. It then builds MediaPickerActivity
 * from the started intent, clicks grid cells, applies the selection, and passes the result intent
 * back into the host's onActivityResult. The other two tests check the filter's limits and the
 * image engine alone.
 */
package picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.app.R;
import com.brisara.app.TestSupport;
import com.brisara.app.ui.CommonWebActivity;
import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.view.matisse.internal.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.PickerImageEngine;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** The media store: two images big enough, one too small, one too large, a GIF and a video. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection and sort order are ignored; a row is kept only when its MIME type is among the
         * selection arguments. The row values assume the projection asks for id, MIME type, size,
         * width and height in that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Row 2 sits exactly on the filter limits (5242880 bytes, 320 by 320), row 3 is one
            // pixel too narrow, and row 4 is one byte too large.
            Object[][] rows = {{1L, "image/jpeg", 1000L, 640, 480}, {2L, "image/png", 5242880L, 320, 320},
                    {3L, "image/jpeg", 1000L, 319, 480}, {4L, "image/jpeg", 5242881L, 640, 480},
                    {5L, "image/gif", 1000L, 640, 480}, {6L, "video/mp4", 9000000L, 640, 480}};
            for (Object[] row : rows) {
                if (Arrays.asList(args).contains((String) row[1])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerListsFilteredMediaAllowsTheMaximumAndReturnsTheChoice() {
        // The provider must be registered before the picker queries it.
        Robolectric.setupContentProvider(Media.class, "media");
        CommonWebActivity host = Robolectric.buildActivity(CommonWebActivity.class).setup().get();
        // The MIME set is built with ofImageNoGif, so the GIF and video rows never reach the
        // picker, and the filter drops rows 3 and 4; only rows 1 and 2 remain, with at most two
        // selectable.
        MediaPicker.from(host).choose(MimeType.ofImageNoGif(), false).theme(R.style.Matisse_Zhihu).countable(true).capture(false)
                .addFilter(new ImageSizeFilter(320, 320, 5242880)).maxSelectable(2).originalEnable(false).maxOriginalSize(10)
                .imageEngine(new PickerImageEngine()).showPreview(true).forResult(host.imagesRequestCode);
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(host.imagesRequestCode, open.requestCode);
        ActivityController<MediaPickerActivity> opened = Robolectric.buildActivity(MediaPickerActivity.class, open.intent).setup();
        MediaPickerActivity screen = opened.get();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        // Measuring and laying out the grid makes it create its child cells, so getChildAt has
        // views to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 1200);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // Advances the main looper by one second so delayed work posted by the clicks runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Toggling a third Uri while two are selected leaves the count at two, so the maximum of
        // two holds.
        screen.toggle(Uri.parse("content://media/external/images/media/9"));
        assertEquals(2, screen.selected.size());
        screen.findViewById(R.id.button_apply).performClick();
        opened.destroy(); // the finished screen goes: its grid leaves the window and releases its cells

        // Results come back in click order, each as the media images URI ending in the row id;
        // passing the same intent to the host delivers that list as one array.
        List<Uri> picked = MediaPicker.obtainResult(shadowOf(screen).getResultIntent());
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/1"), Uri.parse("content://media/external/images/media/2")), picked);
        List<Uri[]> answers = new ArrayList<>();
        host.setMultiUploadCallback(answers::add);
        host.onActivityResult(host.imagesRequestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertArrayEquals(picked.toArray(new Uri[0]), answers.get(0));
    }

    @Test
    public void imageSizeFilterKeepsImagesWithinItsLimits() {
        // Width and height of 320 and size of 5242880 are inclusive bounds; one pixel less, or one
        // byte more, is refused. Items that are not images pass whatever their size.
        ImageSizeFilter filter = new ImageSizeFilter(320, 320, 5242880);
        Uri uri = Uri.parse("content://media/1");
        assertTrue(filter.accepts(null, new Item(uri, "image/jpeg", 5242880, 320, 320)));
        assertFalse(filter.accepts(null, new Item(uri, "image/jpeg", 100, 319, 320)));
        assertFalse(filter.accepts(null, new Item(uri, "image/png", 100, 320, 319)));
        assertFalse(filter.accepts(null, new Item(uri, "image/jpeg", 5242881, 640, 640)));
        assertTrue(filter.accepts(null, new Item(uri, "video/mp4", 9000000, 10, 10)));
    }

    @Test
    public void pickerImageEngineShowsTheImageBehindTheUri() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "one.png");
        // The base64 part after the comma of the data URL is written out as a real PNG file.
        Files.write(png.toPath(), Base64.decode(TestSupport.PNG_DATA_URL.substring(TestSupport.PNG_DATA_URL.indexOf(',') + 1), 0));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A thumbnail of an existing file is set on the view by the time the call returns.
        new PickerImageEngine().loadThumbnail(RuntimeEnvironment.getApplication(), 0, view, Uri.fromFile(png));
        assertNotNull(view.getDrawable());
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        // For a file that does not exist, the view is left with no drawable.
        new PickerImageEngine().loadImage(RuntimeEnvironment.getApplication(), 10, 10, missing, Uri.fromFile(new File(png.getParent(), "none.png")));
        assertNull(missing.getDrawable());
    }
}
