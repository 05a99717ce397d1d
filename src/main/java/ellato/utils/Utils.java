package ellato.utils;

import ellato.solutions.Solution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * contiene métodos útiles
 * para trabajar con metaheurísticas. Tiene métodos como centroid(), manejo de
 * las fronteras para variables reales etc.
 *
 * @see VectorOperations
 */
public class Utils {

    /**
     * Obtiene el centroide de una población de soluciones
     */
    public static double[] centroid(Solution[] pop) {
        // pop must be non-empty, and the dimension comes from pop[0]. For example, points {1,2}
        // and {3,4} give the centroid {2,3}.
        int l = pop.length;
        int d = pop[0].getDimension();
        double[] centroid = new double[d];

        for (int i = 0; i < d; i++)
            centroid[i] = 0;

        for (int i = 0; i < l; i++)
            centroid = VectorOperations.sum(centroid, pop[i].getX());
        
        centroid = VectorOperations.div(centroid,l);
        
        return centroid;

    }

    /**
     * Returns the getStatistics array {min, median, mean, std, max} of the centroid distances
     * divided by maxD.
     */
    public static double[] convergenceValue(Solution[] pop, double maxD) {
        int l = pop.length;
        double[] centroid = Utils.centroid(pop);
        double[] distances = new double[l];
        for (int i = 0; i < l; i++) {
            distances[i] = Math.abs(VectorOperations.euclidianDistance(pop[i].getX(), centroid));
        }
        distances = VectorOperations.div(distances, maxD);
        return Utils.getStatistics(distances);
    }

    public static double maxDistanceToCentroid(Solution[] p) {
        int l = p.length;
        double[] centroid = Utils.centroid(p);
        double[] distances = new double[l];
        for (int i = 0; i < l; i++) {
            distances[i] = VectorOperations.euclidianDistance(p[i].getX(), centroid);
        }
        return VectorOperations.max(distances);
    }

    /**
     * Genera un vector random con valores de acuerdo a lo que se pasa como
     * parametro, es decir, se asume que la matriz limits es una matriz de Dos
     * filas y D columnas, donde D es la dimensión del problema
     *
     * @param dimension
     * @param limits
     * @return vector con valores aleatorios entre limits.
     */
    public static double[] generateVectorRandom(int dimension, double[][] limits) {
        // Row 0 holds the lower bounds and row 1 the upper bounds. nextDouble() is in [0,1), so
        // the upper bound is never reached. Bounds 2 and 5 with a draw of 0.5 give 3.5.
        Random rand = new Random();
        double[] vector = new double[dimension];
        for (int i = 0; i < dimension; i++) {
            vector[i] = limits[0][i] + (limits[1][i] - limits[0][i]) * rand.nextDouble();
        }
        return vector;
    }

    /**
     *
     * @param dimension
     * @param UBoundary la frontera superior de todo el vector
     * @param LBoundary la frontera inferior de todo el vector
     * @return vector con valores aleatorios entre Uboundary y Lboundary.
     */
    public static double[] generateVectorRandom(int dimension, double UBoundary, double LBoundary) {
        // The upper boundary comes before the lower one in the parameter order.
        Random rand = new Random();
        double[] vector = new double[dimension];
        for (int i = 0; i < dimension; i++) {
            vector[i] = LBoundary + (UBoundary - LBoundary) * rand.nextDouble();
        }
        return vector;
    }

    /**
     * Se aplica el método de LedHyper (espejeo) para delimitar las soluciones
     * generadas dentro del rango de factibilidad
     *
     * @param j: variable del vector a la cual se le aplica el método de acotar
     * límites
     */
    public static double boundaryHandling(int j, double value, double[][] limits) {
        // Reflects the value about each violated bound until it lies inside. With limits [0,10],
        // 13 becomes 7 and 25 becomes -5 and then 5. An infinite value or a lower limit above the
        // upper one never ends the loop. NaN is returned unchanged.
        double Llimit = limits[0][j];
        double Ulimit = limits[1][j];
        while (value < Llimit || value > Ulimit) {
            if (value < Llimit) {
                while (value < Llimit) {
                    value = 2 * Llimit - value;
                }
            } else if (value > Ulimit) {
                while (value > Ulimit) {
                    value = 2 * Ulimit - value;
                }
            }
        }
        return value;
    }

    /**
     * Se aplica el método de LedHyper (espejeo) para delimitar las soluciones
     * generadas dentro del rango de factibilidad
     */
    public static double[] boundaryHandling(double[] vector, double[][] limits) {
        // Changes the given array in place and returns that same array.
        double Llimit = 0;
        double Ulimit = 0;
        for (int i = 0; i < vector.length; i++) {
            Llimit = limits[0][i];
            Ulimit = limits[1][i];
            while (vector[i] < Llimit || vector[i] > Ulimit) {
                if (vector[i] < Llimit) {
                    while (vector[i] < Llimit) {
                        vector[i] = 2 * Llimit - vector[i];
                    }
                }
                if (vector[i] > Ulimit) {
                    while (vector[i] > Ulimit) {
                        vector[i] = 2 * Ulimit - vector[i];
                    }
                }
            }
        }
        return vector;
    }

