/*
 * Tests the main window through the driver's single shared window, so each test overwrites what
 * the one before it left in the fields. The calendar and error tests enter a date and place and
 * read the result; the era and age test checks that its buttons write the year field.
 */
package mytime;

import static mytime.myTimeDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The main window: the calendar of the entered date, the year from an era or an age, and a field
 * that is not a number.
 */
public class myTimeTest {
	/**
	 * Missing date parts are sent as "0" by enter, so show(2024, 2, 10) runs with time 0:00:00.
	 * The click runs on the event thread, so the text area has been written once onEdt returns.
	 */
	static String show(int... date) throws Exception {
		enter("東京", date);
		onEdt(() -> { find(window, javax.swing.JButton.class, "表示").doClick(); return null; });
		return window.textArea.getText();
	}

	@Test
	public void calendarOfTheEnteredDate() throws Exception {
		String s = show(2024, 2, 10);
		assertTrue(s, s.contains("新暦　2024/2/10（令和6年）"));
		assertTrue(s, s.contains("旧暦　2024/1/1（平月）"));
		assertTrue(s, s.contains("六曜　先勝"));
		s = show(2024, 1, 1);
		assertTrue(s, s.contains("旧暦　2023/11/20（平月）"));
		assertTrue(s, s.contains("六曜　赤口"));
		assertTrue(s, s.contains("日 甲子"));
		assertTrue(s, s.contains("閏年　閏年　次の閏年 2028年（令和10年）"));
	}

	@Test
	public void yearFromEraOrAge() throws Exception {
		int year = new GregorianCalendar().get(GregorianCalendar.YEAR);
		myTime w = enter("東京");
		// A fresh window is built because enter("東京") with no date has already set the shared
		// window's year field to "0".
		assertEquals(String.valueOf(year), onEdt(() -> new myTime().dateFields[0].getText()));
		onEdt(() -> {
			w.gengouField.setText("令和");
			w.gengouNenField.setText("6");
			find(w, javax.swing.JButton.class, "元号→年").doClick();
			return null;
		});
		assertEquals("2024", w.dateFields[0].getText());
		onEdt(() -> {
			w.nenreiField.setText("30");
			find(w, javax.swing.JButton.class, "年齢→年").doClick();
			return null;
		});
		// Compared with the year read at the start, so a run across New Year's midnight would
		// fail.
		assertEquals(String.valueOf(year - 30), w.dateFields[0].getText());
	}

	@Test
	public void emptyYearShowsTheErrorAndOpensNoDialog() throws Exception {
		enter("東京", 2024, 1, 1);
		onEdt(() -> { window.dateFields[0].setText(""); return null; });
		// The blank year makes the click end in a message dialog holding the
		// NumberFormatException, found by open's polling.
		JDialog d = open("祭日");
		JOptionPane p = find(d, JOptionPane.class, null);
		assertNotNull(d.getTitle(), p);
		assertTrue(p.getMessage() instanceof NumberFormatException);
		close(d);
		// The pause lets any dialog that the click still opened appear before the owned windows
		// are checked.
		Thread.sleep(500);
		for (Window w : window.getOwnedWindows()) assertFalse(w.isShowing());
	}
}
