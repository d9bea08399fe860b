/*
 * Lists the image files in the photo storage directory and lets the user delete or share a
 * selection of them. photoFiles and photoPaths are parallel lists that onResume rebuilds from the
 * directory on each resume, and the adapter from createAdapter reads photoFiles directly.
 * deleteSelected and shareSelected receive adapter positions, which index both lists. After a
 * deletion the adapter is notified and refreshList is called.
 */
package com.garrotix.wifi.wificam.activity;

import gallery.adapter.SelectableAdapter;
import gallery.adapter.DeleteListener;
import gallery.adapter.PhotoLongClickCallback;
import gallery.adapter.PhotoAdapter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garrotix.wifi.wificam.base.BaseMediaListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.PhotoStorage;

import sort.IndexComparator;

import app.main.ImageFileFilter;

public class PhotoListActivity extends BaseMediaListActivity<PhotoAdapter> implements DeleteListener, PhotoLongClickCallback {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Same length and order as photoPaths: entry i of each list describes one file, so every add
     * or remove must touch both.
     */
    public final ArrayList<File> photoFiles = new ArrayList<>();
    public final ArrayList<String> photoPaths = new ArrayList<>();
    public PhotoStorage photoStorage;

    @Override
    public final SelectableAdapter createAdapter() {
        // The adapter holds this same list, so changes made here appear after
        // notifyDataSetChanged; both of its callbacks point back to this activity.
        PhotoAdapter photoAdapter = new PhotoAdapter(this, this.photoFiles);
        photoAdapter.photoListCallback = this;
        photoAdapter.photoLongClickCallback = this;
        return photoAdapter;
    }

    @Override
    public final int getItemCount() {
        return this.photoFiles.size();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public final String getTitleText() {
        return "Photo Album";
    }

    @Override
    public final void initStorage() {
        this.photoStorage = new PhotoStorage(this);
    }

    @Override
    public final void deleteSelected(List selectedIndices) {
        // Each remove(index) shifts later entries down by one, so the indices are ordered by
        // IndexComparator before any removal.
        Collections.sort(selectedIndices, new IndexComparator(24));
        // index is an unboxed int, so remove(index) below removes by position, not by object.
        for (int index : (List<Integer>) selectedIndices) {
            // Indices at or past the current size are skipped rather than thrown on.
            if (index < this.photoFiles.size()) {
                File photoFile = this.photoFiles.get(index);
                this.deleteRecursively(photoFile);
                // Asks the media scanner to rescan the path once the file is gone.
                MediaScannerConnection.scanFile(this, new String[]{photoFile.toString()}, null, null);
                this.photoFiles.remove(index);
                this.photoPaths.remove(index);
            }
        }
        this.adapter.notifyDataSetChanged();
        this.refreshList();
    }

    @Override
    public final void shareSelected(ArrayList selectedIndices) {
        ArrayList<Uri> photoUris = new ArrayList<>();
        for (int index : (ArrayList<Integer>) selectedIndices) {
            File photoFile = this.photoFiles.get(index);
            // The authority is the package name plus ".fileprovider" and must match the
            // FileProvider declared for this app.
            Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", photoFile);
            photoUris.add(fileUri);
        }
        Intent shareIntent = new Intent();
        // One URI uses ACTION_SEND with a single stream; zero or several URIs use
        // ACTION_SEND_MULTIPLE with the whole list.
        if (photoUris.size() == 1) {
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.STREAM", photoUris.get(0));
            shareIntent.setType("image/*");
        } else {
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", photoUris);
            shareIntent.setType("image/*");
        }
        // The receiving app may read the content URIs.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Any failure to start the chooser is ignored, and sharing then does nothing.
            this.startActivity(Intent.createChooser(shareIntent, "Share Photos"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. listFiles returns null on an I/O error, which leaves that directory's
     * contents in place.
     */
    public final void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        this.deleteRecursively(child);
                    }
                }
            }
            file.delete();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.photoFiles.clear();
        this.photoPaths.clear();
        if (this.photoStorage.directory.exists()) {
            File[] imageFiles = this.photoStorage.directory.listFiles(new ImageFileFilter());
            if (imageFiles != null && imageFiles.length > 0) {
                for (File imgFile : imageFiles) {
                    // Skips paths already added; listFiles guarantees no order, so the list
                    // follows whatever order the file system returns.
                    if (!this.photoPaths.contains(imgFile.getAbsolutePath())) {
                        this.photoPaths.add(imgFile.getAbsolutePath());
                        this.photoFiles.add(imgFile);
                    }
                }
            }
        }
        SelectableAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
        this.refreshList();
    }

}
