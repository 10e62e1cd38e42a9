// Stand-in (stubs/) for the media picker library: decides which media may be picked.
package com.brisara.app.view.matisse.filter;

import android.content.Context;

import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.view.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** The types this filter judges; media of other types pass it. */
    protected abstract Set<MimeType> constraintTypes();

    /** Whether the item may be listed and picked. */
    public abstract boolean accepts(Context context, Item item);

    protected final boolean needFiltering(Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.mimeType.equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
