/*
 * A centered TextView that paints a 270-degree ring gauge under its text. onDraw draws a
 * light-gray track, then the progress arc, then lets TextView draw the number, unit and subtitle
 * on top. Each setter stores its part and rebuilds the whole text through setProgress, and setText
 * makes the view redraw.
 */
package com.gn.clean.codebase.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Gauge extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private String unitTitle = "", subTitle = "";

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * ObjectAnimator finds setProgress by the name "progress", so renaming that setter stops the
     * animation.
     */
    public void setProgressAnimation(float value) {
        ObjectAnimator.ofFloat(this, "progress", value).start();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The cast truncates, so 64.9 shows as 64.
        setText((int) progress + unitTitle + "\n" + subTitle);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        setProgress(progress);
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
        setProgress(progress);
    }

    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring radius is 80% of half the smaller side; a 200x100 view gives radius 40 and stroke
        // width 5.
        float x = getWidth() / 2f, y = getHeight() / 2f, radius = Math.min(x, y) * 0.8f;
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(x - radius, y - radius, x + radius, y + radius, 135, 270, false, paint);
        paint.setColor(isEnabled() ? 0xFF43A047 : Color.GRAY);
        // Sweep is 2.7 degrees per unit, so progress 100 fills the whole track, which starts at
        // lower left and ends at lower right.
        canvas.drawArc(x - radius, y - radius, x + radius, y + radius, 135, 2.7f * progress, false, paint);
        super.onDraw(canvas);
    }
}
