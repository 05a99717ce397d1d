package ellato.measures;

import ellato.functions.IFunctionEvaluation;
import ellato.solutions.Solution;
import ellato.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Collects per-run results over tr independent runs and reports feasibility rate, success rate,
 * average evaluations to success, success performance and progress-ratio statistics.
 */
public class CPerformanceMeasure {
	private final int tr; // Number of independent runs
	private int fr; // Number of feasible runs
	private int sr; // Numnber of successfull runs
	private final double DELTA=1e-4; //Tolerance to the known optimal value for a solution to count as successfull.
	
	private ArrayList<Integer> EVALS; //All evaluations for the successfull runs
	private int EVALSTot; //Sum of all successfull run evals
	private ArrayList<Integer> EVALF; //All evaluations for the feasible runs
	private ArrayList<Double> fmingff; //All minimum value (fmingff) for the feasible runs.
	private ArrayList<Double> fminmcn; //All minimum valuse for runs (Best feasible solution or lesser error one)
	
	private boolean firtsFeasibleAsigned; //Flag for the assignation of just one first feasible solution at each run.
	private boolean firtsSuccessfulAsigned; //Flag for the assignation of just one first successfull solution at each run.
	
	
	public CPerformanceMeasure(int tr){ 
		this.tr=tr;
		
		this.firtsFeasibleAsigned=false;
		this.firtsSuccessfulAsigned=false;
		
		this.EVALS=new ArrayList<Integer>();
		this.EVALF=new ArrayList<Integer>();
		
		this.fmingff=new ArrayList<Double>();
		this.fminmcn=new ArrayList<Double>();
	}
	
	/**
	 * At each independent run update the fr and sr variables.
	 * @param bestSolution
	 */
	public void updateFrSrFminmcn(Solution bestSolution, IFunctionEvaluation ife){
		//Update feasible runs and save the function valuse for pr and sr calculations.
		if(bestSolution.getSvr()==0){
			// Only feasible bests count, so fminmcn gets one entry per feasible run, not one per
			// run.
			fr++;
			fminmcn.add(bestSolution.getF());
			if(isSuccessfull(bestSolution, ife))
				sr++;
		}
		// Must run once at the end of each run so the next run can record its own first feasible
		// and first successful solution.
		restartFlags();
	}
	
	private void restartFlags(){
		firtsFeasibleAsigned=false;
		firtsSuccessfulAsigned=false;
	}
	
	/**
	 * Check if the current solution is a a successfull one.
	 * @param s - Solution to be check.
	 * @return true - if the current solution is a a succesfull one, false otherwise.
	 */
	private boolean isSuccessfull(Solution s, IFunctionEvaluation ife){
		// Success means being within DELTA of the known optimum on either side; with optimum 0, an
		// f of 5e-5 counts and 2e-4 does not.
		if(Math.abs(ife.getOptimalValueKnown()-s.getF())<DELTA)
				return true;
		return false;
	}
	
	/**
	 * Checks if the current successfull solution is the first found in the run and updates the EVAL measure
	 * @param fss
	 * @return True - if the current solution is the first successfull soltuion, false otherwise.
	 */
	public boolean isFirtsSuccessfulSolution(Solution fss, int Evals, IFunctionEvaluation ife){
		// Only a feasible solution can count, and only the first one per run is recorded.
		if(!firtsSuccessfulAsigned&&fss.getSvr()==0){
			if(isSuccessfull(fss,ife)){
				EVALS.add(Evals);
				EVALSTot+=Evals;
				firtsSuccessfulAsigned=true;
				return true;
			}
			
		}else return false;
		return false;
	}
	
