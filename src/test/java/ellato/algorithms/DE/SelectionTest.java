/*
 * Tests Selection's perturbation and replacement helpers, using SphereProblem with 1000 variables
 * in [-5, 5]. FarfajPertubation must return a redrawn, evaluated solution within limits without
 * touching its input, and its mask form must clear the entry of every element it moved.
 * FarfajSelection replaces the given position or the first worse member of the first half, or
 * leaves the population alone. RenPertubation must give one equal step per variable.
 */
package ellato.algorithms.DE;

import ellato.SphereProblem;
import ellato.solutions.Solution;
import ellato.solutions.population.Population;
import ellato.utils.Pair;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static ellato.SphereProblem.solution;
import static org.junit.jupiter.api.Assertions.*;

class SelectionTest {

    private final SphereProblem f = new SphereProblem(1000);

    private Solution ones() {
        Solution s = new Solution(1000, 1, 0);
        double[] x = new double[1000];
        Arrays.fill(x, 1);
        s.setX(x);
        return s;
    }

    @Test
    void farfajPertubationRedrawsWithinLimitsAndEvaluates() {
        Solution trial = ones();
        // The result carries its own evaluated f, since it equals the sphere of the returned x.
        Solution r = Selection.FarfajPertubation(trial, f);
        assertEquals(SphereProblem.sphere(r.getX()), r.getF(), 1e-9);
        for (double v : r.getX())
            assertTrue(v >= -5 && v <= 5);
        for (double v : trial.getX())
            assertEquals(1, v);

        int[] pb = new int[1000];
        Arrays.fill(pb, 1);
        // The same mask array comes back, and any element that moved away from 1 has its entry set
        // to 0.
        Pair<Solution, int[]> p = Selection.FarfajPertubation(ones(), f.getLimits(), pb);
        assertSame(pb, p.getSecond());
        for (int i = 0; i < 1000; i++)
            if (p.getFirst().getX()[i] != 1)
                assertEquals(0, pb[i]);
    }

    /**
     * Builds feasible solutions (g -1) with the given f values in order.
     */
    private static Population byF(double... fs) {
        Population p = new Population(fs.length);
        for (double v : fs)
            p.addSolution(solution(v, new double[]{-1}));
        return p;
    }

    @Test
    void farfajSelectionReplacesPosOrTheFirstWorseOfTheFirstHalf() {
        Population p = byF(1, 5, 2, 8, 9);
        Solution better = solution(7, new double[]{-1});
        // 7 beats the 9 at position 4, so the trial takes that slot.
        Selection.FarfajSelection(better, 4, p);
        assertSame(better, p.getAt(4));

        Solution mid = solution(3, new double[]{-1});
        // 3 loses to the 1 at position 0, so it takes index 1, the first member of the first half
        // worse than it (f 5).
        Selection.FarfajSelection(mid, 0, p);
        assertSame(mid, p.getAt(1));
    }

    @Test
    void farfajSelectionKeepsThePopulationWhenTheTrialIsWorseThanTheFirstHalf() {
        Population p = byF(1, 5, 2, 8, 9);
        Solution[] before = p.getPop().clone();
        // 6 loses to the 2 at position 2 and to every first-half member, so the population stays
        // as it was.
        Selection.FarfajSelection(solution(6, new double[]{-1}), 2, p);
        assertArrayEquals(before, p.getPop());
    }

    @Test
    void renPertubationIsTheSameFractionOfEveryRange() {
        // Each range is [-5, 5], so every step is equal and smaller than the width 10.
        double[] s = Selection.RenPertubation(0.1, f);
        for (double v : s) {
            assertEquals(s[0], v);
            assertTrue(Math.abs(v) < 10);
        }
    }
}
