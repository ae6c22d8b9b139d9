/*
 * Pager for reviewing a list of picked images, where the user can delete the picture in view and
 * return the rest to the caller. imgList is a copy of the "img_list" extra and is shared by the
 * adapter, the counter and the delete action. Every exit goes through onBackPressed, which sets
 * result code 11 with the remaining list before finishing. After a deletion, getItemPosition
 * returning POSITION_NONE makes the pager rebuild its pages from the shortened list.
 */
package com.callevo.pump.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.callevo.pump.R;

import java.util.ArrayList;

/**
 * 已选图片预览：extras "img_list" and "position"; 删除 drops the picture shown. Leaving the screen answers
 * result 11 with the remaining list under "img_list".
 */
public class PlusImageActivity extends AppCompatActivity {
    private ArrayList<String> imgList;
    private ViewPager mViewPager;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        ArrayList<String> list = getIntent().getStringArrayListExtra("img_list");
        // A new ArrayList is built here, so removals change only this screen's list and not the
        // one read from the intent.
        imgList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mTvIndex = findViewById(R.id.id_tv_plus_index);
        mViewPager = findViewById(R.id.id_view_pager_plus);
        mViewPager.setAdapter(new PlusPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        showIndex();
        findViewById(R.id.id_tv_plus_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_plus_delete).setOnClickListener(v -> deletePicture());
    }

    private void showIndex() {
        // An empty list shows no counter text instead of a "1/0"-style count.
        mTvIndex.setText(imgList.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    private void deletePicture() {
        if (imgList.isEmpty()) {
            return;
        }
        // Removes the entry on the current page. After notifyDataSetChanged the pager keeps the
        // same index, limited to the new last page. Example: deleting page 3 of 3 leaves two
        // entries, and the counter reads "2/2".
        imgList.remove(mViewPager.getCurrentItem());
        mViewPager.getAdapter().notifyDataSetChanged();
        if (imgList.isEmpty()) {
            // Deleting the last picture leaves nothing to show, so the screen closes and returns
            // the empty list.
            onBackPressed();
            return;
        }
        showIndex();
    }

    @Override
    public void onBackPressed() {
        // Result 11 carries imgList under "img_list" even when nothing was deleted.
        setResult(11, new Intent().putStringArrayListExtra("img_list", imgList));
        finish();
    }

    private class PlusPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so pages
            // are recreated from imgList instead of keeping views of deleted pictures.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            Glide.with(PlusImageActivity.this).load(imgList.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
