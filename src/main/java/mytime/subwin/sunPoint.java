/*
 * Shows a fixed-size modal dialog that draws, for one date, the Earth on a flattened orbit around
 * the Sun, with labels at the four quarter points, a zodiac name, a longitude value and a
 * culmination value. The static init stores the date and location in static fields, builds the
 * dialog and blocks until it is closed. The inner panel reads those fields on every paint and
 * redraws everything from them. It takes the orbit position from the first element of
 * koukei.getKoukei for 23:59:59 on the date, and the top-right value from the "styukoudo" entry of
 * riseset.suninit.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mytime.henkan;
import mytime.koukei;
import mytime.riseset;

public class sunPoint extends JDialog {

	/**
	 * The screen size is read once, when the class loads, and is used only to centre the dialog.
	 */
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	Font font  = new Font("Monospaced", Font.PLAIN, 12);

	/**
	 * The single drawing panel; nothing is cached between paints, so every repaint recomputes the
	 * positions from the static fields.
	 */
	ImageSQPanel isqp = new ImageSQPanel();
	
	/**
	 * Margin in pixels on every side of the orbit; with koudou 240 and koudouHeight 80, the
	 * panel's preferred size is 360 by 200.
	 */
	int space = 60;
	int koudou = 240;
	int earthSize = 60;
	double gyoukaku = 3;
		/**
		 * The orbit is an ellipse flattened by gyoukaku, giving koudouHeight = 240 / 3 = 80 and
		 * earthHeight = 60 / 3 = 20 pixels.
		 */
		int koudouHeight = (int)(koudou / gyoukaku);
		int	earthHeight = (int)(earthSize / gyoukaku);

		
	/**
	 * Date and location shared by every instance; init overwrites them, so a later call changes
	 * what any existing dialog would draw on its next paint.
	 */
	static int nen = 0;
	static int tuki = 0;
	static int hi = 0;
	static double lat = 0.0;
	static double lon = 0.0;
	static double alt = 0.0;



	/**
	 * The arguments are stored before the dialog is constructed because the panel paints from
	 * these statics; since the dialog is application-modal, setVisible(true) at the end returns
	 * only after the dialog is disposed.
	 */
	public static void init (JFrame owner,
			int inen, int ituki, int ihi, double ilat, double ilon, double ialt) {

		nen = inen;
		tuki = ituki;
		hi = ihi;
		lat = ilat;
		lon = ilon;
		alt = ialt;

		//モーダルダイアログの生成
		final sunPoint dialog = new sunPoint(owner,
				dalmeTor.addZero(String.valueOf(nen), 4) + "/" +
				dalmeTor.addZero(String.valueOf(tuki), 2) + "/" +
				dalmeTor.addZero(String.valueOf(hi), 2) + " 末時");
		dialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );

		// Disposing on close also ends the modal wait in init.
		dialog.addWindowListener(
				new WindowAdapter(){
					@Override
					public void windowClosing(WindowEvent evt){
						evt.getWindow().dispose();
					}
				}
		);


	    // キーアダプターの登録
	    dialog.addKeyListener(new KeyAdapter(){
	        @Override
		    public void keyPressed(KeyEvent ke) {
		        // This listener fires only while the dialog itself has focus; it turns Escape into
		        // a window-closing event, so the windowClosing handler above disposes the dialog.
		        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) );
					return;
		        }
		    }
	    });

	    
	    //ESCキーでウィンドウを閉じる
	    dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY",
				new AbstractAction()
			    {
					@Override
					public void actionPerformed(ActionEvent ae) {
						dialog.dispose();
					}
			});
	    // The root-pane binding handles Escape when a child component holds focus, which the key
	    // listener misses; both paths end in dispose.
	    dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "ESC_ACTION_KEY" );


		// pack sizes the dialog from the panel's preferred size, so it must run before the
		// centring reads getWidth and getHeight.
		dialog.pack();
		dialog.setResizable(false);

		//JFrameの表示位置を画面中心に移動
		dialog.setLocation( ( d_ss.width - dialog.getWidth() ) / 2,
							( d_ss.height - dialog.getHeight() ) / 2 );

		dialog.setVisible( true );	//ここに制御が移るんだわね
	}


	/*****************************************************************************
	 *                コンストラクタ					                             *
	 ****************************************************************************/
	public sunPoint (JFrame owner, String title) {
		super(owner, title);

		//空のプロット画面を準備
		isqp.setPreferredSize(new Dimension(space * 2 + koudou,
										   space * 2 + koudouHeight));


		// pack later uses the preferred size set above, 360 by 200; the bottom and right labels
		// are placed from getHeight and getWidth, so they follow the actual size.
		this.getContentPane().add(
				isqp, BorderLayout.CENTER);

	}


	/*****************************************************************************
	 *                内部クラス ImageSQPanel                                    *
	 ****************************************************************************/
	class ImageSQPanel extends JPanel {
		/**
		 * Drawing runs in a fixed order and ends with the tilted ring, because the rotation set
		 * there would skew anything drawn after it.
		 */
		@Override
		public void paintComponent (Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			FontMetrics fm = getFontMetrics(font);
			int chh = fm.getHeight();	//キャラクタの高さ

			g.setFont(font);


			this.setBackground(Color.black);
			/*
			 * 四隅の見出しを印字する
			 */
			g.setColor(Color.gray);
			// "0°" sits 4 pixels left of the centred name and "0h" sits 4 pixels right of it;
			// baseline chh puts this row at the top edge.
			g.drawString("0°", space + koudou / 2 - fm.stringWidth("春分") / 2 - fm.stringWidth("0°") - 4,
					chh);
			g.setColor(Color.white);
			g.drawString("春分", space + koudou / 2 - fm.stringWidth("春分") / 2,
					chh);
			g.setColor(Color.gray);
			g.drawString("0h", space + koudou / 2 + fm.stringWidth("春分") / 2 + 4,
						chh);

			
			// The side labels are centred on y = space + koudouHeight/2 = 100, with the degree line
			// one text height above the name and the hour line one below.
			g.drawString("90°", 0, space + koudouHeight / 2 + chh/2 - chh);
			g.setColor(Color.white);
			g.drawString("夏至", 0, space + koudouHeight / 2 + chh/2);
			g.setColor(Color.gray);
			g.drawString("6h", 0, space + koudouHeight / 2 + chh/2 + chh);

			
			// Same layout as the top row, on a baseline half a text height above the panel's
			// bottom.
			g.drawString("180°", space + koudou / 2 - fm.stringWidth("秋分") / 2 - fm.stringWidth("180°") - 4,
					isqp.getHeight() - chh/2);
			g.setColor(Color.white);
			g.drawString("秋分", space + koudou / 2 - fm.stringWidth("秋分") / 2,
					isqp.getHeight() - chh/2);
			g.setColor(Color.gray);
			g.drawString("12h", space + koudou / 2 + fm.stringWidth("秋分") / 2 + 4,
						isqp.getHeight() - chh/2);

			
			// The right-side labels are right-aligned by subtracting each string's width from the
			// panel width.
			g.drawString("270°", isqp.getWidth() - fm.stringWidth("270°"),
					space + koudouHeight / 2 + chh/2 - chh);
			g.setColor(Color.white);
			g.drawString("冬至", isqp.getWidth() - fm.stringWidth("冬至"),
						space + koudouHeight / 2 + chh/2);
			g.setColor(Color.gray);
			g.drawString("18h", isqp.getWidth() - fm.stringWidth("18h"),
					space + koudouHeight / 2 + chh/2 + chh);


			/*
			 * 黄経を受け取って太陽地球の位置関係を出す
			 */
			double[] keis = koukei.getKoukei(henkan.YMDT2JD(nen, tuki, hi, 23, 59, 59));	
			double koukei = keis[0];
			// The angle is koukei-180 degrees: koukei 0 gives sin 0 and cos -1, so x = 0 and y =
			// -40, which puts the Earth at the top by 春分; koukei 90 gives x = -120 and y = 0, at
			// the left by 夏至; the cast truncates toward zero.
			int	x = (int)(Math.sin((koukei-180)*Math.PI/180) * (koudou / 2));
			int y = (int)(Math.cos((koukei-180)*Math.PI/180) * (koudouHeight   / 2));

			g.setColor(Color.yellow);
			
			//太陽の描画
			g.drawString("●", space + koudou / 2 - 6,
					space + koudouHeight / 2 + 4);
			// The glyph is shifted by -6 and +4 to sit near the centre point (180, 100), and this
			// line runs from there to the Earth's centre.
			g.drawLine(space + koudou / 2,
					space + koudouHeight / 2,
					space + koudou / 2 + x,
					space + koudouHeight / 2 + y);


			g.setColor(Color.gray);
			//黄道の描画
			g.drawArc(space,
					  space,
					  koudou,
					  koudouHeight,
					  0,
					  360);

			// Earth circle 60 pixels across, centred on (180 + x, 100 + y).
			g.setColor(Color.cyan);
			//地球の描画
			g.drawArc(space + koudou / 2 + x - earthSize / 2,
					  space + koudouHeight / 2 + y - earthSize / 2,
					  earthSize,
					  earthSize,
					  0,
					  360);

			// A 60 by 20 ring around the same centre, flattened by gyoukaku like the orbit.
			g.setColor(Color.yellow);
			//黄道面の描画
			g.drawArc(space + koudou / 2 + x - earthSize / 2,
					  space + koudouHeight / 2 + y - earthHeight / 2,
					  earthSize,
					  earthHeight,
					  0,
					  360);
			// Each 30-degree band of koukei picks one name; a value below 0, at or above 360, or
			// NaN matches no branch and leaves seiza empty.
			String seiza ="";
			if      (koukei >=   0 && koukei <  30) {
				seiza = "白羊"; 
			} else if (koukei >=  30 && koukei <  60) {
				seiza = "金牛";
			} else if (koukei >=  60 && koukei <  90) {
				seiza = "双児"; 
			} else if (koukei >=  90 && koukei < 120) {
				seiza = "巨蟹"; 
			} else if (koukei >= 120 && koukei < 150) {
				seiza = "獅子"; 
			} else if (koukei >= 150 && koukei < 180) {
				seiza = "処女"; 
			} else if (koukei >= 180 && koukei < 210) {
				seiza = "天秤"; 
			} else if (koukei >= 210 && koukei < 240) {
				seiza = "天蠍"; 
			} else if (koukei >= 240 && koukei < 270) {
				seiza = "人馬"; 
			} else if (koukei >= 270 && koukei < 300) {
				seiza = "磨羯"; 
			} else if (koukei >= 300 && koukei < 330) {
				seiza = "宝瓶"; 
			} else if (koukei >= 330 && koukei < 360) {
				seiza = "双魚"; 
			}

			//黄道十二宮の星座名を印字
			g.setColor(Color.green);
			g.drawString("黄道十二宮",
						0,
						chh);
			g.drawString(seiza,
					0,
					chh*2);


			//黄道の元度数を印字
			g.setColor(Color.yellow);
			g.drawString("太陽黄経",
					isqp.getWidth() - fm.stringWidth("太陽黄経"),
					isqp.getHeight() - chh*3/2);
			// The full double is printed unrounded and right-aligned on the bottom row, under its
			// heading.
			g.drawString(String.valueOf(koukei),
					isqp.getWidth() - fm.stringWidth(String.valueOf(koukei)),
					isqp.getHeight() - chh/2);

			
			/*
			 * 南中高度を出す
			 */
			Hashtable<String,String> ht = riseset.suninit(nen, tuki, hi, lat, lon, alt);

			String snantyukoudo = ht.get("styukoudo");

			//南中高度を印字
			g.setColor(Color.red);
			g.drawString("南中高度",
					isqp.getWidth() - fm.stringWidth("南中高度"),
					chh);
			g.drawString(snantyukoudo,
					isqp.getWidth() - fm.stringWidth(snantyukoudo),
					chh*2);
			


			
			
			/*
			 * 地軸の傾きを表現する
			 */

			
			
			// 地球の中心点を軸に回転する
			AffineTransform af = g2.getTransform();
			// In screen coordinates a positive angle turns clockwise, so this turns 23.45 degrees
			// about the Earth's centre (180 + x, 100 + y).
			af.rotate(23.45 * Math.PI/180,
					 space + koudou / 2 + x,
					 space + koudouHeight / 2 + y);
			g2.setTransform(af);

			g2.setColor(Color.red);
			// The same ring as the yellow one, shifted 1 pixel right and drawn through the rotated
			// transform, so it shows as a tilted copy over the yellow one.
			g2.drawArc(space + koudou / 2 + x - earthSize / 2 + 1,
					  space + koudouHeight / 2 + y - earthHeight / 2,
					  earthSize,
					  earthHeight,
					  0,
					  360);

		}

	}

}
