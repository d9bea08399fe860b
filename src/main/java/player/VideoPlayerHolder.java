/*
 * Fills the speed popup's list with one bare TextView row per entry of options, labelled with its
 * factor and an "x". Each bound row gets an ItemClickListener of kind 2 that holds this adapter
 * and the row's position. The row count and order follow the options array. The adapter itself
 * never reads controlView or selectedIndex.
 */
package player;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import gallery.adapter.ItemClickListener;

/** The playback speed list of the control view's settings popup; a row tap picks its option. */
public final class VideoPlayerHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final StyledPlayerControlView controlView;
    public final float[] options;
    public int selectedIndex;

    public VideoPlayerHolder(StyledPlayerControlView controlView, float[] options) {
        this.controlView = controlView;
        this.options = options;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row is
        // a plain TextView with no layout params or styling.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    /**
     * A float keeps its decimal in the label, so 1.0 shows as "1.0x" and 1.5 as "1.5x".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(options[position] + "x");
        // The listener is made again on each bind, so a recycled row reports its new position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
    }

    @Override
    public int getItemCount() {
        return options.length;
    }
}
