/*
 * Trims spaces, tabs, carriage returns and newlines from both ends. sbtest strips the front of the
 * text, and init reverses it so the second pass strips the back.
 */
package mynode;

public class myNode
{
	static public String init(String str)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		
		sb = sbtest(sb).reverse();
		sb = sbtest(sb).reverse();
		
		return sb.toString();
	}
	
	static public StringBuffer sbtest(StringBuffer sb)
	{
		while (
		 (sb.length() != 0)
		&&
		 ((sb.charAt(0) == '\r'
		 ||sb.charAt(0) == '\n'
		 ||sb.charAt(0) == '\t'
		 ||sb.charAt(0) == ' '))
		)
		{
			sb.deleteCharAt(0);
		}
		
		return sb;
	}
}
