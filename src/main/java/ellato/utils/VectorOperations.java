package ellato.utils;

/**
 * Element-wise operations on vectors. Each array result is a new array, and no argument is changed.
 */
public class VectorOperations {

    /**
     * @return a + b
     */
    public static double[] sum(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] + b[i];
        return r;
    }

    /**
     * @return the sum of all the elements of a
     */
    public static double sum(double[] a) {
        double r = 0;
        for (double v : a)
            r += v;
        return r;
    }

    /**
     * @return a - b
     */
    public static double[] rest(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] - b[i];
        return r;
    }

    /**
     * @return a - c, for each element
     */
    public static double[] rest(double[] a, double c) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] - c;
        return r;
    }

    /**
     * @return a * c, for each element
     */
    public static double[] mult(double[] a, double c) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] * c;
        return r;
    }

    /**
     * @return a[i] * b[i], for each element
     */
    public static double[] mult(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] * b[i];
        return r;
    }

    /**
     * @return a / c, for each element
     */
    public static double[] div(double[] a, double c) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] / c;
        return r;
    }

    /**
     * @return a[i] raised to p, for each element
     */
    public static double[] pow(double[] a, double p) {
        double[] r = new double[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = Math.pow(a[i], p);
        return r;
    }

    /**
     * @return the Euclidean distance between a and b
     */
    public static double euclidianDistance(double[] a, double[] b) {
        return Math.sqrt(sum(pow(rest(a, b), 2.0)));
    }

    /**
     * @return the greatest element of a
     */
    public static double max(double[] a) {
        double r = Double.NEGATIVE_INFINITY;
        for (double v : a)
            r = Math.max(r, v);
        return r;
    }
}
