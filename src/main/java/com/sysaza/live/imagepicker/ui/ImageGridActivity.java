/*
 * Builds a three-column grid of image paths queried from MediaStore, with an optional camera tile
 * in front, and ends with one chosen file. Tile taps go through onTileClick. A camera tap opens a
 * capture activity, whose thumbnail comes back in onActivityResult and is saved to the cache. Both
 * routes meet in pick, which crops when ImagePicker says so and sets the result. cameraOffset is
 * the shift between adapter positions and paths indexes, read from ImagePicker each time.
 */
package com.sysaza.live.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.imagepicker.ImagePicker;
import com.sysaza.live.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen: the device's images in a grid (a camera tile first when ImagePicker says so).
 * A tap picks the image, cropped when ImagePicker asks for it, and returns result 1004 with the
 * picked items under "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * The code passed to setResult, so callers must compare against it rather than RESULT_OK.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final int REQUEST_CAMERA = 1001;

    /**
     * Filled once in onCreate, newest first, before the adapter is attached.
     */
    private final List<String> paths = new ArrayList<>();
    private ImagePicker picker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        // Runs the MediaStore query on the main thread before the grid is shown.
        loadImages();
        RecyclerView grid = new RecyclerView(this);
        grid.setId(R.id.image_grid);
        // Three spans, matching the tile size of one third of the screen width set in
        // onCreateViewHolder.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new GridAdapter());
        setContentView(grid);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // try-with-resources allows a null cursor, and the loop condition then skips it.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose file no longer exists, so pick never decodes a missing path.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        }
    }

    private int cameraOffset() {
        // Returns 1 when the camera tile sits at position 0; for example, position 3 then shows
        // paths index 2.
        return picker.isShowCamera() ? 1 : 0;
    }

    private void onTileClick(int position) {
        if (position < cameraOffset()) {
            // Without an output uri, the capture activity returns only a small thumbnail bitmap in
            // the extra "data", which onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        pick(paths.get(position - cameraOffset()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check matters: a cancelled capture, a missing extras bundle or a non-bitmap extra
        // leaves the screen open with no result.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = newOutputFile();
            // The thumbnail is written to the cache first so that pick and crop can work from a
            // file path.
            if (save((Bitmap) data.getExtras().get("data"), file)) {
                pick(file.getAbsolutePath());
            }
        }
    }

    private void pick(String path) {
        // A null result means decoding or saving failed; the screen then stays open and the user
        // can pick again.
        String result = picker.isCrop() ? crop(path) : path;
        if (result == null) {
            return;
        }
        // The result is always a list of one item, whatever multi mode is set to.
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(result));
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        finish();
    }

    /**
     * Cuts the largest centred area of the focus box's shape and scales it to outPutX x outPutY;
     * a circle crop clears the corners.
     */
    private String crop(String path) {
        // Returns null for a file that BitmapFactory cannot decode.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        float ratio = picker.getFocusRatio();
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        // Fits the crop to the width first, then to the height if it is too tall. For a 1000 x 600
        // image with ratio 1: cropH 1000 exceeds 600, so cropH becomes 600 and cropW 600, giving
        // from = (200, 0, 800, 600).
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        Rect from = new Rect((w - cropW) / 2, (h - cropH) / 2, (w - cropW) / 2 + cropW, (h - cropH) / 2 + cropH);
        // The cut is stretched to the configured size, so a focus ratio unlike outPutX / outPutY
        // distorts the image.
        Bitmap out = Bitmap.createBitmap(picker.getOutPutX(), picker.getOutPutY(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, from, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        if (picker.isRoundCrop()) {
            Bitmap round = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(round);
            c.drawOval(new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
            // SRC_IN keeps the drawn bitmap only where the oval already painted pixels. The
            // xfermode is set after the oval so the oval itself draws normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(out, 0, 0, paint);
            out = round;
        }
        File file = newOutputFile();
        return save(out, file) ? file.getAbsolutePath() : null;
    }

    private File newOutputFile() {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        // Names the file by the current time in milliseconds inside the app cache folder; mkdirs
        // does nothing when the folder already exists.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saves as JPEG at quality 90. The result of compress is returned, so false covers a
            // failed encode, and an IOException from opening or closing the file also becomes
            // false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One third of the screen width, so three square tiles fill a row.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            // View type 0 is the camera tile, built as a plain TextView; type 1 is an image tile.
            View tile = viewType == 0 ? new TextView(parent.getContext()) : new ImageView(parent.getContext());
            tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            if (tile instanceof TextView) {
                ((TextView) tile).setText(R.string.image_picker_camera);
                ((TextView) tile).setGravity(Gravity.CENTER);
                tile.setBackgroundColor(Color.DKGRAY);
                ((TextView) tile).setTextColor(Color.WHITE);
            } else {
                ((ImageView) tile).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof ImageView && picker.getImageLoader() != null) {
                // Uses the tile's own square size as the requested image size.
                int size = holder.itemView.getLayoutParams().width;
                picker.getImageLoader().displayImage(ImageGridActivity.this, paths.get(position - cameraOffset()),
                        (ImageView) holder.itemView, size, size);
            }
            // Reads the position at tap time rather than bind time, so a recycled holder reports
            // its current place.
            holder.itemView.setOnClickListener(v -> onTileClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the camera tile, and only while cameraOffset is 1.
            return position < cameraOffset() ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // The number of paths, plus one for the camera tile when it is shown.
            return paths.size() + cameraOffset();
        }
    }
}
