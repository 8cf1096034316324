/*
 * Shows a small modal diagram for one date and location: three rays from a common origin show the
 * transit altitude from riseset.suninit on the reference summer and winter solstice days and on
 * the chosen date, and two horizontal bars show that date's day and night lengths. The static init
 * stores the date and position in static fields, builds the dialog and shows it centered; the
 * constructor only sizes the drawing panel. All values are computed inside
 * ImageSQPanel.paintComponent from those statics on every repaint, using seki.getDate,
 * henkan.JD2YMDT and riseset.suninit.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mytime.henkan;
import mytime.riseset;
import mytime.seki;

public class nantyu extends JDialog {
    static Toolkit      tk = Toolkit.getDefaultToolkit() ;
    static Dimension    d_ss = tk.getScreenSize() ;
    
    ImageSQPanel isqp ;
    /**
     * The same font is used for drawing and for FontMetrics, so the measured widths and heights
     * match the drawn text.
     */
    Font font = new Font("Monospaced", Font.PLAIN, 12) ;
    
    int space = 30 ;
    /**
     * Margin and radius are in pixels; the origin sits at (space, space + yhankei) = (30, 150),
     * and yhankei equals xhankei so the ray tips lie on a circle.
     */
    int xhankei = 120 ;	// 半径X
    int yhankei = xhankei ;	// 半径Y
    
    /**
     * Shared by all instances and written only by init; paintComponent reads them on every
     * repaint.
     */
    static int nen = 0 ;
    static int tuki = 0 ;
    static int hi = 0 ;
    static double lat = 0 ;
    static double lon = 0 ;
    static double alt = 0 ;
    
    public static void init(JFrame _w,
				    int _nen,
				    int _tuki,
				    int _hi,
				    double _lat,
				    double _lon,
				    double _alt) {
	nen = _nen ;
	tuki = _tuki ;
	hi = _hi ;
	lat = _lat ;
	lon = _lon ;
	alt = _alt ;
	
	// The title reads year/month/day followed by lat-lon, with each date part passed through
	// dalmeTor.addZero.
	final nantyu dialog = new nantyu(_w,
                                       dalmeTor.addZero(String.valueOf(nen), 4) + 
                                       "/" +
                                       dalmeTor.addZero(String.valueOf(tuki), 2) +
                                       "/" +
                                       dalmeTor.addZero(String.valueOf(hi), 2) +
                                       " " +
                                       String.valueOf(lat) + "-" + String.valueOf(lon)
                                       ) ;
	dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL) ;
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
		}
	    }) ;
	
	// This listener fires only when the dialog itself has focus; the root-pane binding below
	// handles Escape while a child component has focus.
	dialog.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent ke) {
		    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE) {
			WindowEvent we = new WindowEvent(dialog, 
							 WindowEvent.WINDOW_CLOSING);
			dialog.dispatchEvent(we);
		    }
		}
	    }) ;
        dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
        }
        });

        dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                            "ESC_ACTION_KEY");
	
        // Sizing comes from the panel's preferred size; the dialog is then locked at that size and
        // centered on the screen.
        dialog.pack() ;
        dialog.setResizable(false) ;	// ダイアログのリサイズ禁止
        dialog.setLocation((d_ss.width-dialog.getWidth())/2,
				       (d_ss.height-dialog.getHeight())/2) ;
        
        // With APPLICATION_MODAL, setVisible(true) blocks the caller until the dialog is disposed.
        dialog.setVisible(true) ;
    }
    
    public nantyu(JFrame _f, String _m) {
	super(_f, _m) ;
	isqp = new ImageSQPanel() ;
	// 30 × 2 + 120 = 180 wide and 30 × 3 + 120 = 210 tall; the extra margin below the origin holds
	// the day and night bars.
	isqp.setPreferredSize(new Dimension(space*2+xhankei, space*3+yhankei)) ;
	Container cp = getContentPane() ;
	cp.add(isqp, BorderLayout.CENTER) ;
    }
    
    class ImageSQPanel extends JPanel {
        
        /**
         * Redoes five calendar and sun lookups on every repaint, so each resize or expose
         * recomputes everything from the static fields.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            
            FontMetrics fm = getFontMetrics(font) ;
            int fontHeight = fm.getHeight() ;
            
            g.setFont(font) ;
            // super.paintComponent has already filled the panel with the previous background, so
            // the black fill shows from the repaint that setBackground requests.
            this.setBackground(Color.BLACK) ;

            double nisiJd = 0 ;
            int[]  nisiYmd = new int[3] ;
            int nisiHi = 0 ;
            Hashtable<String,String> hash_r;
                    
            // 基準夏至日
            nisiJd = seki.getDate(nen, 6, 28, 90) ;
            // Only the day of month from the returned date is used; the suninit call below always
            // passes month 6 with it.
            nisiYmd = henkan.JD2YMDT(nisiJd) ;
            
            nisiHi = nisiYmd[2] ;
            
            hash_r = riseset.suninit(nen,
                                     6,
                                     nisiHi,
                                     lat,
                                     lon,
                                     alt) ;
                            
            // styukoudo must parse as a number; Double.parseDouble throws on non-numeric text and
            // on null.
            double styukoudo = Double.parseDouble(hash_r.get("styukoudo")) ;
                    
            // 基準冬至日
            nisiJd = seki.getDate(nen, 12, 28, 270) ;
            // As with the summer case, only the day of month is kept, and it is paired with month
            // 12.
            nisiYmd = henkan.JD2YMDT(nisiJd) ;
            
            nisiHi = nisiYmd[2] ;
            
            hash_r = riseset.suninit(nen,
                                     12,
                                     nisiHi,
                                     lat,
                                     lon,
                                     alt) ;
                            
            double wtyukoudo = Double.parseDouble(hash_r.get("styukoudo")) ;
            
            // 当日の南中高度、昼夜の長さ
            hash_r = riseset.suninit(nen,
                                     tuki,
                                     hi,
                                     lat,
                                     lon,
                                     alt) ;
                            
            // shiruma and syoruma are expected to be in hours:minutes form, optionally followed by
            // more colon-separated fields.
            double syukoudo = Double.parseDouble(hash_r.get("styukoudo")) ;
            String shiruma = hash_r.get("shiruma") ;
            String syoruma = hash_r.get("syoruma") ;
                            
            int hh = 0 ;
            int mi = 0 ;
            int ii = 0 ;
                            
            // The first token is taken as hours, the second as minutes, and any further tokens are
            // skipped; e.g. "14:32:10" gives 14 × 60 + 32 = 872.
            StringTokenizer st_point = new StringTokenizer(shiruma, ":") ;
            while (st_point.hasMoreTokens()) {
                if (ii ==0) {
                    hh = Integer.parseInt(st_point.nextToken()) ;
                } else if (ii ==1) {
                    mi = Integer.parseInt(st_point.nextToken()) ;
                } else {
                    st_point.nextToken() ;
                }
        
                ii++ ;
            }
            int hiruFun = hh * 60 + mi ;
            
            // The counter is reset so the night string's first token is read as hours again.
            ii = 0 ;
                            
            st_point = new StringTokenizer(syoruma, ":") ;
            while (st_point.hasMoreTokens()) {
                if (ii ==0) {
                        hh = Integer.parseInt(st_point.nextToken()) ;
                } else if (ii ==1) {
                        mi = Integer.parseInt(st_point.nextToken()) ;
                } else {
                        st_point.nextToken() ;
                }
        
                ii++ ;
            }
            int yoruFun = hh * 60 + mi ;
            
            // 軸
            g.setColor(Color.white) ;
            // The horizontal axis runs from the origin (30, 150) to (150, 150) and is labeled 0°;
            // the vertical axis spans almost the full panel height and is labeled 90° at the top.
            g.drawLine(space, space + yhankei, space + xhankei, space + yhankei) ;
            g.drawLine(space, isqp.getHeight() - fontHeight / 3, space, fontHeight) ;
            g.drawString("90°", space - fm.stringWidth("90°") / 3, fontHeight - 4) ;
            g.drawString("0°", space + xhankei + 4, space + yhankei) ;
            
            int cursoX = 0 ;
            
            // 夏至線
            cursoX = (int)(Math.sin((styukoudo + 90) * Math.PI / 180) * xhankei) ;
            int cursoY = (int)(Math.cos((styukoudo + 90) * Math.PI / 180) * yhankei) ;
            g.setColor(Color.red) ;
            g.drawLine(space,
		       space + yhankei,
		       space + cursoX, space + yhankei + cursoY) ;
            g.drawString("夏至", space + cursoX, space + yhankei + cursoY) ;
            // The summer value is drawn one line above its label, while the winter value below is
            // drawn one line under its label.
            g.drawString(String.valueOf(styukoudo), space + cursoX, space + yhankei + cursoY - fontHeight) ;
            
            // 冬至線
            cursoX = (int)(Math.sin((wtyukoudo + 90) * Math.PI / 180) * xhankei) ;
            cursoY = (int)(Math.cos((wtyukoudo + 90) * Math.PI / 180) * yhankei) ;
            g.setColor(Color.cyan) ;
            g.drawLine(space,
		       space + yhankei,
		       space + cursoX, space + yhankei + cursoY) ;
            g.drawString("冬至", space + cursoX, space + yhankei + cursoY) ;
            g.drawString(String.valueOf(wtyukoudo), space + cursoX, space + yhankei + cursoY + fontHeight) ;

            // 正中線
            cursoX = (int)(Math.sin((syukoudo + 90) * Math.PI / 180) * xhankei) ;
            cursoY = (int)(Math.cos((syukoudo + 90) * Math.PI / 180) * yhankei) ;
            g.setColor(Color.yellow) ;
            g.drawLine(space,
		       space + yhankei,
		       space + cursoX, space + yhankei + cursoY) ;
            // The chosen day's altitude is shown right-aligned in the top-right corner rather than
            // at its ray tip.
            g.drawString("南中高度", this.getWidth() - fm.stringWidth("南中高度"), fontHeight) ;
            g.drawString(String.valueOf(syukoudo), this.getWidth() - fm.stringWidth(String.valueOf(syukoudo)), fontHeight * 2) ;
            
            // 昼の長さ
            g.drawLine(space, space + yhankei + 20, space + hiruFun/8, space + yhankei + 20) ;
            g.drawString("昼", space - fm.stringWidth("昼"), space + yhankei + 18) ;
            g.drawString(shiruma, space + 4, space + yhankei + 18) ;

            // 夜の長さ
            g.setColor(Color.green) ;
            // The night bar is green and sits one font height below the day bar, using the same
            // minutes/8 scale.
            g.drawLine(space, space + yhankei + fontHeight + 20, space + yoruFun/8, space + yhankei + fontHeight + 20) ;
            g.drawString("夜", space - fm.stringWidth("夜"), space + yhankei + fontHeight + 18) ;
            g.drawString(syoruma, space + 4, space + yhankei + fontHeight + 18) ;
        }
    }
}
