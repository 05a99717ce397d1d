/*
 * Exercises three constraint handlers on one-variable solutions with a single inequality
 * constraint, where a positive g is violation: Deb's feasibility rules, stochastic ranking and
 * epsilon-constrained. compare returns -1 when the first solution is preferred, 1 when the second
 * is, and 0 on a tie; compareS returns the preferred solution. The epsilon tests cover epsilon0
 * taken from the population, its schedule down to 0, automatic cp and comparisons inside and
 * outside epsilon.
 */
package ellato.constraintHandling;

import ellato.solutions.Solution;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static ellato.SphereProblem.solution;
import static org.junit.jupiter.api.Assertions.*;

class ConstraintHandlingTest {

    private final Solution feasibleHigh = solution(100, new double[]{-1});
    private final Solution feasibleLow = solution(1, new double[]{-1});
    /**
     * g 0.5 and g 3 give violations 0.5 and 3; the objectives 0 and -5 are better than both
     * feasible ones.
     */
    private final Solution slightlyInfeasible = solution(0, new double[]{0.5});
    private final Solution veryInfeasible = solution(-5, new double[]{3});

    @Test
    void debRulesCompareAndPick() {
        DebRules deb = new DebRules();
        assertEquals(-1, deb.compare(feasibleLow, feasibleHigh));
        // Between two infeasible solutions the smaller violation wins even though -5 is the lower
        // f.
        assertEquals(1, deb.compare(veryInfeasible, slightlyInfeasible));
        // Feasibility beats objective: f 100 feasible wins over f 0 infeasible.
        assertEquals(-1, deb.compare(feasibleHigh, slightlyInfeasible));
        assertEquals(1, deb.compare(slightlyInfeasible, feasibleHigh));
        // Equal f with g -1 and -2 ties, since a negative g adds no violation.
        assertEquals(0, deb.compare(feasibleLow, solution(1, new double[]{-2})));
        assertSame(feasibleLow, deb.compareS(feasibleLow, feasibleHigh));
        assertSame(feasibleLow, deb.compareS(veryInfeasible, feasibleLow));
        Solution twin = feasibleLow.clone();
        // On a tie compareS returns its second argument.
        assertSame(twin, deb.compareS(feasibleLow, twin));
    }

    @Test
    void stochasticRankingWithPfZeroRanksLikeFeasibilityRules() {
        // With pf 0 the order asserted below is the feasibility-rule order: feasible by f, then
        // infeasible by violation.
        StochasticRanking sr = new StochasticRanking(0.0);
        Solution[] pop = {veryInfeasible, feasibleHigh, slightlyInfeasible, feasibleLow};
        Solution[] sorted = sr.sort(pop);
        // The array is sorted in place and the same array is returned.
        assertSame(pop, sorted);
        double[] fs = Arrays.stream(sorted).mapToDouble(Solution::getF).toArray();
        assertArrayEquals(new double[]{1, 100, 0, -5}, fs);

        // The ArrayList overload gives the same order.
        ArrayList<Solution> list = sr.sort(new ArrayList<>(Arrays.asList(veryInfeasible, feasibleLow, slightlyInfeasible)));
        assertArrayEquals(new double[]{1, 0, -5}, list.stream().mapToDouble(Solution::getF).toArray());

        assertEquals(-1, sr.compare(slightlyInfeasible, veryInfeasible));
        assertSame(feasibleLow, sr.compareS(feasibleHigh, feasibleLow));
    }

    @Test
    void stochasticRankingWithPfOneComparesByF() {
        // With pf 1 the comparison goes by f alone, so -5 beats a feasible 1.
        StochasticRanking sr = new StochasticRanking(1.0);
        assertEquals(-1, sr.compare(veryInfeasible, feasibleLow));
        assertSame(veryInfeasible, sr.compareS(feasibleLow, veryInfeasible));
    }

    /**
     * Solution i gets f i and g svr[i]; svr 0 counts as feasible.
     */
    private static Solution[] violations(double... svr) {
        Solution[] pop = new Solution[svr.length];
        for (int i = 0; i < svr.length; i++)
            pop[i] = solution(i, new double[]{svr[i]});
        return pop;
    }

