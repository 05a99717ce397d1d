/*
 * Unit tests for the static helpers in Utils and for ComparatorColumn: population statistics,
 * random vectors and indices, reflection at bounds, halfway repair, and row sorting by a column.
 * The statistics arrays are read in the order minimum, middle element of the sorted data, mean,
 * sample standard deviation, maximum.
 */
package ellato.utils;

import ellato.solutions.Solution;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class UtilsTest {

    /**
     * Row 0 holds the lower bounds and row 1 the upper bounds, so dimension 0 spans [0, 10] and
     * dimension 1 spans [-1, 1].
     */
    private final double[][] limits = {{0, -1}, {10, 1}};

    /**
     * Wraps each coordinate array in a Solution so the population helpers can be fed plain points.
     */
    private static Solution[] points(double[]... xs) {
        Solution[] pop = new Solution[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pop[i] = new Solution(xs[i].length, 0, 0);
            pop[i].setX(xs[i]);
        }
        return pop;
    }

    @Test
    void populationStatistics() {
        assertArrayEquals(new double[]{2, 3}, Utils.centroid(points(new double[]{1, 2}, new double[]{3, 4})));
        Solution[] pop = points(new double[]{0, 0}, new double[]{4, 0}, new double[]{2, 0});
        // The centroid is (2, 0), and the farthest points lie 2 from it.
        assertEquals(2, Utils.maxDistanceToCentroid(pop));
        // distances 2, 2, 0 over 4
        assertArrayEquals(new double[]{0, 0.5, 1 / 3.0, Math.sqrt(1 / 12.0), 0.5}, Utils.convergenceValue(pop, 4), 1e-12);
        // Sorted data is 1, 2, 3, 4: the middle element at index 2 is 3, the mean is 2.5, and the
        // squared deviations sum to 5, giving sqrt(5/3) over n - 1.
        assertArrayEquals(new double[]{1, 3, 2.5, Math.sqrt(5 / 3.0), 4}, Utils.getStatistics(new double[]{4, 1, 3, 2}), 1e-12);
    }

    @Test
    void statisticsOfEmptyDataAreNaN() {
        for (double v : Utils.getStatistics(new double[0]))
            assertTrue(Double.isNaN(v));
    }

    @Test
    void randomVectorsAndIndices() {
        double[] v = Utils.generateVectorRandom(2, limits);
        assertTrue(v[0] >= 0 && v[0] < 10 && v[1] >= -1 && v[1] < 1);
        // The upper bound comes before the lower one here, and values fall in [2, 3).
        for (double w : Utils.generateVectorRandom(20, 3, 2))
            assertTrue(w >= 2 && w < 3);
        int[] perm = Utils.randperm(10);
        Arrays.sort(perm);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, perm);
        // Three distinct indices below 4 that skip 2 can only be 0, 1 and 3.
        int[] idx = Utils.randIndexDiff(2, 4, 3);
        Arrays.sort(idx);
        assertArrayEquals(new int[]{0, 1, 3}, idx);
        for (int i = 0; i < 50; i++) {
            int r = Utils.randInt(3);
            assertTrue(r >= 0 && r < 3);
            assertEquals(1, Utils.randIntDifferent(0, 2));
            // Only 2 is below 4 and not excluded, so the result is fixed.
            assertEquals(2, Utils.randIntDifferent(new int[]{0, 1, 3}, 4));
            double d = Utils.randInterval(-2, -1);
            assertTrue(d >= -2 && d < -1);
        }
    }

    @Test
    void reflectionBringsValuesBackInside() {
        // 13 lies 3 past the upper bound 10 and reflects to 7; 25 reflects at 10 to -5 and then at
        // 0 to 5; -3 reflects at 0 to 3.
        assertEquals(7, Utils.boundaryHandling(0, 13, limits));
        assertEquals(5, Utils.boundaryHandling(0, 25, limits));
        assertEquals(3, Utils.boundaryHandling(0, -3, limits));
        double[] x = {-4, 1.5};
        // The array form changes the array in place and returns it: -4 becomes 4, and 1.5 reflects
        // at 1 to 0.5.
        assertSame(x, Utils.boundaryHandling(x, limits));
        assertArrayEquals(new double[]{4, 0.5}, x);
    }

    @Test
    void repairMovesHalfwayToTheReference() {
        // An out-of-range value becomes the midpoint of the reference and the bound it crossed: (4
        // + 10) / 2 = 7 and (4 + 0) / 2 = 2.
        assertEquals(7, Utils.Repair(12, 4, 0, 10));
        assertEquals(2, Utils.Repair(-2, 4, 0, 10));
        assertEquals(5, Utils.Repair(5, 4, 0, 10));
        double[] mutant = {12, -3};
        // 12 becomes (4 + 10) / 2 = 7, and -3 becomes (0 + -1) / 2 = -0.5.
        Utils.boundaryHandling2(mutant, new double[]{4, 0}, limits);
        assertArrayEquals(new double[]{7, -0.5}, mutant);
    }

    @Test
    void comparatorColumnSortsRowsByOneColumn() {
        double[][] rows = {{1, 3}, {2, 1}, {3, 2}};
        // Sorting by column 1 (values 1, 2, 3) orders the first column as 2, 3, 1.
        Arrays.sort(rows, new ComparatorColumn(1));
        assertArrayEquals(new double[]{2, 3, 1}, new double[]{rows[0][0], rows[1][0], rows[2][0]});
        // With no argument, the test expects the row whose first value is smallest to come first.
        Arrays.sort(rows, new ComparatorColumn());
        assertEquals(1, rows[0][0]);
    }
}
