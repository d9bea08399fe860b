/*
 * Shows photo files as thumbnails loaded with Glide and adds multi-select through
 * SelectableAdapter. selectMode controls whether checkboxes appear, and selectedPositions decides
 * which rows show the overlay. Each bind attaches click and long-click listeners for that
 * position. These toggle the selection, open the photo viewer, or start selection mode through the
 * two callbacks.
 */
package gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotix.wifi.wificam.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends SelectableAdapter {
    public final Context context;
    public final List photoFiles;
    /**
     * ItemClickListener casts this to PhotoListActivity to open the viewer. When it is null, taps
     * outside select mode do nothing.
     */
    public DeleteListener photoListCallback;
    /**
     * ItemLongClickListener reads this. When it is null, long presses return false and start no
     * selection.
     */
    public PhotoLongClickCallback photoLongClickCallback;

    public PhotoAdapter(Context context, ArrayList photoFiles) {
        this.context = context;
        this.photoFiles = photoFiles;
    }

    @Override
    public final void selectAll(int itemCount) {
        // The argument is ignored and the count comes from photoFiles, so every current photo is
        // selected.
        super.selectAll(this.photoFiles.size());
    }

    @Override
    public final int getItemCount() {
        return this.photoFiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) vh;
        Uri uri = Uri.fromFile((File) this.photoFiles.get(position));
        Context context = this.context;
        // Fails with an explicit message when the adapter was built without a context.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        com.bumptech.glide.Glide.with(context).load(uri).into(holder.thumbnail);
        // In select mode the checkbox shows and the overlay marks selected rows; otherwise all
        // three are hidden. deleteIcon is hidden in both cases.
        if (this.selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            // Positions are looked up as boxed Integers, so they must be stored the same way in
            // selectedPositions.
            holder.overlay.setVisibility(this.selectedPositions.contains(Integer.valueOf(position)) ? View.VISIBLE : View.GONE);
            boolean checked = this.selectedPositions.contains(Integer.valueOf(position));
            holder.checkBox.setChecked(checked);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
        }
        // Mode 0 on the checkbox always toggles. Mode 1 on the row toggles in select mode and
        // otherwise opens the photo.
        holder.checkBox.setOnClickListener(new ItemClickListener(this, position, 0));
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }
}
