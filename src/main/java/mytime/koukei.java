/*
 * Computes sun and moon positions for a date-time that enters through henkan.YMDT2JD. getKoukei
 * takes longitudes from sunmoon, and getSekei adds riseset coordinates and formats everything as
 * strings through dTdfb and dTjfb. getGeturei counts days from kyureki results.
 */
package mytime;

public class koukei {
	public static double[] getKoukei(double jd){
		double jert = 0.5;
		double jd_day = (int)jd;
		// Subtracts 0.375 day (9 hours) and adds jert 0.5, then t is in Julian centuries from day
		// 2451545.0.
		double jd_frac = jd - jd_day - 0.375 + jert;
		double tw = (jd_day-2451545.0)/36525.0;
		double t1 = jd_frac/36525.0;
		double t = t1 + tw; 

		double rad_deg = Math.PI/180.0;

		double sl, ml;
		sl = sunmoon.LONGITUDE_SUN(t);
		ml = sunmoon.LONGITUDE_MOON(t);
		// ms maps the normalized moon-minus-sun angle through (1 - cos)·50 onto 0 to 100, e.g. 90°
		// gives 50.
		double md = sunmoon.NORMALIZATION_ANGLE(ml-sl);
		double ms = (1-Math.cos(md*rad_deg))*50;

		double[] koukei = {sl, ml, md, ms};

		return(koukei);
	}

	/**
	 * Returns twelve strings, 0–5 for the sun and 6–11 for the moon. Each group is longitude,
	 * latitude, right ascension as h:m:s, declination, then calc_AZ and calc_EL values. The sun
	 * latitude is fixed at 0:0:0.
	 */
	public static String[] getSekei(int y, int m, int d, int h, int mi, int s, double lng, double lat){
		double jd = henkan.YMDT2JD(y, m, d, h, mi, s);
		double[] koukei = getKoukei(jd);
		String[] sekei = new String[12];
		
		double K = riseset.calc_K(y-2000, m, d);
		// 57 s plus 0.8 s per year after 1990, in days; 2020 gives 81 s.
		double delta_t = (57.0 + 0.8*(y - 1990))/86400.0; 
		double dtime=(K + (jd-(int)jd) + delta_t)/365.25;

		//太陽
		double l, b;
		l = riseset.lng_SUN(dtime);
		b = 0.0;
		double[] radec = new double[2];
		riseset.Kou2Seki(l,b,dtime,radec);

		double az = riseset.calc_AZ(l,b,dtime,(jd-(int)jd),lat,lng);
		double el = riseset.calc_EL(l,b,dtime,(jd-(int)jd),lat,lng);


		int[] koukeiD = dTdfb(koukei[0]);
		sekei[0] = String.valueOf(koukeiD[0])+":"+String.valueOf(koukeiD[1])+":"+String.valueOf(koukeiD[2]);
		sekei[1] = "0:0:0";
		int[] sekeiJDU = dTjfb(radec[0]);
		sekei[2] = String.valueOf(sekeiJDU[0])+":"+String.valueOf(sekeiJDU[1])+":"+String.valueOf(sekeiJDU[2]);
		// dTdfb truncates toward zero, so -12.5 splits into -12, -30, 0; taking absolute values
		// leaves the sign only on degrees.
		int[] sekeiDEC = dTdfb(radec[1]);
		sekei[3] = String.valueOf(sekeiDEC[0])+":"+String.valueOf(Math.abs(sekeiDEC[1]))+":"+String.valueOf(Math.abs(sekeiDEC[2]));
		sekei[4] = String.valueOf(az);
		sekei[5] = String.valueOf(el);

		//月
		
		dtime = (K + (jd-(int)jd) + delta_t)/365.25;
		l = riseset.lng_MOON(dtime);
		b = riseset.lat_MOON(dtime);
		double[] radecM = new double[2];
		riseset.Kou2Seki(l,b,dtime,radecM);

		az = riseset.calc_AZ(l,b,dtime,(jd-(int)jd),lat,lng);
		el = riseset.calc_EL(l,b,dtime,(jd-(int)jd),lat,lng);

		// The moon longitude comes from getKoukei, while its latitude and coordinates come from
		// riseset.
		int[] koukeiL = dTdfb(koukei[1]);
		int[] koukeiB = dTdfb(b);
		sekei[6] = String.valueOf(koukeiL[0])+":"+String.valueOf(koukeiL[1])+":"+String.valueOf(koukeiL[2]);
		sekei[7] = String.valueOf(koukeiB[0])+":"+String.valueOf(Math.abs(koukeiB[1]))+":"+String.valueOf(Math.abs(koukeiB[2]));
		int[] sekeiJDM = dTjfb(radecM[0]);
		sekei[8] = String.valueOf(sekeiJDM[0])+":"+String.valueOf(sekeiJDM[1])+":"+String.valueOf(sekeiJDM[2]);
		int[] sekeiDECM = dTdfb(radecM[1]);
		sekei[9] = String.valueOf(sekeiDECM[0])+":"+String.valueOf(Math.abs(sekeiDECM[1]))+":"+String.valueOf(Math.abs(sekeiDECM[2]));
		sekei[10] = String.valueOf(az);
		sekei[11] = String.valueOf(el);

		return(sekei);
	}

