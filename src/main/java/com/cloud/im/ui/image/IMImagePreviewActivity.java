/*
 * Shows one private picture full screen, started through openPreview with the picture entity and
 * the source row size as serializable extras. onCreate sizes the image like the row, then loads it
 * through ImageLoader. A downloaded path is written back onto the entity. The progress view is
 * hidden on a failed download or when the bitmap arrives, and the image then fills the screen.
 */
package com.cloud.im.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.ui.R;

/**
 * Full-screen view of one private picture. While it loads, the image takes the size of the row it
 * was opened from; a tap closes it.
 */
public class IMImagePreviewActivity extends AppCompatActivity {

    private static final String EXTRA_PICTURE = "picture";
    private static final String EXTRA_SIZE = "size";

    public static void openPreview(Activity activity, MsgPrivacyPicEntity picture, IMImagePagerActivity.ImageSize size) {
        Intent intent = new Intent(activity, IMImagePreviewActivity.class);
        intent.putExtra(EXTRA_PICTURE, picture);
        intent.putExtra(EXTRA_SIZE, size);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_image_preview_activity);
        final ImageView imageView = findViewById(R.id.im_image_preview);
        final View progress = findViewById(R.id.im_image_progress);
        MsgPrivacyPicEntity picture = (MsgPrivacyPicEntity) getIntent().getSerializableExtra(EXTRA_PICTURE);
        IMImagePagerActivity.ImageSize size = (IMImagePagerActivity.ImageSize) getIntent().getSerializableExtra(EXTRA_SIZE);
        // Uses size directly, so the intent must carry a non-null ImageSize.
        size.applyTo(imageView);
        imageView.setOnClickListener(v -> finish());
        ImageLoader.getInstance().load(picture.localPath, picture.fileId, new ImageLoadCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onProgress(int percent, boolean loaded) {
                // ImageLoader reports a failed download as onProgress(0, false), so the spinner is
                // hidden on failure; a success, reported as (100, true), leaves it until the
                // bitmap arrives.
                if (!loaded) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLocalPathReady(String localPath) {
                // Stores the path on the entity that was read from the intent.
                picture.localPath = localPath;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                progress.setVisibility(View.GONE);
                // Once loaded, the image drops the row size and fills its parent.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
