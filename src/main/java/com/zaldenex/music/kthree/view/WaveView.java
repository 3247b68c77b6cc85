/*
 * Keeps the last 400 samples given to addData in a ring buffer and asks for a redraw after each
 * one; onDraw draws a centre line and one vertical bar per kept sample, its half-height the
 * sample's magnitude as a share of half the view height.
 */
package com.zaldenex.music.kthree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest samples of a recording as vertical bars around the middle line.
 */
public class WaveView extends View {

    private static final int SIZE = 400;

    private final short[] samples = new short[SIZE];
    private int count;
    private int next;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#5DB9A1"));
    }

    public void addData(short sample) {
        samples[next] = sample;
        next = (next + 1) % SIZE;
        count = Math.min(count + 1, SIZE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float step = (float) getWidth() / SIZE;
        canvas.drawLine(0, middle, getWidth(), middle, paint);
        // The oldest kept sample is drawn leftmost.
        for (int i = 0; i < count; i++) {
            // Adding SIZE keeps the index non-negative; with next 5 and count 400, i = 0 reads
            // slot 5, the oldest.
            short sample = samples[(next - count + i + SIZE) % SIZE];
            float height = Math.abs(sample) / 32768f * middle;
            float x = i * step;
            canvas.drawLine(x, middle - height, x, middle + height, paint);
        }
    }
}
