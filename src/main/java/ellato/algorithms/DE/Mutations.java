package ellato.algorithms.DE;

import ellato.utils.VectorOperations;

import java.util.Random;

/**
 * A classes with the different mutation operators for DE
 */
public class Mutations {
    
    /**
     * Takes a double value F used as multiplier
     * The mutant vector is obtained as F(R2-R3) + R1
     * @param F double multiplier value
     * @param r1 multipliable vector
     * @param r2 subtraction term 1
     * @param r3 Subtraction term 2
     * @return mutant vector
     */
    public static double [] rand1 ( double F, double [] r1, double [] r2, double [] r3 ){
        // mutant = r1 + F*(r2 - r3). With F=0.5, r1=[1,2], r2=[3,4] and r3=[1,0], the difference
        // is [2,4], the scaled step [1,2], and the mutant [2,4].
        double [] mutant = VectorOperations.sum(r1, VectorOperations.mult(VectorOperations.rest(r2, r3), F));
        return mutant;
    }
    
    /**
     * Takes two random values from iF as interval limits, and generates a 
     * random value from 0 to 1. One scalar value is obtained F = iF[0] + (iF[1] - iF[0]) * rand(0,1)
     * The mutant vector is obtained as F(R2-R3) + R1
     * @param iF vector with the interval limits to create the scalar
     * @param r1 multiplable vector
     * @param r2 subtraction term 1
     * @param r3 subtraction term 2
     * @return mutant vector
     */
    public static double [] rand1 ( double [] iF, double [] r1, double [] r2, double [] r3 ){
        // A new unseeded Random is made on every call, so F differs between calls and runs cannot
        // be repeated by seed.
        Random rand = new Random();
        // nextDouble is in [0,1), so F lies in [iF[0], iF[1]). iF must have at least two entries.
        // With iF={0.5,0.9} and a draw of 0.25, F=0.6.
        double F = iF[0] + (iF[1] - iF[0]) * rand.nextDouble(); 
        double [] mutant = VectorOperations.sum(r1, VectorOperations.mult(VectorOperations.rest(r2, r3), F));
        return mutant;
    }

    /**
     * Takes two random values from iF as interval limits, and generates a
     * random value from 0 to 1. One scalar value is obtained F = iF[0] + (iF[1] - iF[0]) * rand(0,1)
     * The mutant vector is obtained as F(pertubation + (R2-R3)) + R1
     * @param iF vector with the interval limits to create the scalar
     * @param r1 multiplable vector
     * @param r2 subtraction term 1
     * @param r3 subtraction term 2
     * @param pertubation pertubation factor
     * @return mutant vector
     */
    public static double [] rand1 ( double [] iF, double [] r1, double [] r2, double [] r3, double [] pertubation){
        Random rand = new Random();
        double F = iF[0] + (iF[1] - iF[0]) * rand.nextDouble();
        // The perturbation is added to the difference before scaling, so it is multiplied by F as
        // well: r1 + F*((r2 - r3) + pertubation).
        double [] mutant = VectorOperations.sum(r1, VectorOperations.mult(VectorOperations.sum(VectorOperations.rest(r2, r3), pertubation), F));
        return mutant;
    }
    
    /**
     * Takes two random values from iF as interval limits, and generates n random value from 0 to 1
     * F is obtained as iF[0] + (iF[1] - iF[0]) * randArray
     * The mutant vector is obtained as F(R2-R3) + R1
     * @param iF intervals limits
     * @param r1 multiplable vector
     * @param r2 subtraction term 1
     * @param r3 subtraction term 2
     * @return mutant vector
     */
    public static double [] rand1v ( double [] iF, double [] r1, double [] r2, double [] r3 ){
        Random rand = new Random();
        // One factor per component, so F has r1.length entries and each dimension gets its own
        // step size. r2 and r3 must have that same length.
        double F[] = new double[r1.length];
        
        for ( int i = 0; i < r1.length; i++)
            F[i] = iF[0] + (iF[1] - iF[0]) * rand.nextDouble();
        
        // Here mult takes the F vector, so each component of r2 - r3 is scaled by its own F[i].
        double [] mutant = VectorOperations.sum(r1, VectorOperations.mult(VectorOperations.rest(r2, r3), F));
        return mutant;
    }
    
    /**
     * Takes a double value F used as multiplier
     * The mutant vector is obtained as F(R2-R3) + Best 
     * @param F scalar value
     * @param best actual best solution vector
     * @param r1 substraction term 1
     * @param r2 substraction term 2
     * @return  mutant vector
     */
    public static double [] best1 ( double F, double [] best, double [] r1, double [] r2 ){
        // best takes the base slot of rand1, and r1 - r2 is the difference.
        return rand1(F, best, r1, r2);
    }
    
