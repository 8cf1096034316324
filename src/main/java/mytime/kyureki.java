/*
 * Computes, for one Gregorian date, a set of Japanese almanac labels and returns them as strings
 * in a Hashtable keyed by short names. init turns the date into a Julian day with henkan and gets
 * the lunisolar year, month, day and leap flag from calc_kyureki. It picks the other labels from
 * the static tables using day counts taken modulo 6, 28 or 60, day numbers from seki.getDate, and
 * branch tables for each month. calc_kyureki chains before_nibun, calc_chu and calc_saku. Each of
 * those refines a solar or lunar longitude by repeated stepping until the correction drops under
 * one second. The static tables are only read by the shown methods, and nothing is kept between
 * calls.
 */
package mytime;

import java.util.Hashtable;

public class kyureki{
	/**
	 * Indexed by (month + day - 2) % 6 in getRoku.
	 */
	static String rokuStrs[] = {"先勝","友引","先負","仏滅","大安","赤口" };
	/**
	 * Twelve rows, one per gtuki_i value; each row is the one above rotated right by one place,
	 * and the column is the branch index found in the day's eto.
	 */
	static String chokuStrs[][] = {
		{"開","閉","建","除","満","平","定","執","破","危","成","納"},
		{"納","開","閉","建","除","満","平","定","執","破","危","成"},
		{"成","納","開","閉","建","除","満","平","定","執","破","危"},
		{"危","成","納","開","閉","建","除","満","平","定","執","破"},
		{"破","危","成","納","開","閉","建","除","満","平","定","執"},
		{"執","破","危","成","納","開","閉","建","除","満","平","定"},
		{"定","執","破","危","成","納","開","閉","建","除","満","平"},
		{"平","定","執","破","危","成","納","開","閉","建","除","満"},
		{"満","平","定","執","破","危","成","納","開","閉","建","除"},
		{"除","満","平","定","執","破","危","成","納","開","閉","建"},
		{"建","除","満","平","定","執","破","危","成","納","開","閉"},
		{"閉","建","除","満","平","定","執","破","危","成","納","開"}
		};
	/**
	 * Indexed by the day count modulo 28 in init; positions 0–6, 7–13, 14–20 and 21–27 also select
	 * the four sijin labels.
	 */
	static String syukuStrs[] = {"角","亢","氏","房","心","尾","箕","斗","牛","女","虚","危","室","壁","奎","婁","胃","昴","畢","觜","参","井","鬼","柳","星","張","翼","軫"};
	/**
	 * getChoku searches each eto string for these characters, so this order fixes the chokuStrs
	 * column.
	 */
	static String jyunisiStrs[] = {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	/**
	 * Index i pairs the stem at i % 10 with the branch at i % 12, e.g. index 12 is 丙子; the year,
	 * month and day indexes in init all fall in 0–59.
	 */
	static String etoStrs[] = {"甲子","乙丑","丙寅","丁卯","戊辰","己巳","庚午","辛未","壬申","癸酉",
		"甲戌","乙亥","丙子","丁丑","戊寅","己卯","庚辰","辛巳","壬午","癸未",
		"甲申","乙酉","丙戌","丁亥","戊子","己丑","庚寅","辛卯","壬辰","癸巳",
		"甲午","乙未","丙申","丁酉","戊戌","己亥","庚子","辛丑","壬寅","癸卯",
		"甲辰","乙巳","丙午","丁未","戊申","己酉","庚戌","辛亥","壬子","癸丑",
		"甲寅","乙卯","丙辰","丁巳","戊午","己未","庚申","辛酉","壬戌","癸亥"};
	/**
	 * Descending order; used for the year and month stars and, when the governing solstice
	 * longitude is 90, for the day star.
	 */
	static String iKyuseiStrs[] = {"九紫火星","八白土星","七赤金星","六白金星","五黄土星","四緑木星","三碧木星","二黒土星","一白水星"};
	/**
	 * The same nine stars in ascending order, the reverse of iKyuseiStrs; used for the day star
	 * when the governing solstice longitude is 270.
	 */
	static String yKyuseiStrs[] = {"一白水星","二黒土星","三碧木星","四緑木星","五黄土星","六白金星","七赤金星","八白土星","九紫火星"};
	/**
	 * Each of the seventeen keys is put once with a non-null string, so the returned table holds
	 * seventeen entries; knen, ktuki, khi and kuru come from calc_kyureki.
	 */
	public static Hashtable<String, String> init(int year, int month, int day){
		Hashtable<String, String> kd = new Hashtable<String, String>();
		// Taken at 0:00 so that every later (int) cast gives one day number per date.
		double todayJD = henkan.YMDT2JD(year, month, day, 0, 0, 0);
		// Layout: [0] lunar year, [1] leap flag (1 means leap), [2] month, [3] day of month.
		int kyureki[] = calc_kyureki(todayJD);
		String kuru = "";
		if(kyureki[1]==0) kuru = "平月";
		else kuru = "閏月";
		String roku = getRoku(kyureki[2], kyureki[3]);
		// Example: a todayJD with integer part 2451545 gives 2451557 % 28 = 17, which is 昴, and
		// sijin 西方白虎.
		int syuku_i = ((int)todayJD + 12) % 28;
		String syuku = syukuStrs[syuku_i];
		String sijin = "";
		if(0<=syuku_i && syuku_i<=6) sijin = "東方蒼竜";
		else if(7<=syuku_i && syuku_i<=13) sijin = "北方玄武";
		else if(14<=syuku_i && syuku_i<=20) sijin = "西方白虎";
		else if(21<=syuku_i && syuku_i<=27) sijin = "南方朱雀";
		// Boundary for the year eto and year star: the day from seki.getDate for 15 February with
		// 315.0, cut back to its midnight so it compares with todayJD.
		double setuJD = seki.getDate(year, 2, 15, 315.0);
		int[] ys_day = henkan.JD2YMDT(setuJD);
		double setuzuki_jd = henkan.YMDT2JD(ys_day[0], ys_day[1], ys_day[2], 0, 0, 0);
		int yeto_i = 0;
		int ykyusei_i = 0;
		if(todayJD >= setuzuki_jd){
			// Example: on or after the boundary in 2024, yeto_i is 2080 % 60 = 40 (甲辰) and
			// ykyusei_i is 2031 % 9 = 6 (三碧木星).
			yeto_i = (year + 56) % 60;
			ykyusei_i = (year + 7) % 9;
		}
		else{
			// Before the boundary the previous year is used, e.g. early January 2024 gives index
			// 39 (癸卯) and star index 5 (四緑木星).
			yeto_i = (year + 56 - 1) % 60;
			ykyusei_i = (year + 7 - 1) % 9;
		}
		// setuDayStr is the day of month of the seki.getDate result and is parsed back to int in every
		// test below.
		String setuDayStr = String.valueOf(henkan.JD2YMDT(seki.getDate(year, month, day+1, 15.0))[2]);
		// If the returned day is after the 15th, the search is repeated from day-11 or day-15; day
		// exactly 15 falls through to the last branch.
		double setu_jd = 0.0;
		if(Integer.parseInt(setuDayStr)>15 && day>15){
			setu_jd = seki.getDate(year, month, day-11, 15.0);
		}else if(Integer.parseInt(setuDayStr)>15 && day<15){
			setu_jd = seki.getDate(year, month, day-15, 15.0);
		}else{
			setu_jd = seki.getDate(year, month, day+1, 15.0);
		}
		// setuhi counts whole days from setu_jd and is output plus one, so a today equal to
		// (int)setu_jd shows as day 1.
		int setuhi_i = (int)henkan.YMDT2JD(year, month, day, 0, 0, 0) - (int)setu_jd;
		int meto_i=0;
		// The last decimal digit of the year picks a base offset: 4 or 9 gives 0, 5 or 0 gives 12,
		// 6 or 1 gives 24, 7 or 2 gives 36, and 8 or 3 gives 48. Days before the setuDayStr day count
		// as the previous month. Only the 8/3 branch wraps at 60.
		int len = String.valueOf(year).length();
		// Example: 2024 ends in 4, so a March date on or after the setu day gives meto_i 3 (丁卯);
		// the same date in 2025 gives 15 (己卯).
		String lastdigit = String.valueOf(year).substring(len-1);
		if(lastdigit.equals("4")||lastdigit.equals("9")){
			if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
				meto_i = month - 1;
			}else{
				meto_i = month;
			}
		}else if(lastdigit.equals("5")||lastdigit.equals("0")){
			if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
				meto_i = month+12-1;
			}else{
				meto_i = month+12;
			}
		}else if(lastdigit.equals("6")||lastdigit.equals("1")){
			if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
				meto_i = month+24-1;
			}else{
				meto_i = month+24;
			}
		}else if(lastdigit.equals("7")||lastdigit.equals("2")){
			if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
				meto_i = month+36-1;
			}else{
				meto_i = month+36;
			}
		}else if(lastdigit.equals("8")||lastdigit.equals("3")){
			if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
				meto_i = month+48-1;
			}else if((month+48)<60){
				meto_i = month + 48;
			}else{
				meto_i = (month+48)%60;
			}

		}
		// The year star picks one of three month tables. gtuki_i (0 to 11) selects the chokuStrs
		// row and mkyusei_i indexes iKyuseiStrs. A month outside 1 to 12 leaves both at 0.
		int gtuki_i = 0;
		int mkyusei_i = 0;
		// Example: 2024 has star index 6 (三碧木星), so this table applies; a March date on or after
		// the setu day gives gtuki_i 1 and mkyusei_i 5 (四緑木星), and setuzuki is output as 2.
		if(iKyuseiStrs[ykyusei_i].equals("九紫火星") || iKyuseiStrs[ykyusei_i].equals("六白金星") || iKyuseiStrs[ykyusei_i].equals("三碧木星")){
			if(month==2){
				// In all three tables the days before the setu day take the previous month's pair,
				// so February before it maps to gtuki_i 11.
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 11;
					mkyusei_i = 6;
				}else{
					gtuki_i = 0;
					mkyusei_i = 4;
				}
			}else if(month == 3){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 0;
					mkyusei_i = 4;
				}else{
					gtuki_i = 1;
					mkyusei_i = 5;
				}
			}else if(month == 4){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 1;
					mkyusei_i = 5;
				}else{
					gtuki_i = 2;
					mkyusei_i = 6;
				}
			}else if(month == 5){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 2;
					mkyusei_i = 6;
				}else{
					gtuki_i = 3;
					mkyusei_i = 7;
				}
			}else if(month == 6){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 3;
					mkyusei_i = 7;
				}else{
					gtuki_i = 4;
					mkyusei_i = 8;
				}
			}else if(month == 7){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 4;
					mkyusei_i = 8;
				}else{
					gtuki_i = 5;
					mkyusei_i = 0;
				}
			}else if(month == 8){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 5;
					mkyusei_i = 0;
				}else{
					gtuki_i = 6;
					mkyusei_i = 1;
				}
			}else if(month == 9){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 6;
					mkyusei_i = 1;
				}else{
					gtuki_i = 7;
					mkyusei_i = 2;
				}
			}else if(month == 10){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 7;
					mkyusei_i = 2;
				}else{
					gtuki_i = 8;
					mkyusei_i = 3;
				}
			}else if(month == 11){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 8;
					mkyusei_i = 3;
				}else{
					gtuki_i = 9;
					mkyusei_i = 4;
				}
			}else if(month == 12){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 9;
					mkyusei_i = 4;
				}else{
					gtuki_i = 10;
					mkyusei_i = 5;
				}
			}else if(month == 1){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 10;
					mkyusei_i = 5;
				}else{
					gtuki_i = 11;
					mkyusei_i = 6;
				}
			}
		}else if(iKyuseiStrs[ykyusei_i].equals("八白土星") || iKyuseiStrs[ykyusei_i].equals("五黄土星") || iKyuseiStrs[ykyusei_i].equals("二黒土星")){
			if(month==2){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 11;
					mkyusei_i = 0;
				}else{
					gtuki_i = 0;
					mkyusei_i = 7;
				}
			}else if(month == 3){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 0;
					mkyusei_i = 7;
				}else{
					gtuki_i = 1;
					mkyusei_i = 8;
				}
			}else if(month == 4){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 1;
					mkyusei_i = 8;
				}else{
					gtuki_i = 2;
					mkyusei_i = 0;
				}
			}else if(month == 5){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 2;
					mkyusei_i = 0;
				}else{
					gtuki_i = 3;
					mkyusei_i = 1;
				}
			}else if(month == 6){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 3;
					mkyusei_i = 1;
				}else{
					gtuki_i = 4;
					mkyusei_i = 2;
				}
			}else if(month == 7){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 4;
					mkyusei_i = 2;
				}else{
					gtuki_i = 5;
					mkyusei_i = 3;
				}
			}else if(month == 8){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 5;
					mkyusei_i = 3;
				}else{
					gtuki_i = 6;
					mkyusei_i = 4;
				}
			}else if(month == 9){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 6;
					mkyusei_i = 4;
				}else{
					gtuki_i = 7;
					mkyusei_i = 5;
				}
			}else if(month == 10){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 7;
					mkyusei_i = 5;
				}else{
					gtuki_i = 8;
					mkyusei_i = 6;
				}
			}else if(month == 11){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 8;
					mkyusei_i = 6;
				}else{
					gtuki_i = 9;
					mkyusei_i = 7;
				}
			}else if(month == 12){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 9;
					mkyusei_i = 7;
				}else{
					gtuki_i = 10;
					mkyusei_i = 8;
				}
			}else if(month == 1){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 10;
					mkyusei_i = 8;
				}else{
					gtuki_i = 11;
					mkyusei_i = 0;
				}
			}
		}else if(iKyuseiStrs[ykyusei_i].equals("七赤金星") || iKyuseiStrs[ykyusei_i].equals("四緑木星") || iKyuseiStrs[ykyusei_i].equals("一白水星")){
			if(month==2){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 11;
					mkyusei_i = 3;
				}else{
					gtuki_i = 0;
					mkyusei_i = 1;
				}
			}else if(month == 3){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 0;
					mkyusei_i = 1;
				}else{
					gtuki_i = 1;
					mkyusei_i = 2;
				}
			}else if(month == 4){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 1;
					mkyusei_i = 2;
				}else{
					gtuki_i = 2;
					mkyusei_i = 3;
				}
			}else if(month == 5){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 2;
					mkyusei_i = 3;
				}else{
					gtuki_i = 3;
					mkyusei_i = 4;
				}
			}else if(month == 6){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 3;
					mkyusei_i = 4;
				}else{
					gtuki_i = 4;
					mkyusei_i = 5;
				}
			}else if(month == 7){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 4;
					mkyusei_i = 5;
				}else{
					gtuki_i = 5;
					mkyusei_i = 6;
				}
			}else if(month == 8){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 5;
					mkyusei_i = 6;
				}else{
					gtuki_i = 6;
					mkyusei_i = 7;
				}
			}else if(month == 9){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 6;
					mkyusei_i = 7;
				}else{
					gtuki_i = 7;
					mkyusei_i = 8;
				}
			}else if(month == 10){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 7;
					mkyusei_i = 8;
				}else{
					gtuki_i = 8;
					mkyusei_i = 0;
				}
			}else if(month == 11){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 8;
					mkyusei_i = 0;
				}else{
					gtuki_i = 9;
					mkyusei_i = 1;
				}
			}else if(month == 12){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 9;
					mkyusei_i = 1;
				}else{
					gtuki_i = 10;
					mkyusei_i = 2;
				}
			}else if(month == 1){
				if(Integer.parseInt(setuDayStr)>=15 && day <  Integer.parseInt(setuDayStr)){
					gtuki_i = 10;
					mkyusei_i = 2;
				}else{
					gtuki_i = 11;
					mkyusei_i = 3;
				}
			}
		}
		// The same day index formula is used for (now_day + 50) % 60 below. Example: integer part
		// 2451545 gives 2451595 % 60 = 55, which is 己未.
		int gnissi_i = (int)todayJD + 50;
		gnissi_i = gnissi_i % 60;
		// For 己未 the branch 未 is jyunisi index 7, so the result is chokuStrs[gtuki_i][7].
		String chokuStr = getChoku(gnissi_i, gtuki_i);
		String tentyu = "";
		// Each block of ten consecutive day indexes maps to one pair of branches.
		if(0<=gnissi_i && gnissi_i<=9) tentyu = "戌亥";
		else if(10<=gnissi_i && gnissi_i<=19) tentyu ="申酉";
		else if(20<=gnissi_i && gnissi_i<=29) tentyu ="午未";
		else if(30<=gnissi_i && gnissi_i<=39) tentyu ="辰巳";
		else if(40<=gnissi_i && gnissi_i<=49) tentyu ="寅卯";
		else if(50<=gnissi_i && gnissi_i<=59) tentyu ="子丑";
		String dkyusei = "";
		int dkyusei_i = 0;
		double nibun[][] = new double[1][2];
		// Searching from todayJD + 1 lets a solstice or equinox on today itself count. An equinox
		// result (0 or 180) is replaced by the point before it, so nibun ends on a solstice at 90
		// or 270.
		before_nibun(todayJD + 1.0, nibun);
		if(nibun[0][1] == 0.0 || nibun[0][1] == 180.0){
			before_nibun(nibun[0][0] - 1.0, nibun);
		}
		double now_ji = nibun[0][1];
		int now_day = (int)nibun[0][0];
		// getKino shifts now_day to a 甲子 or 甲午 day and reports 0 or 30 for which one.
		int[] kino = getKino(now_day, (now_day + 50)%60);
		int now_kino_day = kino[0];
		int now_set_i = kino[1];
		// From the solstice now_day, 190 days later the sun is about 187 degrees further on, so
		// the search finds the next solstice. The search from now_day - 1 below finds the
		// previous one.
		before_nibun(now_day+190, nibun);
		if(nibun[0][1] == 0.0 || nibun[0][1] == 180.0){
			before_nibun(nibun[0][0] - 1.0, nibun);
		}
		double next_ji = nibun[0][1];
		int next_day = (int)nibun[0][0];
		kino = getKino(next_day, (next_day + 50)%60);
		int next_kino_day = kino[0];
		int next_set_i = kino[1];
		// Searching from one day before now_day finds the solstice before it; only its switch day
		// is used.
		before_nibun(now_day-1, nibun);
		if(nibun[0][1] == 0.0 || nibun[0][1] == 180.0){
			before_nibun(nibun[0][0] - 1.0, nibun);
		}
		int prev_day = (int)nibun[0][0];
		kino = getKino(prev_day, (prev_day + 50)%60);
		int prev_kino_day = kino[0];
		int prev_set_i = kino[1];
		
		// Three cases: on or after the next switch day, the next solstice rules. Between now_day
		// and its switch day, the previous switch day is used for the count, with the star list
		// chosen by next_ji. Otherwise now_day's values rule.
		if((int)todayJD >= next_kino_day){
			// Example: ten days after a 甲子 switch day gives 10 % 9 = 1; after a 甲午 switch day the
			// +6 gives 16 % 9 = 7.
			if(next_set_i == 0) dkyusei_i = ((int)todayJD - next_kino_day)%9;
			else if(next_set_i == 30) dkyusei_i = ((int)todayJD - next_kino_day+6)%9;
			if(next_ji == 270.0) dkyusei = yKyuseiStrs[dkyusei_i];
			else if(next_ji == 90.0) dkyusei = iKyuseiStrs[dkyusei_i];
		}else if((int)todayJD >= now_day && (int)todayJD < now_kino_day){
			if(prev_set_i == 0) dkyusei_i = ((int)todayJD - prev_kino_day)%9;
			else if(prev_set_i == 30) dkyusei_i = ((int)todayJD - prev_kino_day+6)%9;
			if(next_ji == 270.0) dkyusei = yKyuseiStrs[dkyusei_i];
			else if(next_ji == 90.0) dkyusei = iKyuseiStrs[dkyusei_i];
		}else{
			if(now_set_i == 0) dkyusei_i = ((int)todayJD - now_kino_day)%9;
			else if(now_set_i == 30) dkyusei_i = ((int)todayJD - now_kino_day+6)%9;
			if(now_ji == 270.0) dkyusei = yKyuseiStrs[dkyusei_i];
			else if(now_ji == 90.0) dkyusei = iKyuseiStrs[dkyusei_i];
		}
		
		
		// setuzuki and setuhi are shifted to be 1-based; the other numbers are put as computed.
		kd.put("knen", String.valueOf(kyureki[0]));
		kd.put("ktuki", String.valueOf(kyureki[2]));
		kd.put("khi", String.valueOf(kyureki[3]));
		kd.put("kuru", kuru);
		kd.put("setuzuki", String.valueOf(gtuki_i+1));
		kd.put("setuhi", String.valueOf(setuhi_i+1));
		kd.put("rokuStr", roku);
		kd.put("chokuStr", chokuStr);
		kd.put("syukuStr", syuku);
		kd.put("sijinStr", sijin);
		kd.put("tentyuStr", tentyu);
		kd.put("yEtoStr", etoStrs[yeto_i]);
		kd.put("mEtoStr", etoStrs[meto_i]);
		kd.put("dEtoStr", etoStrs[gnissi_i]);
		kd.put("yKyuseiStr", iKyuseiStrs[ykyusei_i]);
		kd.put("mKyuseiStr", iKyuseiStrs[mkyusei_i]);
		kd.put("dKyuseiStr", dkyusei);
		return kd;
	}
	/**
	 * Returns {switch day, 0 or 30}, where 0 marks a 甲子 day and 30 a 甲午 day; etoCode is expected
	 * to be the day index of day.
	 */
	public static int[] getKino(int day, int etoCode){
		int[] rtn = new int[2];
		// Codes 29 to 31 move to the 甲午 day at index 30: code 29 one day later, code 31 one day
		// earlier.
		if(etoCode==29){
			rtn[0] = day + 1;
			rtn[1] = 30;
		}else if(etoCode==30){
			rtn[0] = day;
			rtn[1] = 30;
		}else if(etoCode==31){
			rtn[0] = day - 1;
			rtn[1] = 30;
		}else if(etoCode<29){
			rtn[0] = day - etoCode;
			rtn[1] = 0;
		}else if(etoCode>31){
			rtn[0] = day + (60-etoCode);
			rtn[1] = 0;
		}
		return rtn;
	}
	/**
	 * Row tuki_i is row 0 rotated right by tuki_i places, so chokuStrs[m][i] equals
	 * chokuStrs[0][(i - m) mod 12].
	 */
	public static String getChoku(int etoCode, int tuki_i){
		// Stays empty only if no branch character is found in the eto string.
		String rtnStr = "";
		for(int i=0; i<jyunisiStrs.length; i++){
			if(etoStrs[etoCode].indexOf(jyunisiStrs[i])>=0){
				rtnStr = chokuStrs[tuki_i][i];
				break;
			}
		}
		return rtnStr;
	}
	/**
	 * g is the lunar month and d the day; e.g. month 1 day 1 gives 0 (先勝), and month 2 day 1 gives
	 * 1 (友引).
	 */
	public static String getRoku(int g, int d){
		String rtnStr = rokuStrs[(g+d-2)%6];
	return rtnStr;
	}
	/**
	 * Builds five consecutive lunar months around jd from new moons and chuki, numbers them with
	 * at most one leap month, then locates jd among their start days.
	 */
	public static int[] calc_kyureki(double jd){
		int kyuu[] = new int[4];
		double sakuJD[] = new double[6];
		double chu[][] = new double[4][2];
		int kyuTuki[][] = new int[5][3];
		int d=0;
		int syu =0;
		// chu[0] is the solstice or equinox before jd. Each chu[a] is found by searching back from
		// 32 days after chu[a-1].
		before_nibun(jd, chu);
		for(int a=1; a<4; a++){
			calc_chu(chu[a-1][0]+32.0, a, chu);
		}
		// Each further new moon is searched back from 30 days after the previous one. If that
		// lands within 26 days of it, the search is rerun from 35 days after.
		sakuJD[0] = calc_saku(chu[0][0]);
		for(int b=1; b<5; b++){
			sakuJD[b] = calc_saku(sakuJD[b-1] + 30.0);
			if(Math.abs((int)sakuJD[b-1]-(int)sakuJD[b])<=26){
				sakuJD[b] = calc_saku(sakuJD[b-1] + 35.0);
			}
		}
		// If the second new moon is on or before the chuki day, shift the list down. Slot 5 is
		// never filled, so sakuJD[4] holds 0 until it is recomputed below.
		if ((int)sakuJD[1]<=(int)chu[0][0]){
			for(int c=0; c<5; c++){
				sakuJD[c] = sakuJD[c+1];
			}
			sakuJD[4] = calc_saku(sakuJD[3] + 35.0);
		}else if(((int)sakuJD[0])>(int)chu[0][0]){
			for(int d2=4; d2>0; d2--){
				sakuJD[d2] = sakuJD[d2-1];
			}
			// After the shift sakuJD[0] still holds the old first new moon, so searching back from
			// 27 days before it finds the one before that.
			sakuJD[0] = calc_saku(sakuJD[0] - 27.0);
		}
		// Set to 1 when the fifth new moon comes on or before the fourth chuki's day, so five
		// month starts fit into a span of four chuki.
		int uruKanou = (int)sakuJD[4] <= (int)chu[3][0]?1:0;
		// chu[0][1] is 0, 90, 180 or 270, giving first month numbers 2, 5, 8 or 11.
		kyuTuki[0][0] = (int)(chu[0][1]/30.0) +2;
		if(kyuTuki[d][1]>12){
			kyuTuki[d][0] = kyuTuki[d][0]-12;
		}
		kyuTuki[d][2] = (int)sakuJD[0];
		kyuTuki[d][1] = 0;
		for(d=1; d<5; d++){
			// From the third month on, the previous month holds no chuki if its chuki falls on or
			// before its own start or on or after the next start. That month takes the number of
			// the month before it with the leap flag set, and clearing uruKanou lets only one month
			// per call be marked leap.
			if(uruKanou==1 && d!=1){
				if((int)chu[d-1][0] <= (int)sakuJD[d-1] || (int)chu[d-1][0] >= (int)sakuJD[d]){
					kyuTuki[d-1][0] = kyuTuki[d-2][0];
					kyuTuki[d-1][1] = 1;
					kyuTuki[d-1][2] = (int)sakuJD[d-1];
					uruKanou = 0;
				}
			}
			kyuTuki[d][0] = kyuTuki[d-1][0]+1;
			if(kyuTuki[d][0]>12) kyuTuki[d][0] -= 12;
			kyuTuki[d][2] = (int)sakuJD[d];
			kyuTuki[d][1] = 0;
			
		}
		boolean first = true;
		// Stops at the first month start after jd, or at one equal to jd.
		for(syu=0; syu<5; syu++){
			if((int)jd<(kyuTuki[syu][2])){
				first = true;
				break;
			}else if((int)jd == kyuTuki[syu][2]){
				first = false;
				break;
			}
		}
		// Step back to the month that began before jd, unless jd is exactly a month start
		if(first){
			syu -= 1;
		}
		kyuu[1] = kyuTuki[syu][1];
		kyuu[2] = kyuTuki[syu][0];
		// The day of month counts from the month start, so jd on a start day gives 1.
		kyuu[3] = (int)jd-kyuTuki[syu][2] +1;
		int[] d_bun = henkan.JD2YMDT(jd);
		kyuu[0] = d_bun[0];
		// A month from 10 to 12 that is later than the Gregorian month belongs to the previous
		// year, e.g. lunar month 12 in a January keeps year minus one.
		if(kyuu[2] > 9 && kyuu[2] > d_bun[1])
			kyuu[0] = kyuu[0] - 1;
		
		return kyuu;
	}
	// Finds the solstice or equinox preceding jd; stores its JD and solar longitude in gSeki[0]
	public static void before_nibun(double jd, double gSeki[][]){
		
		
		double jd_day=0.0;
		double step = 0.0;
		double lon0 = 0.0;
		double t = 0.0;
		
		double jd_frac = 0.0;
		double lon = 0.0;
		int d =0;
		jd_day = (int)jd;
		// The 0.375 removed here is added back before storing. t counts days from 2451545.0 in
		// units of 36525.
		jd_frac = jd - jd_day - 0.375;
		t = (jd_frac+0.5)/36525.0 + (jd_day - 2451545.0)/36525.0;
		lon = sunmoon.LONGITUDE_SUN(t);
		lon = (int)(lon/90.0)*90;
		
		lon0 = lon;
		double b = 1.0;
		// Loops until the step, d plus b, is under one second (1/86400 day); b starts at 1 so at
		// least one pass runs.
		while(Math.abs(d+b) > 1.0/86400){
			t = (jd_frac+0.5)/36525.0 + (jd_day - 2451545.0)/36525.0;
			lon = sunmoon.LONGITUDE_SUN(t);
			lon = lon - lon0;
			// Wrapping into -180..180 keeps the sign of the remaining gap, so the estimate can
			// move back or forward.
			if(lon>180){
				lon = lon-360;
			}else if(lon < -180){
				lon = lon + 360;
			}
			// The degree gap is scaled to days by 365.2/360. The whole part comes off jd_day and
			// the fraction off jd_frac, borrowing a day when jd_frac goes negative.
			step = (lon*365.2/360.0);
			d = (int)step;
			b = (step-d);
			jd_day = jd_day -d;
			jd_frac = jd_frac-b;
			if(jd_frac < 0){
				jd_frac = jd_frac + 1.0;
				jd_day = jd_day-1;
			}
			
		}
		jd_frac = jd_frac + 0.375;
		gSeki[0][0] = jd_day + jd_frac;
		gSeki[0][1] = lon0;
	}
	// Finds the chuki (solar longitude a multiple of 30 degrees) preceding jd; stores it in gChu[syu]
	public static void calc_chu(double jd, int syu, double gChu[][]){
		double jd_day=0.0;
		double step = 0.0;
		double lon0 = 0.0;
		double t = 0.0;
		double jd_frac = 0.0;
		double lon = 0.0;
		int d=0;
		jd_day = (int)jd;
		jd_frac = jd - jd_day - 0.375;
		t = (jd_frac+0.5)/36525.0 + (jd_day - 2451545.0)/36525.0;
		lon = sunmoon.LONGITUDE_SUN(t);
		lon = (int)(lon/30.0)*30;
		lon0 = lon;
		double b = 1.0;
		while(Math.abs(d+b)>1.0/86400){
			t = (jd_frac+0.5)/36525.0 + (jd_day - 2451545.0)/36525.0;
			lon = sunmoon.LONGITUDE_SUN(t);
			lon = lon - lon0;
			if(lon>180){
				lon = lon-360;
			}else if(lon<-180){
				lon = lon + 360;
			}
			step = (lon*365.2/360.0);
			d = (int)step;
			b = step-d;
			jd_day = jd_day -d;
			jd_frac = jd_frac-b;
			if(jd_frac < 0){
				jd_frac = jd_frac + 1.0;
				jd_day = jd_day-1;
			}
		}
		jd_frac = jd_frac + 0.375;
		gChu[syu][0] = jd_day + jd_frac;
		gChu[syu][1] = lon0;
	}
	// Finds the JD of the new moon (saku) preceding jd
	public static double calc_saku(double jd){
		double t = 0.0;
		double jd_frac = 0.0;
		double jd_day = 0.0;
		double sun_lon = 0.0;
		double diff = 0.0;
		double moon_lon = 0.0;
		double step =0.0;
		int d = 0;
		int times = 1;
		jd_day = (int)jd;
		jd_frac = jd - jd_day - 0.375;
		double b = 1.0;
		// Steps on the moon-minus-sun longitude gap until the step is under one second; the result
		// has the 0.375 added back.
		while (Math.abs(d+b) > 1.0/86400){
			t = (jd_frac+0.5)/36525.0+(jd_day-2451545.0)/36525.0;
			sun_lon = sunmoon.LONGITUDE_SUN(t);
			moon_lon = sunmoon.LONGITUDE_MOON(t);
			diff = moon_lon - sun_lon;
			// Only the first pass sends a negative gap through NORMALIZATION_ANGLE. Later passes
			// do so only in the two listed cases, so a small signed gap can move the estimate
			// either way.
			if(times==1 && diff<0.0){
				diff = sunmoon.NORMALIZATION_ANGLE(diff);
			}else if(sun_lon>=0.0 && sun_lon <= 20.0 && moon_lon >=300.0){
				diff = sunmoon.NORMALIZATION_ANGLE(diff);
				diff = 360.0 - diff;
			}else if(Math.abs(diff)>40.0){
				diff = sunmoon.NORMALIZATION_ANGLE(diff);
			}

			// The degree gap is scaled to days by 29.530589/360, then split into whole and
			// fractional days as in before_nibun.
			step = (diff*29.530589/360.0);
			d = (int)step;
			b = (step - d);
			jd_day = jd_day - d;
			jd_frac = jd_frac - b;
			if (jd_frac<0){
				jd_frac = jd_frac + 1.0;
				jd_day = jd_day-1;
			}
			// Restart from an earlier estimate, or give up, if not converging
			if ((times == 15) && (Math.abs(d+b) > 1.0/86400)){
				jd_day = (int)(jd - 26);
				jd_frac = 0.0;
				}else if((times > 30) && (Math.abs(d+b) > 1.0/86400)){
				jd_day = jd;
				jd_frac = 0.0;
				break;
			}
			times++;
		}
		return jd_day + jd_frac + 0.375;
	}
}
