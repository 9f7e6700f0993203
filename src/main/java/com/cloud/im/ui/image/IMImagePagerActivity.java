/*
 * Full-screen pager over a list of chat pictures. openPager sends the list, the start index and
 * the source row's size as intent extras. onCreate reads them back and builds a page for each
 * picture as the pager asks for it. Each page asks ImageLoader for its picture and writes any
 * downloaded path back into the entity in this activity's list. A counter text shows
 * "current/total" and is updated on each page change.
 */
package com.cloud.im.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Swipes through the pictures of a chat, opened at the one that was tapped. Each page shows its
 * picture at the tapped row's size until the full picture has loaded; a tap closes the pager.
 */
public class IMImagePagerActivity extends AppCompatActivity {

    /**
     * Keys shared by openPager when it writes the extras and by onCreate when it reads them.
     */
    private static final String EXTRA_PICTURES = "pictures";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SIZE = "size";

    /**
     * Size in pixels of the row a picture was opened from.
     */
    public static class ImageSize implements Serializable {
        final int width;
        final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * A zero or negative side leaves the view's layout params as they are.
         */
        void applyTo(View view) {
            if (width > 0 && height > 0) {
                view.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            }
        }
    }

    public static void openPager(Activity activity, List<MsgPictureEntity> pictures, int position, ImageSize size) {
        Intent intent = new Intent(activity, IMImagePagerActivity.class);
        // Copied into an ArrayList because an Intent extra must be Serializable and a List need
        // not be; each MsgPictureEntity is carried inside it.
        intent.putExtra(EXTRA_PICTURES, new ArrayList<>(pictures));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SIZE, size);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_image_pager_activity);
        // Unchecked cast: callers must put the same kinds under these keys as openPager does.
        final List<MsgPictureEntity> pictures = (List<MsgPictureEntity>) getIntent().getSerializableExtra(EXTRA_PICTURES);
        final ImageSize size = (ImageSize) getIntent().getSerializableExtra(EXTRA_SIZE);
        final TextView indexText = findViewById(R.id.im_image_index);
        ViewPager pager = findViewById(R.id.im_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page FrameLayout that instantiateItem returns is both the view and the key
                // object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                final ImageView imageView = new ImageView(container.getContext());
                page.addView(imageView);
                // Uses size directly, so the intent must carry a non-null ImageSize.
                size.applyTo(imageView);
                page.setOnClickListener(v -> finish());
                final MsgPictureEntity picture = pictures.get(position);
                ImageLoader.getInstance().load(picture.localPath, picture.fileId, new ImageLoadCallback() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onProgress(int progress, boolean loaded) {
                    }

                    @Override
                    public void onLocalPathReady(String localPath) {
                        // Keeps the download path on this list's entity, so a page rebuilt later
                        // finds the file through isCached and is not downloaded again.
                        picture.localPath = localPath;
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // Once the picture has loaded, the image drops the row size and fills the
                        // page.
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setImageBitmap(bitmap);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object passed in is the page FrameLayout returned by instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 shows "1/5"; Locale.ENGLISH keeps the
                // digits ASCII.
                indexText.setText(String.format(Locale.ENGLISH, "%d/%d", position + 1, pictures.size()));
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Jumps to the start page without animation; the counter is set on the next line as well,
        // so it is right before any page change.
        pager.setCurrentItem(position, false);
        indexText.setText(String.format(Locale.ENGLISH, "%d/%d", position + 1, pictures.size()));
    }
}
