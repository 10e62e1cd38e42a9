package picker;

import android.content.Context;

import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.view.matisse.filter.Filter;
import com.brisara.app.view.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Lets images through the picker only when they are at least minWidth × minHeight and at most
 * maxSize bytes; other media pass.
 */
public class ImageSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final long maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, long maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public boolean accepts(Context context, Item item) {
        return !needFiltering(item) || (item.width >= minWidth && item.height >= minHeight && item.size <= maxSize);
    }
}
