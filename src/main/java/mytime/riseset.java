/*
 * Computes sunrise, sunset, solar transit, day and night length, and moonrise, moonset and lunar
 * transit for a date and observer position, and returns them as strings in a Hashtable. suninit
 * and mooninit first store the eye-height correction, a time correction and a day count in static
 * fields. They then call calc_SUN or calc_MOON, which refine a day fraction starting at 0.5:
 * series functions give the ecliptic position, Kou2Seki turns it into right ascension and
 * declination, and calc_dt measures how far the hour angle is from its target. calc_AZ, calc_EL
 * and num2jifun then turn each found time into a direction, an altitude and an "HH:MM" string.
 * calc_SUN reads K, dT and E from the static fields, so they must be set before it runs, and each
 * suninit or mooninit call overwrites them for every caller.
 */
package mytime;

import java.util.Hashtable;
import java.util.StringTokenizer;

import dalmetor.dalmeTor;

/**
 * Every member is static, so the fields below hold one shared state for all callers, not
 * per-object state.
 */
public class riseset{


    /**
     * Degrees are multiplied by this to get radians for Math.sin and Math.cos, and results of
     * Math.atan, Math.asin and Math.acos are divided by it to get degrees back.
     */
    static double  pai = Math.PI / 180;  //度をラジアンに変換する係数
    /**
     * Measured in days: 0.00005 of a day is about 4.3 seconds, so the solver loops stop once a
     * correction step is smaller than that.
     */
    static double  converge = 0.00005;
    //計算精度（この数値以内におさめられるようにループ）
    static double  R     =0.585556;  //大気差
    /**
     * Set from the observer height by suninit and mooninit; calc_SUN reads this field directly,
     * while calc_MOON gets the same value through a parameter that shadows it.
     */
    static double  E     = 0;  //眼高差
    /**
     * Stored in days: for the year 2020 it is (57 + 0.8 * 30) / 86400 = 81 / 86400 ≈ 0.0009375
     * day.
     */
    static double  dT    = 0;  //補正値
    /**
     * Day count from calc_K; each solver forms T = (K + time + dT) / 365.25 from it, and T is the
     * argument of every series function.
     */
    static double  K     = 0;  //月通日

    //引数　セットする初期位置　(計算日時・緯度・経度・標高）
    public static Hashtable<String,String> suninit(int year,int month,int day,double cido,double kedo,double hakdo) {
        Hashtable<String,String> h=new Hashtable<String,String>();
        // Grows with the square root of the height: hakdo = 100 gives 0.353 degrees, and 0 gives
        // 0.
        E = 0.0353333 *  Math.sqrt(hakdo);  //眼高差の計算
        dT = ( 57 + 0.8 * (year - 1990) ) / 86400;  //太陽用補正値計算
        // calc_K gets year - 2000, so K counts days from that epoch and is negative for earlier
        // dates.
        K = calc_K( year -2000,month,day );  //月通日の計算
        /*-- 太陽の出・入・南中時刻計算 --*/
        double time_sun_rise = calc_SUN(kedo,cido,0);    //日の出時刻の計算
        // T is recomputed at the found rise time, so the azimuth uses the sun's position at that
        // moment; the sun's ecliptic latitude is passed as 0.
        double T =  ( K + time_sun_rise + dT ) / 365.25 ;//出時刻の時点での時間数値計算
        double aze_sun_rise=calc_AZ(lng_SUN(T),0,T, time_sun_rise ,kedo,cido);//出時刻の時点での方角を計算
        double time_sun_set =calc_SUN(kedo,cido,1);      //日の入時刻の計算
        T =  ( K + time_sun_set + dT ) / 365.25 ;//入時刻の時点での時間数値計算
        double aze_sun_set =calc_AZ(lng_SUN(T),0,T, time_sun_set ,kedo,cido);//入時刻の時点での方角を計算
        // Transit is taken as the midpoint of rise and set; calc_SUN with kbn 2 is not used here.
        double time_sun_noon = ( time_sun_rise + time_sun_set ) / 2 ; //南中時刻を計算
        T =  ( K + time_sun_noon+ dT ) / 365.25 ;    //南中時刻の時点での時間数値計算
        double ele_sun_noon = calc_EL(lng_SUN(T),0,T, time_sun_noon ,kedo,cido);//南中時刻の時点での高度を計算
        //時刻の分刻み出力
        String str_sun_rise = num2jifun(time_sun_rise*24);
        String str_sun_set =  num2jifun(time_sun_set*24);
        String str_sun_noon = num2jifun(time_sun_noon*24);

        // Reads back the "HH:MM" string: ii counts tokens, and only the first two tokens become
        // hour and minute.
        StringTokenizer st2 =new StringTokenizer(str_sun_rise,":");
        int ii = 0;
        int hour = 0;
        int minute = 0;
        while(st2.hasMoreTokens()) {
                if(ii == 0){
                    hour = Integer.parseInt(st2.nextToken());
                }else if( ii == 1){
                    minute =  Integer.parseInt(st2.nextToken());
                }
                ii++;
        }
        // Worked example: "05:30" gives 330 minutes; with a sunset of "18:45" (1125 minutes) the
        // day length is 795 minutes.
        int totalminute = hour * 60 + minute;
        st2 = new StringTokenizer(str_sun_set,":");
        ii= 0;
        while(st2.hasMoreTokens()) {
              if(ii == 0){
                hour = Integer.parseInt(st2.nextToken());
              }else if( ii == 1){
                minute =  Integer.parseInt(st2.nextToken());
              }
              ii++;
        }
        int totalminute1 = hour * 60 + minute;
        int day_minute = totalminute1 - totalminute;
        // Night is the rest of a 1440-minute day: 1440 - 795 = 645.
        int night_minute = 1440 - day_minute;
        // Splits the minutes into hours and minutes, so 795 gives "13:15" and 645 gives "10:45",
        // each part passed to dalmeTor.addZero with width 2.
        String timestr_day = dalmeTor.addZero(day_minute/60 + "",2) + ":" + dalmeTor.addZero(day_minute%60 + "",2);
        String timestr_night = dalmeTor.addZero(night_minute/60 + "",2) + ":" + dalmeTor.addZero(night_minute%60 + "",2);

        h.put("sde",str_sun_rise);
        h.put("sbotu",str_sun_set);
        // Azimuth and altitude values are stored as the default string form of a double that is
        // already rounded to one decimal.
        h.put("sdehoui",aze_sun_rise + "");
        h.put("sbotuhoui",aze_sun_set + "");
        h.put("snantyu",str_sun_noon + "");
        h.put("styukoudo",ele_sun_noon + "");
        h.put("shiruma",timestr_day);
        h.put("syoruma",timestr_night);
        return(h);
    }

