// Stand-in (stubs/) for the media picker library: the builder that opens the picker screen
// (MediaPickerActivity) and reads what it returns.
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.view.matisse.engine.ImageEngine;
import com.brisara.app.view.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MediaPicker {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    /** The picker whose screen is open: filters and engine don't travel in an Intent. */
    static MediaPicker current;

    private final Activity activity;
    Set<MimeType> mimeTypes;
    int themeId;
    final List<Filter> filters = new ArrayList<>();
    int maxSelectable = 1;
    ImageEngine imageEngine;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MediaPicker theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public MediaPicker countable(boolean countable) {
        return this;
    }

    public MediaPicker capture(boolean capture) {
        return this;
    }

    public MediaPicker addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public MediaPicker maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public MediaPicker originalEnable(boolean enable) {
        return this;
    }

    public MediaPicker maxOriginalSize(int size) {
        return this;
    }

    public MediaPicker imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MediaPicker showPreview(boolean showPreview) {
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class), requestCode);
    }

    /** The picked uris, or null when the result holds none from the picker. */
    public static List<Uri> obtainResult(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