    /**
     * Takes two random values from iF as interval limits, and generates a
     * random value from 0 to 1. One scalar value is obtained F = iF[0] + (iF[1] - iF[0]) * rand(0,1)
     * The mutant vector is obtained as F(R2-R3) + Best 
     * @param iF vector with the interval limits to create the scalar
     * @param best actual best solution vector
     * @param r1 substraction term 1
     * @param r2 substraction term 2
     * @return  mutant vector
     */
    public static double [] best1 ( double [] iF, double [] best, double [] r1, double [] r2 ){
       // F is drawn inside rand1, once for the whole vector.
       return rand1(iF, best, r1, r2);
    }


    /**
     * Takes two random values from iF as interval limits, and generates a
     * random value from 0 to 1. One scalar value is obtained F = iF[0] + (iF[1] - iF[0]) * rand(0,1)
     * The mutant vector is obtained as best + F(pertubation + (R1 - R2))
     * @param iF vector with the interval limits to create the scalar
     * @param best actual best solution vector
     * @param r1 substraction term 1
     * @param r2 substraction term 2
     * @param pertubation pertubation factor
     * @return  mutant vector
     */
    public static double [] best1 ( double [] iF, double [] best, double [] r1, double [] r2, double [] pertubation ){
        // best becomes the base, and the perturbation is scaled by F along with r1 - r2.
        return rand1(iF, best, r1, r2, pertubation);
    }
    
    /**
     * Takes two values as multiplier values and five vectors components used 
     * in operations
     * The mutant vector is obtained as F1(R2-R3)+F2(R4-R5)+R1
     * @param F1 multiplier value 1
     * @param F2 value 2
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @param r3 substraction term 1
     * @param r4 substraction term 2
     * @param r5 substraction term 2
     * @return  mutant vector
     */
    public static double [] rand2( double F1, double F2, double [] r1, double [] r2, double [] r3, double [] r4, double [] r5 ){
        // Two separate differences, each with its own factor. F1 and F2 may differ.
        double [] sum1 = VectorOperations.mult(VectorOperations.rest(r2, r3), F1); // F1*rest
        double [] sum2 = VectorOperations.mult(VectorOperations.rest(r4, r5), F2); // F2*rest
        double [] sumR = VectorOperations.sum(sum1, sum2); // sum(rest1,rest2)
        // r1 is added last and is not scaled. With F1=F2=1 the mutant is r1 + (r2 - r3) + (r4 -
        // r5).
        double [] mutant = VectorOperations.sum(r1, sumR); // r1 + F1*rest1 + F2*rest2
        return mutant;
    }
    
    /**
     * Takes two values as multiplier values and four vectors components used
     * The mutant vector is obtained as F1(R1-R2)+F2(R3-R4)+Best
     * @param F1 multiplier value 1
     * @param F2 value 2
     * @param best current best solution
     * @param r1 substraction term 1
     * @param r2 substraction term 1
     * @param r3 substraction term 2
     * @param r4 substraction term 2
     * @return  mutant vector
     */
    public static double [] best2( double F1, double F2, double [] best, double [] r1, double [] r2, double [] r3, double [] r4){
        // best takes the base slot of rand2, followed by the differences r1 - r2 and r3 - r4.
        return rand2(F1,F2,best,r1,r2,r3,r4);
    }
       
    /**
     * Takes two values as multiplier values and four vectors components used
     * The mutant vector is obtained as xi + F1(R1-xi)+F2(R2-R3)
     * @param F1 multiplier value 1
     * @param F2 value 2
     * @param xi current solution
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @param r3 substraction term 2
     * @return mutant vector
     */
    public static double [] current_to_rand( double F1, double F2, double [] xi, double [] r1, double [] r2, double [] r3){
        // This difference is taken against xi itself, so when r1 equals xi the first term is zero
        // and only F2*(r2 - r3) moves xi.
        double [] sum1 = VectorOperations.mult(VectorOperations.rest(r1, xi), F1); //F*rest1
        double [] sum2 = VectorOperations.mult(VectorOperations.rest(r2, r3), F2); // F*rest2
        double [] sumR = VectorOperations.sum(sum1, sum2);
        // The base is xi, not r1. The result is xi + F1*(r1 - xi) + F2*(r2 - r3).
        double [] mutant = VectorOperations.sum(xi, sumR); //F*rest1 + F*rest2 + xi
        return mutant;
    }
    
    /**
     * Takes two values as multiplier values and four vectors components used
     * The mutant vector is obtained as xi + F1(best-xi)+F2(R1-R2)
     * @param F1 multiplier value 1
     * @param F2 value 2
     * @param xi current solution
     * @param best current best solution
     * @param r1 substraction term 1
     * @param r2 substraction term 2
     * @return  mutant vector
     */
    public static double [] current_to_best( double F1, double F2, double [] xi, double [] best, double [] r1, double [] r2){
        // best is passed in r1's slot, giving xi + F1*(best - xi) + F2*(r1 - r2).
        return current_to_rand(F1, F2, xi, best, r1, r2);
    }
       
