/*
 * Feeds CPerformanceMeasure three runs of first-feasible and first-successful checks with
 * hand-picked evaluation counts, closing each run with updateFrSrFminmcn. It then checks feasible
 * and success rates, average evaluations, success performance, progress ratios, statistics and the
 * semicolon-separated data line. A second test covers runs that never succeed, and a best of zero
 * or below.
 */
package ellato.measures;

import ellato.SphereProblem;
import org.junit.jupiter.api.Test;

import static ellato.SphereProblem.solution;
import static org.junit.jupiter.api.Assertions.*;

class CPerformanceMeasureTest {

    // optimum 0.5
    private final SphereProblem problem = new SphereProblem(2);
    /**
     * g -1 is feasible and g 2 is infeasible.
     */
    private final double[] feasible = {-1}, infeasible = {2};

    @Test
    void measuresOverIndependentRuns() throws Exception {
        CPerformanceMeasure m = new CPerformanceMeasure(3);
        // run 1: first feasible at 10 evaluations (f 3), first success at 40
        assertTrue(m.isFirtsFeasibleSolution(solution(0, infeasible), 5));
        assertTrue(m.isFirtsFeasibleSolution(solution(3, feasible), 10));
        assertFalse(m.isFirtsFeasibleSolution(solution(2, feasible), 20));
        // An infeasible solution is not a success even at the optimal value 0.5.
        assertFalse(m.isFirtsSuccessfulSolution(solution(0.5, infeasible), 30, problem));
        // 0.50005 is close enough to the optimum 0.5 to count as a success.
        assertTrue(m.isFirtsSuccessfulSolution(solution(0.50005, feasible), 40, problem));
        // A second success in the same run returns false.
        assertFalse(m.isFirtsSuccessfulSolution(solution(0.5, feasible), 45, problem));
        m.updateFrSrFminmcn(solution(0.5, feasible), problem);
        // run 2: first feasible at 30 (f 1), never successful
        m.isFirtsFeasibleSolution(solution(1, feasible), 30);
        assertFalse(m.isFirtsSuccessfulSolution(solution(0.6, feasible), 50, problem));
        m.updateFrSrFminmcn(solution(0.6, feasible), problem);
        // run 3: never feasible
        m.updateFrSrFminmcn(solution(0.1, infeasible), problem);

        // Two of three runs found a feasible solution and one succeeded.
        assertEquals(2.0 / 3, m.getFP(), 1e-12);
        assertEquals(1.0 / 3, m.getP(), 1e-12);
        assertEquals(40, m.getAFES(), 1e-12);
        // 40 / (1/3) = 120.
        assertEquals(120, m.getSP(), 1e-9);
        // 0.5 × ln(3 / 0.5), from run 1's first feasible f 3 and final best 0.5.
        assertEquals(0.5 * Math.log(6), m.getProgressRatios().get(0), 1e-12);
        assertEquals(0.5 * Math.log(1 / 0.6), m.getProgressRatios().get(1), 1e-12);
        // Only the two runs that found a feasible solution count, at 10 and 30: mean 20 and sample
        // standard deviation sqrt(200).
        assertArrayEquals(new double[]{10, 30, 20, Math.sqrt(200), 30}, m.EVALS_statistics(), 1e-12);
        assertEquals(0.5 * Math.log(6), m.PR_statistics()[4], 1e-12);
        // Fourteen fields, with AFES at index 2 and the first feasible count 10 at index 4.
        String[] data = m.getData().trim().split(";");
        assertEquals(14, data.length);
        assertEquals(40, Double.parseDouble(data[2]));
        assertEquals(10, Double.parseDouble(data[4]));
    }

    @Test
    void noSuccessfulRunGivesSPZeroAndZeroFminmcnShiftsByOne() {
        CPerformanceMeasure m = new CPerformanceMeasure(2);
        m.isFirtsFeasibleSolution(solution(3, feasible), 10);
        // The best of 0 makes both values shift by one: 0.5 × ln((3 + 1) / (0 + 1)) = ln 2.
        m.updateFrSrFminmcn(solution(0, feasible), problem);
        // negative bests shift by twice |fminmcn|: (-1 + 6) / (-3 + 6)
        m.isFirtsFeasibleSolution(solution(-1, feasible), 10);
        m.updateFrSrFminmcn(solution(-3, feasible), problem);
        assertEquals(0.5 * Math.log(5 / 3.0), m.getProgressRatios().get(1), 1e-12);
        assertEquals(0, m.getP());
        assertEquals(0, m.getSP());
        // With no successful run, P and SP are 0 and AFES is NaN.
        assertTrue(Double.isNaN(m.getAFES()));
        assertEquals(Math.log(2), m.getProgressRatios().get(0), 1e-12);
    }
}