    //引数　セットする初期位置　(計算日時・緯度・経度・標高）
    public static Hashtable<String,String> mooninit(int year,int month,int day,double cido,double kedo,double hakdo) {
        Hashtable<String,String> h=new Hashtable<String,String>();
        E = 0.0353333 *  Math.sqrt(hakdo);  //眼高差の計算
        dT = ( 57 + 0.8 * (year - 1990) ) / 86400;  //太陽用補正値計算
        K = calc_K( year -2000,month,day );  //月通日の計算
        /*-- 月の出・入・南中時刻計算 --*/
        double time_moon_rise =calc_MOON(kedo,cido, 0 ,K , dT,E);
        double T;
        double aze_moon_rise;
        double time_moon_set;
        double aze_moon_set;
        String time_moon_rise_str="";
        String time_moon_set_str="";
        String aze_moon_rise_str="";
        String aze_moon_set_str="";
        String lat_noon_str="";
        String time_moon_noon_str="";
        // 9.9 is the marker calc_MOON returns when no event falls within the day; an exact !=
        // comparison works because that literal is assigned directly. When the marker is seen, the
        // placeholder strings below are stored instead of a time and direction.
        if(time_moon_rise != 9.9) {
            T = ( K + time_moon_rise + dT ) / 365.25 ;
            // Unlike the sun, the moon's ecliptic latitude from lat_MOON is passed, because it is
            // not near zero.
            aze_moon_rise = calc_AZ(lng_MOON(T),lat_MOON(T),T,time_moon_rise ,kedo,cido);
            aze_moon_rise_str= aze_moon_rise + "";
            time_moon_rise_str = num2jifun(time_moon_rise*24);
        }else{
            time_moon_rise_str = "--:--";
            aze_moon_rise_str = "-----";
        }
        time_moon_set =calc_MOON(kedo,cido, 1 ,K , dT,E);  //月の入時刻のを計算
        if(time_moon_set != 9.9){
            T =  ( K + time_moon_set + dT ) / 365.25 ;        //入時刻の時点での時間数値計算
            aze_moon_set =calc_AZ(lng_MOON(T),lat_MOON(T),T, time_moon_set ,kedo,cido);//入時刻の時点での方角を計算
            aze_moon_set_str = aze_moon_set + "";
            time_moon_set_str = num2jifun(time_moon_set*24);
        }else{
            time_moon_set_str = "--:--";
            aze_moon_set_str = "-----";
        }
        // kbn 2 asks for transit, which is solved directly here rather than taken as the midpoint
        // of rise and set as for the sun.
        double time_moon_noon =calc_MOON(kedo,cido, 2 ,K , dT,E);    //月の南中時刻を計算
        double ele_moon_noon;
        if(time_moon_noon != 9.9){
            T =  ( K + time_moon_noon + dT ) / 365.25 ;      //南中時刻の時点での時間数値計算
            ele_moon_noon=calc_EL(lng_MOON(T),lat_MOON(T),T,time_moon_noon ,kedo,cido);//南中時刻での高度を計算
            lat_noon_str = ele_moon_noon + "";
            time_moon_noon_str= num2jifun(time_moon_noon*24);
        }else{
            time_moon_noon_str = "--:--";
            lat_noon_str = "----";
        }

        // Each key is always filled, either with a value or with a dash placeholder, so callers
        // can read all six keys without null checks.
        h.put("mde",time_moon_rise_str);
        h.put("mbotu",time_moon_set_str);
        h.put("mdehoui",aze_moon_rise_str);
        h.put("mbotuhoui",aze_moon_set_str);
        h.put("mnantyu",time_moon_noon_str);
        h.put("mtyukoudo",lat_noon_str);
        return(h);
    }





