/*
 * Progress bar that draws its percentage text centered over the bar after the normal drawing.
 */
package com.callevo.pump.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that also writes its progress as a percentage over the bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(0xFF333333);
        // 12 sp converted to pixels with the scaled density so the text follows the user's font
        // size.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math truncates: progress 37 of max 120 gives 3700/120 = 30%.
        String text = getProgress() * 100 / getMax() + "%";
        // Subtracting half of descent plus ascent centers the glyphs vertically, since ascent is
        // negative.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, mPaint);
    }
}
