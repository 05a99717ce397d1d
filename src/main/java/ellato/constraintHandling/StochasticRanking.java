package ellato.constraintHandling;

import ellato.solutions.Solution;
import ellato.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents the Stochastic Ranking method to handles the constraints problems. It's like a bubble program
 * for an array of solutions.
 */
public class StochasticRanking implements IConstraintHandling {
    private  double pf = 0.0; // Probability for compare by fx (function value)

    public StochasticRanking( double pf) {
        this.pf = pf;
    }

    /**
     * Order the population of the pop based in the overall constraint force and randomly
     * @param pop the array to order
     * @return returns an array with the values ordered
     */
    public Solution [] sort( Solution [] pop){
        // The copy lets the list be reordered freely, and pop only changes when toArray writes
        // back.
        ArrayList<Solution> p = new ArrayList<>(Arrays.asList(pop));
        p = sort (p);

        // The list is the same size as pop, so toArray fills pop itself with the sorted order and
        // returns it.
        return p.toArray( pop );
    }

    /**
     * Order the population of the pop based in the overall constraint force and randomly
     * @param pop the list of individuals to order
     * @return a list of individuals ordered
     */
    public ArrayList<Solution> sort( ArrayList<Solution> pop){
        int d = pop.size();

        // d-1 fixed bubble passes with no early exit. Each comparison is random, so a pass can
        // undo an earlier swap.
        for( int i = 1; i < d; i ++ )
            for ( int j = 0; j < d-i; j++ ) {
                Solution x1 = pop.get(j);
                Solution x2 = pop.get(j+1);

                if (compare(x1,x2) == 1){
                    Solution aux = x1.clone();
                    pop.set(j,x2);
                    pop.set(j+1,aux);
                }
            }

        return pop;
    }

    public double getPf() {
        return pf;
    }

    public void setPf(double pf) {
        this.pf = pf;
    }

    @Override
    public Solution compareS(Solution x1, Solution x2) {
        if ( compare(x1,x2) == -1) return x1;
        return x2;
    }

    /**
     * If both solutions are feasible, or with probability pf, compares the objective functions and returns 0 if they
     * are equal, -1 if o1 is less and 1 if o1 is bigger. Otherwise compares the sums of violations in the same way.
     * @param o1 the first individial to evaluate
     * @param o2 the second individual to evaluate
     * @return 0 if they are equal, -1 if o1 is better and 1 if o2 is better
     */
    @Override
    public int compare(Solution o1, Solution o2) {
        double u = Utils.randInterval(0.0,1.0);
        double sv1 = o1.getSvr();
        double sv2 = o2.getSvr();

        // u is drawn fresh for every comparison, so the same pair can order differently on
        // different calls. Infeasible pairs compare by objective only when u < pf.
        if ( ( sv1 == 0 && sv2 == 0 ) || u < pf ){
            if (o1.getF() > o2.getF()) return 1;
            if (o1.getF() < o2.getF()) return -1;
            return 0;
        }
        else if ( sv1 > sv2 ) return 1;
        else if ( sv1 < sv2 ) return -1;
        return 0;
    }
}
