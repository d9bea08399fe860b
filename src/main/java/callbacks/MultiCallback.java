package callbacks;

import android.view.View;

import com.garrotix.wifi.wificam.activity.FilterActivity;

import filters.FilterFactory;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

import model.FilterInfo;

/**
 * Two objects for a callback; kind selects the role. Kind 22 is the filter list's click
 * listener: first is the FilterActivity, second the catalog list.
 */
public class MultiCallback implements HListView.OnItemClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onItemClick(HListView parent, View view, int position, long id) {
        switch (kind) {
            case 22: {
                // The tapped entry's filter goes on the photo, and the entry is marked.
                FilterActivity activity = (FilterActivity) first;
                FilterInfo info = (FilterInfo) ((List) second).get(position);
                activity.gpuImageView.setFilter(FilterFactory.createFilter(activity, info.filterType));
                activity.filterAdapter.selectedPosition = position;
                activity.filterAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
