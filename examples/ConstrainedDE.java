/*
 * Runs a differential evolution loop several times on a two-variable constrained problem and feeds
 * every run into one shared performance measure. main reads optional run and evaluation counts,
 * builds one PlainDE around the measure and Problem, and calls runAlgorithm once per run, printing
 * each run's best and finally the measure's data. Each run draws a fresh population and records
 * every evaluated solution for the first-feasible and first-successful counts. Each target is then
 * replaced by the DebRules winner of target and trial, and the final best is handed to the measure
 * once per run.
 */
import ellato.algorithms.DE.DEOperators;
import ellato.algorithms.IBasicAlgorithm;
import ellato.constraintHandling.DebRules;
import ellato.functions.IFunctionEvaluation;
import ellato.functions.lsgo2013.BaseFunctions;
import ellato.measures.CPerformanceMeasure;
import ellato.solutions.Solution;
import ellato.solutions.population.Population;
import ellato.utils.Utils;

/**
 * Example of the caller's part: a constrained problem and a plain DE/rand/1/bin run over several
 * independent runs. Usage: java -cp target/classes examples/ConstrainedDE.java [runs] [evaluations per run]
 */
public class ConstrainedDE {

    public static void main(String[] args) throws Exception {
        // Defaults apply when an argument is absent: 5 runs of 2000 evaluations.
        int runs = 5, evaluations = 2000;
        try {
            if (args.length > 0) runs = Integer.parseInt(args[0]);
            if (args.length > 1) evaluations = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            // A non-numeric argument sets runs to 0, so the check below prints usage and exits
            // with status 1.
            runs = 0;
        }
        if (runs <= 0 || evaluations <= 0) {
            System.err.println("usage: java -cp target/classes examples/ConstrainedDE.java [runs > 0] [evaluations per run > 0]");
            System.exit(1);
        }
        CPerformanceMeasure measure = new CPerformanceMeasure(runs);
        // Arguments are np, CR, F: a population of 20, crossover rate 0.9 and scale factor 0.7.
        PlainDE de = new PlainDE(20, 0.9, 0.7, measure);
        de.setFunction(new Problem());
        for (int run = 1; run <= runs; run++) {
            de.runAlgorithm(evaluations);
            System.out.print("Run " + run + ": " + de.getBest());
        }
        System.out.print(measure.getData());
    }

    /**
     * Minimise x1^2 + x2^2 subject to 1 - x1 - x2 &lt;= 0, with -5 &lt;= xi &lt;= 5. The optimum is 0.5 at (0.5, 0.5).
     */
    static class Problem implements IFunctionEvaluation {
        private final BaseFunctions base = new BaseFunctions();

        public int getDimension() { return 2; }

        public int getNumberIConstraints() { return 1; }

        public int getNumberEConstraints() { return 0; }

        public double[][] getLimits() { return new double[][]{{-5, -5}, {5, 5}}; }

        public Solution evaluate(Solution s) {
            double[] x = s.getX();
            // g = 1 - x1 - x2 is satisfied when x1 + x2 >= 1 and there are no equality
            // constraints, so h is empty; at (0.5, 0.5) f is 0.5 and g is 0.
            s.updateSolution(base.sphereFuntion(x), x, new double[]{1 - x[0] - x[1]}, new double[0]);
            return s;
        }

        public double getOptimalValueKnown() { return 0.5; }
    }

    /**
     * DE/rand/1/bin with Deb's feasibility rules for survival; each trial replaces its target at once.
     */
    static class PlainDE implements IBasicAlgorithm {
        private final int np;
        private final double CR, F;
        private final CPerformanceMeasure measure;
        private IFunctionEvaluation function;
        private String name = "DE/rand/1/bin";
        /**
         * Holds the population best of the last completed run, and stays null until runAlgorithm
         * has run once.
         */
        private Solution best;

        PlainDE(int np, double CR, double F, CPerformanceMeasure measure) {
            this.np = np;
            this.CR = CR;
            this.F = F;
            this.measure = measure;
        }

        public void runAlgorithm(int max_evol) {
            DebRules rules = new DebRules();
            // Rebuilt on every call so that runs are independent of each other.
            Population pop = new Population(np, function);
            int evals = 0;
            // Each initial member counts as one evaluation, so with np 20 the trial loop starts at
            // 20.
            for (Solution s : pop.getPop())
                record(s, ++evals);
            while (evals < max_evol) {
                // The inner bound stops a sweep part way once the budget is spent; with 2000
                // evaluations, 1980 trials make exactly 99 full sweeps.
                for (int i = 0; i < np && evals < max_evol; i++) {
                    Solution trial = DEOperators.rand1bin(pop.getAt(i), Utils.randIndexDiff(i, np, 3), CR, F, pop, function);
                    // The operator does not evaluate its trial, as DEOperatorsTest asserts, so
                    // this must happen before record and the comparison.
                    trial = function.evaluate(trial);
                    record(trial, ++evals);
                    // On a tie compareS returns its second argument, so a trial that equals its
                    // target replaces it.
                    pop.replaceAt(i, rules.compareS(pop.getAt(i), trial));
                }
            }
            best = pop.getBest();
            measure.updateFrSrFminmcn(best, function);
        }

        private void record(Solution s, int evals) {
            // The returned flags are ignored here; the measure keeps its own per-run record.
            measure.isFirtsFeasibleSolution(s, evals);
            measure.isFirtsSuccessfulSolution(s, evals, function);
        }

        public Solution getBest() { return best; }

        public void setFunction(IFunctionEvaluation function) { this.function = function; }

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }
    }
}
