package ellato.solutions;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class represents a candidate solution for a optimization problem.
 */
public class Solution  implements Cloneable, Comparable<Solution>{
	
	private double[] x; 		//Decision variables for each solution.
	private double[] g; 		//Inequality function constraitns for each solution.
	private double[] h;			//Equality function constraints for each solution.
	private int dimension;		//Dimension of the problem for each solution.
	private double f; 			//Evaluation value over the current solution.
	private double svr; 		//Sum of Violated Restriucitons for each solution.
	private double sg;			//Sum of Violated inequality constraints for each solution.
	private double sh;			//SUm of Violated equlity constraints for each solution.
	private double tolerance; 	//Error tolerance for equality constraints. 
	private int age;			//Age of the solution, increased at each update.
	
	/**
	 * Creates a new class solution.
	 * @param dimension	Total dimension of the problem.
	 * @param gn		The cantidad of inequality functon for the problem.
	 * @param hn		The cantidad of equality functon for the problem.
	 * @param tolerance		Tolerance error to accept at a equaltiy constraint.
	 */
	public Solution(int dimension,  int gn, int hn, double tolerance){
		//Initialize the different vectors of the objects with a value of 0.0 (double default value).
		x=new double[dimension];
		g=new double[gn];
		h=new double[hn];
		
		this.dimension=dimension;
		this.f=0; 		
		this.svr=0;
		this.tolerance=tolerance;
		this.age=0;
	}
	
	
	/**
	 * Creates a new class solution.
	 * @param dimension	Total dimension of the problem.
	 * @param gn		The cantidad of inequality functon for the problem.
	 * @param hn		The cantidad of equality functon for the problem.
	 */
	public Solution(int dimension,  int gn, int hn){
		//Initialize the different vectors of the objects with a value of 0.0 (double default value).
		x=new double[dimension];
		g=new double[gn];
		h=new double[hn];
		

		
		this.dimension=dimension;
		this.f=0; 		
		this.svr=0;
		this.age=0;
		// Tolerance only matters for equality constraints: it is 1e-4 when there are any,
		// otherwise 1e-20.
		if(hn>0)
			this.tolerance=1e-4;
		else
			this.tolerance=1e-20;
	}

	
	/**
	 * updateSolution the problem solution class with an offspring candidate solution.
	 * @param f
	 * @param x
	 * @param g
	 * @param h
	 */
	
	public void updateSolution(double f, double []x, double []g, double [] h){
		// Order matters: svr is computed from the new g and h, so setSVR must follow setG and
		// setH. Age counts the updates.
		this.setF(f);
		this.setX(x);
		this.setG(g);
		this.setH(h);
		this.setSVR();
		this.age++;
	}
	
	
	/**
	 * Get the decisions variables of the class solution.
	 * @return X - decisions variables of the class solution.
	 */
	public double[] getX() {
		// Returns the internal array, not a copy; writes through it change this solution.
		return x;
	}


	/**
	 * Set the decisions variables of the class solution.
	 * @param x	- decisions variables of the class solution.
	 */
	public void setX(double[] x) {
		// Keeps the caller's array reference, so later changes the caller makes show up in this
		// solution. The same holds for setG and setH.
		this.x = x;
	}


	/**
	 * Set the inequaliy constraitns of the class solution.
	 * @param g	- inequality constraitns of the class solution.
	 */
	public void setG(double[] g) {
		this.g = g;
	}


	/**
	 * Get the inequaliy constraitns of the class solution.
	 * @return The inequaliy constraitns of the class solution.
	 */
	public double[] getG() {
		return g;
	}


	/**
	 * Set the equlity constraitns of the class solution.
	 * @param h	- equlity constraitns of the class solution.
	 */
	public void setH(double[] h) {
		this.h = h;
	}


	/**
	 * Get the equlity constraitns of the class solution.
	 * @return h	- equlity constraitns of the class solution.
	 */
	public double[] getH() {
		return h;
	}


	/**
	 * Set the dimension of the problem for the class solution.
	 * @param dimension The dimension of the problem for the class solution.
	 */
	public void setDimension(int dimension) {
		this.dimension = dimension;
	}


	/**
	 * Get the dimension of the problem for the class solution.
	 * @return The dimension of the problem for the class solution.
	 */
	public int getDimension() {
		return dimension;
	}

	/**
	 * Get the evaluation value of the class solution, aka fitness.
	 * @return The evaluation value of the class solution.
	 */
	public double getF() {
		return f;
	}

	/**
	 * Set the evaluation value of the class solution, aka fitness.
	 * @param f The evaluation value to set for the class solution.
	 */
	public void setF(double f) {
		this.f = f;
	}


	/**
	 * Get the sum of violated restrictions for the class solution.
	 * @return The sum of violated restrictions for the class solution. 
	 */
	public double getSvr() {
		// Recomputed on every call from the current g and h. The stored field is only refreshed
		// here, in setSVR and in updateSolution.
		this.setSVR();
		return svr;
	}
	
	/**
	 * Get the sum of violated ienquality constraints for the class solution.
	 * @return The sum of violated ienquality constraints for the class solution. 
	 */
	public double getSg(){
		this.setSg();
		return this.sg;
	}

	/**
	 * Get the sum of violated equality constraints for the class solution.
	 * @return The sum of violated equality constraints for the class solution. 
	 */
	public double getSh() {
		this.setSh();
		return this.sh;
	}

