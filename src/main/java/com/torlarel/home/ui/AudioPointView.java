/*
 * The view draws one point's state. The state, selection and progress setters each store their
 * value and call invalidate, so the next onDraw repaints from the fields. setAudioPoint only
 * stores the point and does not redraw. onDraw insets a box from the padding by a stroke width
 * derived from the view's size, draws one shape chosen by the state, and adds an outer ring for a
 * selected point that is not disabled. One Paint and one RectF are reused for every draw, so
 * drawCircle depends on onDraw having set the bounds and the stroke width first.
 */
package com.torlarel.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.home.R;
import com.torlarel.home.data.AudioPoint;

/**
 * One auscultation point on a body map: a circle whose colour and fill tell the point's state, a ring when it is the
 * selected point and a growing arc while it records.
 */
public final class AudioPointView extends View {
    /**
     * Each shape sets the colour and style it needs before drawing, because the previous shape
     * leaves them changed.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed at the start of each onDraw; drawCircle centres every circle on it.
     */
    private final RectF bounds = new RectF();
    private AudioPointStates state = AudioPointStates.empty;
    private boolean selectedPoint;
    /**
     * A fraction that onDraw clamps to 0..1, so values outside that range draw an empty or a full
     * wedge.
     */
    private double progress;
    /**
     * Kept for callers; onDraw never reads it.
     */
    private AudioPoint audioPoint;

    public AudioPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final AudioPointStates getState() {
        return this.state;
    }

    public final void setState(AudioPointStates value) {
        this.state = value;
        this.invalidate();
    }

    public final boolean getSelectedPoint() {
        return this.selectedPoint;
    }

    public final void setSelectedPoint(boolean value) {
        this.selectedPoint = value;
        this.invalidate();
    }

    public final double getProgress() {
        return this.progress;
    }

    public final void setProgress(double value) {
        this.progress = value;
        this.invalidate();
    }

    public final AudioPoint getAudioPoint() {
        return this.audioPoint;
    }

    /**
     * Unlike the other setters this one does not invalidate, since the drawing does not depend on
     * the point.
     */
    public final void setAudioPoint(AudioPoint value) {
        this.audioPoint = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A twelfth of the shorter side, but at least 2 px: a 48×60 view gets 4, and an 18×18 view
        // gets 2 rather than 1.5.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        // The inset of one stroke leaves room for the selection ring: its outer edge at radius +
        // stroke/2 + stroke/2 lands exactly on this inset.
        bounds.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        // Fits the shorter side: a 48×60 view with no padding gives a 40×52 box and a radius of
        // 20.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setStrokeWidth(stroke);
        // Empty, waiting and inactive points are drawn as outlines, points from the quality check
        // onwards as filled discs, and a disabled point as nothing.
        switch (state) {
            case empty:
                drawCircle(canvas, R.color.colorPrimary, Paint.Style.STROKE, radius);
                break;
            case disabled: // the point is not used in this examination
                break;
            case recording:
                drawCircle(canvas, R.color.red, Paint.Style.STROKE, radius);
                paint.setStyle(Paint.Style.FILL);
                // The sweep starts at 12 o'clock and grows clockwise, so progress 0.25 gives a 90°
                // wedge; useCenter makes it a pie slice in the red the outline just set.
                canvas.drawArc(bounds, -90f, (float) (360.0 * Math.max(0.0, Math.min(1.0, progress))), true, paint);
                break;
            case waitingForData:
                drawCircle(canvas, R.color.orange, Paint.Style.STROKE, radius);
                break;
            case checkingQuality:
                drawCircle(canvas, R.color.gray, Paint.Style.FILL, radius);
                break;
            case qualityCheckFailed:
                drawCircle(canvas, R.color.orange, Paint.Style.FILL, radius);
                break;
            case recordedOk:
                drawCircle(canvas, R.color.green, Paint.Style.FILL, radius);
                break;
            case recordedWrong:
                drawCircle(canvas, R.color.red, Paint.Style.FILL, radius);
                break;
            case emptyInactive:
                drawCircle(canvas, R.color.gray, Paint.Style.STROKE, radius);
                break;
        }
        // Drawn last so it lies over the state's shape; a disabled point gets no ring because
        // nothing was drawn for it.
        if (selectedPoint && state != AudioPointStates.disabled) {
            // With radius 20 and stroke 4 the ring is centred at 22 and covers 20..24, overlapping
            // the outer half of an outline that covers 18..22.
            drawCircle(canvas, R.color.colorPrimary, Paint.Style.STROKE, radius + stroke / 2f);
        }
    }

    /**
     * Resolves the colour resource on each call and relies on the bounds set earlier in the same
     * onDraw.
     */
    private void drawCircle(Canvas canvas, int colorResource, Paint.Style style, float radius) {
        paint.setColor(ContextCompat.getColor(getContext(), colorResource));
        paint.setStyle(style);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    public enum AudioPointStates {
        empty,
        disabled,
        recording,
        waitingForData,
        checkingQuality,
        qualityCheckFailed,
        recordedOk,
        recordedWrong,
        emptyInactive
    }
}
