/*
 * Draws AudioPointView on a Canvas subclass that records each circle and arc as text, so drawings
 * can be compared as strings. The test requires every AudioPointStates value to produce a
 * different drawing, a change of recording progress to change it, and the selection flag to change
 * it too.
 */
package com.torlarel.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioPointViewTest {

    /** Writes down what is drawn on it: shape, colour and fill of each call. */
    private static final class RecordingCanvas extends Canvas {
        /**
         * One entry per draw call, each ending in a semicolon, in call order.
         */
        final StringBuilder drawn = new StringBuilder();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Radius, colour in hex and paint style are recorded, so circles differing only in
            // fill or outline still give different text.
            drawn.append("circle r=").append(radius).append(' ').append(Integer.toHexString(paint.getColor()))
                    .append(' ').append(paint.getStyle()).append(';');
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Only the sweep angle and colour are kept; the oval and start angle are left out of
            // the record.
            drawn.append("arc ").append(sweepAngle).append(' ').append(Integer.toHexString(paint.getColor())).append(';');
        }
    }

    private static String draw(AudioPointView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        // onDraw is called directly, so no window or hardware canvas is involved.
        view.onDraw(canvas);
        return canvas.drawn.toString();
    }

    @Test
    public void eachStateAndTheSelectionDrawDifferently() {
        AudioPointView view = new AudioPointView(RuntimeEnvironment.getApplication(), null);
        // Giving the view a 48 by 48 size before drawing supplies the bounds onDraw works from.
        view.layout(0, 0, 48, 48);
        Set<String> drawings = new HashSet<>();
        for (AudioPointView.AudioPointStates state : AudioPointView.AudioPointStates.values()) {
            view.setState(state);
            drawings.add(draw(view));
        }
        // A set of strings only reaches the number of states when no two states draw alike.
        assertEquals(AudioPointView.AudioPointStates.values().length, drawings.size());

        view.setState(AudioPointView.AudioPointStates.recording);
        // Progress 0.25 and 0.75 must record differently, as seen through the recorded arcs and
        // circles.
        view.setProgress(0.25);
        String quarter = draw(view);
        view.setProgress(0.75);
        assertNotEquals(quarter, draw(view));
        // Turning selection on and then off again must change the drawing.
        view.setSelectedPoint(true);
        String selected = draw(view);
        view.setSelectedPoint(false);
        assertNotEquals(selected, draw(view));
    }
}
