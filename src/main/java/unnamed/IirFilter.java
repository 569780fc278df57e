/*
 * Keeps the last n inputs, newest first, and returns their weighted sum with n fixed coefficients.
 */
package unnamed;

public class IirFilter {

    private double[] coefficients;
    private final double[] history;

    /**
     * The array is kept by reference, so later changes to it change the filter's output.
     */
    public IirFilter(double[] coefficients) {
        this.coefficients = coefficients;
        if (coefficients.length < 1) {
            throw new IllegalArgumentException("Invalid coefficient.");
        }
        this.history = new double[coefficients.length];
    }

    /**
     * Slots not yet filled count as zero. With coefficients {0.5, 0.5}, inputs 2 then 4 return 1
     * then 3.
     */
    public double filter(double value) {
        for (int i = history.length-1; i > 0; --i) {
            history[i] = history[i-1];
        }
        history[0] = value;
        double sum = 0.f;
        for (int i = 0; i < history.length; ++i) {
            sum += history[i]*coefficients[i];
        }
        return sum;
    }
}
