// Stand-in for MultiType-FilePicker's FileFilter: only the members this app calls.
package com.vincent.filepicker.filter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's media from the MediaStore and hands it to the callback on the main thread. */
public final class FileFilter {
    private FileFilter() {
    }

    /** Every video of the external MediaStore, newest first, grouped by folder (bucket). */
    public static void getVideos(FragmentActivity activity, final FilterResultCallback<VideoFile> callback) {
        final ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<Directory<VideoFile>> directories = queryVideos(resolver);
            main.post(() -> {
                if (!activity.isFinishing() && callback != null) {
                    callback.onResult(directories);
                }
            });
        }, "FileFilter-videos").start();
    }

    private static List<Directory<VideoFile>> queryVideos(ContentResolver resolver) {
        Map<String, Directory<VideoFile>> byBucket = new LinkedHashMap<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION
        };
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                VideoFile video = new VideoFile();
                video.setId(cursor.getLong(0));
                video.setName(cursor.getString(1));
                video.setPath(cursor.getString(2));
                video.setSize(cursor.getLong(3));
                video.setBucketId(cursor.getString(4));
                video.setBucketName(cursor.getString(5));
                video.setDate(cursor.getLong(6));
                video.setDuration(cursor.getLong(7));
                if (video.getPath() == null) {
                    continue;
                }
                String bucket = video.getBucketId() == null ? "" : video.getBucketId();
                Directory<VideoFile> directory = byBucket.get(bucket);
                if (directory == null) {
                    directory = new Directory<>();
                    directory.setId(bucket);
                    directory.setName(video.getBucketName());
                    File parent = new File(video.getPath()).getParentFile();
                    directory.setPath(parent == null ? null : parent.getAbsolutePath());
                    byBucket.put(bucket, directory);
                }
                directory.addFile(video);
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: no videos.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(byBucket.values());
    }
}