    /*--（kbn：0:日の出 1:日の入 2:南中)--*/
    public static double calc_SUN(double  lng, double lat, int kbn ){
       // Output buffer for Kou2Seki: index 0 gets right ascension and index 1 declination, in
       // degrees.
       double[] tt=new double[2];
       // Starts from midday (0.5 of a day); each pass adds the correction tmp until it is smaller
       // than converge.
       double time = 0.5;
       double tmp = 1.0;
       double theta=0;//(恒星時）
        // ( ループ実装 ) 赤経赤緯が計算値と一致するまで計算
       double sun_ele=0;
        // If calc_dt returns NaN, tmp becomes NaN; the comparison is then false and the loop ends
        // with time set to NaN.
        while (Math.abs(tmp) > converge) {
           double T=0;
           T =  ( K + time + dT ) / 365.25 ;
           double lng_sun = lng_SUN(T);



           double dist_sun = dist_SUN(T);



          theta=calc_THETA(lng ,T,time);  //経度・赤道座標より恒星時計算
           Kou2Seki(lng_sun,0,T,tt);       //黄道座標から赤道座標変換

          // Target altitude in degrees: two constants divided by the sun's distance, minus R and
          // the eye-height correction E.
          sun_ele= -0.266994 / dist_sun
                      - R - E + 0.0024428 / dist_sun;
           // calc_dt gives an hour-angle gap in degrees; dividing by 360 turns it into days,
           // because the sun's hour angle advances about 360 degrees per day. A gap of 18 degrees
           // moves time by 0.05 day, which is 72 minutes.
           tmp = calc_dt(tt[0] ,tt[1],theta
                         ,sun_ele,lat ,kbn) / 360;
           time = time + tmp;
        }

        // The result is not range-checked, so it can lie outside 0..1 if the iteration drifts past
        // the day.
        return time;
    }

    /**
     * Same iteration as calc_SUN, but K, dT and E come in as parameters, and a result outside the
     * day is replaced by the marker 9.9.
     */
    public static double calc_MOON(double  lng, double lat, int kbn ,double K
                                   , double dT, double  E  ){

      double time = 0.5;
      double tmp = 1.0;
      double h=0.0;
      double[] tt=new double[2];

                // ( ループ実装 ) 赤経赤緯が計算値と一致するまで計算
      while (Math.abs(tmp) > converge) {
         double T=0;
         T =  ( K + time + dT ) / 365.25 ;


         double lng_moon = lng_MOON(T);


         double lat_moon = lat_MOON(T);

         double theta=calc_THETA(lng,T,time);  //経度・赤道座標より恒星時計算
         Kou2Seki(lng_moon,lat_moon,T,tt);     //黄道座標から赤道座標変換




            // For transit h stays 0; calc_dt ignores h when kbn is 2 anyway. For rise and set the
            // target altitude is -R - E plus the parallax from para_MOON.
            if (kbn != 2) {
               //南中時は高度の補正を行わない
               double p=para_MOON(T);
               h = -R -E + p;
            }

         // The moon's hour angle grows more slowly than the sun's, so 347.8 degrees per day is
         // used as the divisor.
         tmp = calc_dt(tt[0] ,tt[1],theta
                       ,h,lat ,kbn) / 347.8;     //月の一日あたりの時角の変化量で割る
         time = time + tmp;
      }
      // Times before 0 or at or after 1 fall on another day; 9.9 is used because it can never be a
      // valid day fraction.
      if ((time < 0) || (time >=1)) {
         time = 9.9;                         //その日の出入・南中がない場合、"9.9"を返す
      }
      return time;
   }

   //黄道座標から方角を計算
   public static double calc_AZ(double  ra,double lat,double T,double time
                        ,double  lng ,double lat1){
      // Receives [right ascension, declination] from Kou2Seki, which calc_AZe then turns into an
      // azimuth at the given time.
      double[] tt=new double[2];
      Kou2Seki(ra,lat,T,tt);
      double az=calc_AZe(tt[0] ,tt[1],T,time
                           ,lng,lat1);

      return az;
    }

    public static double calc_AZe(double  ra, double dec, double T, double time1,double kedo,double cido){
          //地平座標の方角算出計算
          double tksi=calc_THETA(kedo,T,time1) - ra;

          // tan(azimuth) = -cos(dec)·sin(H) / (sin(dec)·cos(lat) - cos(dec)·sin(lat)·cos(H)),
          // where H = tksi is the local sidereal time minus the right ascension.
          double azx=(-Math.cos( pai * dec ) * Math.sin( pai * tksi )/
              (Math.sin( pai * dec ) * Math.cos( pai * cido)
               - Math.cos( pai * dec) * Math.sin( pai * cido) *Math.cos( pai * tksi)));
          // Math.atan only returns -90..90 degrees, so the quadrant has to be fixed below from the
          // sign of the denominator.
          double Z = Math.atan(azx) / pai ;

          //分母の符号で象限を補正
          double tmp=Math.signum(
              (Math.sin( pai * dec ) * Math.cos( pai * cido)-
                  Math.cos( pai * dec) * Math.sin( pai * cido) *Math.cos( pai * tksi)));
          // With a positive denominator a negative angle is wrapped, so -30 becomes 330; with a
          // negative denominator 180 is added, so -30 becomes 150. The result then lies in 0..360.
          if(tmp > 0)
             if(Z <0 )
                 Z=360 + Z ;
          if(tmp < 0)
              Z=Z+180;

      // Rounded to one decimal: 123.456 becomes 123.5.
      return (double)Math.round(Z*10)/10;
    }

    //黄道座標から高度を計算
    public static double calc_EL(double  RA,double Dec,double T,double  time
                   ,double  kedo,double cido){
         double[] tt=new double[2];
          Kou2Seki(RA,Dec,T,tt);
          double dEl = calc_ELe(tt[0] ,tt[1],T,time
                            ,kedo,cido);
          return dEl;
    }

