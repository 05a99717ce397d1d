/*
 * Computes the scalar benchmark functions and the coordinate transforms Tosz, Tasy and Tdiag, each
 * of which maps an input vector to either one value or a new array of the same length. The scalar
 * functions square the input through VectorOperations.pow, then sum or weight the terms. The
 * transforms build each output element on its own, and no state is kept between calls.
 */
package ellato.functions.lsgo2013;

import ellato.utils.VectorOperations;

public class BaseFunctions {
	
	
	
	public double sphereFuntion(double []x){
		double r;
		double x2[]=VectorOperations.pow(x,2.0);
		
		r=VectorOperations.sum(x2);
		
		return r;
	}
	

	public double ellipticFunction(double [] x){
		double r=0;
		double x2[]=VectorOperations.pow(x,2.0);
		double p;
		double D1=x2.length;
		for(int i=0;i<D1;i++){
			// D1 is a double, so i/(D1-1) is real division and the exponent runs from 0 to 6; for
			// D1=3 the weights are 1, 1000 and 1e6.
			p=6*(i/(D1-1));
			r=r+Math.pow(10,p)*x2[i];
		}
		return r;
	}
	
	public double rastriginsFunction(double [] x){
		double r=0;
		double c;
		double x2[]=VectorOperations.pow(x,2.0);
		int D1=x.length;
		for(int i=0;i<D1;i++){
			c=Math.cos(2*Math.PI*x[i]);
			r=r+(x2[i]-10*c+10);
		}
		return r;
	}
	
	public double ackleysFunction(double [] x){
		double r;
		int D1=x.length;
		double x2[] = VectorOperations.pow(x,2.0);
		// The exponent is -0.2 times the root of the mean of the squares.
		double  a1=-0.2*Math.sqrt(VectorOperations.sum(x2)/D1); //term 1
		double  a2=0; //term 2
		
		for(int i=0;i<D1;i++){
			double c=Math.cos(2*Math.PI*x[i]);
			a2=a2+c;
		}	
		a2=a2/D1;
		
		r=-20*Math.exp(a1)-Math.exp(a2)+20+Math.E;
		return r;
	}

	public double schwefelsProblem(double [] x){
		double r=0;
		int D1=x.length;
		
		for(int i=0;i<D1;i++){
			double s=0;
			// The inner loop sums the prefix x[0..i], so the cost grows quadratically with length.
			for(int j=0;j<=i;j++){
				s=s+x[j];
			}
			r=r+Math.pow(s,2);
		}
		return r;
	}
	
	public double rosenbrocksFunction(double [] x){
		double r=0;
		int D1 = x.length;
		double x2[]=VectorOperations.pow(x,2);
		// The loop stops at D1-2 because each term reads x[i+1].
		for(int i=0;i<D1-1;i++){
			double a1= 100*Math.pow((x2[i]-x[i+1]),2);
			double a2=Math.pow((x[i]-1),2);
			r=r+a1+a2;
		}
		return r;
	}
	
	public double[] Tosz(double [] x){
		int D1=x.length;
		double r[]=new double[D1];
		for(int i=0;i<D1;i++){
			double sign=sign(x[i]);
			double xg;
			// The zero case skips log(0), and sign 0 makes the result 0 anyway.
			if(x[i]==0)
				xg=0;
			else
				xg=Math.log(Math.abs(x[i]));
			double c1;
			if(x[i]>0)
				c1=10;
			else
				c1=5.5;
			double c2;
			if(x[i]>0)
				c2=7.9;
			else
				c2=3.1;
			r[i]=sign*Math.exp(xg+0.049*(Math.sin(c1*xg)+Math.sin(c2*xg)));
		}
		return r;
	}
	
	public double[] Tasy(double [] x, double beta){
		int D1 = x.length;
		double  r[]=new double[D1];
		for(int i=0;i<D1;i++){
			r[i]=x[i];
						
			if(x[i]>0){
				// Only positive entries are raised, with an exponent that grows with index; for
				// beta=0.5, last index and x=4, p=1+0.5*1*2=2, giving 16.
				double p=1+beta*((double)i/(D1-1))*Math.sqrt(r[i]);
				r[i]=Math.pow(r[i], p);
			}
				
		}
		return r;
	}
	
	public double[] Tdiag(double [] x,double alpha){
		int D1=x.length;
		
		double []r = new double[D1];
		
		for(int i=0;i<D1;i++){
			// The scale alpha^p runs from 1 at the first index to sqrt(alpha) at the last.
			double p=0.5*((double)i/(D1-1));
			r[i]=Math.pow(alpha, p);
			r[i]=r[i]*x[i];
		}
		return r;
	}
	
	private double sign(double d){
		if(d==0)
			return 0.0;
		if(d<0)
			return -1.0;
		return 1.0;
	}
	
}
