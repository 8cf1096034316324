/*
 * Builds a table of string values describing one date and time: the current moment through getNow,
 * or a given year, month and day through getReki, which also computes an age. Both entry points
 * set the shared static fields dt and nenrei before calling mySyori, which reads them. Called
 * alone, mySyori therefore reports whatever the last entry call left behind, and concurrent
 * callers share that state.
 */
package mytime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class sinreki {

	static String[] monthStrs = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	static String[] kyutukiStrs = {"睦月","如月","弥生","卯月","皐月","水無月","文月","葉月","長月","神無月","霜月","師走"};
	static String[] eyoubiStrs = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
	static String[] youbiStrs = {"日","月","火","水","木","金","土"};

	static GregorianCalendar dt = null;
	static int seireki = 0;
	static int nenrei = 0;

	public static Hashtable<String, String> getNow() {
		dt = new GregorianCalendar();
		nenrei = 0;
		return mySyori();
	}

	public static Hashtable<String, String> getReki(int nen, int tuki, int hi) {
		dt = new GregorianCalendar();
		// The age is measured from today's date before dt.set replaces it with the given date.
		// dt.set keeps the current time of day, so the hour, minute and second fields still show
		// the present moment.
		nenrei = setNenrei(dt.get(Calendar.YEAR),dt.get(Calendar.MONTH) + 1,dt.get(Calendar.DATE),nen,tuki,hi);
		dt.set(nen,tuki - 1,hi);
		return mySyori();
	}

	public static Hashtable<String, String>  mySyori () {
		Hashtable<String, String> myStr = new Hashtable<String, String>();

		int syear = dt.get(Calendar.YEAR);
		int smonth= dt.get(Calendar.MONTH)+1;
		int sdate = dt.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives a 0 to 6 index into
		// youbiStrs and eyoubiStrs.
		int sday  = dt.get(Calendar.DAY_OF_WEEK)-1;
		int sweek = dt.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int shour = dt.get(Calendar.HOUR_OF_DAY);
		int smhour= dt.get(Calendar.HOUR);
		int sminute = dt.get(Calendar.MINUTE);
		int ssecond = dt.get(Calendar.SECOND);
		int minMonth = dt.getActualMinimum(Calendar.DAY_OF_MONTH);
		int maxMonth = dt.getActualMaximum(Calendar.DAY_OF_MONTH);

		Vector<String> smonget = henkan.seirekiTogengou(syear,smonth,sdate);
		String gengou = smonget.elementAt(0);
		int  hyear    = Integer.parseInt(smonget.elementAt(1));

		String uruStr = "";
		if(dt.isLeapYear(syear)){
			uruStr = "閏年";
		}else{
			uruStr = "平年";
		}

		// next leap year after the current year
		int slear = syear + 1;
		while(!dt.isLeapYear(slear)) slear++;
		// The search starts at the year after syear, so a leap year reports the next one rather
		// than itself; for example, 2024 gives 2028.
		Vector<String> uruGengouInfo = henkan.seirekiTogengou(slear,1,1);
		String uruGengouStr = uruGengouInfo.elementAt(0);
		int  uruGengou    = Integer.parseInt(uruGengouInfo.elementAt(1));

		// weekday of the first day of the month
		dt.set(syear,smonth - 1,1);
		// Moving dt to the first of the month must come after every field above is read, because
		// it changes dt. Afterwards dt no longer holds the requested day.
		int sstart = dt.get(Calendar.DAY_OF_WEEK)-1;

		myStr.put("nen",String.valueOf(syear));
		myStr.put("gengouStr",gengou);
		myStr.put("gengou",String.valueOf(hyear));
		myStr.put("uruStr",uruStr);
		myStr.put("uru",String.valueOf(slear));
		myStr.put("uruGengouStr",uruGengouStr);
		myStr.put("uruGengou",String.valueOf(uruGengou));
		myStr.put("tuki",String.valueOf(smonth));
		myStr.put("tukimin",String.valueOf(minMonth));
		myStr.put("tukimax",String.valueOf(maxMonth));
		myStr.put("monthStr",monthStrs[smonth - 1]);
		myStr.put("kyutukiStr",kyutukiStrs[smonth - 1]);

		myStr.put("hi",String.valueOf(sdate));
		myStr.put("youbiStr",youbiStrs[sday]);
		myStr.put("eyoubiStr",eyoubiStrs[sday]);
		myStr.put("youbiStartStr",youbiStrs[sstart]);
		myStr.put("youbiStart",String.valueOf(sstart));
		myStr.put("syuu",String.valueOf(sweek));

		myStr.put("ji",String.valueOf(shour));
		myStr.put("jim",String.valueOf(smhour));
		myStr.put("fun",String.valueOf(sminute));
		myStr.put("byou",String.valueOf(ssecond));
		myStr.put("nenrei",String.valueOf(nenrei));
		return myStr;
	}

	/**
	 * Subtracts the years, then one more if today's month and day fall before the given ones. For
	 * example, today 2024-03-10 with date 2000-05-01 gives 24 minus 1, which is 23. A future date
	 * yields a negative value, and the static nenrei is written as a side effect.
	 */
	private static int setNenrei(int nen,int tuki,int hi,int reki_nen,int reki_tuki,int reki_hi){
		nenrei = nen - reki_nen;
		if( tuki < reki_tuki ){
			nenrei = nenrei - 1;
		}else if(tuki == reki_tuki){
			if( hi < reki_hi ){
				nenrei = nenrei -1;
			}
		}
		return nenrei;
	}
}