  public static double calc_ELe(double  ra,double dec,double T,double time1,double kedo
                                   ,double lat1){
            //赤経・赤緯から高度の計算
    double tksi=calc_THETA(kedo ,T,time1) - ra;
    // Geometric altitude: asin(sin(dec)·sin(lat) + cos(dec)·cos(lat)·cos(H)), in the range -90..90
    // degrees.
    double El=( Math.asin(Math.sin( pai * dec ) * Math.sin( pai * lat1)
                        + Math.cos( pai * dec)*Math.cos( pai * lat1) *
                              Math.cos( pai * tksi)))/ pai ;
            //気象公式による視高度の計算

    double  Elx=El + ( 0.01670 / Math.tan( pai *
                              (El + 8.6 / (El + 4.4))));

    // The returned altitude includes the refraction term added to El and is rounded to one
    // decimal.
    return (double)Math.round(Elx*10)/10;
  }

  /**
   * Returns, in degrees within -180..180, how far the current hour angle (theta - ra) must move to
   * reach the target hour angle for kbn: 0 for rise, 1 for set, 2 for transit.
   */
  public static double calc_dt(double ra,double dec,double theta,double h,double  cido,int  kbn){
      double h_deg;
      double dt_rad;
    // At transit the target hour angle is 0, so h and the latitude are not used.
    if (kbn==2) {
    //   南中の時角
        h_deg=0;//-南中
    }else{
    //    出・入の時角
        double a=(Math.sin( pai * h ) - Math.sin(pai * dec)
                      * Math.sin(pai * cido))
                      / (Math.cos(pai * dec) * Math.cos( pai * cido))  ;

       // Math.acos gives 0..180 degrees. If a lies outside -1..1, meaning the object never reaches
       // altitude h at this latitude, the result is NaN, and NaN passes through to the return
       // value.
       double x=(Math.acos(a)) / pai;

        h_deg = x;
      // Rise is before transit, so its hour angle is made negative; acos is never negative, so the
      // set branch only keeps the positive value.
      if (kbn==0 && h_deg > 0){
         h_deg = -h_deg;//-日の出時

      }else if (kbn==1 && h_deg < 0){
         h_deg = -h_deg;//-日没時

      }
  }

  // Worked example: a target of -100 with theta - ra = 300 gives -400, and the loop below adds 360
  // to reach -40.
  dt_rad  = h_deg - ( theta - ra);

  //　地球の自転で求めた現在の時刻が、日没・日の出などの指定した時刻か分からないので調整するためのループ
  while ((dt_rad > 180) || (dt_rad < ( -180))){

    // Wrapping into -180..180 makes the solver take the shortest step to the nearest crossing
    // instead of moving by a whole turn.
    if (dt_rad > 180){
      // 180°以上足されていた場合、180°以下になるまで引く
      while (dt_rad > 180){
        dt_rad = dt_rad  - 360;
      }

      //　指定した時刻より周回遅れを起こしている場合
    }else if (dt_rad < ( -180)){
      //-180°未満になっていたら-180°以上になるまで足す
      while (dt_rad < ( -180)) {
        dt_rad = dt_rad  + 360;
      }
    }
  }
  return dt_rad;
  }

    //年月日からの月通日の計算
   public static double calc_K(int year,int month,int day){
    // Walks the calendar as if January and February were months 13 and 14 of the previous year, so
    // the uneven leap day falls at the end of the counting year.
    int saty=0;
    int saty1= 0;
    double up=1.0;
    double down=1.0;
    double div=1.0;
     //1,2月：13・14月扱い
      if (month < 3){
          month = month + 12;
          year = year -1;
      }
      //月通日の計算
      saty = (int)(Math.floor(365 * year));
      // Math.floor on a double keeps the leap count right for negative years: year -1 gives -1,
      // not 0.
      saty1 = (int)(Math.floor(year / 4.0));
      up = 3 * (month + 1);
      down = 5;
      div = up / down;
      // floor(3·(month+1)/5) adds the extra days of the 31-day months; for month 13 it gives
      // floor(8.4) = 8.
      double f=Math.floor(div);

      // Worked example: 2000-03-01 (year 0, month 3) gives 0 + 90 + 1 - 33.5 - 0.375 + 2 + 0 =
      // 59.125, and 2000-01-01 gives -0.875. The two differ by exactly 60 days.
      double k = saty + 30 * month + day -33.5
                  - 0.375  +  f
                  + saty1;
      return k;

    }

