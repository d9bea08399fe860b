/*
 * Lists recorded videos by recursively scanning FileHelper's video directory for .dat, .3gp and
 * .mp4 files. It keeps mediaFiles and mediaPaths as parallel lists, so one index names the same
 * file in both. The VideoAdapter shows mediaFiles and reports clicks back through this activity's
 * callbacks. openPlayer hands the whole path list and a position to a player activity.
 * deleteSelected removes files, their ".videoPic" thumbnails and their list entries by position,
 * and shareSelected turns positions into FileProvider URIs for a chooser. initStorage clears and
 * rescans both lists, then notifies the adapter and calls refreshList.
 */
package com.garrotix.wifi.wificam.activity;

import gallery.adapter.SelectableAdapter;
import gallery.adapter.VideoListCallback;
import gallery.adapter.VideoLongClickCallback;
import gallery.adapter.VideoAdapter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garrotix.wifi.wificam.base.BaseMediaListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.filter.FileHelper;

import sort.IndexComparator;

public class VideoListActivity extends BaseMediaListActivity<VideoAdapter> 
        implements VideoListCallback, VideoLongClickCallback{
    
    /**
     * Each add and remove below touches both lists at the same index, which keeps them aligned.
     */
    public final ArrayList mediaFiles = new ArrayList();
    public final ArrayList mediaPaths = new ArrayList();
    public FileHelper fileHelper;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    public final String getTitleText() {
        return "Video Album";
    }

    @Override
    public final SelectableAdapter createAdapter() {
        VideoAdapter videoAdapter = new VideoAdapter(this, mediaFiles);
        videoAdapter.videoListCallback = this;
        videoAdapter.videoLongClickCallback = this;
        return videoAdapter;
    }

    @Override
    public final int getItemCount() {
        return mediaFiles.size();
    }

    @Override
    public final void initStorage() {
        this.fileHelper = new FileHelper(this);
        mediaFiles.clear();
        mediaPaths.clear();
        
        // If the directory is missing, both lists stay empty, but the adapter is still notified
        // and the list refreshed.
        File videoDir = this.fileHelper.videoDirectory;
        if (videoDir.exists()) {
            scanDirectory(videoDir);
        }
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshList();
    }

    public final void scanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) {
                // Lower-casing is used only for the extension test, so ".MP4" matches while the
                // stored path keeps its case.
                String path = file.getAbsolutePath().toLowerCase();
                if (path.endsWith(".dat") || path.endsWith(".3gp") || path.endsWith(".mp4")) {
                    // File equality compares paths, so a file reached twice is listed once.
                    if (!mediaFiles.contains(file)) {
                        mediaPaths.add(file.getAbsolutePath());
                        mediaFiles.add(file);
                    }
                }
            } else if (file.isDirectory()) {
                // Any directory whose path contains "/.", such as ".videoPic", is skipped, so
                // hidden thumbnail folders are never listed.
                if (!file.getPath().contains("/.")) {
                    scanDirectory(file);
                }
            }
        }
    }

    public final void openPlayer(Class<?> clazz, int position) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // The full path list is sent, so the position indexes the same entries the adapter shows.
        intent.putStringArrayListExtra("m_filelist_videolist", this.mediaPaths);
        intent.putExtra("m_filelist_cur", position);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void deleteSelected(List selectedList) {
        // Each remove shifts later entries down, so the order produced by IndexComparator decides
        // which entries later positions refer to.
        Collections.sort(selectedList, new IndexComparator(25));
        
        for (Object posObj : selectedList) {
            // pos is a primitive int, so the remove calls below remove by index rather than by
            // value.
            int pos = (int) posObj;
            // Positions past the current size are skipped, which also covers lists that shrank
            // during this loop.
            if (pos < mediaFiles.size()) {
                String path = (String) mediaPaths.get(pos);
                File file = (File) mediaFiles.get(pos);
                
                // Delete thumbnail
                String thumbPath = "";
                if (path.endsWith(".dat")) {
                    // For example, ".../video/a.dat" becomes ".../.videoPic/a.jpg"; replace
                    // changes every occurrence of either text. A .3gp file gets no thumbnail path.
                    thumbPath = path.replace(".dat", ".jpg").replace("/video/", "/.videoPic/");
                } else if (path.endsWith(".mp4")) {
                    thumbPath = path.replace(".mp4", ".jpg").replace("/video/", "/.videoPic/");
                }
                
                if (!thumbPath.isEmpty()) {
                    File thumbFile = new File(thumbPath);
                    if (thumbFile.exists()) {
                        deleteRecursively(thumbFile);
                        // Rescanning the deleted path lets the media index drop the entry.
                        MediaScannerConnection.scanFile(this, new String[]{thumbFile.toString()}, null, null);
                    }
                }
                
                // Delete video
                deleteRecursively(file);
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
                
                mediaFiles.remove(pos);
                mediaPaths.remove(pos);
            }
        }
        
        adapter.notifyDataSetChanged();
        refreshList();
    }
    
    /**
     * Depth first: children are deleted before their directory, because a directory can only be
     * deleted once empty.
     */
    public final void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                }
            }
            file.delete();
        }
    }

    @Override
    public final void shareSelected(ArrayList selectedList) {
        ArrayList uris = new ArrayList();
        for (Object posObj : selectedList) {
            int pos = (int) posObj;
            File file = (File) mediaFiles.get(pos);
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for this provider authority.
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
            uris.add(uri);
        }
        
        Intent shareIntent = new Intent();
        // One file uses ACTION_SEND with a single stream; any other count uses
        // ACTION_SEND_MULTIPLE with a URI list.
        if (uris.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, (Uri)uris.get(0));
            shareIntent.setType("video/*");
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            shareIntent.setType("video/*");
        }
        // Grants the receiving app read access to the content URIs.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can handle the chooser, the exception is swallowed and nothing is shown.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Videos"));
        } catch (Exception e) {
        }
    }
}
