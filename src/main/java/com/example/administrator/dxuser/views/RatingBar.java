/*
 * Shows a rating as a horizontal row of star images and lets a tap set it. init builds the stars
 * once, each with a click listener bound to its own 1-based position, and then draws them. setStar
 * clamps the count and redraws every star through updateStars, which gives each star a new
 * StarDrawable in the filled or empty colour. readOnly is shared between setClickable and the
 * listeners: it gates clicks at click time and also sets the stars' own clickable flag.
 * setClickable and updateStars both tolerate running before init has created the stars.
 */
package com.example.administrator.dxuser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分星星：a row of five stars, the first N filled. While clickable (the default) tapping a star
 * sets the count; setClickable(false) makes it read-only.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 18;
    private static final int STAR_SPACING_DP = 4;
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    /**
     * Holds exactly STAR_COUNT views in display order; it is null only until init runs.
     */
    private ImageView[] stars;
    /**
     * Always in 0..STAR_COUNT, because setStar clamps it. Stars at index 0..starCount-1 are drawn
     * filled.
     */
    private int starCount;
    /** No initializer: setClickable may run inside the super constructor. */
    private boolean readOnly;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // This converts dp to pixels. At density 2.0, for example, each star is 36 px square with
        // an 8 px gap.
        int size = Math.round(STAR_SIZE_DP * density);
        int spacing = Math.round(STAR_SPACING_DP * density);
        stars = new ImageView[STAR_COUNT];
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            // Only stars after the first get a left margin, so there is no leading gap. The row is
            // 5*size + 4*spacing wide, e.g. 212 px at density 2.0.
            if (i > 0) {
                lp.leftMargin = spacing;
            }
            star.setLayoutParams(lp);
            // This is the star's 1-based rank, captured per iteration, so tapping the third star
            // sets 3 filled stars.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // readOnly is read when the tap happens, not when the listener is made, so a
                    // later setClickable(false) still blocks taps.
                    if (!readOnly) {
                        setStar(count);
                    }
                }
            });
            // This picks up a readOnly value set before init, when setClickable found stars null
            // and skipped its loop.
            star.setClickable(!readOnly);
            stars[i] = star;
            addView(star);
        }
        updateStars();
    }

    /** Shows count filled stars (clamped to 0..5). */
    public void setStar(int count) {
        // The count is clamped to the valid range, e.g. 7 becomes 5 and -2 becomes 0.
        starCount = Math.max(0, Math.min(STAR_COUNT, count));
        updateStars();
    }

    /** The number of filled stars. */
    public int getStar() {
        return starCount;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        readOnly = !clickable;
        // setClickable can be called before init has built the stars; the stars then take the flag
        // in init's loop instead.
        if (stars != null) {
            for (ImageView star : stars) {
                star.setClickable(clickable);
            }
        }
    }

    private void updateStars() {
        if (stars == null) {
            return;
        }
        for (int i = 0; i < stars.length; i++) {
            // For starCount 3, stars 0 to 2 get the filled colour and stars 3 and 4 the empty one.
            stars[i].setImageDrawable(new StarDrawable(i < starCount ? COLOR_FILLED : COLOR_EMPTY));
        }
    }

    /** A filled five-pointed star in the given colour, drawn to fit the bounds. */
    private static class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // The path is rebuilt only here, so nothing is drawn until the ImageView gives the
            // drawable its bounds.
            path.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The star fits the smaller side. With 36x36 bounds, outer is 18 and inner is 7.2.
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                // There are ten vertices, 36 degrees apart, alternating outer and inner radius.
                // Since y grows downward, -90 degrees puts vertex 0 straight above the centre: at
                // (cx, cy-18) for the 36x36 case.
                double angle = Math.toRadians(-90 + i * 36);
                float r = (i % 2 == 0) ? outer : inner;
                float px = cx + (float) (r * Math.cos(angle));
                float py = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Anti-aliased edges and the uncovered corners around the star are transparent, so the
            // drawable cannot report itself as opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