    public static double lng_SUN(double T){
        double  lng_sun;
            lng_sun = 0.0003 * Math.sin(pai * (norm( 329.7 + 44.43 * T ))) +
                0.0003 * Math.sin(pai * (norm( 352.5 + 1079.97 * T))) +
                0.0004 * Math.sin(pai * (norm(  21.1 +  720.02 * T))) +
                0.0004 * Math.sin(pai * (norm( 157.3 +  299.30 * T))) +
                0.0004 * Math.sin(pai * (norm( 234.9 +  315.56 * T))) +
                0.0005 * Math.sin(pai * (norm( 291.2 +   22.81 * T))) +
                0.0005 * Math.sin(pai * (norm( 207.4 +    1.50 * T))) +
                0.0006 * Math.sin(pai * (norm(  29.8 +  337.18 * T))) +
                0.0007 * Math.sin(pai * (norm( 206.8 +   30.35 * T))) +
                0.0007 * Math.sin(pai * (norm( 153.3 +   90.38 * T))) +
                0.0008 * Math.sin(pai * (norm( 132.5 +  659.29 * T))) +
                0.0013 * Math.sin(pai * (norm(  81.4 +  225.18 * T))) +
                0.0015 * Math.sin(pai * (norm( 343.2 +  450.37 * T))) +
                0.0018 * Math.sin(pai * (norm( 251.3 +    0.20 * T))) +
                0.0018 * Math.sin(pai * (norm( 297.8 + 4452.67 * T))) +
                0.0020 * Math.sin(pai * (norm( 247.1 +  329.64 * T))) +
                0.0048 * Math.sin(pai * (norm( 234.95 + 19.341 * T))) +
                0.0200 * Math.sin(pai * (norm( 355.05 + 719.981* T))) +
                (1.9146 - 0.00005 * T) * Math.sin(pai * (norm( 357.538 +
                359.991 * T))) + (norm(280.4603 + (360.00769 * T)
                        ));
            // The periodic terms are added to a mean longitude that is already wrapped, so the sum
            // can fall slightly outside 0..360; callers only use it inside trig functions.
            return (lng_sun);
    }

    public static double dist_SUN(double T) {
            double rad_sun;
            // The series gives the base-10 logarithm of the distance; the term with norm(90) is a
            // constant 0.000030, because sin(90°) = 1.
            rad_sun = 0.000007 * Math.sin(pai * (norm( 156 + 329.6 * T ))) +
                0.000007 * Math.sin(pai * (norm(  254 + 450.4 * T ))) +
                0.000013 * Math.sin(pai * (norm( 27.8 + 4452.67 * T))) +
                0.000030 * Math.sin(pai * (norm( 90  ))) +
                0.000091 * Math.sin(pai * (norm( 265.1 +  719.98 * T))) +
                (0.007256 -0.0000002 * T ) * Math.sin(pai * (norm( 267.54 +
                        359.991 * T )));
            // Undoes the logarithm, so a series value of 0 gives a distance of exactly 1.
            return (Math.pow(10,rad_sun));
        }

    //以下月用暦計算



