/*
 * Decodes the resource once in setMovieResource. Each onDraw then sets the movie's time from the
 * uptime clock and draws the frame. While playing, onDraw invalidates itself, so frames keep
 * coming.
 */
package com.norlatec.minutecellulitebuster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource with android.graphics.Movie, scaled to fit; paused, it holds its frame.
 */
public class GifMovieView extends View {
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private long startTime;
    private int movieTime;
    private boolean paused;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        movieTime = 0;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setPaused(boolean paused) {
        // Resuming moves startTime back by the held time, so play continues from the same frame:
        // held at 400 ms and resumed at uptime 10000, startTime becomes 9600.
        if (!paused)
            startTime = SystemClock.uptimeMillis() - movieTime;
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null)
            return;
        if (!paused) {
            // A zero duration, as a single-frame image gives, is replaced so that the modulo below
            // never divides by zero.
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
            movieTime = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
            invalidate();
        }
        movie.setTime(movieTime);
        // Fits the movie inside the view; the draw offsets are in scaled units. For a 300x200 view
        // and a 100x100 movie the scale is 2, left is (150 - 100) / 2 = 25 and top is 0.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
    }
}
