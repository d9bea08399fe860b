// Stand-in for HListView (it.sephiroth.android.library.widget): a horizontal list of the adapter's
// rows that reports taps on them; only what the app calls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Unlike the library's list, which makes views only for visible rows and recycles them, this keeps
 * a view for every row.
 */
public class HListView extends HorizontalScrollView {
    public interface OnItemClickListener {
        void onItemClick(HListView parent, View view, int position, long id);
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        row.removeAllViews();
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Lays out one view per adapter row, handing the row's current view back for reuse. */
    private void fill() {
        int count = adapter.getCount();
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
        for (int i = 0; i < count; i++) {
            View old = row.getChildAt(i);
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            // Sets each row view's click listener, replacing any the adapter set; the library's
            // list handles taps itself.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, position, adapter.getItemId(position));
                }
            });
        }
    }
}