   public static double lng_MOON(double T)  {

      //主要項の引数に加える補正値
         double  lng_moon2 = 0.0006 * Math.sin(pai * (norm( 54 + 19.3 * T ))) +
                0.0006 * Math.sin(pai * (norm( 71 + 0.2 * T ))) +
                0.0020 * Math.sin(pai * (norm( 55 + 19.34 * T ))) +
                0.0040 * Math.sin(pai * (norm( 119.5 + 1.33 * T )));

      //経度の計算
         double  lng_moon1=0.000d;

          // The terms are added up in three statements; the order makes no difference to the sum.
          lng_moon1 = 0.0003 * Math.sin(pai * (norm( 280 + 23221.3 * T ))) +
                0.0003 * Math.sin(pai * (norm( 161 + 40.7 * T ))) +
                0.0003 * Math.sin(pai * (norm( 311 + 5492 * T ))) +
                0.0003 * Math.sin(pai * (norm( 147 + 18089.3 * T ))) +
                0.0003 * Math.sin(pai * (norm( 66 + 3494.7 * T ))) +
                0.0003 * Math.sin(pai * (norm( 83 + 3814 * T ))) +
                0.0004 * Math.sin(pai * (norm( 20 + 720 * T ))) +
                0.0004 * Math.sin(pai * (norm( 71 + 9584.7 * T ))) +
                0.0004 * Math.sin(pai * (norm( 278 + 120.1 * T ))) +
                0.0004 * Math.sin(pai * (norm( 313 + 398.7 * T ))) +
                0.0005 * Math.sin(pai * (norm( 332 + 5091.3 * T ))) +
                0.0005 * Math.sin(pai * (norm( 114 + 17450.7 * T ))) +
                0.0005 * Math.sin(pai * (norm( 181 + 19088 * T ))) +
                0.0005 * Math.sin(pai * (norm( 247 + 22582.7 * T ))) +
                0.0006 * Math.sin(pai * (norm( 128 + 1118.7 * T ))) +
                0.0007 * Math.sin(pai * (norm( 216 + 278.6 * T ))) +
                0.0007 * Math.sin(pai * (norm( 275 + 4853.3 * T ))) +
                0.0007 * Math.sin(pai * (norm( 140 + 4052 * T ))) +
                0.0008 * Math.sin(pai * (norm( 204 + 7906.7 * T ))) +
                0.0008 * Math.sin(pai * (norm( 188 + 14037.3 * T ))) +
                0.0009 * Math.sin(pai * (norm( 218 + 8586 * T ))) +
                0.0011 * Math.sin(pai * (norm( 276.5 + 19208.02 * T ))) +
                0.0012 * Math.sin(pai * (norm( 339 + 12678.71 * T ))) +
                0.0016 * Math.sin(pai * (norm( 242.2 + 18569.38 * T ))) +
                0.0018 * Math.sin(pai * (norm( 4.1 + 4013.29 * T ))) +
                0.0020 * Math.sin(pai * (norm( 55 + 19.34 * T )));

          lng_moon1 = lng_moon1 + 0.0021 * Math.sin(pai * (norm( 105.6
                + 3413.37 * T ))) +
                0.0021 * Math.sin(pai * (norm( 175.1 + 719.98 * T ))) +
                0.0021 * Math.sin(pai * (norm( 87.5 + 9903.97 * T ))) +
                0.0022 * Math.sin(pai * (norm( 240.6 + 8185.36 * T ))) +
                0.0024 * Math.sin(pai * (norm( 252.8 + 9224.66 * T ))) +
                0.0024 * Math.sin(pai * (norm( 211.9 + 988.63 * T ))) +
                0.0026 * Math.sin(pai * (norm( 107.2 + 13797.39 * T ))) +
                0.0027 * Math.sin(pai * (norm( 272.5 + 9183.99 * T ))) +
                0.0037 * Math.sin(pai * (norm( 349.1 + 5410.62 * T ))) +
                0.0039 * Math.sin(pai * (norm( 111.3 + 17810.68 * T ))) +
                0.0040 * Math.sin(pai * (norm( 119.5 + 1.33 * T  ))) +
                0.0040 * Math.sin(pai * (norm( 145.6 + 18449.32 * T ))) +
                0.0040 * Math.sin(pai * (norm( 13.2 + 13317.34 * T))) +
                0.0048 * Math.sin(pai * (norm( 235 + 19.34 * T ))) +
                0.0050 * Math.sin(pai * (norm( 295.4 + 4812.66 * T ))) +
                0.0052 * Math.sin(pai * (norm( 197.2 + 319.32 * T ))) +
                0.0068 * Math.sin(pai * (norm( 53.2 + 9265.33 * T ))) +
                0.0079 * Math.sin(pai * (norm( 278.2 + 4493.34 * T ))) +
                0.0085 * Math.sin(pai * (norm( 201.5 + 8266.71 * T ))) +
                0.0100 * Math.sin(pai * (norm( 44.89 + 14315.966 * T)))
                + 0.0107 * Math.sin(pai * (norm( 336.44 + 13038.696 * T))) +
                0.0110 * Math.sin(pai * (norm( 231.59 + 4892.052 * T ))) +
                0.0125 * Math.sin(pai * (norm( 141.51 + 14436.029 * T ))) +
                0.0153 * Math.sin(pai * (norm( 130.84 + 758.698 * T ))) +
                0.0305 * Math.sin(pai * (norm( 312.49 + 5131.979 * T ))) +
                0.0348 * Math.sin(pai * (norm( 117.84 + 4452.671 * T ))) +
                0.0410 * Math.sin(pai * (norm( 137.43 + 4411.998 * T ))) +
                0.0459 * Math.sin(pai * (norm( 238.18 + 8545.352 * T ))) +
                0.0533 * Math.sin(pai * (norm( 10.66 + 13677.331 * T ))) +
                0.0572 * Math.sin(pai * (norm( 103.21 + 3773.363 * T ))) +
                0.0588 * Math.sin(pai * (norm( 214.22 + 638.635 * T ))) +
                0.1143 * Math.sin(pai * (norm( 6.546 + 9664.0404 * T ))) +
                0.1856 * Math.sin(pai * (norm( 177.525 + 359.9905 * T ))) +
                0.2136 * Math.sin(pai * (norm( 269.926 + 9543.9773 * T )));

         // lng_moon2 is added only to the argument of the largest periodic term (6.2887), and the
         // total is added to the wrapped mean longitude.
         lng_moon1 =  lng_moon1 + 0.6583 * Math.sin(pai * norm( 235.7 + 8905.3422 * T )) +
                  1.2740 * Math.sin(pai * norm( 100.738 + 4133.3536 * T)) +
                  6.2887 * Math.sin(pai * norm( 134.961 + 4771.9886 * T + lng_moon2 )) +
                  (norm( 218.3161 + 4812.67881 * T));

          // The result is not wrapped into 0..360; Kou2Seki uses it only through sine and cosine.
          return(lng_moon1);
      }
                //緯度の計算
   public static double lat_MOON(double T) {
          //主要項の引数に加える補正値
          double  lat_moon2 = 0.0005 * Math.sin(pai * (norm( 307 + 19.4 * T ))) +
                0.0026 * Math.sin(pai * (norm( 55 + 19.34 * T ))) +
                0.0040 * Math.sin(pai * (norm( 119.5 + 1.33 * T ))) +
                0.0043 * Math.sin(pai * (norm( 322.1 + 19.36 * T ))) +
                0.0267 * Math.sin(pai * (norm( 234.95 + 19.341 * T)));
          // The terms are accumulated one by one, smallest amplitude first; the main 5.1282 term
          // comes last and has lat_moon2 added to its argument.
          double  lat_moon1=0.000d;
          lat_moon1 = 0.0003 * Math.sin(pai * (norm( 234 + 19268 * T )));
          lat_moon1 = lat_moon1 + 0.0003 * Math.sin(pai * (norm( 146 + 3353.3 * T )));
          lat_moon1 = lat_moon1 + 0.0003 * Math.sin(pai * (norm( 107 + 18149.4 * T )));
          lat_moon1 = lat_moon1 + 0.0003 * Math.sin(pai * (norm( 205 + 22642.7 * T )));
          lat_moon1 = lat_moon1 + 0.0004 * Math.sin(pai * (norm( 147 + 14097.4 * T )));
          lat_moon1 = lat_moon1 + 0.0004 * Math.sin(pai * (norm( 13 + 9325.4 * T )));
          lat_moon1 = lat_moon1 + 0.0004 * Math.sin(pai * (norm( 81 + 10242.6 * T )));
          lat_moon1 = lat_moon1 + 0.0004 * Math.sin(pai * (norm( 238 + 23281.3 * T )));
          lat_moon1 = lat_moon1 + 0.0004 * Math.sin(pai * (norm( 311 + 9483.9 * T )));
          lat_moon1 = lat_moon1 + 0.0005 * Math.sin(pai * (norm( 239 + 4193.4 * T )));
          lat_moon1 = lat_moon1 + 0.0005 * Math.sin(pai * (norm( 280 + 8485.3 * T )));
          lat_moon1 = lat_moon1 + 0.0006 * Math.sin(pai * (norm( 52 + 13617.3 * T )));
          lat_moon1 = lat_moon1 + 0.0006 * Math.sin(pai * (norm( 224 + 5590.7 * T )));
          lat_moon1 = lat_moon1 + 0.0007 * Math.sin(pai * (norm( 294 + 13098.7 * T )));
          lat_moon1 = lat_moon1 + 0.0008 * Math.sin(pai * (norm( 326 + 9724.1 * T )));
          lat_moon1 = lat_moon1 + 0.0008 * Math.sin(pai * (norm( 70 + 17870.7 * T )));
          lat_moon1 = lat_moon1 + 0.0010 * Math.sin(pai * (norm( 18 + 12978.66 * T )));
          lat_moon1 = lat_moon1 + 0.0011 * Math.sin(pai * (norm( 138.3 + 19147.99 * T)));
          lat_moon1 = lat_moon1 + 0.0012 * Math.sin(pai * (norm( 148.2 + 4851.36 * T)));
          lat_moon1 = lat_moon1 + 0.0012 * Math.sin(pai * (norm( 38.4 + 4812.68 * T )));
          lat_moon1 = lat_moon1 + 0.0013 * Math.sin(pai * (norm( 155.4 + 379.35 * T)));
          lat_moon1 = lat_moon1 + 0.0013 * Math.sin(pai * (norm( 95.8 + 4472.03 * T)));
          lat_moon1 = lat_moon1 + 0.0014 * Math.sin(pai * (norm( 219.2 + 299.96 * T)));
          lat_moon1 = lat_moon1 + 0.0015 * Math.sin(pai * (norm( 45.8 + 9964 * T )));
          lat_moon1 = lat_moon1 + 0.0015 * Math.sin(pai * (norm( 211.1 + 9284.69 * T)));
          lat_moon1 = lat_moon1 + 0.0016 * Math.sin(pai * (norm( 135.7 + 420.02 * T)));
          lat_moon1 = lat_moon1 + 0.0017 * Math.sin(pai * (norm( 99.8 + 14496.06 * T)));
          lat_moon1 = lat_moon1 + 0.0018 * Math.sin(pai * (norm( 270.8 + 5192.01 * T)));
          lat_moon1 = lat_moon1 + 0.0018 * Math.sin(pai * (norm( 243.3 + 8206.68 * T)));
          lat_moon1 = lat_moon1 + 0.0019 * Math.sin(pai * (norm( 230.7 + 9244.02 * T)));
          lat_moon1 = lat_moon1 + 0.0021 * Math.sin(pai * (norm( 170.1 + 1058.66 * T)));
          lat_moon1 = lat_moon1 + 0.0022 * Math.sin(pai * (norm( 331.4 + 13377.37 * T)));
          lat_moon1 = lat_moon1 + 0.0025 * Math.sin(pai * (norm( 196.5 + 8605.38 * T )));
          lat_moon1 = lat_moon1 + 0.0034 * Math.sin(pai * (norm( 319.9 + 4433.31 * T)));
          lat_moon1 = lat_moon1 + 0.0042 * Math.sin(pai * (norm( 103.9 + 18509.35 * T)));
          lat_moon1 = lat_moon1 + 0.0043 * Math.sin(pai * (norm( 307.6 + 5470.66 * T)));
          lat_moon1 = lat_moon1 + 0.0082 * Math.sin(pai * (norm( 144.9 + 3713.33 * T)));
          lat_moon1 = lat_moon1 + 0.0088 * Math.sin(pai * (norm( 176.7 + 4711.96 * T)));
          lat_moon1 = lat_moon1 + 0.0093 * Math.sin(pai * (norm( 277.4 + 8845.31 * T)));
          lat_moon1 = lat_moon1 + 0.0172 * Math.sin(pai * (norm( 3.18 + 14375.997 * T)));
          lat_moon1 = lat_moon1 + 0.0326 * Math.sin(pai * (norm( 328.96 + 13737.362 * T)));
          lat_moon1 = lat_moon1 + 0.0463 * Math.sin(pai * (norm( 172.55 + 698.667 * T)));
          lat_moon1 = lat_moon1 + 0.0554 * Math.sin(pai * (norm( 194.01 + 8965.374 * T)));
          lat_moon1 = lat_moon1 + 0.1732 * Math.sin(pai * (norm( 142.427 + 4073.322 * T)));
          lat_moon1 = lat_moon1 + 0.2777 * Math.sin(pai * (norm( 138.311 + 60.0316 * T)));
          lat_moon1 = lat_moon1 + 0.2806 * Math.sin(pai * (norm( 228.235 + 9604.0088 * T)));
          lat_moon1 = lat_moon1 + 5.1282 * Math.sin(pai * (norm( 93.273 + 4832.0202 *
                                            T + lat_moon2)));

          return(lat_moon1);
    }
  //月の視差
  //用途：月の地平座標補正用
  //  引数：T 通日を365.25で割った値
  //    戻り値：月の視差
   public static double para_MOON(double T)  {
         // Parallax in degrees as a sum of periodic terms; calc_MOON adds it to the target
         // altitude for rise and set.
         double  d_moon1=0.000d;
         d_moon1 = 0.0003 * Math.sin(pai * (norm( 227 + 4412 * T )));
         d_moon1 = d_moon1 + 0.0004 * Math.sin(pai * (norm( 194 + 3773.4 * T)));
         d_moon1 = d_moon1 + 0.0005 * Math.sin(pai * (norm( 329 + 8545.4 * T)));
         d_moon1 = d_moon1 + 0.0009 * Math.sin(pai * (norm( 100 + 13677.3 * T)));
         d_moon1 = d_moon1 + 0.0028 * Math.sin(pai * (norm( 0 + 9543.98 * T)));
         d_moon1 = d_moon1 + 0.0078 * Math.sin(pai * (norm( 325.7 + 8905.34 * T)));
         d_moon1 = d_moon1 + 0.0095 * Math.sin(pai * (norm( 190.7 + 4133.35 * T)));
         d_moon1 = d_moon1 + 0.0518 * Math.sin(pai * (norm( 224.98 + 4771.989 * T)));
         // norm(90) makes this a constant 0.9507 (sin 90° = 1), the base value the smaller terms
         // vary around.
         d_moon1 = d_moon1 + 0.9507 * Math.sin(pai * norm( 90 ));

         return(d_moon1);
      }

