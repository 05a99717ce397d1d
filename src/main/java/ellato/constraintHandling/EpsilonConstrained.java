package ellato.constraintHandling;

import ellato.solutions.Solution;

import java.util.Arrays;

/**
 * Represents the Epsilon constrained method for constraint handling
 */
public class EpsilonConstrained  implements IConstraintHandling {

    private int CPMIN = 3;

    private double epsilon0 = 0.0; // initial value for epsilon

    public double epsilon = 0.0; // actual epsilon

    private double  t = 1;   // initial generation

    private double tc = 0.0; // max numbers of generations where epsilon != 0

    private int cp = 3;  // exponent controlling how fast epsilon decreases

    private int p = 1;  // exponent applied to each violation when summing them

    private double percent = 0.2; // percentage to select individual that participate to set epsilon

    /**
     * Constructor with manual tuning
     * @param tc critical value
     * @param cp value for cp ( cutting heuristic value )
     * @param p value for p used for calculate the violation sum ( 1 is a common value )
     * @param percent value percent that defines the percentage of the best total values of individuals
     * @param population the full population
     */
    public EpsilonConstrained ( double tc, int cp, int p, double percent, Solution [] population){
        // cp, p and percent must be set before setEpsilon, because the violation sums used for
        // sorting read p.
        this.tc = tc;
        this.cp = cp;
        this.p = p;
        this.percent = percent;
        // set  epsilon
        setEpsilon(population);
    }

    /**
     * Constructor with automatic tuning
     * @param tc critical value
     * @param p value for p used for calculate the violation sum ( 1 is a common value )
     * @param percent value percent that defines the percentage of the best total values of individuals
     * @param population the full population
     */
    public EpsilonConstrained ( double tc, int p, double percent, Solution[] population){
        this.tc = tc;
        // p and percent are set before setEpsilon. setCP then runs after it, because it reads
        // epsilon0.
        this.p = p;
        this.percent = percent;
        // set  epsilon
        setEpsilon(population);
        // set CP
        setCP();
    }

    /**
     * Set the initial epsilon value from the violation sum of the theta-th individual of the sorted population.
     * @param population all individuals in the population
     */
    private void setEpsilon( Solution[] population ){
        // Theta = NP - round(NP * percent)
        int theta = population.length - (int) Math.round(percent * population.length);
        // Sort the population in order to obtain the theta-th individual
        Arrays.sort(population,this);

        // epsilon = SVR ( theta-th individual )
        epsilon = getSVR(population[theta].getG(), population[theta].getH(), population[theta].getTolerance() );
        // The sort above reorders the caller's array in place. It runs while epsilon still holds
        // its field value of 0.0. With NP=50 and percent=0.2, theta = 50 - 10 = 40.
        epsilon0 = epsilon;

    }

    /**
     * Set the value of CP with only initial epsilon value and the value 0.05
     */
    private void setCP(){
        // cp0 = (-5 - ln epsilon0) / ln 0.05. For epsilon0=1 this is -5 / -2.996 ≈ 1.67, which
        // rounds to cp=2.
        double cp0 = (-5.0 - Math.log(epsilon0)) / (Math.log(0.05));
        cp = (int) Math.round(cp0);
    }

    /**
     * Update the epsilon value, depending on the actual generation
     */
    public void updateEpsilon(){
        // t starts at 1 and grows by one per call, so call this once per generation. With
        // epsilon0=4, tc=10, cp=2 and t=5, epsilon = 4 * 0.5^2 = 1. From t >= tc on, epsilon is 0.
        if ( t < tc ) {
            epsilon = epsilon0 * (Math.pow( 1 - (t/tc), cp) );
        }
        else
            epsilon = 0;
        t = t + 1;
    }


    public double getT() {
        return t;
    }

    public double getTc() {
        return tc;
    }

    public void setTc(double tc) {
        this.tc = tc;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }


    @Override
    public Solution compareS(Solution x1, Solution x2) {
        Solution r = x2;

            double x1svr = getSVR(x1.getG(), x1.getH(), x1.getTolerance());
            double x2svr = getSVR(x2.getG(), x2.getH(), x2.getTolerance());

            // Both within epsilon, or equal violation sums, means the objective decides. An equal
            // F returns x2.
            if ( (x1svr <= epsilon && x2svr <= epsilon) || x1svr == x2svr ) {
                if ( x1.getF() < x2.getF()) r = x1;
                else r = x2;
            }
            else if ( x1svr < x2svr){ r = x1;
            }


        return r;
    }

    @Override
    public int compare(Solution x1, Solution x2) {
        double x1svr = getSVR(x1.getG(), x1.getH(), x1.getTolerance());
        double x2svr = getSVR(x2.getG(), x2.getH(), x2.getTolerance());

        // An objective tie yields 0, so sorting keeps the comparator contract.
        if ( (x1svr <= epsilon && x2svr <= epsilon) || x1svr == x2svr )
            if ( x1.getF() < x2.getF()) return -1; else if ( x1.getF() > x2.getF()) return 1; else return 0;
        else if ( x1svr < x2svr) return -1; else return 1;
    }

    /**
     * Return the svr value, of the g and h vectors
     * @param g g vector
     * @param h h vector
     * @param tolerance tolerance value
     * @return the sum of violations
     */
    private double getSVR(double [] g, double [] h, double tolerance){
        // NaN entries are skipped. Only positive g counts, and h counts only the part of |h| above
        // tolerance. With g=[-1,2], h=[0.5], tol=0.1 and p=2, the sum is 4 + 0.16 = 4.16.
        double gx = 0;
        for ( int pos = 0; pos < g.length; pos++ )
            if (!Double.isNaN(g[pos])) gx += Math.pow( Math.max(0, g[pos]) , p);

        double hx = 0;
        for ( int pos = 0; pos < h.length; pos++ )
            if (!Double.isNaN(h[pos])) hx += Math.pow( Math.max(0, Math.abs(h[pos]) - tolerance ), p);

        return gx+hx;
    }

    /**
     * Return the svr value minus the current epsilon
     * @param s the solution to evaluate
     * @return s A ( individual - epsilon )
     */
    public double getSVR(Solution s){
        double [] g = s.getG();
        double [] h = s.getH();
        double tolerance = s.getTolerance();

        double gx = 0;
        for ( int pos = 0; pos < g.length; pos++ )
            if (!Double.isNaN(g[pos])) gx += Math.pow( Math.max(0, g[pos]) , p);

        double hx = 0;
        for ( int pos = 0; pos < h.length; pos++ )
            if (!Double.isNaN(h[pos])) hx += Math.pow( Math.max(0, Math.abs(h[pos]) - tolerance ), p);

        // Subtracting epsilon makes the result zero or negative when the solution is within the
        // current epsilon.
        return gx+hx - epsilon;
    }
}
