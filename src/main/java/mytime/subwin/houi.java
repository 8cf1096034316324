/*
 * Shows a modal dialog that draws a compass-style diagram of the sun's directions for a chosen
 * date and place. The static init method stores the date and location in static fields, builds the
 * dialog and blocks until it is closed. The inner panel reads those fields each time it repaints
 * and calls riseset.suninit three times: for a June-derived date, a December-derived date and the
 * chosen day. It then turns the returned azimuths and noon altitudes into lines, dots and text
 * around a fixed circle.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class houi extends JDialog {

  /**
   * Read once when the class loads and used only to centre the dialog; a later screen change is
   * not seen.
   */
  static Toolkit tk = Toolkit.getDefaultToolkit();
  static Dimension d_ss = tk.getScreenSize();

  Font f = new Font("Monospaced", Font.PLAIN, 12);

  ImageSQPanel isqp = new ImageSQPanel();

  /**
   * sp is the margin around the circle and ksize its diameter, both in pixels; every coordinate in
   * the panel is built from these two numbers.
   */
  int sp = 60;
  int ksize = 180;

  /**
   * Static so that init can set them before the dialog exists and the painting code can read them;
   * a second dialog replaces the values for every open one.
   */
  static int nen = 0;
  static int tuki = 0;
  static int hi = 0;
  static double lat = 0.0;
  static double lon = 0.0;
  static double alt = 0.0;

  /**
   * The caller gets control back only after the dialog is closed, because the dialog is
   * application-modal and setVisible(true) blocks.
   */
  public static void init(JFrame mf,int ainen,int atuki, int ahi, double alatd,double alond,double aaltm) {
    nen = ainen;
    tuki = atuki;
    hi = ahi;
    lat = alatd;
    lon = alond;
    alt = aaltm;
    // The title pads the year to 4 digits and month and day to 2, then appends latitude and
    // longitude with a dash between them.
    houi m = new houi(mf,dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(tuki),2)+"/"+dalmeTor.addZero(String.valueOf(hi),2)+" "+String.valueOf(lat)+"-"+String.valueOf(lon));
    m.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    m.addWindowListener( new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
      }
    });
    // Escape is handled twice: this listener only fires while the dialog itself has focus, and the
    // root-pane key binding below covers focus inside child components.
    m.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent ke) {
          switch (ke.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            m.dispatchEvent(new WindowEvent(m, WindowEvent.WINDOW_CLOSING));
            break;
          }
        }
        });
        m.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
          m.dispose();
        }
        });
        m.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESC_ACTION_KEY");
        m.pack();
        m.setResizable(false);

        //ウィンドウのサイズを取得
        Dimension d_w = m.getSize();

        // With a 1920x1080 screen and a 300x330 dialog this puts the corner at (810, 375).
        m.setLocation( (d_ss.width - d_w.width) / 2,
                       (d_ss.height - d_w.height) / 2);
        m.setVisible(true);

  }

  /**
   * Only sets the panel size and adds it; nothing is computed until the panel paints.
   */
  public houi(JFrame pwin,String str) {
    super(pwin,str);

    // 60*2+180 gives a 300x300 panel with the circle's centre at (150, 150).
    isqp.setPreferredSize(new Dimension(sp*2+ksize, sp*2+ksize));

    //作った地球儀をパネルの中央に配置
    getContentPane().add(isqp, BorderLayout.CENTER);


  }

  /**
   * Redraws the whole diagram on every repaint, so the three sun calculations run again each time
   * the window is exposed.
   */
  class ImageSQPanel extends JPanel {
    public void paintComponent(Graphics g) {
      super.paintComponent(g);

      FontMetrics fm = this.getFontMetrics(f);
      int fh = fm.getHeight();

      //String欄のフォントを設定
      g.setFont(f);

      //背景色を設定
      this.setBackground(Color.black);

      g.setColor(Color.white);
      // Compass labels sit at the middle of each edge: north and south are centred on x = 150,
      // east is right-aligned to the panel width, west starts at x = 0.
      g.drawString("北",sp+ksize/2-fm.stringWidth("北")/2,fh);
      g.drawString("0°",sp+ksize/2-fm.stringWidth("0°")/2,fh*2);
      g.drawString("東",isqp.getWidth()-fm.stringWidth("東"),sp+ksize/2+fh/2-2-1);
      g.drawString("90°",isqp.getWidth()-fm.stringWidth("90°"),sp+ksize/2+fh/2-2-1+fh);
      g.drawString("南",sp+ksize/2-fm.stringWidth("南")/2,isqp.getHeight()-fh/2);
      g.drawString("180°",sp+ksize/2-fm.stringWidth("180°")/2,isqp.getHeight()-fh/2-fh);
      g.drawString("西",0,sp+ksize/2+fh/2-2-1);
      g.drawString("270°",0,sp+ksize/2+fh/2-2-1+fh);

      //十字線を書く
      g.setColor(Color.gray);
      //南北
      g.drawLine(sp+ksize/2,sp+ksize/2,sp+ksize/2,sp+ksize);

      //地球を描く
      //円を描く
      g.setColor(Color.white);
      g.drawArc(sp,sp,ksize,ksize,0,360);
      //水平線を描く
      g.drawLine(sp,sp+ksize/2,sp+ksize,sp+ksize/2);
      //描画文字列を表示
      g.drawString("観測点(南中90°)",sp+ksize/2-fm.stringWidth("観測点")/2,sp+ksize/2-fh/2);
      g.drawString("◎",sp+ksize/2-fm.stringWidth("◎")/2,sp+ksize/2+fh/3);
      g.drawString("二分線",sp-fm.stringWidth("二分線")-fm.stringWidth(" "),sp+ksize/2+fh/3);

      g.drawString("(南中0°)",sp+ksize/2-fm.stringWidth("(南中0°)")/2,sp+ksize+fh);


      //夏至を計算

      int [] hiymd = mytime.henkan.JD2YMDT(seki.getDate(nen,6,28,15.0));

      // The first three entries of the converted array are used as year, month and day for the sun
      // calculation.
      int kyear = Integer.parseInt(String.valueOf(hiymd[0]));
      int kmonth = Integer.parseInt(String.valueOf(hiymd[1]));
      int kday = Integer.parseInt(String.valueOf(hiymd[2]));


      // The table holds strings; a key that is missing makes the parse calls below throw and stops
      // painting.
      Hashtable<String,String> ttsun = riseset.suninit(kyear,kmonth,kday,lat,lon,alt);

      double snantyu= Double.parseDouble(ttsun.get("styukoudo"));
      String snantyumin = ttsun.get("snantyu");

      double sdehoui = Double.parseDouble(ttsun.get("sdehoui"));
      String sderise = ttsun.get("sde");

      // The azimuth is turned 90 degrees so 0 points up (north) and 90 right (east) with screen y
      // growing downward. For an azimuth of 120: angle 30, x = 0.866*90 = 77, y = 0.5*90 = 45, a
      // point below and right of centre.
      int krisex = (int)(Math.cos(((sdehoui-90.0)*Math.PI)/180.0)*(ksize/2));
      int krisey = (int)(Math.sin(((sdehoui-90.0)*Math.PI)/180.0)*(ksize/2));

      double sbotuhoui = Double.parseDouble(ttsun.get("sbotuhoui"));
      String ssetset = ttsun.get("sbotu");

      int ksetx = (int)(Math.cos(((sbotuhoui-90.0)*Math.PI)/180.0)*(ksize/2));
      int ksety = (int)(Math.sin(((sbotuhoui-90.0)*Math.PI)/180.0)*(ksize/2));

      // The short horizontal gray line is drawn at y = 241 - altitude, so a noon altitude of 78
      // lands at y = 163 inside the circle.
      g.setColor(Color.gray);

      //南中高度線
      g.drawLine(sp+ksize/2-40,sp+ksize-(int)snantyu+1,sp+ksize/2+40,sp+ksize-(int)snantyu+1);
      // The June noon text column is offset by the width of a June-sunrise label plus 20 pixels so
      // it clears the sunset column at x = 0.
      g.drawString("夏至南中",fm.stringWidth("夏至日出")+20,fh*1);
      g.drawString(String.valueOf(snantyu),fm.stringWidth("夏至日出")+20,fh*2);
      g.drawString(snantyumin,fm.stringWidth("夏至日出")+20,fh*3);

      //描画線
      g.setColor(Color.red);
      // Joins the June rising point to the setting point on the circle's rim.
      g.drawLine(sp+ksize/2+krisex,sp+ksize/2+krisey,sp+ksize/2+ksetx,sp+ksize/2+ksety);

      //出線方位角表示
      //日没
      g.drawString("夏至日没",0,fh*1);
      g.drawString(String.valueOf(sbotuhoui),0,fh*2);
      g.drawString(ssetset,0,fh*3);
      //日出
      g.drawString("夏至日出",isqp.getWidth()-fm.stringWidth("夏至日出"),fh*1);
      g.drawString(String.valueOf(sdehoui),isqp.getWidth()-fm.stringWidth(String.valueOf(sdehoui)),fh*2);
      // Right-aligned to the panel edge using the width of the text being drawn.
      g.drawString(sderise,isqp.getWidth()-fm.stringWidth(String.valueOf(sderise)),fh*3);

      //夏至線表示
      g.drawString("夏至線",sp+ksize/2+ksetx-fm.stringWidth("夏至線")-fm.stringWidth(" "),sp+ksize/2+ksety+fh/3);

      //冬至を計算
      int [] shiymd = mytime.henkan.JD2YMDT(seki.getDate(nen,12,28,15.0));

      int syear = Integer.parseInt(String.valueOf(shiymd[0]));
      int smonth = Integer.parseInt(String.valueOf(shiymd[1]));
      int sday = Integer.parseInt(String.valueOf(shiymd[2]));


      Hashtable<String,String> stsun = riseset.suninit(syear,smonth,sday,lat,lon,alt);

      double wnantyu= Double.parseDouble(stsun.get("styukoudo"));
      String wnantyumin = stsun.get("snantyu");

      double wdehoui = Double.parseDouble(stsun.get("sdehoui"));
      String wderise = stsun.get("sde");

      int wrisex = (int)(Math.cos(((wdehoui-90.0)*Math.PI)/180.0)*(ksize/2));
      int wrisey = (int)(Math.sin(((wdehoui-90.0)*Math.PI)/180.0)*(ksize/2));

      double wbotuhoui = Double.parseDouble(stsun.get("sbotuhoui"));
      String wsetset = stsun.get("sbotu");

      int wsetx = (int)(Math.cos(((wbotuhoui-90.0)*Math.PI)/180.0)*(ksize/2));
      int wsety = (int)(Math.sin(((wbotuhoui-90.0)*Math.PI)/180.0)*(ksize/2));

      g.setColor(Color.gray);

      //南中高度線
      g.drawLine(sp+ksize/2-40,sp+ksize-(int)wnantyu+1,sp+ksize/2+40,sp+ksize-(int)wnantyu+1);
      // Placed left of the right-hand column by the width of two labels plus 20 pixels.
      g.drawString("冬至南中",isqp.getWidth()-fm.stringWidth("夏至日没")-fm.stringWidth("冬至南中")-20,fh*1);
      g.drawString(String.valueOf(wnantyu),isqp.getWidth()-fm.stringWidth("夏至日没")-fm.stringWidth("冬至南中")-20,fh*2);
      g.drawString(wnantyumin,isqp.getWidth()-fm.stringWidth("夏至日没")-fm.stringWidth("冬至南中")-20,fh*3);

      //描画線
      g.setColor(Color.cyan);
      // Same rim-to-rim construction as the June line, in cyan for the December date.
      g.drawLine(sp+ksize/2+wrisex,sp+ksize/2+wrisey,sp+ksize/2+wsetx,sp+ksize/2+wsety);

      //出線方位角表示
      //日没
      g.drawString("冬至日没",0,isqp.getHeight()-fh*5/2);
      // December labels are stacked upward from the bottom edge, half a line to two and a half
      // lines above it.
      g.drawString(String.valueOf(wbotuhoui),0,isqp.getHeight()-fh*3/2);
      g.drawString(wsetset,0,isqp.getHeight()-fh*1/2);
      //日出
      g.drawString("冬至日出",isqp.getWidth()-fm.stringWidth("冬至日出"),isqp.getHeight()-fh*5/2);
      g.drawString(String.valueOf(wdehoui),isqp.getWidth()-fm.stringWidth(String.valueOf(wdehoui)),isqp.getHeight()-fh*3/2);
      g.drawString(wderise,isqp.getWidth()-fm.stringWidth(String.valueOf(wderise)),isqp.getHeight()-fh*1/2);


      //冬至線表示
      g.drawString("冬至線",sp+ksize/2+wsetx-fm.stringWidth("冬至線")-fm.stringWidth(" "),sp+ksize/2+wsety+fh/3);



      //本日を表示
      Hashtable<String,String> dnsun = riseset.suninit(nen,tuki,hi,lat,lon,alt);
      // These time strings are drawn as returned, without parsing.
      String dayrise = dnsun.get("sde");
      String dayset = dnsun.get("sbotu");
      String daynantyu = dnsun.get("snantyu");
      g.setColor(Color.yellow);


      double dayhouirise = Double.parseDouble(dnsun.get("sdehoui"));

      int dayrisex = (int)(Math.cos(((dayhouirise-90.0)*Math.PI)/180.0)*(ksize/2));
      int dayrisey = (int)(Math.sin(((dayhouirise-90.0)*Math.PI)/180.0)*(ksize/2));

      // The dot glyph's half width is used both to centre it horizontally and to drop the baseline
      // so the dot sits on the rim point.
      int xric = sp+ksize/2+dayrisex-(fm.stringWidth("●")/2);
      int yric = sp+ksize/2+dayrisey+(fm.stringWidth("●")/2);
      g.drawString("●",xric,yric);
      //出角方位角表示
      //日出
      g.drawString(String.valueOf(dayhouirise),xric+fm.stringWidth("●"),yric);
      // Text is placed right of the dot: label one line above, azimuth on the baseline, time one
      // line below less 3 pixels.
      g.drawString(dayrise,xric+fm.stringWidth("●"),yric+fh-3);

      g.drawString("日出",xric+fm.stringWidth("●"),yric-fh);


      double dayhouiset = Double.parseDouble(dnsun.get("sbotuhoui"));


      int dayrisex2 = (int)(Math.cos(((dayhouiset-90.0)*Math.PI)/180.0)*(ksize/2));
      int dayrisey2 = (int)(Math.sin(((dayhouiset-90.0)*Math.PI)/180.0)*(ksize/2));

      int xric2 = sp+ksize/2+dayrisex2-(fm.stringWidth("●")/2);
      int yric2 = sp+ksize/2+dayrisey2+(fm.stringWidth("●")/2);

      g.drawString("●",xric2,yric2);

      //日没
      g.drawString(String.valueOf(dayhouiset),xric2+fm.stringWidth("●"),yric2);
      g.drawString(dayset,xric2+fm.stringWidth("●"),yric2+fh-3);

      g.drawString("日没",xric2+fm.stringWidth("●"),yric2-fh);

      //日中の表示
      double daynanaltd = Double.parseDouble(dnsun.get("styukoudo"));

      // The noon dot stays on the vertical centre line; only its height changes.
      int xric3 = sp+ksize/2-(fm.stringWidth("●")/2);
      // Altitude maps linearly downward from the centre: 90 degrees sits at the centre, 0 at the
      // circle's bottom, so an altitude of 40 lands 50 pixels below centre.
      int yric3 = sp+ksize/2+(int)(90.0-daynanaltd)+(fm.stringWidth("●")/2);

      g.drawString("●",xric3,yric3);

      //南中高度を表示
      g.drawString("南中",xric3-fm.stringWidth("南中"),yric3+fh);

      g.drawString(String.valueOf(daynanaltd),xric3,yric3+fh);
      g.drawString(daynantyu,xric3,yric3+fh*2-3);

      // Lower half of an ellipse (0 to -180 degrees, clockwise): its horizontal axis is at the
      // sunset dot's baseline minus 4, its bottom reaches the noon dot's baseline minus 4, and it
      // spans from just right of the sunset dot by the sunrise-to-sunset dot distance.
      g.drawArc(xric2+6,yric3-(yric3-yric2)*2-4,(xric-xric2),(yric3-yric2)*2,0,-180);
    }
  }
}
