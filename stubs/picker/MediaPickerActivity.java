// Stand-in (stubs/) for the media picker library's screen: lists the MediaStore media of the
// chosen types that pass the filters, lets the user pick up to the maximum and returns the uris.
package picker;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.app.view.matisse.MimeType;
import com.brisara.app.view.matisse.filter.Filter;
import com.brisara.app.view.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.binding.MatisseActivityBinding;
import app.binding.MediaGridItemBinding;
import app.binding.MediaSelectionFragmentBinding;

/**
 * Here one grid shows every matching item, and items a filter rejects are dropped from the list.
 * The library's picker instead has albums and previews, and checks filters only when an item is
 * picked, then shows the reason.
 */
public class MediaPickerActivity extends AppCompatActivity {
    final List<Item> items = new ArrayList<>();
    final ArrayList<Uri> selected = new ArrayList<>();
    private MediaPicker picker;
    private MatisseActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        picker = MediaPicker.current;
        if (picker != null && picker.themeId != 0) {
            setTheme(picker.themeId);
        }
        super.onCreate(savedInstanceState);
        if (picker == null) {
            finish();
            return;
        }
        binding = MatisseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadItems();
        binding.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView grid = MediaSelectionFragmentBinding.inflate(getLayoutInflater(), binding.container, true).recyclerView;
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(MediaGridItemBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MediaGridItemBinding cell = MediaGridItemBinding.bind(holder.itemView);
                Item item = items.get(position);
                if (picker.imageEngine != null) {
                    picker.imageEngine.loadThumbnail(MediaPickerActivity.this, 0, cell.getRoot().content.thumbnailView, item.uri);
                }
                cell.getRoot().content.checkView.setChecked(selected.contains(item.uri));
                // A tap anywhere on a cell toggles it, whereas in the library a tap on the
                // thumbnail opens the preview when preview is on.
                holder.itemView.setOnClickListener(v -> {
                    toggle(item.uri);
                    notifyItemChanged(holder.getBindingAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        binding.buttonApply.setOnClickListener(v -> apply());
        updateApplyText();
    }

    /** Selects or unselects; no more than the picker's maximum may be selected. */
    void toggle(Uri uri) {
        if (!selected.remove(uri)) {
            if (selected.size() >= picker.maxSelectable) {
                Toast.makeText(this, "最多只能选择" + picker.maxSelectable + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(uri);
        }
        updateApplyText();
    }

    /**
     * The apply button stays enabled with nothing selected, so an empty list comes back with
     * RESULT_OK. The library disables the button until something is picked.
     */
    void apply() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT_SELECTION, selected));
        finish();
    }

    private void updateApplyText() {
        binding.buttonApply.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
    }

    private void loadItems() {
        List<String> types = new ArrayList<>();
        for (MimeType type : picker.mimeTypes) {
            types.add(type.mimeType);
        }
        Uri store = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + String.join(",", Collections.nCopies(types.size(), "?")) + ")";
        try (Cursor cursor = getContentResolver().query(store, projection, selection, types.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String mime = cursor.getString(1);
                Uri uri = ContentUris.withAppendedId(mime.startsWith("video/")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                Item item = new Item(uri, mime, cursor.getLong(2), cursor.getInt(3), cursor.getInt(4));
                if (passes(item)) {
                    items.add(item);
                }
            }
        }
    }

    private boolean passes(Item item) {
        for (Filter filter : picker.filters) {
            if (!filter.accepts(this, item)) {
                return false;
            }
        }
        return true;
    }
}
