/*
 * Computes the sun and moon longitudes in degrees from a time argument t. Each is a mean term
 * linear in t plus a sum of cosine corrections. Every phase is reduced with NORMALIZATION_ANGLE
 * and then converted to radians by k for Math.cos, and the summed result is reduced once more
 * before it is returned. Apart from the constant k the class holds no state, and the two longitude
 * methods are independent of each other.
 */
package mytime;

public class sunmoon {

	/**
	 * Degrees-to-radians factor; every cosine phase is multiplied by it because Math.cos takes
	 * radians.
	 */
	static double k = Math.PI/180;

	/**
	 * Removes whole turns from a degree value, using an int cast to truncate the turn count. For x
	 * = 725 it returns 725 - 720 = 5, and for x = -30 it returns 360 - 30 = 330. A negative exact
	 * multiple such as -360 gives 360 rather than 0, so negative inputs land in (0, 360] and
	 * non-negative ones in [0, 360).
	 */
	public static double NORMALIZATION_ANGLE(double x) {
		double y = 0.0;
		if (x < 0) {
			y = 360.0 - (-x - 360.0 * (int) (-x/360.0));
		} else {
			y = x - 360.0 * (int) (x / 360.0);
		}
		return y;
	}

	/**
	 * Each correction is an amplitude in degrees times the cosine of a phase that grows linearly
	 * with t. The last term is the mean longitude, 36000.7695 degrees per unit of t plus 280.4659.
	 * The product is reduced before the constant is added, so the large growing value is brought
	 * back into one turn, and the sum is then reduced again.
	 */
	public static double LONGITUDE_SUN(double t) {
		double long_sun = 0.0;
		long_sun = 0.0004 * Math.cos(k * NORMALIZATION_ANGLE(31557.0 * t + 161))
				 + 0.0004 * Math.cos(k * NORMALIZATION_ANGLE(29930.0 * t + 48))
				 + 0.0005 * Math.cos(k * NORMALIZATION_ANGLE(2281.0 * t + 221))
				 + 0.0005 * Math.cos(k * NORMALIZATION_ANGLE(155.0 * t + 118))
				 + 0.0006 * Math.cos(k * NORMALIZATION_ANGLE(33718.0 * t + 316))
				 + 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(9038.0 * t + 64))
				 + 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(3035.0 * t + 110))
				 + 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(65929.0 * t + 45))
				 + 0.0013 * Math.cos(k * NORMALIZATION_ANGLE(22519.0 * t + 352))
				 + 0.0015 * Math.cos(k * NORMALIZATION_ANGLE(45038.0 * t + 254))
				 + 0.0018 * Math.cos(k * NORMALIZATION_ANGLE(445267.0 * t + 208))
				 + 0.0018 * Math.cos(k * NORMALIZATION_ANGLE(19.0 * t + 159))
				 + 0.0020 * Math.cos(k * NORMALIZATION_ANGLE(32964.0 * t + 158))
				 + 0.0200 * Math.cos(k * NORMALIZATION_ANGLE(71998.1 * t + 265.1))
				 - 0.0048 * t * Math.cos(k * NORMALIZATION_ANGLE(35999.05 * t + 267.52))
				 + 1.9147 * Math.cos(k * NORMALIZATION_ANGLE(35999.05 * t + 267.52))
				 + NORMALIZATION_ANGLE(NORMALIZATION_ANGLE(36000.7695 * t) + 280.4659);
		// The 1.9147 term and the -0.0048 * t term share one phase, so together they act as a
		// single term whose amplitude 1.9147 - 0.0048 t shrinks as t grows. The final reduction is
		// needed because corrections can push the sum past the circle; for example, 359.5 plus 1.9
		// gives 361.4, which is returned as 1.4.
		return NORMALIZATION_ANGLE(long_sun);
	}

	/**
	 * Same layout as LONGITUDE_SUN, with the terms listed by rising amplitude up to 6.2888
	 * degrees. The mean term advances 481267.8809 degrees per unit of t from 218.3162, about 13.4
	 * times the sun's 36000.7695.
	 */
	public static double LONGITUDE_MOON(double t) {
		double long_moon = 0.0;
		long_moon = 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(2322131.0 * t + 191))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(4067.0 * t + 70))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(549197.0 * t + 220))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(1808933.0 * t + 58))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(349472.0 * t + 337))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(381404.0 * t + 354))
			+ 0.0003 * Math.cos(k * NORMALIZATION_ANGLE(958465.0 * t + 340))
			+ 0.0004 * Math.cos(k * NORMALIZATION_ANGLE(12006.0 * t + 187))
			+ 0.0004 * Math.cos(k * NORMALIZATION_ANGLE(39871.0 * t + 223))
			+ 0.0005 * Math.cos(k * NORMALIZATION_ANGLE(509131.0 * t + 242))
			+ 0.0005 * Math.cos(k * NORMALIZATION_ANGLE(1745069.0 * t + 24))
			+ 0.0005 * Math.cos(k * NORMALIZATION_ANGLE(1908795.0 * t + 90))
			+ 0.0006 * Math.cos(k * NORMALIZATION_ANGLE(2258267.0 * t + 156))
			+ 0.0006 * Math.cos(k * NORMALIZATION_ANGLE(111869.0 * t + 38))
			+ 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(27864.0 * t + 127))
			+ 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(485333.0 * t + 186))
			+ 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(405201.0 * t + 50))
			+ 0.0007 * Math.cos(k * NORMALIZATION_ANGLE(790672.0 * t + 114))
			+ 0.0008 * Math.cos(k * NORMALIZATION_ANGLE(1403732.0 * t + 98))
			+ 0.0009 * Math.cos(k * NORMALIZATION_ANGLE(858602.0 * t + 129))
			+ 0.0011 * Math.cos(k * NORMALIZATION_ANGLE(1920802.0 * t + 186))
			+ 0.0012 * Math.cos(k * NORMALIZATION_ANGLE(1267871.0 * t + 249))
			+ 0.0016 * Math.cos(k * NORMALIZATION_ANGLE(1856938.0 * t + 152))
			+ 0.0018 * Math.cos(k * NORMALIZATION_ANGLE(401329.0 * t + 274))
			+ 0.0021 * Math.cos(k * NORMALIZATION_ANGLE(341337.0 * t + 16))
			+ 0.0021 * Math.cos(k * NORMALIZATION_ANGLE(71998.0 * t + 85))
			+ 0.0021 * Math.cos(k * NORMALIZATION_ANGLE(990397.0 * t + 357))
			+ 0.0022 * Math.cos(k * NORMALIZATION_ANGLE(818536.0 * t + 151))
			+ 0.0023 * Math.cos(k * NORMALIZATION_ANGLE(922466.0 * t + 163))
			+ 0.0024 * Math.cos(k * NORMALIZATION_ANGLE(99863.0 * t + 122))
			+ 0.0026 * Math.cos(k * NORMALIZATION_ANGLE(1379739.0 * t + 17))
			+ 0.0027 * Math.cos(k * NORMALIZATION_ANGLE(918399.0 * t + 182))
			+ 0.0028 * Math.cos(k * NORMALIZATION_ANGLE(1934.0 * t + 145))
			+ 0.0037 * Math.cos(k * NORMALIZATION_ANGLE(541062.0 * t + 259))
			+ 0.0038 * Math.cos(k * NORMALIZATION_ANGLE(1781068.0 * t + 21))
			+ 0.0040 * Math.cos(k * NORMALIZATION_ANGLE(133.0 * t + 29))
			+ 0.0040 * Math.cos(k * NORMALIZATION_ANGLE(1844932.0 * t + 56))
			+ 0.0040 * Math.cos(k * NORMALIZATION_ANGLE(1331734.0 * t + 283))
			+ 0.0050 * Math.cos(k * NORMALIZATION_ANGLE(481266.0 * t + 205))
			+ 0.0052 * Math.cos(k * NORMALIZATION_ANGLE(31932.0 * t + 107))
			+ 0.0068 * Math.cos(k * NORMALIZATION_ANGLE(926533.0 * t + 323))
			+ 0.0079 * Math.cos(k * NORMALIZATION_ANGLE(449334.0 * t + 188))
			+ 0.0085 * Math.cos(k * NORMALIZATION_ANGLE(826671.0 * t + 111))
			+ 0.0100 * Math.cos(k * NORMALIZATION_ANGLE(1431597.0 * t + 315))
			+ 0.0107 * Math.cos(k * NORMALIZATION_ANGLE(1303870.0 * t + 246))
			+ 0.0110 * Math.cos(k * NORMALIZATION_ANGLE(489205.0 * t + 142))
			+ 0.0125 * Math.cos(k * NORMALIZATION_ANGLE(1443603.0 * t + 52))
			+ 0.0154 * Math.cos(k * NORMALIZATION_ANGLE(75870.0 * t + 41))
			+ 0.0304 * Math.cos(k * NORMALIZATION_ANGLE(513197.9 * t + 222.5))
			+ 0.0347 * Math.cos(k * NORMALIZATION_ANGLE(445267.1 * t + 27.9))
			+ 0.0409 * Math.cos(k * NORMALIZATION_ANGLE(441199.8 * t + 47.4))
			+ 0.0458 * Math.cos(k * NORMALIZATION_ANGLE(854535.2 * t + 148.2))
			+ 0.0533 * Math.cos(k * NORMALIZATION_ANGLE(1367733.1 * t + 280.7))
			+ 0.0571 * Math.cos(k * NORMALIZATION_ANGLE(377336.3 * t + 13.2))
			+ 0.0588 * Math.cos(k * NORMALIZATION_ANGLE(63863.5 * t + 124.2))
			+ 0.1144 * Math.cos(k * NORMALIZATION_ANGLE(966404.0 * t + 276.5))
			+ 0.1851 * Math.cos(k * NORMALIZATION_ANGLE(35999.05 * t + 87.53))
			+ 0.2136 * Math.cos(k * NORMALIZATION_ANGLE(954397.74 * t + 179.93))
			+ 0.6583 * Math.cos(k * NORMALIZATION_ANGLE(890534.22 * t + 145.7))
			+ 1.2740 * Math.cos(k * NORMALIZATION_ANGLE(413335.35 * t + 10.74))
			+ 6.2888 * Math.cos(k * NORMALIZATION_ANGLE(477198.868 * t + 44.963))
			+ NORMALIZATION_ANGLE(NORMALIZATION_ANGLE(481267.8809 * t) + 218.3162);
		// The corrections can take the sum above 360 or below zero when the mean term sits near
		// either end of the circle. This reduction brings the result back into the ranges
		// NORMALIZATION_ANGLE produces.
		return NORMALIZATION_ANGLE(long_moon);
	}
}
