/*
 * Full-screen pager over a list of image or video URLs passed in the intent, opening on a chosen
 * page and showing a "current/total" counter. onCreate reads the extras and builds an inner
 * PagerAdapter that reads the imageList field. A page-change listener keeps the counter in step.
 * Each page is built on demand: isVideo decides by extension whether the entry becomes a VideoView
 * or an ImageView loaded with Glide.
 */
package com.callevo.pump.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.callevo.pump.R;

import java.util.ArrayList;

/**
 * 图片预览：extras "imageList" (ArrayList of URLs or paths, an entry may be a video URL or empty) and
 * "imagePosition" (the page shown first). A tap on a picture closes the screen; a tap on a video plays or pauses it.
 */
public class ImagePreActivity extends AppCompatActivity {
    private ArrayList<String> imageList;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pre);
        imageList = getIntent().getStringArrayListExtra("imageList");
        // A missing extra becomes an empty list so getCount and the counter still work; the
        // counter then reads "1/0".
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("imagePosition", 0);
        mTvIndex = findViewById(R.id.id_tv_image_index);
        ViewPager viewPager = findViewById(R.id.id_view_pager_image);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: moving to the third of five entries gives position 2 and the text
                // "3/5".
                mTvIndex.setText((position + 1) + "/" + imageList.size());
            }
        });
        // Jumps there without animation; the counter is also written directly below, so its text
        // does not depend on whether this call reports a page selection.
        viewPager.setCurrentItem(position, false);
        mTvIndex.setText((position + 1) + "/" + imageList.size());
    }

    /** A video entry is told apart by its file extension. */
    private static boolean isVideo(String url) {
        // Lower-cases the entry and drops any query string before the extension check:
        // "clip.MP4?t=1" becomes "clip.mp4" and counts as a video, while null becomes "" and is
        // shown as an image.
        String path = url == null ? "" : url.toLowerCase().split("\\?")[0];
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mkv")
                || path.endsWith(".webm") || path.endsWith(".mov") || path.endsWith(".avi");
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, as returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = imageList.get(position);
            View page;
            if (isVideo(url)) {
                VideoView videoView = new VideoView(ImagePreActivity.this);
                videoView.setVideoPath(url);
                // Playback starts only on a tap, and tapping a playing video pauses it; unlike the
                // image pages, a video page never closes the screen.
                videoView.setOnClickListener(v -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                });
                page = videoView;
            } else {
                ImageView imageView = new ImageView(ImagePreActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePreActivity.this).load(url).into(imageView);
                imageView.setOnClickListener(v -> finish());
                page = imageView;
            }
            // Every page fills the pager; destroyItem later removes this same view object when the
            // pager drops the page.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
