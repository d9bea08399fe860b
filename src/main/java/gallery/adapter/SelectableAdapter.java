/*
 * Keeps the select-mode flag and the set of selected positions for the photo and video adapters.
 * After each change it redraws the rows involved and reports the new selected count to
 * selectionListener.
 */
package gallery.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.main.AdCallback;

import java.util.HashSet;

public abstract class SelectableAdapter extends RecyclerView.Adapter {
    public boolean selectMode = false;
    public final HashSet selectedPositions = new HashSet();
    public AdCallback selectionListener;

    /**
     * Replaces the selection with positions 0 to itemCount-1; an itemCount of 0 or less just
     * clears it. PhotoAdapter and VideoAdapter pass their own list size instead of the argument.
     */
    public void selectAll(int itemCount) {
        selectedPositions.clear();
        for (int i = 0; i < itemCount; i++) {
            selectedPositions.add(Integer.valueOf(i));
        }
        notifyDataSetChanged();
        AdCallback adCallback = selectionListener;
        if (adCallback != null) {
            adCallback.onSelectedCountChanged(selectedPositions.size());
        }
    }

    public final void toggleSelection(int position) {
        if (selectedPositions.contains(Integer.valueOf(position))) {
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(Integer.valueOf(position));
        }
        notifyItemChanged(position);
        AdCallback adCallback = selectionListener;
        if (adCallback != null) {
            adCallback.onSelectedCountChanged(selectedPositions.size());
        }
    }
}
