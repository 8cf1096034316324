/*
 * Builds a read-only dialog that lists one year's holidays. getSai reads rows of month, base day
 * and name from saijitu.csv and resolves each row to a day of the month. It then adds the two
 * equinox days computed by seki, plus a 国民の休日 day when one lies between 敬老の日 and 秋分の日, and mySyori
 * turns each entry into a text line in list. The constructor sorts list and prints it, numbered,
 * into a text area. init must set the static nen before construction, because the constructor does
 * all the computing.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mypath.myPath;

import mytime.henkan;
import mytime.seki;
import mytime.sinreki;

public class saiArea extends JDialog {
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	static String fsep = System.getProperty("file.separator");
	static String lsep = System.getProperty("line.separator");
	
	/**
	 * Holds one formatted line per holiday in the order found; the constructor sorts it
	 * afterwards, so getSai and mySyori need not add in date order.
	 */
	List<String> list = new ArrayList<String>();
	
	/**
	 * The year used by every calculation. It is static and set by init, so a direct constructor
	 * call uses whatever value the last init left.
	 */
	static int nen = 0;
	
	//
	// コンストラクター
	//
	public saiArea(JFrame f, String s) {
		super(f, s);

		JTextArea ta = new JTextArea();
		ta.setEditable(false);
		
		// 祝日データ取得処理
		getSai();
		// ソート
		Collections.sort(list);
		// リスト出力
		for (int i = 0; i < list.size(); i++) {
			// Numbering starts at 1, so the first sorted line shows as [01] followed by its date
			// text.
			ta.append("[" + dalmeTor.addZero(String.valueOf(i + 1), 2) + "] "
					+ list.get(i) + lsep);
		}
		
		ta.setCaretPosition(0);
		getContentPane().add(ta, BorderLayout.CENTER);
		
	}
	// getSai()
	public void getSai() {
		Vector<String> vcA = new Vector<String>();
		Vector<Vector<String>> vcB = new Vector<Vector<String>>();
		String strLine = "";
		
		try {
			// Each line is split on commas. StringTokenizer skips empty fields, so a row with an
			// empty column shifts its later values one place left.
			BufferedReader in = new BufferedReader(new FileReader(myPath.init("dpath") + fsep + "saijitu.csv"));
			
			while ((strLine = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(strLine, ",");
				
				while (st.hasMoreTokens()) {
					vcA.addElement(st.nextToken());
				}
				// vcBに祝日項目のVectorを追加していく
				vcB.addElement(vcA);
				// vcAの前の情報が残っているので初期化
				vcA = new Vector<String>();
			}
			// ファイルクローズ
			in.close();
		} catch (Exception e) {
			// Any failure while reading shows the exception and ends the whole JVM with status -1.
			JOptionPane.showMessageDialog(null, e);
			System.exit(-1);
		}
		//
		// 祝日判定処理
		// 判定    [0]    [1]       [2]
		//        月     基準日     祝日名
		//
		int k = 0;
		String strYMD = ""; // 基準日：日
		String strYMDYB = ""; // 祝日名
		// Day of 敬老の日, filled only when that row uses a Mon base day. The 国民の休日 check below parses
		// it, so it depends on such a row being in the file.
		String strDefaultYMD = ""; // 敬老の日：日
		String strWkYOUBI = ""; // 曜日
		
		// 判定処理一覧
		for (int i = 0; i < vcB.size(); i++) {
			// 月取得
			k = Integer.parseInt(vcB.elementAt(i).elementAt(0));
			// 基準日取得
			strYMD = vcB.elementAt(i).elementAt(1);
			// 祝日名取得
			strYMDYB = vcB.elementAt(i).elementAt(2);

			// 基準日項目の先頭文字が「Mon」の場合
			if (strYMD.indexOf("Mon") == 0) {
				// 先頭文字「Mon」を切断（残りは第何週）
				strYMD = strYMD.substring(3);
				// 曜日取得欲しい情報：基準日とstrYMDの一致する日付の曜日
				// 何月何週が対象か調べる情報
				// 保存値
				Hashtable<String,String> reki;
				// 月末日
				int iw = Integer.parseInt(sinreki.getReki(nen, k, 1)
						.get("tukimax"));
				// Scans every day of month k and stops at the first day whose weekday is 月 and
				// whose syuu value equals the text left after Mon; e.g. Mon3 keeps 3 and picks the
				// Monday whose syuu is 3.
				for (int n = 1; n <= iw; n++) {
					reki = sinreki.getReki(nen, k, n);
					// 曜日
					strWkYOUBI = reki.get("youbiStr");
					// 何週
					String strTemp = reki.get("syuu");
					// 月曜日かつ週が一致する日
					if (strWkYOUBI.equals("月") && strTemp.equals(strYMD)) {
						// The base day becomes the matched day number, so mySyori receives a plain
						// day, just as it does for fixed-date rows.
						strYMD = String.valueOf(n);
						// 「敬老の日」のチェック
						if (strYMDYB.equals("敬老の日")) {
							strDefaultYMD = strYMD;
						}
						// 曜日まで取得できたので抜ける
						break;
					}
				}
			}
			// 基準日が日付の場合
			else {
				// Fixed-date rows give the day directly; only its weekday has to be looked up.
				strWkYOUBI = sinreki.getReki(nen, k, Integer
						.parseInt(strYMD)).get("youbiStr");
			}
			// 祝日名設定
			mySyori(nen, k, strYMD, strWkYOUBI, strYMDYB);

		} // end for vcB
		
		// 春分の日の計算、算出(3月28日基準)
		int[] start = henkan.JD2YMDT(seki.getDate(nen, 3, 28, 15.0d)); // 時刻：１５時
		// Only the day element [2] of the converted date is used, and the month is fixed at 3 (9
		// for the autumn case below).
		int m = 3;
		String strYMD_Syunbun = String.valueOf(start[2]);
		// 曜日取得
		String strWkYOUBI_Syunbun = sinreki.getReki(nen, m,
				Integer.parseInt(strYMD_Syunbun)).get("youbiStr");
		// 一致日出力
		mySyori(nen, m, strYMD_Syunbun, strWkYOUBI_Syunbun, "春分の日");

		// 秋分の日の計算、算出(9月28日基準)
		int[] end = henkan.JD2YMDT(seki.getDate(nen, 9, 28, 15.0d)); // 時刻：１５時
		m = 9;
		String strYMD_Syuubun = String.valueOf(end[2]);
		// 曜日取得
		String strWkYOUBI_Syuubun = sinreki.getReki(nen, m,
				Integer.parseInt(strYMD_Syuubun)).get("youbiStr");
		// 一致日出力
		mySyori(nen, m, strYMD_Syuubun, strWkYOUBI_Syuubun, "秋分の日");

		// 国民の祝日に挟まれている休日?
		if (Integer.parseInt(strYMD_Syuubun) == (Integer
				.parseInt(strDefaultYMD) + 2)) {
			// 出力
			m = 9;
			// One day between 敬老の日 and 秋分の日 becomes 国民の休日: with 敬老の日 on day 21 and 秋分の日 on day 23,
			// day 22 is added.
			String strYMD_Holiday = String
					.valueOf((Integer.parseInt(strDefaultYMD) + 1));
			// 曜日取得
			String strWkYOUBI_Holiday = sinreki.getReki(nen, m,
					Integer.parseInt(strYMD_Holiday)).get("youbiStr");
			// 一致日出力
			mySyori(nen, m, strYMD_Holiday, strWkYOUBI_Holiday, "国民の休日");
		}

		
	} // end getSai()


	// mySyori(i,k,strYMD,strYOUBI,strYMDYB)
	public void mySyori(int nen,
			            int month,
			            String xyzdate,
			            String youbi,
			            String holiday) {
		// Builds the year, month and day text with widths 4, 2 and 2 passed to dalmeTor.addZero,
		// then the weekday in full-width parentheses, then the name.
		list.add(dalmeTor.addZero(String.valueOf(nen), 4)
				+ "/" + dalmeTor.addZero(String.valueOf(month), 2)
                + "/" + dalmeTor.addZero(xyzdate, 2)
                + "（" + youbi + "）"
                + holiday);
		
		
	}

	public static void init(final JFrame frame,final int nen) {
		// Must be set before the constructor runs, because the constructor computes the whole list
		// from this field.
		saiArea.nen = nen;

		final saiArea dlg = new saiArea(frame, "祭日");
		
		// Application-modal, so setVisible(true) at the end blocks the caller until the dialog is
		// disposed.
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		
		dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });
		
		// Sends a closing event, which the listener above handles by disposing the dialog.
		dlg.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
					return;
				}
            }
        });
        
		// ESCキーを押されたときの処理
		dlg.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				dlg.dispose();
			}
		});
		// Binding Esc on the root pane with WHEN_IN_FOCUSED_WINDOW makes it work while a child
		// component holds focus, where the dialog's own key listener receives no keys.
		dlg.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		dlg.pack();
		dlg.setResizable(false);
		// Centres the dialog on the screen size read once at class load; e.g. a 400x300 dialog on
		// a 1920x1080 screen goes to (760, 390).
		dlg.setLocation((d_ss.width - dlg.getWidth()) / 2,
				(d_ss.height - dlg.getHeight()) / 2);
		dlg.setVisible(true);
	}

}
