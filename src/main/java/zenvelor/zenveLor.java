package zenvelor;

public class zenveLor
{
	static public String init(long num)
	{
		int na = -1;  // minus number
		int ft = 3;   // A comma is put in the place of number
		int pl = 0;   // instering place
		
		// Instantiation of the StringBuffer
		StringBuffer buff  = new StringBuffer();
		
		// "num" is a minus number, get abs and make minus
		if ( num < 0 )
		{ na = 1;
		  long absnum = Math.abs(num);
		  buff.append(absnum);
		}
		else
		{
		  buff.append(num);
		}
		
		// make StringBuffer buffR be reversed to insert a comma
		int    buffL = buff.length();  // length of buff
		// reverse() works in place, so bufR is buff itself. Commas then go every three digits from
		// the right, so 1234567 becomes 1,234,567.
		StringBuffer bufR = buff.reverse();
		
		int i = 0;
		while ((pl + ft) < buffL)
		{ pl = ft * (i+1);         // i is a number of insert
		  // Each comma already inserted shifts later positions by one, hence pl+i.
		  bufR.insert(pl+i, ","); // insert a comma
		  i++;                    // renewal of number of insert
		}
	
		// reverse StringBuffer buffR back to be sent back
		StringBuffer fBuff = bufR.reverse();
	
		// return
		if (na == 1) return "-" + fBuff.toString();
		else         return fBuff.toString();
	}
}