	public static int[] dTdfb(double t){
		int[] dfb = new int[3];
		dfb[0] = (int)t;
		dfb[1] = (int)((t-dfb[0])*60.0);
		dfb[2] = (int)((t-dfb[0]-(dfb[1]/60.0))*60.0*60.0);
		return(dfb);
	}                                  

	/**
	 * Shifts a negative angle by 360 once, then uses 15 degrees per hour; (int)t/15 casts before
	 * dividing, so 200.5 gives 13:22:0.
	 */
	public static int[] dTjfb(double t){
		if(t<0) t+=360.0;
		int[] jfb = new int[3];
		jfb[0] = (int)t/15;
		jfb[1] = (int)((t%15)*60.0/15.0);
		jfb[2] = (int)(((t%15)*60.0/15.0-jfb[1])*60);
		return(jfb);
	}

	public static double getGeturei(double jd) {
		double[] nm;
    	double[][] cd = new double[4][2];
    	int i;
    	nm = new double[6];
    	kyureki.before_nibun(jd, cd);

    	for(i=1;i<4;i++){
    		kyureki.calc_chu(cd[i-1][0]+32.0,i,cd);
    	}
    	nm[0] = kyureki.calc_saku(cd[0][0]);
    	for(i=1;i<5;i++){
    		nm[i] = kyureki.calc_saku(nm[i-1]+30.0);
    		// Two results within 26 whole days count as the same, so the search restarts 35 days
    		// on.
    		if(Math.abs((int)nm[i-1]-(int)nm[i])<=26) nm[i] = kyureki.calc_saku(nm[i-1]+35.0);
    	}
    	// Slides the five values one place when cd[0][0]'s whole day is not at or after nm[0] and
    	// before nm[1].
    	if( (int)nm[1] <= (int)cd[0][0] ){
    		for(i=0;i<5;i++) nm[i] = nm[i+1];
    		nm[4] = kyureki.calc_saku(nm[3]+35.0);
    	}
    	else if((int)nm[0] > (int)cd[0][0]){
    		for(i=4;i>0;i--) nm[i] = nm[i-1];
    		nm[0] = kyureki.calc_saku(nm[0]-27.0);
    	}
    	double s;

    	s = jd -  nm[4];
    	// Steps back from nm[4] to the first value not after jd; if all are after jd, jd - nm[0]
    	// is returned, which is negative.
    	for(i=3;0<=i;){
    		if( s < 0) s = jd - nm[i--];
    		else break;
    	}
    	return(s);
	}

}
