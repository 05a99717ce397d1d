/*
 * Checks each Mutations strategy against hand-worked vectors on two-element inputs, then that the
 * input arrays are left unchanged. It also checks how an interval F is drawn: once per vector for
 * rand1 and once per component for rand1v.
 */
package ellato.algorithms.DE;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MutationsTest {

    private final double[] r1 = {1, 2}, r2 = {3, 4}, r3 = {1, 0}, r4 = {0, 1}, r5 = {2, 2};
    private final double[] xi = {1, 1}, best = {5, 5}, pert = {2, 0}, half = {0.5, 0.5};

    @Test
    void strategiesGiveTheirFormulaAndLeaveInputsAlone() {
        // r1 + 0.5 (r2 - r3) = (1, 2) + (1, 2) = (2, 4).
        assertArrayEquals(new double[]{2, 4}, Mutations.rand1(0.5, r1, r2, r3));
        assertArrayEquals(new double[]{2, 4}, Mutations.rand1(half, r1, r2, r3));
        // pert scaled by F: 0.5 × (2, 0) adds (1, 0).
        assertArrayEquals(new double[]{3, 4}, Mutations.rand1(half, r1, r2, r3, pert));
        assertArrayEquals(new double[]{2, 4}, Mutations.rand1v(half, r1, r2, r3));
        // (5, 5) + 0.5 × (2, 4) = (6, 7).
        assertArrayEquals(new double[]{6, 7}, Mutations.best1(0.5, best, r2, r3));
        assertArrayEquals(new double[]{6, 7}, Mutations.best1(half, best, r2, r3));
        assertArrayEquals(new double[]{7, 7}, Mutations.best1(half, best, r2, r3, pert));
        // r1 + 1 (r2 - r3) + 0.5 (r4 - r5) = (1, 2) + (2, 4) + (-1, -0.5) = (2, 5.5).
        assertArrayEquals(new double[]{2, 5.5}, Mutations.rand2(1, 0.5, r1, r2, r3, r4, r5));
        assertArrayEquals(new double[]{6, 8.5}, Mutations.best2(1, 0.5, best, r2, r3, r4, r5));
        // xi + 0.5 ((3, 3) - xi) + 1 (r2 - r3) = (1, 1) + (1, 1) + (2, 4) = (4, 6).
        assertArrayEquals(new double[]{4, 6}, Mutations.current_to_rand(0.5, 1, xi, new double[]{3, 3}, r2, r3));
        assertArrayEquals(new double[]{3, 4}, Mutations.current_to_rand(half, xi, new double[]{3, 3}, r2, r3));
        // In the current-to strategies the whole pert (2, 0) is added.
        assertArrayEquals(new double[]{5, 4}, Mutations.current_to_rand(half, xi, new double[]{3, 3}, r2, r3, pert));
        // (1, 1) + 0.5 × (4, 4) + (2, 4) = (5, 7).
        assertArrayEquals(new double[]{5, 7}, Mutations.current_to_best(0.5, 1, xi, best, r2, r3));
        assertArrayEquals(new double[]{4, 5}, Mutations.current_to_best(half, xi, best, r2, r3));
        assertArrayEquals(new double[]{6, 5}, Mutations.current_to_best(half, xi, best, r2, r3, pert));
        // xi + 0.5 (best - r1) + 0.5 (r2 - r3) = (1, 1) + (2, 1.5) + (1, 2) = (4, 4.5).
        assertArrayEquals(new double[]{4, 4.5}, Mutations.current_pbest_to_rand(0.5, xi, best, r1, r2, r3));
        assertArrayEquals(new double[]{3, 4}, r2);
        assertArrayEquals(new double[]{1, 1}, xi);
    }

    @Test
    void intervalFIsDrawnOncePerVectorAndOncePerComponentForRand1v() {
        double[] iF = {0.5, 0.9}, zero = {0, 0}, diff = {2, 4};
        double[] m = Mutations.rand1(iF, zero, diff, zero);
        // With zero vectors the mutant is F × (2, 4), so an equal ratio shows one F for the whole
        // vector.
        assertEquals(m[0] / 2, m[1] / 4, 1e-12);
        // With unit differences each component equals its own F, and each must fall in [0.5, 0.9).
        m = Mutations.rand1v(iF, new double[8], new double[]{1, 1, 1, 1, 1, 1, 1, 1}, new double[8]);
        for (double F : m)
            assertTrue(F >= 0.5 && F < 0.9);
    }
}
