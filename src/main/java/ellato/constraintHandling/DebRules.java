package ellato.constraintHandling;

import ellato.solutions.Solution;

/**
 * This class represents the Deb Rules comparator
 */
public class DebRules implements IConstraintHandling {

    /**
     * If both solutions are feasible, compares the objective functions and returns 0 if they are equal, -1 if x1 is less and 1 if x1 is bigger.
     * If both are infeasible, compares the sums of violations in the same way. Otherwise the feasible solution comes first.
     * @param x1 the first solution to evaluate
     * @param x2 the second solution to evaluate
     * @return -1 if x1 is better, 1 if x2 is better, 0 if they are equal
     */
    @Override
    public int compare(Solution x1, Solution x2) {
        double svr1 = x1.getSvr();
        double svr2 = x2.getSvr();
        double f1 = x1.getF();
        double f2 = x2.getF();

        // Feasibility means the violation sum is exactly 0. Any positive svr counts as infeasible.
        if ( svr1 == 0 && svr2 == 0 ){
            if ( f1 < f2 )
                return -1;
            else if ( f1 > f2 )
                return 1;
            else
                return 0;
        }
        else if ( svr1 != 0 && svr2 != 0 ){
            if (svr1 < svr2) return -1;
            else if ( svr1 > svr2 ) return 1;
            else return 0;
        }
        else if ( svr1 == 0 ) return -1;
        return 1;
    }

    /**
     * Compare two solutions, with the comparator rules
     * @param x1 the first  solution to evaluate
     * @param x2 the second solution to evaluate
     * @return the better solution between x1 and x2 OR x2 if they are equal
     */
    @Override
    public Solution compareS(Solution x1, Solution x2) {
        // A tie (0) returns x2 as well as a win for x2.
        if ( compare(x1,x2) == -1 ) return x1;
        return x2;
    }

    
}
