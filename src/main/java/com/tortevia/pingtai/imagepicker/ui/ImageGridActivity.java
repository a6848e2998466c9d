package com.tortevia.pingtai.imagepicker.ui;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tortevia.pingtai.imagepicker.ImagePicker;
import com.tortevia.pingtai.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the settings of ImagePicker: from the system gallery, or straight from the
 * camera with extra "TAKE". At most selectLimit pictures are kept; with crop on, each is cut to
 * the frame's proportions (focusWidth x focusHeight, centred) and scaled to outPutX x outPutY.
 * The picked files go back with result code 1004 in "extra_result_items" (ArrayList of
 * ImageItem); cancelling closes the picker with no result.
 */
public class ImageGridActivity extends AppCompatActivity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private File cameraFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getBooleanExtra("TAKE", false)) {
            openCamera();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().isMultiMode()
                    && ImagePicker.getInstance().getSelectLimit() > 1);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // The provider does not share this folder: the camera's small picture is used instead.
            cameraFile = null;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        List<File> files = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                files.add(cameraFile);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = newCacheFile();
                if (save((Bitmap) data.getExtras().get("data"), file)) {
                    files.add(file);
                }
            }
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int limit = Math.max(1, ImagePicker.getInstance().getSelectLimit());
            for (Uri uri : uris) {
                if (files.size() >= limit) {
                    break;
                }
                File file = copy(uri);
                if (file != null) {
                    files.add(file);
                }
            }
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            ImageItem item = new ImageItem();
            item.path = ImagePicker.getInstance().isCrop() ? crop(file).getAbsolutePath() : file.getAbsolutePath();
            items.add(item);
        }
        if (!items.isEmpty()) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_ITEMS, items);
            setResult(RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private File newCacheFile() {
        return new File(getCacheDir(), "IMG_" + System.nanoTime() + ".jpg");
    }

    private File copy(Uri uri) {
        File file = newCacheFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Cuts the centre of the picture to the frame's proportions and scales it to the output size.
     * A picture that cannot be decoded is returned as it is.
     */
    private File crop(File source) {
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null || picker.getFocusWidth() <= 0 || picker.getFocusHeight() <= 0
                || picker.getOutPutX() <= 0 || picker.getOutPutY() <= 0) {
            return source;
        }
        float frame = (float) picker.getFocusWidth() / picker.getFocusHeight();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = Math.round(w / frame);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * frame);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap out = Bitmap.createScaledBitmap(cut, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = newCacheFile();
        return save(out, file) ? file : source;
    }

    private boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
