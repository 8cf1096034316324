package dalmetor;

public class dalmeTor
{
	/**
	 * Pads base on the left with zeros up to length ft. A base of ft or more characters is
	 * returned unchanged. For example, addZero("7", 3) gives "007".
	 */
	static public String addZero(String base, int ft)
	{
		int n  =  base.length();
		for (int i = 0; i < (ft - n); i++)
		{
			 base = "0" + base;
		}
		return  base;
	}
	
	static public String addSpace(String base, int ft)
	{
		int n  = base.length();
		for (int i = 0; i < (ft - n); i++)
		{
			 base = " " + base;
		}
		return  base;
	}
	
	/**
	 * base must contain ".". The part before it is zero-padded to ft, and the part after is padded
	 * with zeros or cut to c digits. For example, addZeroP("3.5", 3, 2) gives "003.50".
	 */
	static public String addZeroP(String base, int ft, int c)
	{
		int pidx = base.indexOf(".");        // index of "."
		int n = base.length();
		//
		// process for prefix
		// if prefix length is insufficient, addZero
		//
		String pre = (base.substring(0, pidx));          // prefix before "."
		pre = addZero(pre, ft);
		//
		// process for postfix
		// if postfix length is insufficient, addZero
		//
		if ((pidx + c + 1) > n)
		{ for (int i = n; i < (pidx + c + 1); i++)
		  { base = base + "0";
		  }
		} 
		String post = base.substring(pidx, (pidx + c + 1));
		//
		// return prefix + postfix
		//
		return pre + post;
	}
	
	/**
	 * Works like addZeroP, but pads with spaces.
	 */
	static public String addSpaceP(String base, int ft, int c)
	{
		int pidx = base.indexOf(".");        // index of "."
		int n = base.length();
		//
		// process for prefix
		//
		String pre = (base.substring(0, pidx));          // prefix before "."
		pre = addSpace(pre, ft);
		//
		// process for postfix
		//
		if ((pidx + c + 1) > n)
		{ for (int i = n; i < (pidx + c + 1); i++)
		  { base = base + " ";
		  }
		} 
		String post = base.substring(pidx, (pidx + c + 1));
		//
		// return prefix + postfix
		//
		return pre + post;
	}
}