    /**
     * Takes two random values from iF as interval limits, and generates 2 random value from 0 to 1
     * F1 is obtained as iF[0] + (iF[1] - iF[0]) * randArray 1 and F2 with randArray 2
     * The mutant vector is obtained as xi + F1(R1-xi)+F2(R2-R3)
     * @param iF intervals limits
     * @param xi current solution
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @param r3 substraction term 2
     * @return mutant vector
     */
    public static double [] current_to_rand( double [] iF, double [] xi, double [] r1, double [] r2, double [] r3){
        Random rnd = new Random();
        double F1, F2;
        // F1 and F2 are independent draws from the same interval iF, so the two terms usually get
        // different factors.
        F1 = iF[0] + (iF[1] - iF[0]) * rnd.nextDouble();
        F2 = iF[0] + (iF[1] - iF[0]) * rnd.nextDouble();
        double [] sum1 = VectorOperations.mult(VectorOperations.rest(r1, xi), F1);
        double [] sum2 = VectorOperations.mult(VectorOperations.rest(r2, r3), F2);
        double [] sumR = VectorOperations.sum(sum1, sum2);
        double [] mutant = VectorOperations.sum(xi, sumR); //F*rest1 + F*rest2 + xi
        return mutant;
    }
    
    /**
     * Mutant with pbest (Best%) rand strategy
     * mutant vector = x_i + F (x_pBest - x_a) + F (x_b - x_c)
     * @param F parameter
     * @param xi  current solution
     * @param xpBest best % solution
     * @param xa vector 1
     * @param xb vector 2
     * @param xc vector 3
     * @return mutant vector
     */
    public static double [] current_pbest_to_rand( double F, double [] xi, double [] xpBest, double [] xa, double [] xb, double [] xc){
        // All five vectors must share one length.
        // The same F scales both differences, unlike current_to_rand, which takes F1 and F2.
        double [] sum1 = VectorOperations.mult(VectorOperations.rest(xpBest, xa), F); //F*rest1
        double [] sum2 = VectorOperations.mult(VectorOperations.rest(xb, xc), F); // F*rest2
        double [] sumR = VectorOperations.sum(sum1, sum2);
        double [] mutant = VectorOperations.sum(xi, sumR); //F*rest1 + F*rest2 + xi
        return mutant;
    }
    

     /**
     * Takes two random values from iF as interval limits, and generates 2 random value from 0 to 1
     * F1 is obtained as iF[0] + (iF[1] - iF[0]) * randArray 1 and F2 with randArray 2
     * The mutant vector is obtained as xi + F1[pertubation + (R1-xi)]+F2[pertubation + (R2-R3)]
     * @param iF intervals limits
     * @param xi current solution
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @param r3 substraction term 2
     * @param pertubation pertubation factor
     * @return mutant vector
     */
    public static double [] current_to_rand( double [] iF, double [] xi, double [] r1, double [] r2, double [] r3, double [] pertubation){
        Random rnd = new Random();
        double F1, F2;
        F1 = iF[0] + (iF[1] - iF[0]) * rnd.nextDouble();
        F2 = iF[0] + (iF[1] - iF[0]) * rnd.nextDouble();
        // The same pertubation vector is added to both differences, and each is then scaled by its
        // own factor. The mutant therefore carries (F1+F2)*pertubation in total.
        double [] sum1 = VectorOperations.mult(VectorOperations.sum(VectorOperations.rest(r1, xi),pertubation), F1); //F*rest1
        double [] sum2 = VectorOperations.mult(VectorOperations.sum(VectorOperations.rest(r2, r3),pertubation), F2); // F*rest2
        double [] sumR = VectorOperations.sum(sum1, sum2);
        double [] mutant = VectorOperations.sum(xi, sumR); //F*rest1 + F*rest2 + xi
        return mutant;
    }    
    
    /**
     * Takes two random values from iF as interval limits, and generates 2 random value from 0 to 1
     * F1 is obtained as iF[0] + (iF[1] - iF[0]) * randArray 1 and F2 with randArray 2
     * The mutant vector is obtained as xi + F1(best-xi)+F2(R1-R2)
     * @param F1 intervals limits
     * @param xi current solution
     * @param best current best solution
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @return mutant vector
     */
    public static double [] current_to_best( double [] F1, double [] xi, double [] best, double [] r1, double [] r2){
        // F1 here is the interval array iF, and both factors are drawn from it inside
        // current_to_rand.
        return current_to_rand(F1, xi, best, r1, r2);
    }
    
    
    /**
     * Takes two random values from iF as interval limits, and generates 2 random value from 0 to 1
     * F1 is obtained as iF[0] + (iF[1] - iF[0]) * randArray 1 and F2 with randArray 2
     * The mutant vector is obtained as xi + F1[pertubation + (best-xi)]+F2[pertubation + (R1-R2)]
     * @param iF intervals limits
     * @param xi current solution
     * @param best current best solution
     * @param r1 multiplable vector
     * @param r2 substraction term 1
     * @param pertubation pertubation factor
     * @return mutant vector
     */    
    public static double [] current_to_best(double [] iF, double [] xi, double [] best, double [] r1, double [] r2, double[] pertubation){
        // best takes r1's slot, so each perturbed difference is scaled by its own factor drawn
        // from iF.
        return current_to_rand(iF, xi, best, r1, r2,pertubation);
    }    
}
