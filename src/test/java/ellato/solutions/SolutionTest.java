/*
 * Checks how Solution sums violations using the equality tolerance, and how it counts age and
 * formats toString. Also checks that clone copies x, that isLikeTo's distance bound is inclusive,
 * that compareTo puts feasibility before f, and that clone keeps tolerance and svr.
 */
package ellato.solutions;

import org.junit.jupiter.api.Test;

import static ellato.SphereProblem.solution;
import static org.junit.jupiter.api.Assertions.*;

class SolutionTest {

    @Test
    void holdsUpdatesSumsViolationsAndCopies() {
        // The last argument, 0.01, is the equality tolerance.
        Solution s = new Solution(2, 2, 1, 0.01);
        s.updateSolution(3.0, new double[]{0, 0}, new double[]{0.5, -2}, new double[]{0.015});
        // Only positive g counts: 0.5, and -2 adds nothing.
        assertEquals(0.5, s.getSg(), 1e-12);
        // |0.015| - 0.01 = 0.005, so svr = 0.5 + 0.005.
        assertEquals(0.005, s.getSh(), 1e-12);
        assertEquals(0.505, s.getSvr(), 1e-12);
        // One updateSolution call gives age 1.
        assertEquals(1, s.getAge());
        assertTrue(s.toString().startsWith("F(X) = 3.0 ----- SVR = 0.505"));

        Solution c = s.clone();
        assertTrue(c.equals(s));
        assertEquals(3.0, c.getF());
        // Changing the clone's x leaves s at the origin.
        c.getX()[0] = 3;
        c.getX()[1] = 4;
        assertEquals(0, s.getX()[0]);
        assertFalse(c.equals(s));
        // (3, 4) lies at distance 5 from the origin, so the bound 5 matches and 4.9 does not.
        assertTrue(s.isLikeTo(c, 5));
        assertFalse(s.isLikeTo(c, 4.9));
    }

    @Test
    void compareToPutsFeasibilityFirstThenF() {
        Solution feasibleHigh = solution(100, new double[]{-1});
        Solution infeasibleLow = solution(1, new double[]{0.1});
        // Feasible comes first even with f 100 against 1.
        assertEquals(-1, feasibleHigh.compareTo(infeasibleLow));
        assertEquals(1, infeasibleLow.compareTo(feasibleHigh));
        assertEquals(-1, solution(1, new double[]{0.1}).compareTo(solution(2, new double[]{0.1})));
        // Two feasible solutions with equal f compare 0 whatever their g.
        assertEquals(0, solution(1, new double[]{-3}).compareTo(solution(1, new double[]{-1})));
    }

    @Test
    void cloneKeepsToleranceAndSvr() {
        Solution s = new Solution(1, 0, 1);
        s.setTolerance(0.01);
        s.setH(new double[]{0.005});
        Solution c = s.clone();
        assertEquals(0.01, c.getTolerance());
        assertEquals(s.getSvr(), c.getSvr());
        // h 0.005 is within tolerance 0.01, and the clone's svr is 0.
        assertEquals(0.0, c.getSvr());
    }
}
