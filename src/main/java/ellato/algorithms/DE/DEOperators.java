/*
 * Builds differential evolution trial solutions from a target solution s and parent vectors, with
 * one static method per combination of mutation scheme, crossover scheme and parameter shape.
 * Almost every method follows the same path. It reads the dimension and both constraint counts
 * from the function to size a fresh Solution, and takes parents from the population by index or as
 * given arrays. Mutations builds a mutant, CrossOver mixes it with s, Utils.boundaryHandling clips
 * the result against the function limits, and setX stores it. No method except rand1binLS calls
 * function.evaluate, and currentToPBestBin is the one method that repairs the mutant before
 * crossover rather than the trial after it.
 */
package ellato.algorithms.DE;

import ellato.functions.IFunctionEvaluation;
import ellato.solutions.Solution;
import ellato.solutions.population.Population;
import ellato.utils.Pair;
import ellato.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state. A new overload should keep the
 * same order of steps: size the Solution from the function, mutate, cross over, handle bounds,
 * then setX.
 */
public class DEOperators {

	/**
	 * Scalar CR and F variant where the caller passes the three parent vectors directly. Choosing
	 * them, and keeping them distinct, is the caller's job.
	 */
	public static Solution rand1bin(Solution s, double[] r1, double[] r2, double[] r3, double CR, double F, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		// Sized from the function's dimension and constraint counts rather than from s. The trial
		// therefore always matches the function passed in, whatever s was built for.
		final Solution r = new Solution(dimension, ng, nh);
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		// Runs after crossover, so any out-of-limits component from the mutant is handled before
		// the trial is stored. Without it, trials could leave the search box given by getLimits.
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Index-based variant that needs rindexs to hold at least three valid population positions. A
	 * shorter array throws ArrayIndexOutOfBoundsException at the third lookup. Whether the indexes
	 * differ from each other or from s is not checked here.
	 */
	public static Solution rand1bin(Solution s, int [] rindexs, double CR, double F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Same as the scalar variant, but F is an array, which selects the array overload of
	 * Mutations.rand1; CR stays scalar.
	 */
	public static Solution rand1bin(Solution s, int [] rindexs, double CR, double []F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Both CR and F are arrays here, so the array overloads of both Mutations.rand1 and
	 * CrossOver.binomial are used.
	 */
	public static Solution rand1bin(Solution s, int [] rindexs, double [] iCR, double [] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();		
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, iCR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Array CR and F with the parents passed directly, so no population is needed and all three
	 * vectors come from the caller.
	 */
	public static Solution rand1bin(Solution s, double[] r1, double[] r2, double[] r3, double[] iCR, double[] F, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, iCR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	/**
	 * Passes the extra pertubation array through to Mutations.rand1. The rest of the path is the
	 * same as the other index-based variants.
	 */
	public static Solution rand1bin(Solution s, int [] rindexs, double [] iCR, double [] F, double[] pertubation, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3, pertubation);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, iCR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}

	/**
	 * Identical to the array-F rand1bin except that the mutant comes from Mutations.rand1v instead
	 * of Mutations.rand1.
	 */
	public static Solution rand1binv(Solution s, int [] rindexs, double CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1v(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	
	
	/**
	 * Unlike every other method here, returns an already evaluated solution. Re-evaluating it in
	 * the caller would spend one more evaluation on top of the twenty spent inside.
	 */
	public static Solution rand1binLS(Solution s, int [] rindexs, double CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		// generates 20 evaluated trials from the same parents and keeps the first after sorting
		List<Solution> Hijos = new ArrayList<>();
		// Each call costs 20 function evaluations. For a population of 50 calling this once per
		// member, that is 50 × 20 = 1000 evaluations per generation.
		for(int i = 0; i < 20; i++) {
			Solution r = new Solution(dimension, ng, nh);
			// Parents and target are read again on each pass but do not change within the loop.
			// Any difference among the twenty trials therefore has to come from inside
			// Mutations.rand1 or CrossOver.binomial.
			double [] r1 = pop.getAt(rindexs[0]).getX();
			double [] r2 = pop.getAt(rindexs[1]).getX();
			double [] r3 = pop.getAt(rindexs[2]).getX();
			double[] mutant = Mutations.rand1(F, r1, r2, r3);
			double[] target = s.getX();
			double[] trial = CrossOver.binomial(target, mutant, CR);
			trial = Utils.boundaryHandling(trial, function.getLimits());
			r.setX(trial);
			// Keeps the Solution returned by evaluate, so the list holds whatever evaluate hands
			// back rather than the bare trial built above.
			r = function.evaluate(r);
			Hijos.add(r);		
		}
		// A null comparator makes Collections.sort use the natural ordering, so Solution must
		// implement Comparable or this throws ClassCastException. Which candidate counts as first
		// is decided by Solution.compareTo.
		Collections.sort(Hijos, null);
		// Returns the smallest candidate under that ordering. The other nineteen are dropped even
		// though they were evaluated.
		return Hijos.get(0);
	}
	
	
	/**
	 * The first parent is always the population's current best, so only rindexs[0] and rindexs[1]
	 * are used. For example, rindexs {4, 7, 9} yields best, pop[4] and pop[7], and 9 is ignored.
	 */
	public static Solution best1bin(Solution s, int [] rindexs, double CR, double F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		// getBest is queried on every call. If the population is updated during a generation,
		// later calls see the newer best.
		double [] r1 = pop.getBest().getX();
		double [] r2 = pop.getAt(rindexs[0]).getX();
		double [] r3 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.best1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Array F with scalar CR, selecting the array overload of Mutations.best1.
	 */
	public static Solution best1bin(Solution s, int [] rindexs, double CR, double [] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getBest().getX();
		double [] r2 = pop.getAt(rindexs[0]).getX();
		double [] r3 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.best1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Array CR and array F, so both the mutation and the crossover use their array overloads.
	 */
	public static Solution best1bin(Solution s, int [] rindexs, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getBest().getX();
		double[] r2 = pop.getAt(rindexs[0]).getX();
		double[] r3 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.best1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * The two difference vectors come from the caller, but the base vector is still read from
	 * pop.getBest. A population is therefore still required.
	 */
	public static Solution best1bin(Solution s, double[] r2, double[] r3, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getBest().getX();
		double[] mutant = Mutations.best1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	/**
	 * Forwards the pertubation array to Mutations.best1. As in the other best1 variants, only two
	 * indexes are read.
	 */
	public static Solution best1bin(Solution s, int [] rindexs, double [] CR, double[] F, double[] pertubation, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getBest().getX();
		double[] r2 = pop.getAt(rindexs[0]).getX();
		double[] r3 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.best1(F, r1, r2, r3, pertubation);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Takes two scalar scale factors, F and F2, both passed to Mutations.current_to_rand. Three
	 * indexes are read from rindexs.
	 */
	public static Solution currentToRandBin(Solution s, int [] rindexs, double CR, double F, double F2, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		// The same s.getX() array serves both as the current point in the mutation and as the
		// crossover target two lines below.
		double[] mutant = Mutations.current_to_rand(F, F2, s.getX(), r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}	
	/**
	 * Single array F and scalar CR. This is the five-argument overload of current_to_rand, with no
	 * separate second factor.
	 */
	public static Solution currentToRandBin(Solution s, int [] rindexs, double CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.current_to_rand(F, s.getX(), r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}	
	/**
	 * Array CR and array F. Otherwise this follows the same path as the previous overload.
	 */
	public static Solution currentToRandBin(Solution s, int [] rindexs, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.current_to_rand(F, s.getX(), r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}		
	/**
	 * Parents are passed directly, so this needs no population. s still supplies both the current
	 * point and the crossover target.
	 */
	public static Solution currentToRandBin(Solution s, double[] r1, double[] r2, double[] r3, double[] CR, double[] F, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double[] mutant = Mutations.current_to_rand(F, s.getX(), r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}	
	/**
	 * Forwards pertubation as a sixth argument to Mutations.current_to_rand.
	 */
	public static Solution currentToRandBin(Solution s, int [] rindexs, double[] CR, double[] F, double[] pertubation, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.current_to_rand(F, s.getX(), r1, r2, r3, pertubation);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}
	/**
	 * Two scalar factors, F and F2, as in the matching currentToRandBin. The base is the
	 * population best, and only two indexes are read.
	 */
	public static Solution currentToBestBin(Solution s, int [] rindexs, double CR, double F, double F2, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		// The best is fetched before the random parents. Its vector is passed to current_to_best
		// alongside s, r1 and r2.
		double [] best = pop.getBest().getX(); 
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.current_to_best(F, F2, s.getX(), best, r1, r2);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}		
	/**
	 * Array F with scalar CR, using the five-argument overload of current_to_best.
	 */
	public static Solution currentToBestBin(Solution s, int [] rindexs, double CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] best = pop.getBest().getX(); 
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.current_to_best(F, s.getX(), best, r1, r2);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}		
	/**
	 * Array CR and array F. Otherwise this is the same path as the previous overload.
	 */
	public static Solution currentToBestBin(Solution s, int [] rindexs, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] best = pop.getBest().getX(); 
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.current_to_best(F, s.getX(), best, r1, r2);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}		
	/**
	 * Both random parents come from the caller, while best is still read from the population.
	 */
	public static Solution currentToBestBin(Solution s, double[] r1, double[] r2, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] best = pop.getBest().getX(); 
		double[] mutant = Mutations.current_to_best(F, s.getX(), best, r1, r2);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);
		return r;
	}		
	/**
	 * Forwards the pertubation array to Mutations.current_to_best as its last argument.
	 */
	public static Solution currentToBestBin(Solution s, int [] rindexs, double[] CR, double[] F, double[] pertubation, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		double [] best = pop.getBest().getX(); 
		double [] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double[] mutant = Mutations.current_to_best(F, s.getX(), best, r1, r2, pertubation);
		double[] target = s.getX();
		double[] trial = CrossOver.binomial(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	
	/**
	 * The caller supplies every vector as a Solution, including the chosen p-best, so no index
	 * lookup happens here. It returns the trial paired with the int array produced by crossover.
	 */
	public static Pair<Solution, int[]> currentToPBestBin(Solution s,Solution xa, Solution xb, Solution xc, Solution xpBest, double CR, double F,  IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();
		final Solution r = new Solution(dimension, ng, nh);
		// The argument order is F, the current point s, the p-best, then xa, xb and xc. Swapping
		// them changes the mutation because the vectors take different roles.
		double[] mutant = Mutations.current_pbest_to_rand(F, s.getX(), xpBest.getX(), xa.getX(), xb.getX(), xc.getX());
		// Bounds are handled on the mutant, not the trial, using boundaryHandling2 with s.getX()
		// as an extra input. This comes before crossover, so the crossover only mixes bounded
		// mutant values with the target.
		mutant = Utils.boundaryHandling2(mutant, s.getX(), function.getLimits());
		double[] target = s.getX();
		// Uses CrossOver.Binomial with a capital B, which returns both the trial and an int array,
		// instead of the plain binomial used elsewhere.
		Pair<double[], int[]> pair = CrossOver.Binomial(target, mutant, CR);
		double[] trial = pair.getFirst();
		// The int array is handed back to the caller unchanged. Its meaning is defined by
		// CrossOver.Binomial.
		int[] b = pair.getSecond();
		// No boundary step follows crossover here, unlike the other methods. Trial components come
		// either from the target or from the already repaired mutant.
		r.setX(trial);
		return new Pair<Solution, int[]>(r, b);
	}	
	/**
	 * Same parents and mutation as the scalar rand1bin, but the mix with the target uses
	 * CrossOver.exponential. Three indexes are required.
	 */
	public static Solution rand1exp(Solution s, int []rindexs, double CR, double F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.exponential(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Array F with scalar CR, feeding the array overload of Mutations.rand1 into exponential
	 * crossover.
	 */
	public static Solution rand1exp(Solution s, int []rindexs, double CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.exponential(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}
	/**
	 * Array CR and array F, selecting the array overloads of both Mutations.rand1 and
	 * CrossOver.exponential.
	 */
	public static Solution rand1exp(Solution s, int []rindexs, double[] CR, double[] F, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getAt(rindexs[0]).getX();
		double [] r2 = pop.getAt(rindexs[1]).getX();
		double [] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.exponential(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	/**
	 * Parents are passed directly, so this needs no population. Arrays are used for both CR and F.
	 */
	public static Solution rand1exp(Solution s, double[] r1, double[] r2, double[] r3, double[] CR, double[] F, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] mutant = Mutations.rand1(F, r1, r2, r3);
		double[] target = s.getX();
		double[] trial = CrossOver.exponential(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	
	/**
	 * Forwards pertubation to Mutations.rand1 before the exponential crossover. Bounds are then
	 * handled on the trial, as in the other rand1exp variants.
	 */
	public static Solution rand1exp(Solution s, int []rindexs, double[] CR, double[] F, double[] pertubation, final Population pop, IFunctionEvaluation function) {
		int dimension = function.getDimension();
		int ng = function.getNumberIConstraints();
		int nh = function.getNumberEConstraints();

		final Solution r = new Solution(dimension, ng, nh);
		double[] r1 = pop.getAt(rindexs[0]).getX();
		double[] r2 = pop.getAt(rindexs[1]).getX();
		double[] r3 = pop.getAt(rindexs[2]).getX();
		double[] mutant = Mutations.rand1(F, r1, r2, r3, pertubation);
		double[] target = s.getX();
		double[] trial = CrossOver.exponential(target, mutant, CR);
		trial = Utils.boundaryHandling(trial, function.getLimits());
		r.setX(trial);		
		return r;
	}	

}
