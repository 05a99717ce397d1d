package ellato.constraintHandling;

import ellato.solutions.Solution;

import java.util.Comparator;

/**
 * Represents a constraint handling method. Extends the comparator interface, in this cas is used to check if the
 * to solutions fullfill the constraints based in the comparator method.
 */
public interface IConstraintHandling  extends Comparator<Solution> {

    /**
     * Each implementation shown returns x2 unless x1 wins outright, so ties keep x2.
     */
    Solution compareS(Solution x1, Solution x2); // select the better solution among x1 and x2 according to the constraint handling method


}
