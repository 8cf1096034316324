/*
 * Finds when the sun longitude from sunmoon last matched a multiple of a step before a date, and
 * names each half month.
 */
package mytime;

public class seki {
	public static double getDate(int y, int m, int d, double den){
		double jd = henkan.YMDT2JD(y, m, d, 0, 0 , 0);
		return(before_nibun(jd, den));
	}

	public static double before_nibun(double jd, double den){
		double jd_day, jd_frac, d2, t, lon0; 

		jd_day = (int)jd;
		jd_frac = jd - jd_day - 0.375;
		d2 = (jd_day-2451545.0)/36525.0;
		t = ((jd_frac+0.5)/36525.0)+d2;
		double lon = sunmoon.LONGITUDE_SUN(t);
		// lon0 is the multiple of den at or below lon, e.g. den 15 with 287.3 gives 285.
		lon0 = den*(int)(lon/den);
		double diff, b, d;
		b = 1;
		d = 0;
		// Starting b = 1 forces a first pass. Each pass turns the wrapped gap into days at 365.2
		// per 360 degrees and moves back, e.g. 2.3 degrees is 2.333 days, until a move is under
		// one second.
		while(Math.abs(d+b)>1/(24.0*60.0*60.0)){ //範囲：１秒未満
			double kd = sunmoon.LONGITUDE_SUN((jd_frac+0.5)/36525.0 + (jd_day-2451545.0)/36525.0);
			diff = (kd - lon0);
			if( diff > 180) diff -= 360;
			else if(diff < -180) diff += 360;
			d = (int)(diff*365.2/360.0);
			b = diff*365.2/360.0 - d;
			jd_day -= d;
			jd_frac -= b;
			// Borrows a day so jd_frac stays non-negative.
			if( jd_frac < 0 ){
				jd_frac++;
				jd_day--;
			}
		}
		// Adds back the 0.375 day removed at the start.
		return(jd_frac+0.375+jd_day);
	}

	/**
	 * Day 15 or earlier takes the first name; a month outside 1 to 12 gives an empty string.
	 */
	public static String getName(int m, int d){
		String name = "";
		if(m == 1){
			if(d <= 15) name = "小寒";
			else name = "大寒";
		}else if(m == 2){
			if(d <= 15) name = "立春";
			else name = "雨水";
		}else if(m == 3){
			if(d <= 15) name = "啓蟄";
			else name = "春分";
		}else if(m == 4){
			if(d <= 15) name = "清明";
			else name = "穀雨";
		}else if(m == 5){
			if(d <= 15) name = "立夏";
			else name = "小満";
		}else if(m == 6){
			if(d <= 15) name = "芒種";
			else name = "夏至";
		}else if(m == 7){
			if(d <= 15) name = "小暑";
			else name = "大暑";
		}else if(m == 8){
			if(d <= 15) name = "立秋";
			else name = "処暑";
		}else if(m == 9){
			if(d <= 15) name = "白露";
			else name = "秋分";
		}else if(m == 10){
			if(d <= 15) name = "寒露";
			else name = "霜降";
		}else if(m == 11){
			if(d <= 15) name = "立冬";
			else name = "小雪";
		}else if(m == 12){
			if(d <= 15) name = "大雪";
			else name = "冬至";
		}
		return(name);
	}

}
