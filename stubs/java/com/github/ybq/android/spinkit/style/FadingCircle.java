// Stand-in for SpinKit's FadingCircle (not served here): a ring of 12 white dots whose alpha fades around it, turning with time.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws twelve dots on a ring; while running it repaints every 1200 / 12 = 100 ms, so the fully
 * opaque dot steps one place clockwise and each dot behind it is one twelfth fainter.
 */
public class FadingCircle extends Drawable implements Animatable, Runnable {
    private static final int DOTS = 12;
    private static final long CYCLE_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private long startTime;
    private boolean running;

    public FadingCircle() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float dot = Math.min(b.width(), b.height()) / 12f;
        float ring = Math.min(b.width(), b.height()) / 2f - dot;
        int head = running ? (int) ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS * DOTS / CYCLE_MS) : 0;
        for (int i = 0; i < DOTS; i++) {
            int age = (head - i + DOTS) % DOTS;
            paint.setAlpha(alpha * (DOTS - age) / DOTS);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(b.exactCenterX() + ring * (float) Math.sin(angle),
                    b.exactCenterY() - ring * (float) Math.cos(angle), dot, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + CYCLE_MS / DOTS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