    /**
     * Moves the value halfway between the violated bound and x. With bounds [0,10] and x = 4, the
     * value 12 becomes 7. x must lie inside the limits, or the recursion never settles.
     */
    public static double Repair(double value, double x, double Llimit, double Ulimit) {
        if (value < Llimit) {
            value = (Llimit + x) / 2;
            return Repair(value, x, Llimit, Ulimit);
        }
        if (value > Ulimit) {
            value = (Ulimit + x) / 2;
            return Repair(value, x, Llimit, Ulimit);
        }
        return value;
    }

    /**
     * Se aplica el método de repair de evolución diferencial para delimitar las
     * soluciones generadas dentro del rango de factibilidad
     */
    public static double[] boundaryHandling2(double[] mutant, double[] vector, double[][] limits) {
        // mutant is changed in place. vector supplies the reference point for each coordinate.
        double Llimit = 0;
        double Ulimit = 0;
        for (int i = 0; i < mutant.length; i++) {
            Llimit = limits[0][i];
            Ulimit = limits[1][i];
            mutant[i] = Repair(mutant[i], vector[i], Llimit, Ulimit);
        }
        return mutant;
    }

    public static int[] randperm(int range) {
        int i;
        int[] r = new int[range];
        ArrayList<Integer> x = new ArrayList<>();

        for (i = 0; i < range; i++) {
            x.add(i);
        }
        Collections.shuffle(x, new Random());
        for (i = 0; i < range; i++)
            r[i] = x.get(i);

        return r;
    }

    /**
     * Returns n distinct indices from 0..range-1, excluding indexP. If fewer than n remain, the
     * unfilled entries stay 0.
     */
    public static int[] randIndexDiff(int indexP, int range, int n) {
        int i, j;
        int[] x = Utils.randperm(range);
        int[] r = new int[n];
        for (i = 0, j = 0; i < n && j < range; j++) {
            if (x[j] != indexP) {
                r[i] = x[j];
                i++;
            }
        }
        return r;
    }

    /**
     *
     * @param range: rango de números menos uno, e.g., si se quiere generar un
     * aleatorio entre 0 y 30, se tiene que pasar range=31
     * @return k: zero-based index.
     */
    public static int randInt(int range) {
        // range is an exclusive upper bound and must be positive, or nextInt throws.
        Random rand = new Random();
        return rand.nextInt(range);
    }

    /**
     * Only r[0] is used, which is a uniformly chosen index other than i. range must be at least 2.
     */
    public static int randIntDifferent(int i, int range) {
        int[] r = null;
        try {
            r = Utils.randIndexDiff(i, range, range);
        } catch (Exception ex) {
            Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return r[0];

    }

    /**
     *
     * @param l: límite inferior
     * @param u: límite superior
     * @return un número aleatorio entre el intervalo l,u
     */
    public static double randInterval(double l, double u) {
        Random rand = new Random();
        return l + (u - l) * rand.nextDouble();

    }

    /**
     * Rejection sampling. It never returns if selectIndex covers every value from 0 to range-1.
     */
    public static int randIntDifferent(int[] selectIndex, int range) {
        Random rand = new Random();
        int k = 0;
        boolean finish = false;
        while (!finish) {
            k = rand.nextInt(range);
            finish = true;

            for (int i = 0; i < selectIndex.length; i++) {
                if (selectIndex[i] == k) {
                    finish = false;
                    break;
                }
                finish = true;

            }

        }
        return k;

    }

    /**
     *
     * @param data recibe un arreglo de datos
     * @return arreglo de tamaño 5 con valores Min, Median, Mean, std y Max
     */
    public static double[] getStatistics(double[] data) {
        int length = data.length;
        double[] res = {Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN};
        if (length > 0) {

            // Sorts the caller's array in place. Empty data returns all NaN.
            Arrays.sort(data);
            // Integer division rounds down, so length 4 picks index 2, the upper middle element.
            int median = length / 2;

            double mean = 0.0;
            double sum = 0.0;
            double std = 0.0;

            sum = VectorOperations.sum(data);
            mean = sum / length;

            // Sample standard deviation, dividing by n-1. A single element divides by zero, so std
            // is not a finite number.
            std = Math.sqrt(VectorOperations.sum(VectorOperations.pow(VectorOperations.rest(data, mean), 2.0)) / (length - 1));

            res[0] = data[0];
            res[1] = data[median];
            res[2] = mean;
            res[3] = std;
            res[4] = data[data.length - 1];

        }

        return res;
    }

}