	/**
	 * Get the solution age
	 * @return The solution age.
	 */
	public int getAge() {
		return age;
	}
	public void setAge(int limit){
		this.age=limit;
	}


	/**
	 * Set the tolerance value for the equality constraints of the class solution.  
	 * @param tolerance - The tolerance error for the equality constraints of the class solution.  
	 */
	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}
	
	/**
	 * Get the tolerance value for the equality constraints of the class solution.  
	 * @return The tolerance error for the equality constraints of the class solution.  
	 */
	public double getTolerance(){
		return this.tolerance;
	}
	
	
	/**
	 * Set the sum of all violated constraitns violations of the solution.
	 */
	public void setSVR(){
		// NaN entries are skipped. An inequality is violated when g>0, and an equality when |h|
		// exceeds tolerance. Example: g={0.5,-2}, h={0.01} and tolerance 1e-4 give
		// 0.5+0.0099=0.5099.
		double gx=0;
		for(int pos=0;pos<g.length;pos++){
			if(!Double.isNaN(g[pos]))
				gx+=Math.max(0, g[pos]); // We just wan't positive values (violations of the constraint)
		}
		double hx=0;
		for(int pos=0;pos<h.length;pos++){
			if(!Double.isNaN(h[pos]))
				hx+=Math.max(0, Math.abs(h[pos])-this.tolerance);
		}
		this.svr=Math.max(0,gx+hx);
	}
	
	/**
	 * Set the sum of all violated inequality constraints violations of the solution.
	 */
	public void setSg(){
		double gx=0;
		for(int pos=0;pos<g.length;pos++){
			if(!Double.isNaN(g[pos])){
				gx+=Math.max(0, g[pos]); // We just wan't possitive values (violations of the constraint)
			}
		}
		this.sg=gx;
	}
	
	/**
	 * Set the sum of all violated equality constraints violations of the solution.
	 */
	public void setSh(){
		double hx=0;
		for(int pos=0;pos<h.length;pos++){
			if(!Double.isNaN(h[pos]))
				hx+=Math.max(0, Math.abs(h[pos])-this.tolerance);
		}
		this.sh=hx;
	}


	/**
	 * Obtains a formated string, with the different atributes of the object indicatingin every single value the structure the class solution.
	 * @return The a string with the structure and values of the class solution.
	 */
	@Override
	public String toString(){
		// Prints the stored svr field, which is not recomputed here.
		String s="F(X) = "+this.f+" ----- SVR = "+this.svr+"----- Error: "+this.tolerance+"\n";
		String sx= "X = [";
		String sg= "G = [";
		String sh= "H = [";
		for(int i=0;i<this.dimension;i++)
			sx+=" "+Double.toString(x[i]);
		for(int i=0;i<this.g.length;i++){
			sg+=" "+g[i];
		}
		for(int i=0;i<this.h.length;i++){
			sh+=" "+h[i];
		}
		sx+=" ]\n";
		sg+=" ]\n";
		sh+=" ]\n";
		s+=sx+sg+sh;
		return s;
	}


	@Override
	public Solution clone()  {
		try {
			super.clone();
			// Arrays are copied by value, so unlike the setters the clone shares no arrays with
			// this solution. sg and sh are not copied; their getters recompute them.
			Solution clon=new Solution(dimension, g.length,h.length,tolerance);
			//Clone the primitive objects and arrays.
			clon.f=f;
			clon.age=this.age;
			clon.svr=this.svr;
			
			//Clone by value the arrays x, g and h.
			System.arraycopy(x, 0, clon.x, 0, clon.x.length);
			System.arraycopy(g, 0, clon.g, 0, clon.g.length);
			System.arraycopy(h, 0, clon.h, 0, clon.h.length);
			return clon;
		} catch (CloneNotSupportedException ex) {
			Logger.getLogger(Solution.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so collections and Object-typed calls do not
	 * use it. Only decision variables are compared, exactly; f, constraints and age are ignored.
	 */
	public boolean equals (Solution s){
		boolean r=false;
		
		if(s.x.length==this.x.length){
			r=true;
			for(int i=0;i<this.x.length;i++){
				if(s.x[i]!=this.x[i])
					r=false;
			}			
		}
		
		return r;
	}


	/**
	 * Feasibility comes first: lower svr wins regardless of f, and f breaks ties only when svr
	 * values are equal. For example, svr 0 with f 100 ranks before svr 0.1 with f 1.
	 */
	@Override
	public int compareTo(Solution o) {
		//this<o -> -1
		//this>o -> 1 
		//this=o -> 0
		
		double svr1=this.getSvr();
		double svr2=o.getSvr();
		if(svr1==svr2){
			if(this.f==o.getF())
				return 0;
			else
				if(this.f<o.getF())
					return -1;
				else
					return 1;
		}
		else{
			if(svr1<svr2)
				return -1;
			else
				return 1;
		}
	}

	
	/**
	 * Euclidean distance over the first dimension coordinates, with thr inclusive: x=(0,0) and
	 * o=(3,4) are 5 apart, so thr=5 gives true.
	 */
	public boolean isLikeTo(Solution o, double thr){
		boolean res=false;
		
		double disEuc;
		double sum=0.0;
		for(int i=0;i<this.dimension;i++){
			sum+=Math.pow((x[i]-o.x[i]),2);
		}
		
		disEuc=Math.sqrt(sum);
		if(disEuc<=thr)
			res=true;
		
		return res;
	}
}
