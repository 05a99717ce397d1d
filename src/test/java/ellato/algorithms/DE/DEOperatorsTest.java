/*
 * Drives every DEOperators variant on a fixed four-member population of SphereProblem(2).
 * Crossover is forced to 1, so each trial equals its mutant and the expected points can be worked
 * by hand. idx {1, 2, 0} picks P1, P2 and P0 as donors, and s, the target, is P3 at the origin.
 * The tests also check that no operator evaluates or changes its target, and that mutants past the
 * limits of -5 and 5 are reflected or repaired.
 */
package ellato.algorithms.DE;

import ellato.SphereProblem;
import ellato.solutions.Solution;
import ellato.solutions.population.Population;
import ellato.utils.Pair;
import org.junit.jupiter.api.Test;

import static ellato.algorithms.DE.DEOperators.*;
import static org.junit.jupiter.api.Assertions.*;

class DEOperatorsTest {

    private final SphereProblem f = new SphereProblem(2);
    private final Population pop = new Population(4);
    private final int[] idx = {1, 2, 0};
    private final double[] one = {1, 1}, half = {0.5, 0.5}, pert = {2, 0};
    private final Solution s;

    DEOperatorsTest() {
        // P0 (1,1) is the best: feasible with f 2; P3 (0,0) is infeasible
        for (double[] x : new double[][]{{1, 1}, {2, 1}, {1, 2}, {0, 0}}) {
            Solution p = new Solution(2, 1, 0);
            p.setX(x);
            pop.addSolution(f.evaluate(p));
        }
        // P3 at (0, 0) has f 0 and g 1, and serves as x in the current-to variants.
        s = pop.getAt(3);
    }

    private static void check(double a, double b, Solution trial) {
        assertArrayEquals(new double[]{a, b}, trial.getX(), 1e-12);
    }

    @Test
    void trialsAtFullCrossoverAreTheMutants() {
        double[] P0 = pop.getAt(0).getX(), P1 = pop.getAt(1).getX(), P2 = pop.getAt(2).getX();
        f.evaluations = 0;
        // rand/1: P1 + F (P2 - P0)
        check(2, 1.5, rand1bin(s, P1, P2, P0, 1.0, 0.5, f));
        check(2, 1.5, rand1bin(s, idx, 1.0, 0.5, pop, f));
        // A half array {0.5, 0.5} in place of F gives the same point as the scalar 0.5.
        check(2, 1.5, rand1bin(s, idx, 1.0, half, pop, f));
        check(2, 1.5, rand1bin(s, idx, one, half, pop, f));
        check(2, 1.5, rand1bin(s, P1, P2, P0, one, half, f));
        // The pert vector enters scaled by F: 0.5 × (2, 0) adds (1, 0).
        check(3, 1.5, rand1bin(s, idx, one, half, pert, pop, f));
        check(2, 1.5, rand1binv(s, idx, 1.0, half, pop, f));
        check(2, 1.5, rand1exp(s, idx, 1.0, 0.5, pop, f));
        check(2, 1.5, rand1exp(s, idx, 1.0, half, pop, f));
        check(2, 1.5, rand1exp(s, idx, one, half, pop, f));
        check(2, 1.5, rand1exp(s, P1, P2, P0, one, half, f));
        check(3, 1.5, rand1exp(s, idx, one, half, pert, pop, f));
        // best/1: P0 + F (P1 - P2)
        check(1.5, 0.5, best1bin(s, idx, 1.0, 0.5, pop, f));
        check(1.5, 0.5, best1bin(s, idx, 1.0, half, pop, f));
        check(1.5, 0.5, best1bin(s, idx, one, half, pop, f));
        check(1.5, 0.5, best1bin(s, P1, P2, one, half, pop, f));
        check(2.5, 0.5, best1bin(s, idx, one, half, pert, pop, f));
        // current-to-rand/1: x + F (P1 - x) + F2 (P2 - P0)
        check(1, 1.5, currentToRandBin(s, idx, 1.0, 0.5, 1.0, pop, f));
        // The array form uses 0.5 for both factors: (1, 0.5) + (0, 0.5) = (1, 1).
        check(1, 1, currentToRandBin(s, idx, 1.0, half, pop, f));
        check(1, 1, currentToRandBin(s, idx, one, half, pop, f));
        check(1, 1, currentToRandBin(s, P1, P2, P0, one, half, f));
        // Here the whole pert (2, 0) is added, not half of it as in rand/1 and best/1.
        check(3, 1, currentToRandBin(s, idx, one, half, pert, pop, f));
        // current-to-best/1: x + F (P0 - x) + F2 (P1 - P2)
        check(1.5, -0.5, currentToBestBin(s, idx, 1.0, 0.5, 1.0, pop, f));
        check(1, 0, currentToBestBin(s, idx, 1.0, half, pop, f));
        check(1, 0, currentToBestBin(s, idx, one, half, pop, f));
        check(1, 0, currentToBestBin(s, P1, P2, one, half, pop, f));
        check(3, 0, currentToBestBin(s, idx, one, half, pert, pop, f));
        // current-to-pbest/1: x + F (pbest - xa) + F (xb - xc)
        Pair<Solution, int[]> p = currentToPBestBin(s, pop.getAt(0), pop.getAt(1), pop.getAt(2), pop.getAt(1), 1.0, 0.5, f);
        check(1, -0.5, p.getFirst());
        // At CR 1 the mask marks every element as taken from the mutant.
        assertArrayEquals(new int[]{1, 1}, p.getSecond());
        // No operator evaluated anything: the counter is still 0 and the trial's f is 0.
        assertEquals(0, f.evaluations);
        assertEquals(0, p.getFirst().getF());
        // The target keeps its x after all the calls above.
        check(0, 0, s);
    }

    @Test
    void rand1binLSKeepsTheBestOfTwentyEvaluatedTrials() {
        f.evaluations = 0;
        // Twenty trials are evaluated; at CR 1 with fixed F each equals (2, 1.5), whose f is 4 +
        // 2.25.
        Solution r = rand1binLS(s, idx, 1.0, half, pop, f);
        assertEquals(20, f.evaluations);
        check(2, 1.5, r);
        assertEquals(6.25, r.getF(), 1e-12);
    }

    @Test
    void trialsOutsideTheLimitsAreReflectedOrRepaired() {
        // P1 + 10 (P2 - P0) = (2, 11), reflected about 5
        check(2, -1, rand1bin(s, idx, 1.0, 10.0, pop, f));
        // mutant (20, -10) is repaired halfway between the bound and x = (0, 0)
        Pair<Solution, int[]> p = currentToPBestBin(s, pop.getAt(0), pop.getAt(1), pop.getAt(2), pop.getAt(1), 1.0, 10.0, f);
        // Each element goes to the midpoint of its bound and x: (5 + 0) / 2 and (-5 + 0) / 2.
        check(2.5, -2.5, p.getFirst());
    }
}
