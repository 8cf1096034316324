/*
 * Calls the static calendar code directly, with no window. It checks lunar dates from day numbers,
 * the sexagenary day and year names, era and year conversion, and day numbers to dates and back.
 */
package mytime;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The calendar rules that the jobs rest on.
 */
public class rulesTest {
	@Test
	public void leapMonthAndItsRokuyou() {
		// 2023: 閏2月 from 3/22, after a 2月 of 30 days
		assertArrayEquals(new int[]{2023, 0, 2, 30}, kyureki.calc_kyureki(henkan.YMDT2JD(2023, 3, 21, 0, 0, 0)));
		// The array holds lunar year, leap flag, month and day, so 1 in the second slot marks 閏2月.
		assertArrayEquals(new int[]{2023, 1, 2, 1}, kyureki.calc_kyureki(henkan.YMDT2JD(2023, 3, 22, 0, 0, 0)));
		assertArrayEquals(new int[]{2023, 0, 3, 1}, kyureki.calc_kyureki(henkan.YMDT2JD(2023, 4, 20, 0, 0, 0)));
		// a lunar 12th month in January belongs to the year before
		assertArrayEquals(new int[]{2023, 0, 12, 30}, kyureki.calc_kyureki(henkan.YMDT2JD(2024, 2, 9, 0, 0, 0)));
		// init takes a Gregorian date and returns its names under string keys.
		Hashtable<String, String> k = kyureki.init(2023, 3, 22);
		assertEquals("閏月", k.get("kuru"));
		assertEquals("友引", k.get("rokuStr"));
	}

	@Test
	public void dayEtoAfterSixtyDays() {
		assertEquals("甲子", kyureki.init(2024, 3, 1).get("dEtoStr"));
		// 2024/2/29 ends the sixty-day cycle and 3/1 starts it again.
		assertEquals("癸亥", kyureki.init(2024, 2, 29).get("dEtoStr"));
	}

	@Test
	public void yearEtoChangesAtRisshun() {
		// The year name turns on 2/4 in 2024, not on January 1.
		assertEquals("癸卯", kyureki.init(2024, 2, 3).get("yEtoStr"));
		assertEquals("甲辰", kyureki.init(2024, 2, 4).get("yEtoStr"));
	}

	@Test
	public void eraOnEitherSideOfItsFirstDay() {
		assertEquals("[昭和, 64]", henkan.seirekiTogengou(1989, 1, 7).toString());
		assertEquals("[平成, 1]", henkan.seirekiTogengou(1989, 1, 8).toString());
		// A date before the first mapped era gives the name 未明 with year 99.
		assertEquals("[未明, 99]", henkan.seirekiTogengou(1868, 10, 22).toString());
		// An era that is not mapped gives year 0.
		assertEquals(0, henkan.gengouToseireki("慶応", 1));
	}

	@Test
	public void julianDayRoundTrip() {
		// the day number changes at midnight
		assertEquals(2451544.0, henkan.YMDT2JD(2000, 1, 1, 0, 0, 0), 1e-9);
		double jd = henkan.YMDT2JD(2024, 2, 29, 6, 30, 0);
		// The half second stops floating-point error from rounding the time down to 6:29:59.
		assertArrayEquals(new int[]{2024, 2, 29, 6, 30, 0}, henkan.JD2YMDT(jd + 0.5 / 86400));
		assertArrayEquals(new int[]{2024, 3, 1, 0, 0, 0}, henkan.JD2YMDT(henkan.YMDT2JD(2024, 3, 1, 0, 0, 0)));
	}
}
