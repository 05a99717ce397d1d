/*
 * Unit tests for Population, using a SphereProblem that counts its evaluations. They check
 * building and evaluating, best and worst selection, cloning, emptying and adding, age-based
 * replacement and guided initialisation. A shared helper checks each member's length, coordinate
 * range and stored objective.
 */
package ellato.solutions.population;

import ellato.SphereProblem;
import ellato.solutions.Solution;
import org.junit.jupiter.api.Test;

import static ellato.SphereProblem.solution;
import static org.junit.jupiter.api.Assertions.*;

class PopulationTest {

    /**
     * Every member must have the given length, coordinates inside [-5, 5], and an F equal to the
     * sphere value of its own X within 1e-12.
     */
    private static void assertEvaluatedWithinLimits(Population p, int dimension) {
        for (Solution s : p.getPop()) {
            assertEquals(dimension, s.getX().length);
            for (double v : s.getX())
                assertTrue(v >= -5 && v <= 5);
            assertEquals(SphereProblem.sphere(s.getX()), s.getF(), 1e-12);
        }
    }

    @Test
    void createsFromProblemAndManagesSlots() {
        SphereProblem f = new SphereProblem(3);
        Population p = new Population(6, f);
        // Building six members is expected to cost exactly six evaluations.
        assertEquals(6, f.evaluations);
        assertEvaluatedWithinLimits(p, 3);
        // The third argument sets the length, so members are two-dimensional although the problem
        // has three.
        assertEvaluatedWithinLimits(new Population(4, f, 2), 2);
        for (Solution s : p.getPop()) {
            assertTrue(p.getBest().compareTo(s) <= 0);
            assertTrue(p.getWorst().compareTo(s) >= 0);
        }
        assertTrue(p.toString().contains("F(X) = "));

        // The clone has its own slots but holds the same Solution objects, so replacing slot 0 in
        // it leaves the original alone while slot 1 stays shared.
        Population c = p.clone();
        Solution first = p.getAt(0);
        c.replaceAt(0, solution(0, new double[]{0}));
        assertSame(first, p.getAt(0));
        assertSame(p.getAt(1), c.getAt(1));

        p.empty();
        assertTrue(p.isEmpty());
        Solution a = solution(1, new double[]{0});
        p.addSolution(a);
        assertEquals(1, p.getLast());
        assertFalse(p.isEmpty());
        assertEquals(1, p.getSize());
    }

    @Test
    void replaceOldTakesTheFirstOldestAndIncreaseAgeAgesAll() {
        Population p = new Population(3);
        int[] ages = {2, 5, 5};
        for (int age : ages) {
            Solution s = solution(0, new double[]{0});
            s.setAge(age);
            p.addSolution(s);
        }
        // The test expects -1 once all three slots of a capacity-3 population are filled.
        assertEquals(-1, p.getLast());
        p.IncreaseAge();
        assertEquals(3, p.getAt(0).getAge());
        Solution n = solution(0, new double[]{0});
        // After ageing, the ages are 3, 6, 6; the first oldest slot is index 1, so n lands there.
        p.replaceOld(n);
        assertSame(n, p.getAt(1));
    }

    @Test
    void guidedInitialisationKeepsEachFWithItsOwnX() {
        SphereProblem f = new SphereProblem(3);
        Population p = new Population(5);
        p.initializePopGuided(f, 4, 0.5);
        // The test expects 25 evaluations for five members with arguments 4 and 0.5.
        assertEquals(25, f.evaluations);
        assertEvaluatedWithinLimits(p, 3);
    }
}
