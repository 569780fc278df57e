package unnamed;

import android.support.design.shape.EdgeTreatment;
import android.support.design.shape.ShapePath;

public class ArcGauge extends EdgeTreatment {  @Override
    public void getEdgePath(float length, float interpolation, ShapePath shapePath) {
        // With zero fabDiameter, or when the guard below fails, only the single call at length is made.
        if (this.fabDiameter == 0.0F) {
            shapePath.lineTo(length, 0.0F);
        } else {
            // This is the mean of fabDiameter and fabDiameter + 2 * fabMargin. For example, fabDiameter 10 and
            // fabMargin 5 give 10.
            float cradleRadius = (this.fabDiameter + this.fabMargin * 2.0F) / 2.0F;
            float halfLength = length / 2.0F;

            float middle = this.horizontalOffset + halfLength;
            // Linear blend: interpolation 1 gives cradleVerticalOffset and interpolation 0 gives cradleRadius.
            float verticalOffset = interpolation * this.cradleVerticalOffset + (1.0F - interpolation) * cradleRadius;
            float verticalOffsetRatio = verticalOffset / cradleRadius;
            // Once verticalOffset reaches cradleRadius, distanceY is at least distanceBetweenCenters. The square root below would
            // then get zero or a negative number, which gives NaN.
            if (verticalOffsetRatio >= 1.0F) {
                shapePath.lineTo(length, 0.0F);
            } else {
                float roundedCornerOffset = interpolation * this.roundedCornerRadius;
                float distanceBetweenCenters = cradleRadius + roundedCornerOffset;
                float distanceY = verticalOffset + roundedCornerOffset;
                // Half-width from the Pythagorean theorem. For example, distanceBetweenCenters 13 and distanceY 5 give 12.
                float distanceX = (float) Math.sqrt((distanceBetweenCenters * distanceBetweenCenters) - (distanceY * distanceY));
                float leftRoundedCornerCircleX = middle - distanceX;
                float rightRoundedCornerCircleX = middle + distanceX;

                // For distanceX 12 and distanceY 5, the angle is atan(12/5) ≈ 67.4 degrees and the cutoutArcOffset
                // is ≈ 22.6.
                float cornerRadiusArcLength = (float) Math.toDegrees(Math.atan(distanceX / distanceY));
                float cutoutArcOffset = 90.0F - cornerRadiusArcLength;
                shapePath.lineTo(leftRoundedCornerCircleX - roundedCornerOffset, 0.0F);
                shapePath.addArc(leftRoundedCornerCircleX - roundedCornerOffset,  0.0F, leftRoundedCornerCircleX + roundedCornerOffset, roundedCornerOffset * 2.0F, 270.0F, cornerRadiusArcLength);
                shapePath.addArc(middle - cradleRadius, -cradleRadius - verticalOffset, middle + cradleRadius, cradleRadius - verticalOffset, 180.0F - cutoutArcOffset, cutoutArcOffset * 2.0F - 180.0F);
                shapePath.addArc(rightRoundedCornerCircleX - roundedCornerOffset, 0.0F, rightRoundedCornerCircleX + roundedCornerOffset, roundedCornerOffset * 2.0F, 270.0F - cornerRadiusArcLength, cornerRadiusArcLength);
                shapePath.lineTo(length, 0.0F);
            }
        }
    }

    public float getCradleVerticalOffset() {
        return this.cradleVerticalOffset;
    }

    public void setCradleVerticalOffset(float value) {
        this.cradleVerticalOffset = value;
    }

    public float getFabDiameter() {
        return this.fabDiameter;
    }

    public void setFabDiameter(float value) {
        this.fabDiameter = value;
    }

    public float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public void setHorizontalOffset(float value) {
        this.horizontalOffset = value;
    }

    public float getFabCradleMargin() {
        return this.fabMargin;
    }

    public void setFabCradleMargin(float value) {
        this.fabMargin = value;
    }

    public float getFabCradleRoundedCornerRadius() {
        return this.roundedCornerRadius;
    }

    public void setFabCradleRoundedCornerRadius(float value) {
        this.roundedCornerRadius = value;
    }

    private float fabDiameter;

    private float horizontalOffset;

    private float fabMargin;

    private float roundedCornerRadius;

    private float cradleVerticalOffset;
}
