/*
 * Converts a date to a row of gengou.csv and a name back to a year, an age to a year, and a
 * date-time to and from a continuous day number. The CSV methods reread the whole file from the
 * myPath "dpath" directory on every call. Rows split on commas, with column 0 a name and columns 2
 * to 4 a start year, month and day. On any read failure the exception is shown in a dialog and the
 * program exits with status -1.
 */
package mytime;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import dalmetor.dalmeTor;

import mypath.myPath;

public class henkan {
	/**
	 * Returns the name of the first row whose start date is on or before the given date, and the
	 * year within that row counting its start year as 1, so rows must run newest first.
	 */
	public static Vector<String> seirekiTogengou(int y, int m, int d){
		String sep = System.getProperty("file.separator");
		BufferedReader br;
		String str;
		StringTokenizer stk;
		Vector<String> row = new Vector<String>();
		Vector<Vector<String>> csv = new Vector<Vector<String>>();
		Vector<String> ret = new Vector<String>();

		try {
			br = new BufferedReader(new FileReader(myPath.init("dpath") + sep + "gengou.csv"));
			str = "";
			while ((str = br.readLine()) != null) {
				// StringTokenizer drops empty fields, so a blank column shifts later columns left.
				stk = new StringTokenizer(str, ",");
				while(stk.hasMoreTokens()) row.addElement(stk.nextToken());
				csv.addElement(row);
				row = new Vector<String>();
			}
			br.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
			System.exit(-1);
		}

		// Dates become y.mmdd doubles so a single comparison orders them, e.g. 2019-05-01 gives
		// 2019.0501; this needs month and day at two digits each.
		double dbd = Double.parseDouble(String.valueOf(y)+"."+dalmeTor.addZero(String.valueOf(m), 2)+dalmeTor.addZero(String.valueOf(d), 2));

		for(int i = 0; i < csv.size(); i++){
			String gy = csv.elementAt(i).elementAt(2);
			String gm = csv.elementAt(i).elementAt(3);
			String gd = csv.elementAt(i).elementAt(4);
			double gdbd = Double.parseDouble(gy+"."+dalmeTor.addZero(String.valueOf(gm),2)+dalmeTor.addZero(String.valueOf(gd), 2));
			if(dbd>=gdbd){
				String gengoname = csv.elementAt(i).elementAt(0);
				int seirekiNo = Integer.parseInt(csv.elementAt(i).elementAt(2));
				int gengoNo = y-seirekiNo+1;
				ret.addElement(gengoname);
				ret.addElement(String.valueOf(gengoNo));
				break;
			}
		}
		if(ret.size()==0){
			ret.addElement("未明");
			ret.addElement("99");
		}
		return(ret);
	}

	/**
	 * Returns 0 when no column 0 equals the name; a row starting in 2019 with number 3 gives 2021.
	 */
	public static int gengouToseireki(String gengouname, int gengoNo){
		String sep = System.getProperty("file.separator");
		BufferedReader br;
		String str;
		StringTokenizer stk;
		Vector<String> row = new Vector<String>();
		Vector<Vector<String>> csv = new Vector<Vector<String>>();
		int seirekiNo = 0;

		try {
			br = new BufferedReader(new FileReader(myPath.init("dpath") + sep + "gengou.csv"));
			str = "";
			while ((str = br.readLine()) != null) {
				stk = new StringTokenizer(str, ",");
				while(stk.hasMoreTokens()) row.addElement(stk.nextToken());
				csv.addElement(row);
				row = new Vector<String>();
			}
			br.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
			System.exit(-1);
		}

		for(int i = 0; i < csv.size(); i++){
			String csvName = csv.elementAt(i).elementAt(0);
			int csvStart = Integer.parseInt(csv.elementAt(i).elementAt(2));
			if(gengouname.equals(csvName)){
				seirekiNo = gengoNo+csvStart-1;
				break;
			}
		}
		return(seirekiNo);
	}

	/**
	 * Uses only the current year in the default time zone, ignoring month and day.
	 */
	public static int nenreiToseireki(int nenrei){
		GregorianCalendar gc = new GregorianCalendar();
		int c_y = gc.get(GregorianCalendar.YEAR);
		return(c_y-nenrei);
	}

	/**
	 * Months 1 and 2 count as 13 and 14 of the previous year. For 2000-01-01 12:00:00 this gives
	 * 730134 + 4 - 19 + 336 + 1721088 + 1 + 0.5 = 2451544.5.
	 */
	public static double YMDT2JD(int y, int m, int d, int h, int mi, int s){
		double jd, ut;
		if(m < 3){
			y -= 1;
			m += 12;
		}
		ut = (s/3600.0 + mi/60.0 + h)/24.0;
		jd = (int)(365.25*y) + (int)(y/400.0) - (int)(y/100.0) + (int)(30.59*(m-2.0)) + 1721088.0 + d + ut;
		return(jd);
	}

	public static int[] JD2YMDT(double jd){
		double fd;
		int intjd, dg, gc, doy, dog, dcy, my;
		int[] ymdt = new int[6];
		// Inverse of YMDT2JD: 2451544.5 gives gc 68, doy 99, my 11, dcy 1, hence 2000-01-01.
		intjd = (int)jd + 68570;
		gc = (int)(intjd/36524.25);
		dg = intjd - (int)(36524.25*gc + 0.75);
		doy = (int)((dg + 1) / 365.2425);
		dog = dg - (int)(365.25*doy) + 31;
		my = (int)(dog/30.59);
		dcy = my/11;
		ymdt[2] = dog - (int)(30.59*my);
		ymdt[1] = my - 12*dcy + 2;
		ymdt[0] = 100*(gc-49) + doy + dcy;

		if(ymdt[1] == 2 && ymdt[2] > 28){
			if(ymdt[0]%100 == 0 && ymdt[0]%400 == 0) ymdt[2] = 29;
			else if(ymdt[0]%4 == 0) ymdt[2] = 29;
			else ymdt[2] = 28;
		}

		// The day fraction in seconds is split by truncation, e.g. 0.5 gives 43200 s, 12:0:0.
		fd = (jd - (int)jd)*86400;
		ymdt[3] = (int)(fd/3600.0);
		ymdt[4] = (int)((fd - 3600.0*ymdt[3])/60.0);
		ymdt[5] = (int)(fd - 3600.0*ymdt[3] - 60.0*ymdt[4]);

		return(ymdt);

	}

}
