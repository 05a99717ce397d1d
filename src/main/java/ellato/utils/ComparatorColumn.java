package ellato.utils;

import java.util.Comparator;

/**
 * Facilita la comparación de las filas de una matriz comparando los valores
 * de una sola columna (por defecto la primera).
 */
public class ComparatorColumn implements Comparator<double[]> {

    /**
     * Every compared row must be longer than this column index.
     */
    private final int column;

    public ComparatorColumn() {
        this.column = 0;

    }

    public ComparatorColumn(int column) {
        this.column = column;
    }

   
    /**
     * Sorts in ascending order of the column. NaN is neither greater nor less than anything, so it
     * compares as 0.
     */
    public int compare(double[] o1, double[] o2) {
        if (o1[column] > o2[column]) {
            return 1;
        } else if (o1[column] < o2[column]) {
            return -1;

        } else {
            return 0;
        }

    }

}
