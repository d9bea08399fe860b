/*
 * Spaces the items of a six-column grid evenly, with a top margin for the first row and a bottom
 * margin for every item.
 */
package app.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public GridSpacingDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 6;
        int s = spacing;

        // Example: with s=12 and column 2, left is 8 and right is 6. Column 3's left is then 6, so
        // the gap between them is 12.
        int offset0 = s * column / 6;
        outRect.left = s - offset0;
        outRect.right = s * (column + 1) / 6;

        if (position < 6) {
            outRect.top = s;
        }

        outRect.bottom = s;
    }
}
