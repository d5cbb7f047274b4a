/*
 * Draws a pill-shaped track and a fill whose width is progress over maxValue, redrawn whenever
 * either is set.
 */
package com.dalvania.nauhte.iss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The download progress bar: progress runs from 0 to maxValue. */
public class DownloadProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue = 100;
    private int progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The look; the one caller asks for type 2, the horizontal bar, which is all this view draws. */
    public void setType(int type) {
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress 30 of 120 fills a quarter of the width. Progress past maxValue fills it all,
        // and a maxValue of 0 or less gives no fill.
        float h = getHeight(), done = maxValue > 0 ? Math.min(1f, (float) progress / maxValue) : 0f;
        paint.setColor(0xFFDCDCDC);
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(0xFF006AFF);
        // Negative progress makes done below 0, so nothing is filled; a corner radius of half the
        // height rounds the ends.
        if (done > 0) canvas.drawRoundRect(0, 0, getWidth() * done, h, h / 2, h / 2, paint);
    }
}
