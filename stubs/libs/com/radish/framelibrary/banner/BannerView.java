// Replacement for the radish framelibrary's BannerView (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Image carousel: a ViewPager over a BannerAdapter that, once start() is called, turns to the
 * next page every scroll duration (ms), plus a close button (hidden until seClosetVisibility).
 */
public class BannerView extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView closeView;
    private BannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int scrollDuration = 3000;
    private boolean started;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, scrollDuration);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        closeView.setPadding(pad, pad / 2, pad, pad / 2);
        closeView.setVisibility(GONE);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.onItemClickListener = onItemClickListener;
        viewPager.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (adapter != null) {
            adapter.onItemClickListener = listener;
        }
    }

    public void setScrollDuration(int ms) {
        scrollDuration = ms;
    }

    public void start() {
        removeCallbacks(next);
        started = true;
        postDelayed(next, scrollDuration);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void seClosetVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
