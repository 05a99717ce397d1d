/*
 * Checks CrossOver's binomial and exponential variants by crossing an all-zero target with an
 * all-one mutant, so every trial element that reads 1 came from the mutant. Both the scalar CR and
 * the two-element array form are covered.
 */
package ellato.algorithms.DE;

import ellato.utils.Pair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CrossOverTest {

    private final double[] target = new double[10];
    private final double[] mutant = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * Counting by summing works only because the target holds 0 and the mutant holds 1.
     */
    private static int fromMutant(double[] trial) {
        int n = 0;
        for (double v : trial)
            n += (int) v;
        return n;
    }

    @Test
    void binomialTakesAllAtCROneAndJrandAloneAtCRZero() {
        assertEquals(10, fromMutant(CrossOver.binomial(target, mutant, 1.0)));
        // At CR 0 exactly one element still comes from the mutant, and the array form with equal
        // bounds behaves like the scalar.
        assertEquals(1, fromMutant(CrossOver.binomial(target, mutant, 0.0)));
        assertEquals(10, fromMutant(CrossOver.binomial(target, mutant, new double[]{1, 1})));
        assertEquals(1, fromMutant(CrossOver.binomial(target, mutant, new double[]{0, 0})));
    }

    @Test
    void binomialMaskMatchesTheTrial() {
        // The second element of the pair is the mask, with 1 wherever the trial element was taken
        // from the mutant.
        Pair<double[], int[]> p = CrossOver.Binomial(target, mutant, 0.5);
        for (int i = 0; i < 10; i++)
            assertEquals(p.getSecond()[i], (int) p.getFirst()[i]);
        assertTrue(fromMutant(p.getFirst()) >= 1);
    }

    @Test
    void exponentialCopiesOneRunFromTheStartPlusJrand() {
        assertEquals(10, fromMutant(CrossOver.exponential(target, mutant, 1.0)));
        assertEquals(1, fromMutant(CrossOver.exponential(target, mutant, 0.0)));
        assertEquals(10, fromMutant(CrossOver.exponential(target, mutant, new double[]{1, 1})));
        assertEquals(1, fromMutant(CrossOver.exponential(target, mutant, new double[]{0, 0})));
        double[] trial = CrossOver.exponential(target, mutant, 0.5);
        int k = 0;
        while (k < 10 && trial[k] == 1)
            k++;
        // The mutant elements form one run from index 0 of length k, plus at most one other
        // element.
        assertTrue(fromMutant(trial) - k <= 1);
    }
}
