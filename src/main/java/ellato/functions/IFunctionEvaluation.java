package ellato.functions;

import ellato.solutions.Solution;

/**
 * A constrained optimization problem, handed in by the caller of the library.
 */
public interface IFunctionEvaluation {

    /**
     * @return the number of decision variables
     */
    int getDimension();

    /**
     * @return the number of inequality constraints g(x) &lt;= 0
     */
    int getNumberIConstraints();

    /**
     * @return the number of equality constraints h(x) = 0
     */
    int getNumberEConstraints();

    /**
     * @return the bounds of the variables: row 0 the lower bounds, row 1 the upper bounds, one column per variable
     */
    double[][] getLimits();

    /**
     * Computes f, g and h of s from its x and stores them in s.
     * @param s the solution to evaluate
     * @return s, evaluated
     */
    Solution evaluate(Solution s);

    /**
     * @return the known optimal value of the problem
     */
    double getOptimalValueKnown();
}
