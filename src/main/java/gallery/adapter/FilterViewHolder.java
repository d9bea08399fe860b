/*
 * Caches the image, frame and name views of one filter row and attaches itself to the row as its
 * tag, so FilterAdapter can read it back when the row is recycled.
 */
package gallery.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotix.wifi.wificam.activity.R;

public final class FilterViewHolder {
    public final ImageView image;
    public final FrameLayout frame;
    public final TextView name;

    public FilterViewHolder(View view) {
        this.image = (ImageView) view.findViewById(R.id.small_filter);
        this.frame = (FrameLayout) view.findViewById(R.id.frame_layout);
        this.name = (TextView) view.findViewById(R.id.filter_name);
        view.setTag(this);
    }
}