    @Test
    void epsilonFromPopulationAndItsSchedule() {
        Solution[] pop = violations(4, 0, 3, 1, 2);
        EpsilonConstrained ec = new EpsilonConstrained(10, 2, 1, 0.4, pop);
        // theta = 5 - round(0.4 * 5) = 3: the fourth smallest violation, and the array is sorted
        assertEquals(3, ec.epsilon);
        // The constructor leaves the array sorted by violation.
        assertEquals(0, pop[0].getSvr());
        assertEquals(4, pop[4].getSvr());

        // theta = 4 gives epsilon0 = 4; at t = 5 of tc = 10 with cp = 2, epsilon = 4 * 0.5^2
        ec = new EpsilonConstrained(10, 2, 1, 0.2, violations(4, 0, 3, 1, 2));
        for (int t = 1; t <= 5; t++)
            ec.updateEpsilon();
        // 4 × (1 - 5/10)^2 = 1.
        assertEquals(1, ec.epsilon, 1e-12);
        for (int t = 6; t < 10; t++)
            ec.updateEpsilon();
        // At t 9 epsilon is 4 × 0.1^2 = 0.04, still above 0.
        assertTrue(ec.epsilon > 0);
        ec.updateEpsilon();
        // At t equal to tc, epsilon drops to 0.
        assertEquals(0, ec.epsilon);
    }

    @Test
    void epsilonSortsAPopulationOf32WithObjectiveTies() {
        // All 32 have violation 0 and f alternates 0 and 1; after construction the f 0 half comes
        // first, so ties in violation are broken by f.
        Solution[] pop = new Solution[32];
        for (int i = 0; i < pop.length; i++)
            pop[i] = solution(i % 2, new double[]{0});
        new EpsilonConstrained(10, 2, 1, 0.2, pop);
        for (int i = 0; i < pop.length; i++)
            assertEquals(i < 16 ? 0 : 1, pop[i].getF());
    }

    @Test
    void epsilonAutomaticCp() {
        // theta = 5 - round(0.2 × 5) = 4, and the sorted violations 0, 0.1, 0.2, 0.5, 1 give
        // epsilon0 = 1.
        EpsilonConstrained ec = new EpsilonConstrained(10, 1, 0.2, violations(0, 1, 0.5, 0.2, 0.1));
        // epsilon0 = 1, so cp = round(-5 / ln 0.05) = 2
        assertEquals(1, ec.epsilon);
        assertEquals(2, ec.getCp());
    }

    @Test
    void epsilonCompareWithinEpsilonEqualViolationsAndOutside() {
        // epsilon is 3, as in the first epsilon test.
        EpsilonConstrained ec = new EpsilonConstrained(10, 2, 1, 0.4, violations(4, 0, 3, 1, 2));
        Solution withinLowF = solution(0, new double[]{2});
        Solution withinHighF = solution(9, new double[]{0});
        // Violations 2 and 0 both lie within epsilon 3, so f decides.
        assertEquals(-1, ec.compare(withinLowF, withinHighF));
        assertSame(withinLowF, ec.compareS(withinHighF, withinLowF));
        // Both within epsilon with equal f give 0, though the violations 2 and 1 differ.
        assertEquals(0, ec.compare(withinLowF, solution(0, new double[]{1})));

        Solution outsideA = solution(5, new double[]{7});
        Solution outsideB = solution(1, new double[]{7});
        // Both outside with equal violation 7: the lower f, 1, wins.
        assertEquals(1, ec.compare(outsideA, outsideB));
        assertSame(outsideB, ec.compareS(outsideA, outsideB));

        Solution outsideLowF = solution(-9, new double[]{8});
        // Within epsilon beats outside, even against f -9.
        assertEquals(-1, ec.compare(withinHighF, outsideLowF));
        assertSame(withinHighF, ec.compareS(withinHighF, outsideLowF));
        // getSVR is the violation minus epsilon: 8 - 3 = 5 and 0 - 3 = -3.
        assertEquals(5, ec.getSVR(outsideLowF));
        assertEquals(-3, ec.getSVR(withinHighF));
    }
}
