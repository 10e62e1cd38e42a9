package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brisara.app.view.matisse.internal.ui.widget.MediaGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** Each binding with the first view its bind looks up (null: it only checks the root). */
    private static final Object[][] BINDINGS = {
            {AlbumListItemBinding.class, "album_cover"}, {DialogNotifyServiceBinding.class, "tv_confirm"},
            {HeadBarBinding.class, "iv_back"}, {MainActivityBinding.class, "webview"},
            {MatisseActivityBinding.class, "bottom_toolbar"}, {MediaPreviewActivityBinding.class, "bottom_toolbar"},
            {MediaSelectionFragmentBinding.class, "recyclerview"}, {PhotoCaptureItemBinding.class, "hint"},
            {PreviewItemBinding.class, "image_view"}, {UploadMediaPopupBinding.class, "tv_album"},
            {SplashActivityBinding.class, null}, {MediaGridItemBinding.class, null}};

    private static void assertAllBound(Object binding) throws Exception {
        for (Field field : binding.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void everyBindingInflatesItsLayoutAndNamesAMissingView() throws Exception {
        for (Object[] entry : BINDINGS) {
            Class<?> type = (Class<?>) entry[0];
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertAllBound(binding);
            FrameLayout parent = new FrameLayout(context);
            View root = (View) type.getMethod("getRoot").invoke(type.getMethod("inflate", LayoutInflater.class,
                    android.view.ViewGroup.class, boolean.class).invoke(null, inflater, parent, true));
            assertSame(parent, root.getParent());
            try {
                type.getMethod("bind", View.class).invoke(null, new FrameLayout(context));
                throw new AssertionError(type.getSimpleName() + " bound an empty view");
            } catch (InvocationTargetException e) {
                String message = String.valueOf(e.getCause().getMessage());
                assertTrue(message, entry[1] == null || message.equals("Missing required view with ID: com.brisara.app:id/" + entry[1]));
            }
        }
    }

    @Test
    public void mergeContentInflatesIntoItsParentAndTheGridShowsIt() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        MediaGridContentBinding content = MediaGridContentBinding.inflate(inflater, parent);
        assertSame(parent, content.getRoot());
        assertSame(parent, content.checkView.getParent());
        assertAllBound(content);
        MediaGrid grid = MediaGridItemBinding.inflate(inflater).getRoot();
        assertSame(grid, grid.content.thumbnailView.getParent());
        try {
            MediaGridContentBinding.bind(new FrameLayout(context));
            throw new AssertionError("bound an empty view");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.brisara.app:id/check_view", e.getMessage());
        }
    }
}
