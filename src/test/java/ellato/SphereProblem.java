package ellato;

import ellato.functions.IFunctionEvaluation;
import ellato.solutions.Solution;

/**
 * Test problem: minimise the sum of x[i]^2 subject to g = 1 - sum of x[i] &lt;= 0, with -5 &lt;= x[i] &lt;= 5.
 * The optimum is 1/dimension. Counts its evaluations.
 */
public class SphereProblem implements IFunctionEvaluation {

    private final int dimension;
    public int evaluations;

    public SphereProblem(int dimension) {
        this.dimension = dimension;
    }

    /**
     * A solution of one variable with the given f, g and h, its svr set.
     */
    public static Solution solution(double f, double[] g, double... h) {
        Solution s = new Solution(1, g.length, h.length);
        s.updateSolution(f, new double[1], g, h);
        return s;
    }

    public static double sphere(double[] x) {
        double r = 0;
        for (double v : x)
            r += v * v;
        return r;
    }

    public int getDimension() {
        return dimension;
    }

    public int getNumberIConstraints() {
        return 1;
    }

    public int getNumberEConstraints() {
        return 0;
    }

    public double[][] getLimits() {
        double[][] limits = new double[2][dimension];
        java.util.Arrays.fill(limits[0], -5);
        java.util.Arrays.fill(limits[1], 5);
        return limits;
    }

    public Solution evaluate(Solution s) {
        evaluations++;
        double sum = 0;
        for (double v : s.getX())
            sum += v;
        s.setF(sphere(s.getX()));
        s.setG(new double[]{1 - sum});
        s.setSVR();
        return s;
    }

    public double getOptimalValueKnown() {
        return 1.0 / dimension;
    }
}
