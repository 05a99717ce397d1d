/*
 * Keeps a fixed number of candidate solutions in an array and ranks them only through
 * Solution.compareTo, where a smaller result counts as better. The evaluating constructors fill
 * every slot with a random vector drawn within the function's limits and evaluate it at once. The
 * plain constructor, empty() and addSolution() instead treat null slots as free space.
 * addSolution() places a solution in the first null slot, and getSize() counts the non-null slots.
 * Age-based replacement and IncreaseAge() dereference every slot, so they need a fully filled
 * array.
 */
package ellato.solutions.population;

import ellato.functions.IFunctionEvaluation;
import ellato.solutions.Solution;
import ellato.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * clase Population que contiene los métodos sobre una población como: getBest(), getWorst(), etc.
 * Esta clase se puede utilizar para un tamaño de población fijo.</p>
 */
public class Population implements Cloneable {

    private final Solution[] pop;
    private final int np;

    /**
     * All np slots start as null, so getBest, getWorst, toString, IncreaseAge and replaceOld fail
     * until every slot is filled.
     */
    public Population(int np) {
        this.np = np;
        pop = new Solution[np];

    }

    public Population(int np, IFunctionEvaluation function) {
        this.np = np;
        pop = new Solution[np];
        initializePop(function);
    }

    public Population(int np, IFunctionEvaluation function, int dimension) {
        this.np = np;
        pop = new Solution[np];
        initializePop(function, dimension);
    }

    public final void initializePop(IFunctionEvaluation function) {
        int ng = function.getNumberIConstraints();
        int nh = function.getNumberEConstraints();
        int dimension = function.getDimension();
        for (int i = 0; i < np; i++) {
            Solution sn = new Solution(dimension,ng, nh);
            sn.setX(Utils.generateVectorRandom(dimension, function.getLimits()));
            function.evaluate(sn);
            pop[i] = sn;
        }

    }

    /**
     * The dimension given here replaces function.getDimension(), but the limits still come from
     * the function, so they need at least that many columns.
     */
    public final void initializePop(IFunctionEvaluation function, int dimension) {
        int ng = function.getNumberIConstraints();
        int nh = function.getNumberEConstraints();
        for (int i = 0; i < np; i++) {
            Solution sn = new Solution(dimension,ng, nh);
            sn.setX(Utils.generateVectorRandom(dimension, function.getLimits()));
            function.evaluate(sn);
            pop[i] = sn;
        }

    }
    
    /**
     * Each slot keeps the best of attempts+1 evaluated candidates. For example, attempts=3 gives
     * one random base vector plus three variants, and sorting puts the smallest by compareTo
     * first.
     */
    public final void initializePopGuided(IFunctionEvaluation function, int attempts, double RR) {
        int ng = function.getNumberIConstraints();
        int nh = function.getNumberEConstraints();
        int dimension = function.getDimension();
        double[][] limits = function.getLimits();
        int i,j,d;
        Random rand = new Random();
        for ( i = 0; i < np; i++) {
            Solution sn = new Solution(dimension,ng, nh);
            sn.setX(Utils.generateVectorRandom(dimension, limits));
            function.evaluate(sn);
            List<Solution> soluciones = new ArrayList<>();
            soluciones.add(sn);
            for(j=0;j<attempts;j++){
                // Every variant is derived from the base sn, not from the previous variant. Each
                // coordinate is resampled uniformly within its limits with probability RR, so RR=0
                // copies sn and RR=1 draws a fresh random vector.
                double [] x = sn.getX().clone();
                for(d=0;d<function.getDimension();d++)
                    if(rand.nextDouble()<= RR)
                        x[d] = limits[0][d] + (limits[1][d] - limits[0][d]) * rand.nextDouble();
                Solution aux = new Solution(dimension, ng, nh);
                aux.setX(x);
                function.evaluate(aux);
                soluciones.add(aux);
            }
            Collections.sort(soluciones);
            pop[i] = soluciones.get(0);
        }
        
    }

    public void replaceAt(int index, Solution n) {
        pop[index] = n;
    }

    public Solution getAt(int index) {
        return pop[index];
    }

    public Solution getBest() {
        return pop[getBestIndex()];
    }

    public Solution getWorst() {
        return pop[getWorstIndex()];
    }

    /**
     * The strict > keeps the earliest of several equally worst solutions.
     */
    public int getWorstIndex() {
        Solution w = pop[0];
        int index = 0;
        for (int i = 1; i < pop.length; i++) {
            Solution s = pop[i];
            if (s.compareTo(w) > 0) {
                w = s;
                index = i;
            }
        }

        return index;
    }

    public int getBestIndex() {
        Solution b = pop[0];
        int index = 0;
        for (int i = 1; i < pop.length; i++) {
            Solution s = pop[i];
            // The <= makes ties move to the later index, so among equals the last one is returned.
            if ((s.compareTo(b)) <= 0) {
                b = s;
                index = i;
            }
        }
        return index;
    }

    public int getNp() {
        return np;
    }

    public Solution[] getPop() {
        return pop;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Printing starts with two diagnostic lines on standard output, and reading getAt(0) there
        // needs slot 0 to be non-null.
        System.out.println("longitud=" + String.valueOf(pop.length));
        System.out.println("fitness=" + String.valueOf(getAt(0).getF()));
        for (int i = 0; i < np; i++) {
            sb.append(getAt(i).toString());

        }
        return sb.toString();
    }

    /**
     * Only the array is new. Both populations share the same Solution objects, so a mutated
     * solution shows in both, while replaceAt on one does not affect the other.
     */
    public Population clone() {// hace shallow clone

        try {
           
            super.clone();
            Population clon = new Population(this.np);
            System.arraycopy(this.pop, 0, clon.pop, 0, clon.pop.length);
            return clon;
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Solution.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }
    
    public boolean isEmpty(){
        boolean res = false;
        int c = 0;
        for(int i=0;i<np;i++)
            if(pop[i] == null)
                c++;
        if(c == np)
            res = true;
        return res;
    }

    public int getSize(){
        int cont = 0;
        for(int i=0;i<np;i++)
            if(pop[i] != null)
                cont++;
        return cont;
    }
    
    public void empty(){
        for(int i=0;i<np;i++)
            pop[i] = null;
    }
    
    /**
     * Returns the first null slot, or -1 when every slot is filled.
     */
    public int getLast(){
        int ind = -1;
        for(int i=0;i<np;i++)
            if(pop[i] == null){
                ind = i;
                break;
            }
        return ind;
    }
    
    /**
     * Needs a free slot. When the array is full, i is -1 and the write throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addSolution(Solution s){
        int i = getLast();
        pop[i] = s;
    }
    
    public void IncreaseAge(){
        for(int i=0;i<np;i++)
            pop[i].setAge(pop[i].getAge() + 1);
    }
    
    /**
     * Finds the first slot with the strictly greatest age above 0. For ages {2,5,5}, slot 1 is
     * replaced, and when every age is 0 slot 0 is replaced.
     */
    public void replaceOld(Solution s) {
        int old = 0, iold = 0;
        for (int i = 0; i < np; i++) {
            if (old < pop[i].getAge()){
                iold = i;
                old = pop[i].getAge();
            }
                
        }
        pop[iold] = s;
    }

}
