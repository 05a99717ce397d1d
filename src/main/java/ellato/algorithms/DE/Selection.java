package ellato.algorithms.DE;

import ellato.functions.IFunctionEvaluation;
import ellato.solutions.Solution;
import ellato.solutions.population.Population;
import ellato.utils.Pair;

import java.util.Random;

/**
 * This class contains some selection operators based in survival
 */
public class Selection {

    /**
     * Method Farfaj Pertubation. With probability of 0.005 each component is replaced by a random value within the limits
     * @param trial the prevision to select
     * @param function Function to evaluate
     * @return A solution
     */
    public static Solution FarfajPertubation(Solution trial, IFunctionEvaluation function){
        Solution res = trial.clone();
        double [] x = new double[trial.getX().length];
        Random rnd = new Random();
        double[][] limits = function.getLimits();
        for (int i = 0; i < res.getX().length; i++) {

            double r = rnd.nextDouble();
            // Each component is tested independently. With D=100, about 0.5 components on average
            // are redrawn per call.
            if ( r <= 0.005 ) {
                // The new value is uniform in [limits[0][i], limits[1][i]). limits needs an entry
                // for every component.
                x[i] = limits[0][i] + (limits[1][i]- limits[0][i]) * rnd.nextDouble();
            }
            else
                x[i] = res.getX()[i];
        }
        res.setX(x);
        // The evaluated solution is what is returned, so the caller should use the return value.
        res = function.evaluate(res);
        return res;
    }
    
    public static Pair<Solution,int[]> FarfajPertubation(Solution trial, double[][] limits, int[] pb){
        Solution x = trial.clone();
        double[] v = new double[trial.getX().length];
        Random rnd = new Random();
        for (int i = 0; i < x.getX().length; i++) {

            double r = rnd.nextDouble();
            if ( r <= 0.005 ) {
                pb[i] = 0;
                v[i] = limits[0][i] + (limits[1][i]- limits[0][i]) * rnd.nextDouble();
            }
            else
                v[i] = x.getX()[i];
        }
        x.setX(v);
        return new Pair<>(x,pb);
    }  
    
    /**
     * Method Farfaj Selection: the trial replaces the individual at pos if it is better; otherwise it replaces
     * the first individual of the first half of the population that is worse than the trial, if any.
     * @param trial new solution
     * @param pos positions to eval
     * @param pop population
     * @return the population, possibly with one individual replaced by the trial
     */
    public static Population FarfajSelection(Solution trial, int pos, Population pop){
        // The replacement below changes the caller's population.
        int c = -1;


        // When the trial does not compare below the individual at pos, only indices 0 to length/2
        // - 1 are scanned. With 5 individuals that is 0 and 1, and the first lower index found is
        // replaced.
        if ( trial.compareTo(pop.getAt(pos)) >= 0) {

            for ( int i = 0; i < pop.getPop().length/2; i++) {

                if ( trial.compareTo(pop.getAt(i)) < 0 ) {
                    c = i;
                    break;
                }
            }
        }
        else {
            c = pos;

        }

        // c stays -1 when nothing qualifies, and the population is then returned unchanged.
        if ( c != -1 ){
            pop.replaceAt(c, trial);
        }
        return pop;
    }
    
    /**
     * Return the pertubation vector with ren properties
     * @param IR improvement relation value
     * @param function function to evaluate
     * @return a pertubation array
     */
    public static double[] RenPertubation(double IR, IFunctionEvaluation function){
        int D = function.getDimension();
        double[] s = new double[D];
        Random rnd = new Random();
        // a, n and r are drawn once and shared by all components, so every step is the same
        // fraction of its own range.
        double a = rnd.nextDouble();
        double n = rnd.nextDouble();
        double r = -1 + 2 * rnd.nextDouble();
        double[][] limits = function.getLimits();

        for (int i = 0; i < D; i++) {
            s[i] = a * (limits[1][i] - limits[0][i]);
            
            // n lies in [0,1), so multiplying shrinks the step and dividing enlarges it. When IR
            // is exactly 0.2 neither branch runs. With range 10, a=0.5, n=0.25 and r=-0.5: IR<0.2
            // gives -0.625, and IR>0.2 gives -10.
            if ( IR < 0.2 )
                s[i] *= n;
            if ( IR > 0.2)
                s[i] = s[i] /  n;
            s[i] = r * s[i];
        }
        return s;
    }
}
