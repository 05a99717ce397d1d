/*
 * Declares a named algorithm that is given a function to evaluate and run with max_evol.
 */
package ellato.algorithms;

import ellato.functions.IFunctionEvaluation;

public interface IBasicAlgorithm {

    void runAlgorithm(int max_evol);

    void setFunction(IFunctionEvaluation function);

    String getName();

    void setName(String name);
}
