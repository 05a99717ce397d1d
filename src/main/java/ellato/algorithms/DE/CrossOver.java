/*
 * Builds trial vectors by taking each coordinate from either a target or a mutant vector of equal
 * length. Binomial methods test every coordinate against CR on its own, while exponential methods
 * copy one leading run of mutant values. Every method also forces the jrand coordinate from the
 * mutant.
 */
package ellato.algorithms.DE;

import ellato.utils.Pair;
import ellato.utils.Utils;

import java.util.Random;

public class CrossOver {


    /**
     * Position jrand takes the mutant value whatever the draw, so at least one coordinate comes
     * from the mutant.
     */
    public static double[] binomial(double[] target, double[] mutant, double CR) {
        int d = target.length;
        double[] trial = new double[d];
        int jrand = Utils.randIntDifferent(-1, d);
        for (int i = 0; i < d; i++) {
            if (Utils.randInterval(0, 1) < CR || jrand == i) {
                trial[i] = mutant[i];
            } else {
                trial[i] = target[i];
            }
        }

        return trial;
    }

    public static Pair<double[], int[]> Binomial(double[] target, double[] mutant, double CR) {
        int d = target.length;
        double[] trial = new double[d];
        int[] b = new int[d];
        int jrand = Utils.randIntDifferent(-1, d);
        for (int i = 0; i < d; i++) {
            if (Utils.randInterval(0, 1) < CR || jrand == i) {
                trial[i] = mutant[i];
                // b is 1 where the mutant was copied and 0 where the target was kept, aligned with
                // trial.
                b[i] = 1;
            } else {
                trial[i] = target[i];
                b[i] = 0;
            }
        }

        return new Pair<>(trial, b);
    }

    public static double[] binomial(double[] target, double[] mutant, double[] iCR) {
        int d = target.length;
        double[] trial = new double[d];
        int jrand = Utils.randIntDifferent(-1, d);

        Random rand = new Random();

        // CR is drawn once per call between iCR[0] and iCR[1], e.g. iCR {0.1, 0.9} with nextDouble
        // 0.5 gives CR 0.5 for every coordinate.
        double CR = iCR[0] + (iCR[1] - iCR[0]) * rand.nextDouble();

        for (int i = 0; i < d; i++) {
            if (Utils.randInterval(0, 1) < CR || jrand == i) {
                trial[i] = mutant[i];
            } else {
                trial[i] = target[i];
            }
        }

        return trial;

    }

    public static double[] exponential(double[] target, double[] mutant, double CR) {
        int d = target.length;
        double[] trial = new double[d];
        int jrand = Utils.randIntDifferent(-1, d);

        for (int i = 0; i < d; i++) {
            trial[i] = target[i];
        }

        int i = 0;

        double r;
        // Copies mutant values from index 0 until the first draw not below CR, e.g. CR 0.5 with
        // draws 0.2, 0.3, 0.7 copies indices 0 and 1 and stops at i = 3.
        do {
            r = Utils.randInterval(0, 1);

            if (r < CR) {
                trial[i] = mutant[i];
            }
            ++i;

        } while (i < d && r < CR);

        // The jrand coordinate is overwritten from the mutant even when it lies outside the copied
        // run.
        trial[jrand] = mutant[jrand];

        return trial;

    }

    public static double[] exponential(double[] target, double[] mutant, double[] iCR) {

        int d = target.length;
        double[] trial = new double[d];
        int jrand = Utils.randIntDifferent(-1, d);

        Random rnd = new Random();
        // As in the iCR binomial overload, one CR per call is drawn between iCR[0] and iCR[1].
        double CR = iCR[0] + (iCR[1] - iCR[0]) * rnd.nextDouble();


        for (int i = 0; i < d; i++) {
            trial[i] = target[i];
        }

        int i = 0;

        double r;
        do {
            r = Utils.randInterval(0, 1);

            if (r < CR) {
                trial[i] = mutant[i];
            }
            ++i;

        } while (i < d && r < CR);

        trial[jrand] = mutant[jrand];

        return trial;

    }
}
