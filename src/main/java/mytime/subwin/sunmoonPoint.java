/*
 * Shows a modal, fixed-size dialog that plots, for one date at 23:59:59, a point on a circle
 * around the panel center and a second point on a smaller circle centered on the first, driven by
 * the first two values koukei.getKoukei returns, with four values printed in the corners and a GIF
 * picked from the third value. init stores the date in static fields before building the dialog,
 * and paintComponent reads those fields on every repaint, so the last init call decides what any
 * open dialog draws.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mypath.myPath;

import mytime.henkan;
import mytime.koukei;

public class sunmoonPoint extends JDialog {
  static Toolkit tk;
  static Dimension d_ss;
  String fsep;
  Font font;
  ImageSQPanel isqp;
  int space;
  int koudou;
  int hakudou;

  /**
   * Date read by every repaint; set by init before the dialog is built and shared by all
   * instances.
   */
  static int nen;
  static int tuki;
  static int hi;

  static {
   tk = Toolkit.getDefaultToolkit();
   d_ss = tk.getScreenSize();
  }

  public sunmoonPoint(JFrame jf, String s){
    super(jf,s);
    fsep = System.getProperty("file.separator");

    font = new Font(Font.MONOSPACED,Font.PLAIN,12);
    isqp = new ImageSQPanel();

    // Layout in pixels: the panel is 78+120+78 = 276 square with the large circle centered at
    // 138,138, and hakudou is 120*2/3 = 80, so the small circle has radius 40.
    space = 78;
    koudou = 120;
    hakudou = (koudou*2)/3;

    isqp.setPreferredSize(new Dimension(space*2+koudou,space*2+koudou));

    getContentPane().add(isqp, BorderLayout.CENTER);
  }

  public static void init(JFrame jf,int ytp_nen,int ytp_tuki,int ytp_hi){
    nen = ytp_nen;
    tuki = ytp_tuki;
    hi = ytp_hi;
    String s = dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(tuki),2)+"/"
      +dalmeTor.addZero(String.valueOf(hi),2)+" 末時";

    final sunmoonPoint dialog = new sunmoonPoint(jf,s);
    // Application modality makes the setVisible(true) at the end block until the dialog is
    // disposed.
    dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

    // The handler disposes the dialog, which the default close operation would only hide.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        event.getWindow().dispose();
      }
    });

    // The key listener only sees keys while the dialog window itself has focus; the root-pane
    // binding below covers Escape when a child component has it, and disposes directly without a
    // windowClosing event.
    dialog.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent event) {
        if (event.getKeyCode()==KeyEvent.VK_ESCAPE){
          dialog.dispatchEvent(new WindowEvent(dialog,WindowEvent.WINDOW_CLOSING));
        }
      }
    });
    dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY",new AbstractAction(){
      public void actionPerformed(ActionEvent event){
        dialog.dispose();
      }
    });
    dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY");

    dialog.pack();
    dialog.setResizable(false);
    // Centers the packed dialog on the screen size read once in the static block.
    dialog.setLocation((d_ss.width - dialog.getWidth())/2,
                       (d_ss.height - dialog.getHeight())/2);
    dialog.setVisible(true);

  }

  class ImageSQPanel extends JPanel {

    public void paintComponent(Graphics g){
      super.paintComponent(g);
      FontMetrics fontmetrics = getFontMetrics(font);
      int row_height = fontmetrics.getHeight();

      g.setFont(font);
      setBackground(Color.black);

      g.setColor(Color.gray);
      // Each label at the four ends of the circle is a white word centered on the axis, flanked by
      // gray degree and hour texts with 4 px gaps; the 0°, 90°, 180° and 270° places match where
      // the angle mapping below puts the outer point.
      g.drawString("0°",space+koudou/2-fontmetrics.stringWidth("春分")/2-fontmetrics.stringWidth("0°")-4,row_height);
      g.setColor(Color.white);
      g.drawString("春分",space+koudou/2-fontmetrics.stringWidth("春分")/2,row_height);
      g.setColor(Color.gray);
      g.drawString("0h",space+koudou/2+fontmetrics.stringWidth("春分")/2+4,row_height);

      // The left and right labels are three rows centered on the circle's vertical center, 138.
      g.drawString("90°",0,space+koudou/2+row_height/2-row_height);
      g.setColor(Color.white);
      g.drawString("夏至",0,space+koudou/2+row_height/2);
      g.setColor(Color.gray);
      g.drawString("6h",0,space+koudou/2+row_height/2+row_height);

      g.drawString("180°",space+koudou/2-fontmetrics.stringWidth("秋分")/2-fontmetrics.stringWidth("180°")-4,isqp.getHeight()-row_height/2);
      g.setColor(Color.white);
      g.drawString("秋分",space+koudou/2-fontmetrics.stringWidth("秋分")/2,isqp.getHeight()-row_height/2);
      g.setColor(Color.gray);
      g.drawString("12h",space+koudou/2+fontmetrics.stringWidth("秋分")/2+4,isqp.getHeight()-row_height/2);

      g.drawString("270°",isqp.getWidth()-fontmetrics.stringWidth("270°"),space+koudou/2+row_height/2-row_height);
      g.setColor(Color.white);
      g.drawString("冬至",isqp.getWidth()-fontmetrics.stringWidth("冬至"),space+koudou/2+row_height/2);
      g.setColor(Color.gray);
      g.drawString("18h",isqp.getWidth()-fontmetrics.stringWidth("18h"),space+koudou/2+row_height/2+row_height);


      // Time is fixed at 23:59:59, so the picture depends only on the date.
      double jd_symoon = henkan.YMDT2JD(nen,tuki,hi,23,59,59);
      double res[] = koukei.getKoukei(jd_symoon);

      double koukei_sun = res[0];
      double koukei_moon = res[1];
      double isou = res[2];
      double kimen = res[3];


      int sunsin,suncos;
      // Subtracting 180 puts 0° at the top and turns counter-clockwise: at 0°, sin(-180°)=0 and
      // cos(-180°)=-1 give 0,-60, the point 138,78 under the top label; at 90° the offset is
      // -60,0, at the left. The int cast truncates toward zero.
      sunsin = (int)(Math.sin((koukei_sun-180)*Math.PI/180.0)*(koudou/2));
      suncos = (int)(Math.cos((koukei_sun-180)*Math.PI/180.0)*(koudou/2));

      g.setColor(Color.yellow);
      // The -5 and +4 shift the glyph so it sits roughly centered on the point.
      g.drawString("●",space+koudou/2-5,space+koudou/2+4);  //(中心値)
      g.drawLine(space+koudou/2,
                  space+koudou/2,
                  space+koudou/2+sunsin,
                  space+koudou/2+suncos);

      g.setColor(Color.gray);
      g.drawArc(space,space,koudou,koudou,0,360); //太陽軌道を表示

      // The small circle is centered on the outer point, so it moves with it.
      g.drawArc(space+koudou/2+sunsin-hakudou/2,space+koudou/2+suncos-hakudou/2,hakudou,hakudou,0,360);

      int mosin,mocos;
      // No 180 offset here, so 0° points straight down from the outer point: cos 0 gives +40 in y,
      // while 90° gives +40 in x, to the right.
      mosin = (int)(Math.sin(koukei_moon*Math.PI/180.0)*(hakudou/2));
      mocos = (int)(Math.cos(koukei_moon*Math.PI/180.0)*(hakudou/2));

      g.setColor(Color.red);
      g.drawString("●",space+koudou/2+sunsin+mosin-5,space+koudou/2+suncos+mocos+4);
      g.drawLine(space+koudou/2+sunsin,
                  space+koudou/2+suncos,
                  space+koudou/2+sunsin+mosin,
                  space+koudou/2+suncos+mocos);

    g.setColor(Color.cyan);
    // Drawn after the connecting lines so the cyan dot covers the outer point and the line ends
    // there.
    g.drawString("●",space+koudou/2+sunsin-5,space+koudou/2+suncos+4);


      String geturei_dg = dalmeTor.addZeroP(String.valueOf(koukei.getGeturei(jd_symoon)),1,3);
      String kimen_dg = dalmeTor.addZeroP(String.valueOf(kimen),1,3);
      String isou_dg = dalmeTor.addZeroP(String.valueOf(isou),1,3);
      String moonkei_dg = dalmeTor.addZeroP(String.valueOf(koukei_moon),1,3);
      String sunkei_dg = dalmeTor.addZeroP(String.valueOf(koukei_sun),1,3);

      // Left column: rows 1 to 4 hold two labels, each followed by its value.
      g.setColor(Color.green);
      g.drawString("月齢",0,row_height);
      g.drawString(geturei_dg,0,row_height*2);
      g.drawString("輝面比",0,row_height*3);
      g.drawString(kimen_dg,0,row_height*4);

      g.setColor(Color.red);
      g.drawString("位相角",isqp.getWidth()-fontmetrics.stringWidth("位相角"),row_height);
      g.drawString(isou_dg,isqp.getWidth()-fontmetrics.stringWidth(isou_dg),row_height*2);

      g.setColor(Color.cyan);
      g.drawString("月黄経",0,isqp.getHeight()-row_height*3/2);
      g.drawString(moonkei_dg,0,isqp.getHeight()-row_height/2);

      g.setColor(Color.yellow);
      g.drawString("太陽黄経",isqp.getWidth()-fontmetrics.stringWidth("太陽黄経"),isqp.getHeight()-row_height*3/2);
      g.drawString(sunkei_dg,isqp.getWidth()-fontmetrics.stringWidth(sunkei_dg),isqp.getHeight()-row_height/2);

	  //位相角を10度単位に丸めて月画像を選ぶ
	  String twoKeta = dalmeTor.addZero(isou_dg.substring(0,isou_dg.indexOf(".")),3).substring(0,2)+"0";

      // Toolkit.getImage may return before the file is loaded; passing the panel as observer makes
      // it repaint as loading progresses, and getWidth(this) is -1 until the width is known, so
      // the x position can be off on the first paint.
      Image moonimage = tk.getImage(myPath.init("cpath")+fsep+"moonimage"+fsep+twoKeta+".gif");

      g.drawImage(moonimage,isqp.getWidth()-moonimage.getWidth(this),(row_height*2)+4,this);
    }
  }

}
