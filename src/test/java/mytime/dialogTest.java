/*
 * Drives the main window through myTimeDriver: each test enters a place and a date, opens one menu
 * item's dialog, checks its text, table cells or title, and closes it. text() and title() wrap
 * that open–read–close cycle for a single item. The expected values are fixed dates between 2006
 * and 2034 at 東京 or 札幌, so they pin down both the calendar and the astronomy results.
 */
package mytime;

import static mytime.myTimeDriver.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * Each dialog of the menu bar, opened from the main window with a known date and place.
 */
public class dialogTest {
	static String lsep = System.getProperty("line.separator");

	/**
	 * The place is always 東京. The date may be just a year, or year and month, as each menu needs.
	 */
	static String text(String item, int... date) throws Exception {
		enter("東京", date);
		JDialog d = open(item);
		String s = myTimeDriver.text(d);
		close(d);
		return s;
	}

	static JTable table(JDialog d) {
		return find(d, JTable.class, null);
	}

	static String title(String item, String place, int... date) throws Exception {
		enter(place, date);
		JDialog d = open(item);
		// The dialog is painted before it is closed, and the title is read as it stands
		// afterwards.
		paint(d);
		close(d);
		return d.getTitle();
	}

	@Test
	public void holidays() throws Exception {
		String s = text("祭日", 2024);
		assertTrue(s, s.contains("2024/02/23（金）天皇誕生日"));
		assertTrue(s, s.contains("2024/09/22（日）秋分の日"));
		// The 2026 list is expected to name 09/22 as 国民の休日.
		assertTrue(text("祭日", 2026).contains("2026/09/22（火）国民の休日"));
	}

	@Test
	public void seasonalDays() throws Exception {
		String s = text("雑節", 2024);
		assertTrue(s, s.contains("2024/07/24　土用丑" + lsep + "2024/07/25　中伏"));
		assertTrue(s, s.contains("2024/08/05　二の丑"));
		// a 旧七夕 at the end of July, after the 旧初午 in March; the leap 7th month has none
		s = text("雑節", 2006);
		assertTrue(s, s.contains("2006/07/31　旧七夕"));
		assertFalse(s, s.contains("2006/08/30　旧七夕"));
	}

	@Test
	public void solarTerms() throws Exception {
		enter("東京", 2024);
		JDialog d = open("二十四節気");
		JTable t = table(d);
		// One row per term. Row 5 is the spring equinox and row 23 the winter solstice of 2024.
		assertEquals(24, t.getRowCount());
		assertEquals("2024/03/20", t.getValueAt(5, 0));
		assertEquals("春分", t.getValueAt(5, 2));
		assertEquals("2024/12/21", t.getValueAt(23, 0));
		assertEquals("冬至", t.getValueAt(23, 2));
		close(d);
	}

	@Test
	public void moonPhases() throws Exception {
		assertTrue(text("朔望情報", 2024).contains("満月　2024/01/26"));
	}

	@Test
	public void lunarMonthStarts() throws Exception {
		assertTrue(text("新暦旧暦情報", 2023).contains("2023/03/22（2023/02/01）閏月"));
	}

	@Test
	public void yearInformation() throws Exception {
		String s = text("年間情報", 2024);
		assertTrue(s, s.contains("2024/09/22 (日) 秋分の日" + lsep + " - 2024/09/23 (月) 振替休日"));
		s = text("年間情報", 2026);
		assertTrue(s, s.contains("＜国民の休日＞" + lsep + "2026/09/22（火）"));
		assertTrue(s, s.contains("ＢＭ　2026/05/31"));
		// a leap month that began in the previous December: the December day's own lunar date
		s = text("年間情報", 2034);
		assertTrue(s, s.contains("＜閏月＞" + lsep + "2033/12/22(2033/11/01)" + lsep + " - "));
	}

	@Test
	public void lunarCalendarOfAMonth() throws Exception {
		enter("東京", 2024, 2);
		JDialog d = open("新旧対照表");
		// Row 9 is the tenth day of February, and column 1 gives its lunar date, the first day of
		// the lunar year.
		assertEquals("2024/02/10", table(d).getValueAt(9, 0));
		assertEquals("2024/01/01", table(d).getValueAt(9, 1));
		close(d);
	}

	@Test
	public void sunOfAYear() throws Exception {
		enter("東京", 2024);
		JDialog d = open("太陽（年間）");
		assertTrue(d.getTitle(), d.getTitle().contains("冬至 12/21"));
		// One row per day of the leap year 2024.
		assertEquals(366, table(d).getRowCount());
		close(d);
	}