	/**
	 * Checks if the current feasible solution is the first found in the run and updates the EVALF measure
	 * @param ffs
	 * @return true - while no first feasible solution has been assigned in the run, false otherwise.
	 */
	public boolean isFirtsFeasibleSolution(Solution ffs, int Evals){
		if(!firtsFeasibleAsigned){
			if(ffs.getSvr()==0){
				firtsFeasibleAsigned=true;
				// The evaluation count and value of the run's first feasible solution feed
				// EVALS_statistics and the progress ratios.
				EVALF.add(Evals);
				fmingff.add(ffs.getF());
				
				}
			return true;
		}
		return false;
	}
	
	/**
	 * Compute the successfull rate of the different independent runs.  .
	 * @return the successfull rate.
	 */
	public double getP(){
		return (double)sr/(double)tr;
	}
	
	/**
	 * Compute the average number of function evaluations require for a succesfull solution.
	 * @return The average number of afes.
	 */
	public double getAFES(){
		// With no successful runs this is 0.0/0.0, which gives NaN.
		return (double)EVALSTot/(double)sr;
	}
	
	/**
	 * The success performance measure.
	 * @return
	 */
	public double getSP(){
		// This guard keeps the NaN from getAFES out of the result. Example: AFES 5000 and P 0.5
		// give 10000.
		if(getP()==0)
			return 0.0;
		return getAFES()/getP();
	}
	
	/**
	 * Compute the feasible rate measure 
	 * @return fp.
	 */
	public double getFP(){
		return (double)fr/(double)tr;
	}
	
	/**
	 * Compute the progress ration measure 
	 * @return
	 */
	public ArrayList<Double> getProgressRatios(){
		ArrayList<Double> progressRatios=new ArrayList<Double>();
		
		// The two lists grow under different calls, so entries are paired by index only up to the
		// shorter list.
		int size=fmingff.size();
		if(fminmcn.size()<size)
			size=fminmcn.size();
		
		double aux; //To store the result between double values.
		
		for(int i=0;i<size;i++){
			//Positive fminmcn
			if(fminmcn.get(i)>0){
				aux=fmingff.get(i)/fminmcn.get(i);
				progressRatios.add(Math.abs(Math.log(Math.sqrt(aux))));
			}
			else{
				if(fminmcn.get(i)==0){
					// Both values shift by 1 so the zero denominator is avoided; fmingff 3 gives
					// |ln sqrt(4/1)| = ln 2, about 0.69.
					aux=(fmingff.get(i)+1)/(fminmcn.get(i)+1);
					progressRatios.add(Math.abs(Math.log(Math.sqrt(aux))));
				}
				else{ //< 0, if fmincgg <0 and fminmcn <0?
					double aux1=fmingff.get(i)+2*Math.abs(fminmcn.get(i));
					double aux2=fminmcn.get(i)+2*Math.abs(fminmcn.get(i));
					progressRatios.add(Math.abs(Math.log(Math.sqrt(aux1/aux2))));
				}
			}
		}
		return progressRatios;
	}
	
	public double[] EVALS_statistics(){
		int size=EVALF.size();
		double v[]=new double[size];
		for(int i=0;i<size;i++){
			v[i]=EVALF.get(i);
		}
		return Utils.getStatistics(v);
	
	}
	
	public double[] PR_statistics(){
		ArrayList<Double> pr=getProgressRatios();
		int size=pr.size();
		double v[]=new double[size];
		for(int i=0;i<size;i++){
			v[i]=pr.get(i);
		}
		return Utils.getStatistics(v);
	
	}
	
	
	public String getData() throws IOException{
		double [] evalsSt=EVALS_statistics();
		double [] PR_st=PR_statistics();

		String evst="";
		String prst="";
		
		// Reads the first five statistics of each array, so Utils.getStatistics must return at
		// least five values. The result is one semicolon-separated line: FP, P, AFES, SP, then
		// both groups.
		for(int i=0;i<5;i++){
			evst+=evalsSt[i]+";";
			prst+=PR_st[i]+";";
		}
		return this.getFP()+";"+this.getP()+";"+this.getAFES()+";"+this.getSP()+";"+evst+prst+"\n";
	}
}