    //角度を0以上360未満に正規化
    public static double norm(double value){
        // Wraps into 0 up to but not including 360 for negative input too: -30 gives -30 -
        // 360·(-1) = 330, and 725 gives 5.
        return (value - 360 * Math.floor(value/360));
     }

    //シータ値計算関数
  //    引数　経度値,通日を365.25で割った値、時刻数値
  //    戻り値　経度補正後の恒星時
    public static   double calc_THETA(double kedo,double T,double time){
     //  グリニッチ恒星時( 赤道座標のＸ軸正の方向であり, 春分点の時角)
           double theta=0;
           // 360 degrees is added per day of the time fraction, and the east-positive longitude
           // kedo is added to give local sidereal time; norm wraps the sum.
           theta = 325.4606 + 360.007700536 * T + 0.00000003879 * T
                                     *T  + 360 * time + kedo ;
           return(norm(theta));
        }

   //座標変換//黄道座標を赤道座標に変換//
   public static void  Kou2Seki(double l,double b,double t,double[] tt){
        // Results are written into the caller's array tt (length at least 2) rather than returned.
        double rad1;
        double rad2;
        double rad3;
        double rad4;
        double rad5;
        double e;
        double[] tmp=new double[2];
        // The obliquity decreases slowly with T and is converted to radians before use.
        e = (23.439291 - 0.000130042* t) * pai;
        rad1 = l * pai;
        rad2 = b * pai;
        // rad3, rad4 and rad5 are the x, y and z parts of the unit vector for longitude l and
        // latitude b, rotated about the x axis by the obliquity.
        rad3 = Math.cos(rad2) * Math.cos(rad1);
        rad4 = -Math.sin(rad2) * Math.sin(e) + Math.cos(rad2) * Math.sin(rad1) * Math.cos(e);
        rad5 = Math.sin(rad2) * Math.cos(e) + Math.cos(rad2) * Math.sin(rad1) * Math.sin(e);
        // The ratio y/x can be infinite when x is 0; Math.atan then returns ±90 degrees, which is
        // still usable.
        tmp[0] = rad4 / rad3;

        tmp[1] = rad5 / Math.sqrt(rad3 * rad3 + rad4 * rad4 );
        //赤経
        tmp[0] = Math.atan( tmp[0] ) / pai;
        // atan loses the sign of x, so 180 is added when x < 0; right ascension therefore ranges
        // from -90 to 270, and calc_dt and calc_AZe absorb that through wrapping and trig.
        if (rad3 < 0 ){
           tmp[0] = tmp[0] + 180;
        }
        //赤緯
        tmp[1] = Math.atan( tmp[1] ) / pai;
        // The values are copied into tt only after both angles are final.
        tt[0] = tmp[0];
        tt[1] = tmp[1];

   }

  //時間数値を"時:分"の文字列に変換
  public static String num2jifun(double num){
     // Turns hours (for example 6.5) into an "HH:MM" string with two-digit parts.
     String tmp = "";
     String tmp1 = "";

    double hour = Math.floor(num);
    // Minutes are rounded, so 6.999 hours gives round(59.94) = 60, which the next step carries
    // into the hour, giving "07:00".
    double minute = Math.round((num - hour) * 60);
    //四捨五入で60分になった場合は繰り上げ
    if (minute == 60){
      hour = hour + 1;
      minute = minute - 60;
    }

    // Only values below 10 get a leading zero; 24 or more prints as is, for example "25:10".
    if (hour < 10){
      tmp = "0" + (int)hour;
    }else{
      tmp = "" + (int)hour;
    }
    if (minute < 10){
      tmp1 = "0" + (int)minute;
    }else{
      tmp1 = "" + (int)minute;
    }
    return(tmp + ":" + tmp1);
  }



}