	@Test
	public void moonOfAYear() throws Exception {
		enter("東京", 2024);
		JDialog d = open("月（年間）");
		assertTrue(d.getTitle(), d.getTitle().contains("十五夜 09/17"));
		assertEquals("2024/01/04", table(d).getValueAt(3, 0));
		// Row 3 is 4 January, where column 1 is expected to show --:-- instead of a time.
		assertEquals("--:--", table(d).getValueAt(3, 1));
		close(d);
	}

	@Test
	public void sunOfAMonth() throws Exception {
		enter("東京", 2024, 9);
		JDialog d = open("太陽（月間）");
		assertTrue(d.getTitle(), d.getTitle().contains("秋分 09/22"));
		// One row per day of September.
		assertEquals(30, table(d).getRowCount());
		close(d);
	}

	@Test
	public void moonOfAMonth() throws Exception {
		enter("東京", 2024, 9);
		JDialog d = open("月（月間）");
		// with ΔT = 57 + 0.8 × (year − 1990) seconds
		assertEquals("03:03", table(d).getValueAt(0, 1));
		close(d);
	}

	@Test
	public void sunAtEveryPlace() throws Exception {
		enter("東京", 2024, 1, 1);
		JDialog d = open("太陽（各地）");
		// Row 2 of the place list is expected to be 東京, with 06:49 in column 2 and 16:39 in column
		// 6 on 1 January.
		assertEquals("東京", table(d).getValueAt(2, 1));
		assertEquals("06:49", table(d).getValueAt(2, 2));
		assertEquals("16:39", table(d).getValueAt(2, 6));
		close(d);
	}

	@Test
	public void moonAtEveryPlace() throws Exception {
		enter("東京", 2024, 9, 17);
		JDialog d = open("月（各地）");
		assertTrue(d.getTitle(), d.getTitle().endsWith("十五夜"));
		assertEquals(8, table(d).getRowCount());
		close(d);
	}

	@Test
	public void drawings() throws Exception {
		assertEquals("2024/09/17 末時", title("太陽と月", "東京", 2024, 9, 17));
		assertEquals("2024/09/17 末時", title("太陽の位置", "東京", 2024, 9, 17));
		assertEquals("2024/09/17 末時", title("月の位置", "東京", 2024, 9, 17));
		assertEquals("2024/09/17 35.6895-139.6917", title("出入方位", "東京", 2024, 9, 17));
		assertEquals("2024/09/17 43.0642-141.3469", title("南中と昼夜", "札幌", 2024, 9, 17));
		// Only 天空 puts the hour into the title; the entered 21 shows as 21:00:00.
		assertEquals("2024/09/17 21:00:00 - 東京 35.6895-139.6917", title("天空", "東京", 2024, 9, 17, 21));
	}

	@Test
	public void erasSortedByAHeaderClick() throws Exception {
		enter("東京", 2024);
		JDialog d = open("元号対応表");
		JTable t = table(d);
		// Before any click, rows follow the model order, with 31 and 64 in column 5.
		assertEquals(31, t.getValueAt(1, 5));
		assertEquals(64, t.getValueAt(2, 5));
		// TableSorter only signals a data change, so the table keeps its columns and this width
		// must survive the sorts.
		int width = t.getColumnModel().getColumn(1).getPreferredWidth();
		// The first click sorts column 5 ascending and numerically; a second click on the same
		// header reverses the order.
		clickHeader(t, 5);
		assertArrayEquals(new Object[]{"令和", "大正", "平成", "明治", "昭和"}, column(t, 0));
		clickHeader(t, 5);
		assertArrayEquals(new Object[]{"昭和", "明治", "平成", "大正", "令和"}, column(t, 0));
		// Clicking a different column starts ascending again, and the readings sort as text.
		clickHeader(t, 1);
		assertArrayEquals(new Object[]{"しょうわ", "たいしょう", "へいせい", "めいじ", "れいわ"}, column(t, 1));
		assertEquals(width, t.getColumnModel().getColumn(1).getPreferredWidth());
		close(d);
	}

	static void clickHeader(JTable t, int column) throws Exception {
		onEdt(() -> {
			JTableHeader h = t.getTableHeader();
			// The click lands 5 pixels inside the column's header rectangle, so getColumnIndexAtX
			// in TableSorter's listener maps it back to this column.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(column).x + 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	static Object[] column(JTable t, int column) {
		Object[] o = new Object[t.getRowCount()];
		for (int r = 0; r < o.length; r++) o[r] = t.getValueAt(r, column);
		return o;
	}

	@Test
	public void copyrightLabelsOpenMailAndWeb() throws Exception {
		enter("東京", 2024);
		JDialog d = open("著作権");
		int n = 0;
		for (java.awt.Component c : d.getContentPane().getComponents()) {
			if (!(c instanceof JLabel)) continue;
			for (MouseListener l : c.getMouseListeners()) if (l.getClass().getName().startsWith("mytime.subwin.copyright$")) n++;
		}
		assertEquals(2, n);
		close(d);
	}
}
