/*
 * Builds a modal dialog that lists one year's seasonal days as "yyyy/MM/dd label" lines, sorted by
 * that date prefix. init stores the year in the static nen and then constructs the dialog, whose
 * constructor calls getZatu, so nen must be set first. getZatu turns seki.getDate results and day
 * arithmetic into dates and formats them with mySyori. It finds lunar-calendar days by scanning
 * each Gregorian day through kyureki.init.
 */
package mytime.subwin;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import dalmetor.dalmeTor;

import mytime.henkan;
import mytime.kyureki;
import mytime.seki;
import mytime.sinreki;

public class zatuArea extends javax.swing.JDialog {

	// ウィンドウサイズ、位置関連の情報
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();

	// 改行コード
	static String lsep =  System.getProperty("line.separator");

	/**
	 * getZatu appends to this list, so a second call on the same instance would add every entry
	 * again.
	 */
	List<String> list = new ArrayList<String>();

	/**
	 * Shared by all instances, so a dialog built without init uses the year that was stored last.
	 */
	static int nen = 0;

	/**
	 * 雑節画面
	 */

	public static void init(JFrame f, int n) {

		// Set before construction, because the constructor builds the whole list from this value.
		nen = n ;

		//モーダルで表示
        final zatuArea dialog = new zatuArea(f, "雑節");
        dialog.setModalityType(javax.swing.JDialog.ModalityType.APPLICATION_MODAL);

        dialog.addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
        		e.getWindow().dispose();
        	}
        });

        // Fires only while the dialog window itself has key focus; the root-pane binding below
        // catches Escape while the text area has focus.
        dialog.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
					break;
				}
			}
		});

		// This path disposes the dialog directly; the window-closing path disposes it in the
		// listener above.
		dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		//getInputMap()をJComponenet.WHEN_FOCUSED or JComponenet.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT を指定して使った場合
		dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");


        dialog.pack();//ウィンドウのサイズの設定
        // pack comes first so that the size used to center the dialog is final.
        dialog.setLocation((d_ss.width - dialog.getWidth()) / 2, (d_ss.height - dialog.getHeight()) / 2);

        //ダイアログを表示
        dialog.setVisible(true);

	}

	public zatuArea(javax.swing.JFrame f, String s) {

		super(f, s);

		JTextArea a = new JTextArea();
		a.setEditable(false);

		getZatu();

		// Every entry starts with a zero-padded year/month/day, so plain string order is date
		// order.
		Collections.sort(list);

		for (int i = 0; i < list.size(); i++) {
			a.append(list.get(i) + lsep);
		}

		a.setCaretPosition(0);
		JScrollPane sp = new JScrollPane(a, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Dimension d = sp.getPreferredSize();

		// Keeps the width the text needs and fixes the height at 480 pixels.
		sp.setPreferredSize(new Dimension(d.width, 480));
		this.getContentPane().add(sp, "Center");

	}

	/**
	 * The blocks share d1, d2 and jd2. The 初伏 search starts from the d2 left by the 入梅 block, so
	 * that order must stay.
	 */
	public void getZatu() {

		int[] jd2 = null;
		double d1 = 0;

		double d2 = 0;

		//冬
		jd2 = henkan.JD2YMDT(seki.getDate(nen, 1, 28, 15d));
		// The day of month from the first result becomes the day argument of the second call; each
		// 土用入, 入梅 and 半夏生 uses this pattern.
		d1 = seki.getDate(nen, 1, jd2[2], 297d);
		list.add(mySyori(d1) + "　冬土用入");
		// The day before the same getDate(nen, 2, 15, 15d) value that is used below as the 立春
		// base.
		d1 = seki.getDate(nen, 2, 15, 15d) - 1;
		list.add(mySyori(d1) + "　冬土用明");

		//春

			//4/28に近い土用入
			jd2 = henkan.JD2YMDT(seki.getDate(nen, 4, 28, 15d));
			d1 = seki.getDate(nen, 4, jd2[2], 27d);
			list.add(mySyori(d1) + "　春土用入");
			d1 = seki.getDate(nen, 5, 15, 15d) - 1;
			list.add(mySyori(d1) + "　春土用明");


		//夏
		//7/28に近い土用入
		jd2 = henkan.JD2YMDT(seki.getDate(nen, 7, 28, 15d));
		d1 = seki.getDate(nen, 7, jd2[2], 117d);
		list.add(mySyori(d1) + "　夏土用入");
		// Advances to the next day whose integer part plus one is a multiple of 12, keeping the
		// fraction: 2460500 gives 2460501 % 12 = 9, so 3 is added. A day already on that cycle
		// stays where it is.
		if (((int)d1 + 1 ) % 12 > 0) {
			d1 = d1 + (12 - ((int)d1 + 1 ) % 12);
		}

		list.add(mySyori(d1) + "　土用丑");
		d1 = d1 + 12;
		// Added only if the day twelve later still falls before the day that 夏土用明 precedes.
		if ((int)d1 < (int)seki.getDate(nen, 8, 15, 15d)) {
			list.add(mySyori(d1) + "　二の丑");
		}
		d1 = seki.getDate(nen, 8, 15, 15d) - 1;
		list.add(mySyori(d1) + "　夏土用明");

		//秋
		//10/28に近い土用入
		jd2 = henkan.JD2YMDT(seki.getDate(nen, 10, 28, 15d));
		d1 = seki.getDate(nen, 10, jd2[2], 207d);
		list.add(mySyori(d1) + "　秋土用入");
		d1 = seki.getDate(nen, 11, 15, 15d) - 1;
		list.add(mySyori(d1) + "　秋土用明");

		//春彼岸
		d1 = seki.getDate(nen, 3, 28, 15d);
		list.add(mySyori(d1) + "　春彼岸");
		// 入 and 明 sit three days either side of the middle day, which gives a seven-day span.
		list.add(mySyori(d1 - 3) + "　春彼岸入");
		list.add(mySyori(d1 + 3) + "　春彼岸明");

		//社日
		d2 = getTuti(d1);
		// getTuti moves from the 彼岸 middle day to the nearest day of its ten-day cycle.
		list.add(mySyori(d2) + "　春社日");

		//秋彼岸
		d1 = seki.getDate(nen, 9, 28, 15d);
		list.add(mySyori(d1) + "　秋彼岸");
		list.add(mySyori(d1 - 3) + "　秋彼岸入");
		list.add(mySyori(d1 + 3) + "　秋彼岸明");

		//社日
		d2 = getTuti(d1);
		list.add(mySyori(d2) + "　秋社日");

		//入梅
		d2 = seki.getDate(nen, 6, 28, 15d);
		jd2 = henkan.JD2YMDT(d2);
		d1 = seki.getDate(nen, 6, jd2[2], 80d);
		list.add(mySyori(d1) + "　入梅");


		//初伏、中伏（3番目と4番目の庚の日）
		d1 = d2;
		int tuki1 = 0;
		int hi = 0;
		int jikan = 0;

		int cut = 0;

		Hashtable<String,String> hkyureki;

		// Counts the days from d2 onward whose dEtoStr contains 庚. The third is 初伏 and the fourth
		// is 中伏, after which the loop stops. If fewer than four such days turn up within 40 days,
		// the missing entries are not added.
		for (int i = 1; i <= 40; i++) {
			jd2 = henkan.JD2YMDT(d1);
			tuki1 = Integer.parseInt(String.valueOf(jd2[0]));
			jikan = Integer.parseInt(String.valueOf(jd2[1]));
			hi = Integer.parseInt(String.valueOf(jd2[2]));
			hkyureki = kyureki.init(tuki1, jikan, hi);//西暦
			if (hkyureki.get("dEtoStr").indexOf("庚") >= 0) {
				cut++;
			}
			if (cut == 3 && hkyureki.get("dEtoStr").indexOf("庚") >= 0) {
				list.add(dalmeTor.addZero(String.valueOf(tuki1), 4) + "/" + dalmeTor.addZero(String.valueOf(jikan), 2)
						+ "/" + dalmeTor.addZero(String.valueOf(hi), 2) + "　初伏");
			} else if (cut == 4 && hkyureki.get("dEtoStr").indexOf("庚") >= 0) {
				list.add(dalmeTor.addZero(String.valueOf(tuki1), 4) + "/" + dalmeTor.addZero(String.valueOf(jikan), 2)
						+ "/" + dalmeTor.addZero(String.valueOf(hi), 2) + "　中伏");
				break;
			}
			d1 = d1 + 1;
		}

		// 末伏
		d1 = seki.getDate(nen, 8, 15, 15d);

		// Looks for the first 庚 day within ten days of the getDate(nen, 8, 15, 15d) value,
		// counting that day itself. If none is found, no 末伏 line is added.
		for (int i = 1; i <= 10; i++) {
			jd2 = henkan.JD2YMDT(d1);
			tuki1 = Integer.parseInt(String.valueOf(jd2[0]));
			jikan = Integer.parseInt(String.valueOf(jd2[1]));
			hi = Integer.parseInt(String.valueOf(jd2[2]));
			hkyureki = kyureki.init(tuki1, jikan, hi);
			if (hkyureki.get("dEtoStr").indexOf("庚") >= 0) {
				list.add(dalmeTor.addZero(String.valueOf(tuki1), 4) + "/" + dalmeTor.addZero(String.valueOf(jikan), 2)
						+ "/" + dalmeTor.addZero(String.valueOf(hi), 2) + "　末伏");
				break;
			}
			d1 = d1 + 1;
		}

		//半夏生
		jd2 = henkan.JD2YMDT(seki.getDate(nen, 7, 15, 15d));
		d1 = seki.getDate(nen, 7, jd2[2], 100d);
		mySyori(d1);
		list.add(mySyori(d1) + "　半夏生");

		//旧暦関連
		boolean outflg = false;
		int myoutflg = 0;

		for (int i = 1; i <= 12; i++) {
			hkyureki = sinreki.getReki(nen, i, 1);
			// tukimax sets how many days of month i are scanned. For each day, kyureki.init
			// supplies the lunar month, the lunar day and the day sign.
			int imaxday = Integer.parseInt(hkyureki.get("tukimax"));
			for (int j = 1; j <= imaxday; j++) {

				hkyureki = kyureki.init(nen, i, j);

				String ktuki = hkyureki.get("ktuki");
				// A leap month repeats the number of the month before it; only that month's dates
				// are meant below.
				if (hkyureki.get("kuru").equals("閏月")) ktuki = "閏" + ktuki;
				String khi = hkyureki.get("khi");
				String dEto = hkyureki.get("dEtoStr");

				// Each day gives at most one entry. While myoutflg is 0, a February 午 day in lunar
				// month 2 is recorded as 初午, because that branch is tested first.
				if (ktuki.equals("1") && khi.equals("1")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　旧正月");
				} else if (myoutflg == 0 && i == 2 && dEto.indexOf("午") >= 0) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/02" + "/" + dalmeTor.addZero(String.valueOf(j), 2)
							+ "　初午");
					myoutflg = 1;
				} else if (ktuki.equals("2") && dEto.indexOf("午") >= 0) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　旧初午");
					// Together with the break, this makes the outer loop resume at month 7, so
					// later matches are searched from there on.
					i = 6;
					break;
				} else if (ktuki.equals("7") && khi.equals("7")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　旧七夕");
				} else if (ktuki.equals("7") && khi.equals("15")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　旧盆（盂蘭盆）");
				} else if (ktuki.equals("8") && khi.equals("1")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　八朔");
				} else if (ktuki.equals("8") && khi.equals("15")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　十五夜");
				} else if (ktuki.equals("9") && khi.equals("13")) {
					list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/" + dalmeTor.addZero(String.valueOf(i), 2)
							+ "/" + dalmeTor.addZero(String.valueOf(j), 2) + "　十三夜");
					outflg = true;
					break;
				}
			}
			// Only the 十三夜 branch sets this flag, and setting it ends the scan of the remaining
			// months.
			if (outflg) {
				break;
			}
		}

		//立春を基準に数える
		d1 = seki.getDate(nen, 2, 15, 15d);
		// Counting 立春 as day 1, d1 + 87 is day 88 and d1 + 209 is day 210.
		list.add(mySyori(d1 - 1) + "　節分");
		list.add(mySyori(d1 + 87) + "　八十八夜");
		list.add(mySyori(d1 + 209) + "　二百十日");
		list.add(mySyori(d1 + 219) + "　二百二十日");

		//五節供
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/01/07　人日の節句");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/03/03　上巳の節句");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/05/05　端午の節句");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/07/07　七夕の節句");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/09/09　重陽の節句");

		//その他
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/01/01　大正月");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/01/15　小正月");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/06/30　夏越の祓");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/12/31　年越の祓");

		//旧暦以外
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/08/15　新盆");
		list.add(dalmeTor.addZero(String.valueOf(nen), 4) + "/11/15　七五三");

	}

	/**
	 * Splits the day value with henkan.JD2YMDT and pads the year, month and day to widths 4, 2 and
	 * 2. This gives the same prefix that the loops build by hand.
	 */
	public String mySyori(double d1) {

		String strjd = "";
		String strjd2 = "";
		int[] jd2 = null;
		jd2 = henkan.JD2YMDT(d1);
		strjd = dalmeTor.addZero(String.valueOf(jd2[0]), 4);
		strjd2 = dalmeTor.addZero(String.valueOf(jd2[1]), 2);
		strjd = strjd + "/" + strjd2;
		strjd2 = dalmeTor.addZero(String.valueOf(jd2[2]), 2);
		strjd = strjd + "/" + strjd2;
		return strjd;

	}

	public double getTuti(double d1) {

		int i = 0;

		// i is the day's place in a ten-day cycle, and d1 moves to the nearest day where i would
		// be 0: 2460390 gives 2460396 % 10 = 6, so 4 is added. At 5 both candidates are equally
		// near; a fraction below 0.5 moves back five days, otherwise forward five.
		i = ((int)d1 + 6) % 10;
		if (i < 5) {
			d1 = d1 - i;
		} else if (i == 5) {
			if (d1 - (int)d1 < 0.5) {
				d1 = d1 - 5;
			} else {
				d1 = d1 + 5;
			}
		} else if (i > 5) {
			d1 = d1 + (10 - i);
		}

		return d1;

	}

}
