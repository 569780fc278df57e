package unnamed;

import android.support.design.shape.EdgeTreatment;
import android.support.design.shape.ShapePath;

public class ArcGauge extends EdgeTreatment {  @Override
    public void getEdgePath(float value, float maxValue, ShapePath shapeCat) {
        // With zero radius, or when the guard below fails, only the single call at value is made.
        if (this.radius == 0.0F) {
            shapeCat.lineTo(value, 0.0F);
        } else {
            // This is the mean of radius and radius + 2 * height. For example, radius 10 and
            // height 5 give 10.
            float centralLineRadius = (this.radius + this.height * 2.0F) / 2.0F;
            float gaugeSize = value / 2.0F;

            float startingAngle = this.startAngle + gaugeSize;
            // Linear blend: maxValue 1 gives offset and maxValue 0 gives centralLineRadius.
            float range = maxValue * this.offset + (1.0F - maxValue) * centralLineRadius;
            float rangeRatio = range / centralLineRadius;
            // Once range reaches centralLineRadius, l2 is at least l. The square root below would
            // then get zero or a negative number, which gives NaN.
            if (rangeRatio >= 1.0F) {
                shapeCat.lineTo(value, 0.0F);
            } else {
                float coefficient = maxValue * this.width;
                float l = centralLineRadius + coefficient;
                float l2 = range + coefficient;
                // Half-width from the Pythagorean theorem. For example, l 13 and l2 5 give 12.
                float delta = (float) Math.sqrt((l * l) - (l2 * l2));
                float startingX = startingAngle - delta;
                float endingX = startingAngle + delta;

                // For delta 12 and l2 5, the angle is atan(12/5) ≈ 67.4 degrees and the complement
                // is ≈ 22.6.
                float interpolatedAngle = (float) Math.toDegrees(Math.atan(delta / l2));
                float complement = 90.0F - interpolatedAngle;
                shapeCat.lineTo(startingX - coefficient, 0.0F);
                shapeCat.addArc(startingX - coefficient,  0.0F, startingX + coefficient, coefficient * 2.0F, 270.0F, interpolatedAngle);
                shapeCat.addArc(startingAngle - centralLineRadius, -centralLineRadius - range, startingAngle + centralLineRadius, centralLineRadius - range, 180.0F - complement, complement * 2.0F - 180.0F);
                shapeCat.addArc(endingX - coefficient, 0.0F, endingX + coefficient, coefficient * 2.0F, 270.0F - interpolatedAngle, interpolatedAngle);
                shapeCat.lineTo(value, 0.0F);
            }
        }
    }

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(float v) {
        this.offset = v;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float v) {
        this.radius = v;
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    public void setStartAngle(float v) {
        this.startAngle = v;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float v) {
        this.height = v;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float v) {
        this.width = v;
    }

    private float radius;

    private float startAngle;

    private float height;

    private float width;

    private float offset;
}
