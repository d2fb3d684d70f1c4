/*
 * Arcsine and arctangent in radians, with asin built on atan.
 */
package geo;

public class TrigFunctions
  {
  public static double asin(double arg) // requires -1<=arg<=1
    {
    if (arg<-1 || arg>1)
      return Double.NaN;
    if (arg==-1) return -(Math.PI/2);
    if (arg==1) return Math.PI/2;
    return atan(arg/Math.sqrt(1-arg*arg));
    }

  public static double atan(double arg)
    {
    double result; int flag=0, k=0;
    if (arg<0) //range reduction
      {
      arg=-arg;
      flag+=1;
      }
    if (arg>1)
      {
      flag+=2;
      arg=1/arg;
      }
    // 1.7320508075688772 is sqrt(3)
    while (arg>Math.PI/12)
      {
      // Subtracts π/6 from the angle using the tangent difference identity. For atan(1), 1 becomes
      // 0.2679, then -0.2679 with k = 2; the formula gives -0.2618, and adding π/3 yields 0.7854,
      // which is π/4.
      arg=((1.7320508075688772*arg-1)*(1/(1.7320508075688772+arg)));
      k++;
      }
    result=arg*((0.55913709/(1.4087812+(arg*arg)))+0.60310579-(0.05160454*(arg*arg)));
    while (k>0) { result+=Math.PI/6; --k; }
    if (flag>1) result=Math.PI/2-result;
    if (flag%2!=0) result=-result;
    return result;
    }
  }
