package com.garrotix.wifi.wificam.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotix.wifi.wificam.activity.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.GridSpacingDecoration;
import app.main.AdCallback;
import util.DisplayUtil;
import gallery.adapter.SelectableAdapter;

/**
 * An album grid (photos or videos): the subclass supplies its layout, title, storage, files and
 * adapter; this screen runs the select mode with its select-all, share and delete controls and
 * the empty state. Both layouts carry the same view ids.
 */
public abstract class BaseMediaListActivity<A extends SelectableAdapter> extends BaseActivity {
    public SelectableAdapter adapter;
    private TextView titleText;
    private View emptyView;
    private View selectionBar;
    private Button selectButton;

    public abstract int getLayoutResId();

    public abstract String getTitleText();

    /** Sets up the album's folder (and, for videos, reads it again); runs on every resume. */
    public abstract void initStorage();

    public abstract SelectableAdapter createAdapter();

    public abstract int getItemCount();

    public abstract void deleteSelected(List selectedIndices);

    public abstract void shareSelected(ArrayList selectedIndices);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        titleText = findViewById(R.id.titleText);
        emptyView = findViewById(R.id.emptyView);
        selectionBar = findViewById(R.id.selectionBar);
        selectButton = findViewById(R.id.selectButton);
        titleText.setText(getTitleText());
        adapter = createAdapter();
        adapter.selectionListener = new AdCallback(this, 0);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Six columns, as GridSpacingDecoration splits its gaps for.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtil.dpToPx(this, 4)));
        recyclerView.setAdapter(adapter);
        selectButton.setOnClickListener(this);
        findViewById(R.id.selectAllButton).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStorage();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selectButton) {
            if (adapter.selectMode) {
                exitSelectionMode();
            } else {
                startSelectionMode();
            }
        } else if (id == R.id.selectAllButton) {
            adapter.selectAll(getItemCount());
        } else if (id == R.id.shareButton) {
            shareSelected(new ArrayList(adapter.selectedPositions));
        } else if (id == R.id.deleteButton) {
            deleteSelected(new ArrayList(adapter.selectedPositions));
            // The old positions no longer match the shrunk list.
            exitSelectionMode();
        }
    }

    /** Shows the checkboxes and the selection controls; the title shows the selected count. */
    public void startSelectionMode() {
        adapter.selectMode = true;
        selectionBar.setVisibility(View.VISIBLE);
        selectButton.setText(R.string.album_cancel);
        showSelectedCount(adapter.selectedPositions.size());
        adapter.notifyDataSetChanged();
    }

    /** Leaves select mode and clears the selection. */
    public void exitSelectionMode() {
        adapter.selectMode = false;
        adapter.selectedPositions.clear();
        selectionBar.setVisibility(View.GONE);
        selectButton.setText(R.string.album_select);
        titleText.setText(getTitleText());
        adapter.notifyDataSetChanged();
    }

    /** Called through AdCallback (type 0) whenever the selection changes. */
    public void showSelectedCount(int count) {
        titleText.setText(getString(R.string.album_selected, count));
    }

    /** Shows the empty state when the album has no files. */
    public final void refreshList() {
        emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
