/*
 * Checks the lsgo2013 base functions and the Tosz, Tasy and Tdiag transformations at points whose
 * values are worked by hand.
 */
package ellato.functions.lsgo2013;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BaseFunctionsTest {

    private final BaseFunctions b = new BaseFunctions();

    @Test
    void baseFunctionsAtWorkedPoints() {
        // 1^2 + 2^2 = 5.
        assertEquals(5, b.sphereFuntion(new double[]{1, 2}));
        // For three variables the weights are 10^0, 10^3 and 10^6.
        assertEquals(1 + 1e3 + 1e6, b.ellipticFunction(new double[]{1, 1, 1}), 1e-6);
        assertEquals(0, b.rastriginsFunction(new double[]{0, 0}), 1e-12);
        // At x = 1, 1 - 10 cos(2π) + 10 = 1.
        assertEquals(1, b.rastriginsFunction(new double[]{1, 0}), 1e-12);
        // Squared running sums: 1^2 + (1 + 2)^2 = 10.
        assertEquals(10, b.schwefelsProblem(new double[]{1, 2}));
        assertEquals(0, b.rosenbrocksFunction(new double[]{1, 1}));
        // At the origin only the (x1 - 1)^2 term is left, giving 1.
        assertEquals(1, b.rosenbrocksFunction(new double[]{0, 0}));
    }

    @Test
    void ackleyIsZeroAtTheOrigin() {
        assertEquals(0, b.ackleysFunction(new double[]{0, 0}), 1e-12);
        assertEquals(3.6254, b.ackleysFunction(new double[]{1, 1}), 1e-4);
    }

    @Test
    void transformations() {
        // At 0 and at ±1 the log is 0, so Tosz leaves these values as they are.
        assertArrayEquals(new double[]{0, 1, -1}, b.Tosz(new double[]{0, 1, -1}), 1e-12);
        double e = Math.E;
        // At e the log is 1 and the positive branch uses 10 and 7.9.
        assertEquals(e * Math.exp(0.049 * (Math.sin(10) + Math.sin(7.9))), b.Tosz(new double[]{e})[0], 1e-12);
        // Only positive elements change; index 2 of 3 with beta 0.5 gives 4^(1 + 0.5 × 1 × 2) =
        // 16.
        assertArrayEquals(new double[]{1, -2, 16}, b.Tasy(new double[]{1, -2, 4}, 0.5), 1e-12);
        // Element i is scaled by 10^(i / (2 (D - 1))): 1, 10^0.25 and 10^0.5.
        assertArrayEquals(new double[]{1, 2 * Math.pow(10, 0.25), Math.sqrt(10)}, b.Tdiag(new double[]{1, 2, 1}, 10), 1e-12);
    }
}
