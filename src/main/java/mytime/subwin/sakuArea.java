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
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mytime.henkan;
import mytime.koukei;
import mytime.sinreki;

public class sakuArea extends JDialog {
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	static String lsep = System.getProperty("line.separator");

	JTextArea ta = new JTextArea();
	static int n = 0;
	/**
	 * Set by the first 180 crossing of a month and cleared by mySyori at the end of each month, so
	 * a second crossing in the same month prints ＢＭ.
	 */
	boolean blue = false;
	/**
	 * Set by the day test (and by the hour test for bool_ji) when it finds a crossing, and cleared
	 * by mySyori before it searches the next level down.
	 */
	boolean bool_hi = false;
	boolean bool_ji = false;

	public static void init(final JFrame frame,
			         int n) {
		// Must be set before construction, because the constructor runs the whole search.
		sakuArea.n = n;
		final sakuArea dlg = new sakuArea(frame, "朔望情報（年間）");
		
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		
		dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });
		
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
		dlg.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		dlg.pack();
		dlg.setLocation((d_ss.width - dlg.getWidth()) / 2,
				(d_ss.height - dlg.getHeight()) / 2);
		dlg.setVisible(true);
	}

	public sakuArea(JFrame f, String s) {
		super(f, s);
		ta.setEditable(false);
		//
		// 処理
		//
		mySyori();
		ta.setCaretPosition(0);
		// Keeps the width the scroll pane prefers for the text but fixes the height at 480 pixels.
		JScrollPane sp = new JScrollPane(ta, 22, 30);
		Dimension pref = sp.getPreferredSize();
		pref = new Dimension(pref.width, 480);
		sp.setPreferredSize(pref);
		getContentPane().add(sp, BorderLayout.CENTER);
	}

	public void mySyori() {
		Hashtable<String,String> reki;
		for (int m = 1; m <= 12; m++) {
			reki = sinreki.getReki(n, m, 1);
			// Days run from 1 to the month length that sinreki reports as tukimax.
			int iw = Integer.parseInt(reki.get("tukimax"));
			for (int d = 1; d <= iw; d++) {
				this.getMangetu_hi(n, m, d);
				if (bool_hi) {
					bool_hi = false;
					// Only a matched day is searched by hour, and only a matched hour by minute,
					// so each matching hour costs 60 more minute checks.
					for (int t = 0; t < 24; t++) {
						this.getMangetu_ji(n, m, d, t);
						if (bool_ji) {
							bool_ji = false;
							for (int f = 0; f < 60; f++) {
								this.getMangetu_fun(n, m, d, t, f);
							}
						}
					}
				}
			}
			blue = false;
		}
	}

	public void getMangetu_hi(int y, int M, int d) {
		double[] fpoint;
		double kb = 0;
		// Compares the values at 23:59:59 of the previous day and of day d, so a crossing counts
		// for the day on which it occurs.
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d - 1, 23, 59, 59));
		kb = fpoint[2];
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d, 23, 59, 59));
		// The new-moon test needs a wrap-around form, a value falling from just under 360 to under
		// 90, e.g. 355 then 8. The other three tests check that the previous value was below the
		// boundary and the current one is at or above it, e.g. 175 then 184 for 180.
		if (fpoint[2] >= 0 && fpoint[2] < 90 && kb > 270 && kb < 360) {
			ta.append("新月　"
					+ dalmeTor.addZero(String.valueOf(y), 4)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(M), 2)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(d), 2)
					+ "　");
			bool_hi = true;
		} else if (fpoint[2] >= 90 && kb < 90) {
			ta.append("上弦　"
					+ dalmeTor.addZero(String.valueOf(y), 4)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(M), 2)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(d), 2)
					+ "　");
			bool_hi = true;
		} else if (fpoint[2] >= 180 && kb < 180) {
			// The first full moon of a month prints 満月 and sets blue; any later one in the same
			// month prints ＢＭ.
			if (blue) {
				ta.append("ＢＭ　"
						+ dalmeTor.addZero(String.valueOf(y), 4)
						+ "/"
						+ dalmeTor.addZero(String.valueOf(M), 2)
						+ "/"
						+ dalmeTor.addZero(String.valueOf(d), 2)
						+ "　");
			} else {
				ta.append("満月　"
						+ dalmeTor.addZero(String.valueOf(y), 4)
						+ "/"
						+ dalmeTor.addZero(String.valueOf(M), 2)
						+ "/"
						+ dalmeTor.addZero(String.valueOf(d), 2)
						+ "　");
				blue = true;
			}
			bool_hi = true;
		} else if (fpoint[2] >= 270 && kb < 270) {
			ta.append("下弦　"
					+ dalmeTor.addZero(String.valueOf(y), 4)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(M), 2)
					+ "/"
					+ dalmeTor.addZero(String.valueOf(d), 2)
					+ "　");
			bool_hi = true;
		}
		kb = fpoint[2];
	}

	public void getMangetu_ji(int y, int M, int d, int h) {
		double[] fpoint;
		double kb = 0;
		// Same four tests as the day check, on values at 59:59 of hours h-1 and h. The label is
		// already written, so only HH: is appended.
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d, h - 1, 59, 59));
		kb = fpoint[2];
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d, h, 59, 59));
		if (fpoint[2] >= 0 && fpoint[2] < 90 && kb > 270 && kb < 360) {
			ta.append(dalmeTor.addZero(String.valueOf(h), 2) + ":");
			bool_ji = true;
		} else if (fpoint[2] >= 90 && kb < 90) {
			ta.append(dalmeTor.addZero(String.valueOf(h), 2) + ":");
			bool_ji = true;
		} else if (fpoint[2] >= 180 && kb < 180) {
			ta.append(dalmeTor.addZero(String.valueOf(h), 2) + ":");
			bool_ji = true;
		} else if (fpoint[2] >= 270 && kb < 270) {
			ta.append(dalmeTor.addZero(String.valueOf(h), 2) + ":");
			bool_ji = true;
		}
		kb = fpoint[2];
	}

	public void getMangetu_fun(int y, int M, int d, int h, int f) {
		double[] fpoint;
		double kb = 0;
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d, h, f - 1, 59));
		kb = fpoint[2];
		fpoint = koukei.getKoukei(henkan.YMDT2JD(y, M, d, h, f, 59));
		if (fpoint[2] >= 0 && fpoint[2] < 90 && kb > 270 && kb < 360) {
			ta.append(dalmeTor.addZero(String.valueOf(f), 2) + lsep);
		} else if (fpoint[2] >= 90 && kb < 90) {
			ta.append(dalmeTor.addZero(String.valueOf(f), 2) + lsep);
		} else if (fpoint[2] >= 180 && kb < 180) {
			ta.append(dalmeTor.addZero(String.valueOf(f), 2) + lsep);
		} else if (fpoint[2] >= 270 && kb < 270) {
			ta.append(dalmeTor.addZero(String.valueOf(f), 2) + lsep);
		}
		kb = fpoint[2];
	}
}
