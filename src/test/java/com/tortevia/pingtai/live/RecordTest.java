package com.tortevia.pingtai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.TCRecordPreviewActivity;
import com.tortevia.pingtai.zb.TCVideoRecordNewActivity;
import com.tortevia.pingtai.zb.UpdateActivity;
import com.tortevia.pingtai.zb.VideoRecordUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class RecordTest extends LiveTest {

    @Before
    public void freshRecorder() {
        VideoRecordSDK.getInstance().releaseRecord();
        ShadowTXUGCRecord.reset();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Two clips are shot, the last one is taken back, and the rest goes to the preview, where a filter
     * is chosen and the next step makes the video that the publish screen gets.
     */
    @Test
    public void shootsClipsDropsTheLastAndPreviews() throws Exception {
        login();
        TCVideoRecordNewActivity record = launch(TCVideoRecordNewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TCVideoRecordNewActivity.class));
        View screen = record.getWindow().getDecorView();

        assertEquals(View.GONE, record.findViewById(R.id.li_next_step).getVisibility());
        tap(record.findViewById(R.id.imgRecordBtn));
        settle(3000);
        assertEquals("3.0秒", textOf(screen, R.id.tv_time));
        record.findViewById(R.id.mRecordButton).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.li_next_step).getVisibility());

        tap(record.findViewById(R.id.imgRecordBtn));
        settle(1000);
        assertEquals("4.0秒", textOf(screen, R.id.tv_time));
        record.findViewById(R.id.mRecordButton).performClick();
        settle(100);
        tap(record.findViewById(R.id.li_hs));
        assertEquals("3.0秒", textOf(screen, R.id.tv_time));

        tap(record.findViewById(R.id.li_next_step));
        settle(300);
        Intent previewIntent = shadowOf(record).getNextStartedActivity();
        assertEquals(TCRecordPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertTrue(record.isFinishing());

        TCRecordPreviewActivity preview = launch(TCRecordPreviewActivity.class, previewIntent);
        assertEquals("3s", textOf(preview.getWindow().getDecorView(), R.id.tv_time));
        tap(preview.findViewById(R.id.ll_lj));
        settle(100);
        LinearLayout filters = ShadowDialog.getLatestDialog().findViewById(R.id.li_add);
        tap(inView(filters.getChildAt(17)));
        assertEquals(17, preview.getSharedPreferences("beauty", Context.MODE_PRIVATE).getInt("filterIndex", -1));
        // tapping the chosen filter again keeps it marked
        tap(inView(filters.getChildAt(17)));
        assertEquals(Color.RED, ((TextView) filters.getChildAt(17).findViewById(R.id.name)).getCurrentTextColor());
        tap(preview.findViewById(R.id.li_next_step));
        settle(500);
        Intent publish = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoRecordUploadActivity.class.getName(), publish.getComponent().getClassName());
        assertTrue(new File(publish.getStringExtra("key_video_editer_path")).isFile());
    }

    /** Taking back the last clip shows the time of the clips left to a tenth of a second. */
    @Test
    public void dropsTheLastClipAndShowsTheTimeLeft() throws Exception {
        login();
        TCVideoRecordNewActivity record = launch(TCVideoRecordNewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TCVideoRecordNewActivity.class));
        tap(record.findViewById(R.id.imgRecordBtn));
        settle(3500);
        record.findViewById(R.id.mRecordButton).performClick();
        tap(record.findViewById(R.id.imgRecordBtn));
        settle(1000);
        record.findViewById(R.id.mRecordButton).performClick();
        settle(100);
        tap(record.findViewById(R.id.li_hs));
        assertEquals("3.5秒", textOf(record.getWindow().getDecorView(), R.id.tv_time));
    }

    /** From the gallery: only a video of 3 to 60 seconds goes on to the preview, and the recorder closes. */
    @Test
    public void picksAGalleryVideoOfThreeToSixtySeconds() throws Exception {
        login();
        File dir = ApplicationProvider.getApplicationContext().getExternalFilesDir("DCIM");
        Gallery.videos = new Object[][]{video(dir, "short.mp4", 2000), video(dir, "trip.mp4", 8000)};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        TCVideoRecordNewActivity record = launch(TCVideoRecordNewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TCVideoRecordNewActivity.class));
        tap(record.findViewById(R.id.li_upload));
        UpdateActivity gallery = launch(UpdateActivity.class, shadowOf(record).getNextStartedActivity());
        RecyclerView grid = gallery.findViewById(R.id.rv_video_pick);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(1).performClick();
        gallery.findViewById(R.id.tv_completed).performClick();
        assertEquals("请选择大于3秒并且小于60秒的视频", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(1).performClick();
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_completed).getVisibility());

        grid.getChildAt(0).performClick();
        gallery.findViewById(R.id.tv_completed).performClick();
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TCRecordPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(new File(dir, "trip.mp4").getPath(), preview.getStringExtra("key_video_editer_path"));
        assertTrue(gallery.isFinishing());
        assertTrue(record.isFinishing());
    }

    private static Object[] video(File dir, String name, long duration) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[1024]);
        ShadowTXUGCRecord.recorded(file, duration);
        return new Object[]{name.hashCode(), name, file.getPath(), file.length(), "camera", "Camera",
                file.lastModified() / 1000, duration};
    }

    /** The device's media store: the videos a test puts in it, newest first. */
    public static class Gallery extends ContentProvider {
        static Object[][] videos = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = videos.length - 1; i >= 0; i--) {
                cursor.addRow(videos[i]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
