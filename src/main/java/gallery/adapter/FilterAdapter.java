/*
 * Backs a list view of filter previews. Each row shows the bitmap at one index, the name of the
 * FilterCatalog.filters entry at the same index, and a background colour that marks
 * selectedPosition. Rows are recycled through a FilterViewHolder stored as the view's tag.
 */
package gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.filter.FilterCatalog;

import com.garrotix.wifi.wificam.activity.FilterActivity;
import com.garrotix.wifi.wificam.activity.R;

import java.util.List;

public final class FilterAdapter extends BaseAdapter {
    public final Context context;
    /**
     * getCount comes from this list, and getView reads FilterCatalog.filters at the same index, so
     * the catalog needs an entry for each index of this list.
     */
    public final List bitmaps;
    public int defaultPosition = 0;
    /**
     * getView compares each row against this to choose the frame_filter or filter_bg colour.
     * Setting it does not notify the adapter, so the list has to be redrawn to show the change.
     */
    public int selectedPosition;

    public FilterAdapter(FilterActivity filterActivity, List bitmaps) {
        this.context = filterActivity;
        this.bitmaps = bitmaps;
    }

    @Override
    public final int getCount() {
        return this.bitmaps.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.bitmaps.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the root's layout params are not
            // resolved against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_bottom_filter, null);
            holder = new FilterViewHolder(convertView);
        } else {
            // A recycled view already carries its holder as the tag, which the FilterViewHolder
            // constructor sets.
            holder = (FilterViewHolder) convertView.getTag();
        }
        String name = FilterCatalog.filters.get(position).name;
        Bitmap bitmap = (Bitmap) this.bitmaps.get(position);
        holder.image.setImageBitmap(bitmap);

        holder.name.setText(name);
        if (position == this.selectedPosition) {
            holder.frame.setBackgroundColor(this.context.getResources().getColor(R.color.frame_filter));
        } else {
            holder.frame.setBackgroundColor(this.context.getResources().getColor(R.color.filter_bg));
        }
        return convertView;
    }
}
