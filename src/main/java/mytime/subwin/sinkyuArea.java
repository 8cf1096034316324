/*
 * Shows a modal, read-only text dialog for one year that lists each date where the khi value from
 * kyureki.init is 1, or is the last day (29 or 30) of its month. Each date is shown next to the
 * knen, ktuki, khi and kuru values for that date. init stores the year in the static nen and then
 * constructs the dialog. The constructor fills the text through mySyori, so nen must be set before
 * construction.
 */
package mytime.subwin;

import java.awt.BorderLayout;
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
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mytime.kyureki;
import mytime.sinreki;

public class sinkyuArea extends JDialog{

	/** ツールキットを取得する */
	static Toolkit tk = Toolkit.getDefaultToolkit();

	/** スクリーンサイズを取得する */
	static Dimension d_ss = tk.getScreenSize();

	/** システム依存の改行文字を取得する */
	static String lsep = System.getProperty("line.separator");

	/**
	 * Initialized before the constructor body runs, so mySyori can already append to it.
	 */
	JTextArea textArea = new JTextArea();
	/**
	 * Static and read by mySyori during construction; a dialog built without calling init uses
	 * whatever year was last stored (0 at start).
	 */
	static int nen = 0;

	public static void init(JFrame f,int n){
		nen = n;
		final sinkyuArea dialog = new sinkyuArea(f,"新暦旧暦情報（年間）");
		// With application modality, setVisible(true) at the end of init blocks the caller until
		// the dialog is disposed.
		dialog.setModalityType(ModalityType.APPLICATION_MODAL);
		dialog.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				e.getWindow().dispose();
			}
		});
		// ＥＳＣキーでダイアログを閉じる設定            
		dialog.addKeyListener(
			new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode()== KeyEvent.VK_ESCAPE){
						// This listener only fires while the dialog itself holds focus; it turns
						// Escape into a WINDOW_CLOSING event, which the window listener above
						// handles by disposing.
						dialog.dispatchEvent(new WindowEvent(dialog,WindowEvent.WINDOW_CLOSING));
					}
				}
			}
		);
		dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY",
			new AbstractAction(){
				public void actionPerformed(ActionEvent e){ dialog.dispose(); }
			});
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work even while the text area has focus,
		// which the key listener alone would miss.
		dialog.getRootPane().getInputMap(
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY");
		// pack must come before centring, because getWidth and getHeight are only meaningful once
		// the dialog is laid out.
		dialog.pack();
		dialog.setResizable(false);
		// Centres on screen: for a 1920x1080 screen and a 400x300 dialog, the corner is (760,390).
		dialog.setLocation((d_ss.width-dialog.getWidth())/2,(d_ss.height-dialog.getHeight())/2);
		dialog.setVisible(true);
	}

	public sinkyuArea(JFrame owner,String str){
		super(owner,str);

		textArea.setEditable(false);

		mySyori();

		// Appending leaves the caret at the end of the text; this moves it back to the start.
		textArea.setCaretPosition(0);
		getContentPane().add(textArea,BorderLayout.CENTER);
	}

	public void mySyori(){

		// tukimax from sinreki.getReki gives the number of days in the month, so every date of the
		// year is visited once.
		for(int bigetu=1;bigetu<=12;bigetu++){

			Hashtable<String,String> h = sinreki.getReki(nen,bigetu,1);
			int getumatu = Integer.parseInt(h.get("tukimax"));

			for(int higetu=1;higetu<=getumatu;higetu++){

				Hashtable<String,String> k = kyureki.init(nen,bigetu,higetu);
				String knen = k.get("knen");
				String ktuki = k.get("ktuki");
				String khi = k.get("khi");
				String kuru = k.get("kuru");

				// 旧暦月の初日の場合、または前月末の２９日に続く３０日が月の初日に来た場合
				if(Integer.parseInt(khi)==1 || (Integer.parseInt(khi)==30 && higetu==1)){
					textArea.append(dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(bigetu),2)+"/"+dalmeTor.addZero(String.valueOf(higetu),2));
					textArea.append("（"+dalmeTor.addZero(knen,4)+"/"+dalmeTor.addZero(ktuki,2)+"/"+dalmeTor.addZero(khi,2)+"）"+kuru+lsep);
				}else if(Integer.parseInt(khi)==29){ //  旧暦月の最終日（２９日か３０日）の場合
					// 翌日の旧暦を調べる
					Hashtable<String,String> m = kyureki.init(nen,bigetu,higetu+1);
					String knenm = m.get("knen");
					String ktukim = m.get("ktuki");
					String khim = m.get("khi");
					String kurum = m.get("kuru");

					// A lunar 30th that still falls inside this Gregorian month is printed here; one
					// on the next month's first day is printed there. Otherwise the 29th is the last day.
					if(Integer.parseInt(khim)==30 && higetu+1<=getumatu){
						// Example: if day 8 has khi 29 and day 9 has khi 30, day 9 is printed
						// here. It is not printed again when the loop reaches it, because khi 30
						// on a day other than the 1st matches neither branch.
						textArea.append(dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(bigetu),2)+"/"+dalmeTor.addZero(String.valueOf(higetu+1),2));
						textArea.append("（"+dalmeTor.addZero(knenm,4)+"/"+dalmeTor.addZero(ktukim,2)+"/"+dalmeTor.addZero(khim,2)+"）"+kurum+lsep);
					}else if(Integer.parseInt(khim)!=30){
						textArea.append(dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(bigetu),2)+"/"+dalmeTor.addZero(String.valueOf(higetu),2));
						textArea.append("（"+dalmeTor.addZero(knen,4)+"/"+dalmeTor.addZero(ktuki,2)+"/"+dalmeTor.addZero(khi,2)+"）"+kuru+lsep);
					}
				}

			}
		}
	}

}
