/*
 * Shows a modal, fixed-size dialog that plots sun and moon markers on a round chart for one date,
 * time and place. init stores all inputs in static fields, then builds the dialog, and
 * paintComponent reads them on each repaint. It draws compass labels, nine rings and 24 spokes,
 * then places each marker by rotating the Graphics2D transform about the center by an angle from
 * koukei.getSekei and offsetting it from the rim by a second value. Each marker is colored bright
 * or dim by whether the current time falls between the rise and set times riseset returns, which
 * mySyori turns from "H:M" strings into values comparable with the current one.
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
import java.util.StringTokenizer;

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

public class tihei extends JDialog {
  static Toolkit tk;
  static Dimension d_ss;
  static String fsep;
  Font font;
  ImageSQPanel isqp;
  int space;
  int diameter;

  static int nen;
  static int tuki;
  static int hi;
  static int ji;
  static int fun;
  static int byou;
  static double latitude;
  static double longitude;
  static double altitude;
  static {
   tk = Toolkit.getDefaultToolkit();
   d_ss = tk.getScreenSize();
   fsep = System.getProperty("file.separator");
  }


  public tihei(JFrame jf, String s){
    super(jf,s);

    font = new Font(Font.MONOSPACED,Font.PLAIN,12);  //天球図
    isqp = new ImageSQPanel();  //天球図

    // Panel is 40+270+40 = 350 square, with the center at 175,175 and an outer ring of radius 135.
    space = 40;
    diameter = 270;

    isqp.setPreferredSize(new Dimension(space*2+diameter,space*2+diameter));//天球図

    getContentPane().add(isqp, BorderLayout.CENTER);  //天球図


  }

  public static void init(JFrame jf,int ytph_nen,int ytph_tuki,int ytph_hi,int ytph_ji,int ytph_fun,int ytph_byou,double ytph_latitude,double ytph_longitude,double ytph_altitude,String pls){
    nen = ytph_nen;
    tuki = ytph_tuki;
    hi = ytph_hi;
    ji = ytph_ji;
    fun = ytph_fun;
    byou = ytph_byou;
    latitude=ytph_latitude;
    longitude=ytph_longitude;
    altitude=ytph_altitude;

    // Title lists the zero-padded date and time, then pls and the latitude and longitude.
    String s = dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(tuki),2)+"/"+dalmeTor.addZero(String.valueOf(hi),2)+" "+dalmeTor.addZero(String.valueOf(ji),2)+":"+dalmeTor.addZero(String.valueOf(fun),2)+":"+dalmeTor.addZero(String.valueOf(byou),2)+" - "+pls+" "+String.valueOf(latitude)+"-"+String.valueOf(longitude);

    final tihei dialog = new tihei(jf,s);
    // With application modality, setVisible(true) below returns only after the dialog is disposed.
    dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

    // The handler disposes the dialog, which the default close operation would only hide.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        event.getWindow().dispose();
      }
    });

    // Escape is handled twice: this listener while the window itself has focus, the root-pane
    // binding when a child has it.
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
    dialog.setLocation((d_ss.width - dialog.getWidth())/2,
                       (d_ss.height - dialog.getHeight())/2);
    dialog.setVisible(true);

  }


  class ImageSQPanel extends JPanel {

    public void paintComponent(Graphics g){
      super.paintComponent(g);

      Graphics2D g2 = (Graphics2D)g;

      FontMetrics fontmetrics = getFontMetrics(font);
      int row_height = fontmetrics.getHeight();

      g.setFont(font);
      setBackground(Color.black);

      g.setColor(Color.white);
      // Compass labels: top 0°, right 90°, bottom 180°, left 270°; the bottom places its degree
      // row above the word, and the -3 nudges the side rows up.
      g.drawString("北",space+diameter/2-fontmetrics.stringWidth("北")/2,row_height);
      g.drawString("0°",space+diameter/2-fontmetrics.stringWidth("0°")/2,row_height*2);

      g.drawString("東",isqp.getWidth()-fontmetrics.stringWidth("東"),space+diameter/2+row_height/2-3);
      g.drawString("90°",isqp.getWidth()-fontmetrics.stringWidth("90°"),space+diameter/2+row_height*3/2-3);

      g.drawString("南",space+diameter/2-fontmetrics.stringWidth("南")/2,isqp.getHeight()-row_height/2);
      g.drawString("180°",space+diameter/2-fontmetrics.stringWidth("180°")/2,isqp.getHeight()-row_height*3/2);

      g.drawString("西",0,space+diameter/2+row_height/2-3);
      g.drawString("270°",0,space+diameter/2+row_height*3/2-3);


      int co,ke;

      ke=9;

      // Rings co = 1..9 have diameter 30*co and inset 135*(9-co)/9, so they are 15 px apart in
      // radius; with the 270/180 scale used for markers each ring step is 10 units, and the blue
      // rings co=3 and co=6 lie at 60 and 30.
      for(co=1;co<=ke;co++){
        if(co!=3 && co!=6){

          g.setColor(Color.gray);
          g.drawArc(space+diameter/2*(ke-co)/ke,space+diameter/2*(ke-co)/ke,diameter*co/ke,diameter*co/ke,0,360);
        }else{
          if(co==3){
            g.setColor(Color.blue);
          }else{
            g.setColor(Color.blue);
          }

          g.drawArc(space+diameter/2*(ke-co)/ke,space+diameter/2*(ke-co)/ke,diameter*co/ke,diameter*co/ke,0,360);
        }
      }

      ke=24;

      // getTransform returns a copy; it is rotated and set back on each step, and the same object
      // carries the later marker rotations.
      AffineTransform affineTransform = g2.getTransform();

      // Each pass draws a full vertical diameter, then rotates 15° about the center, so the 24
      // passes cover every 15° twice and end a full turn from the start. Multiples of 6 (the 0°,
      // 90°, 180°, 270° lines) get color 0,102,102, other multiples of 3 blue, the rest gray.
      for(co=0;co<ke;co++){
        if((co % 6)==0){
          g2.setColor(new Color(0,102,102));  //緑
        }else{
          if(((co*15) % 45)==0){
            g2.setColor(Color.blue);
          }else{
            g2.setColor(Color.gray);
          }
        }

        g2.drawLine(space+diameter/2,space,space+diameter/2,space+diameter);

        affineTransform.rotate(Math.PI/12,(space+diameter/2),(space+diameter/2));  //24分の一の時計回り回転

        g2.setTransform(affineTransform);
      }

      // Seconds are zeroed here and in mySyori, so the rise/set comparisons work to the minute;
      // getSekei still gets byou.
      double jd = henkan.YMDT2JD(nen,tuki,hi,ji,fun,0);
      String[] res = koukei.getSekei(nen,tuki,hi,ji,fun,byou,latitude,longitude);
      // Indices 4-5 feed the sun marker and 10-11 the moon marker: the first of each pair is the
      // rotation angle in degrees, the second the distance value.
      double sunhka = Double.parseDouble(res[4]);
      double sunkd = Double.parseDouble(res[5]);
      double moonhka = Double.parseDouble(res[10]);
      double moonkd = Double.parseDouble(res[11]);


      // Markers are drawn below the center, so the extra 180° moves them to the top. Java2D
      // positive rotation is clockwise on screen: 0 puts the marker at the top (0°), and 90
      // rotates it 270° to the right (90°), matching the labels.
      affineTransform.rotate((180+sunhka)*Math.PI/180,(space+diameter/2),(space+diameter/2));

      g2.setTransform(affineTransform);


      Hashtable<String,String> res2;

      String skde_hm= "";
      String skbotu_hm= "";

      res2 = riseset.suninit(nen,tuki,hi,latitude,longitude,altitude);
      skde_hm = res2.get("sde");
      skbotu_hm = res2.get("sbotu");

      double skde_jd = mySyori(skde_hm);
      double skbotu_jd = mySyori(skbotu_hm);

	  // The sun marker is bright only from rise up to, but not including, set.
	  if(jd >= skde_jd && jd < skbotu_jd){
        g.setColor(Color.yellow);  //時間内
	  } else {
        g.setColor(new Color(102,102,0)); // #666600
	  }


      // Distance from the rim is 270*|value|/180 px toward the center: 0 lies on the outer ring,
      // 90 at the center, and 30 on the blue ring at radius 90.
      g2.drawString("●",(space+diameter/2)-fontmetrics.stringWidth("●")/2,space+diameter-(int)(diameter*Math.abs(sunkd)/180)+4);


      // Undoes the sun rotation so the moon rotation starts from the same base.
      affineTransform.rotate(-(180+sunhka)*Math.PI/180,(space+diameter/2),(space+diameter/2));

      g2.setTransform(affineTransform);

      affineTransform.rotate((180+moonhka)*Math.PI/180,(space+diameter/2),(space+diameter/2));

      g2.setTransform(affineTransform);

      Hashtable<String,String> res3;

      String mde_hm= "";
      String mbotu_hm= "";

      res3 = riseset.mooninit(nen,tuki,hi,latitude,longitude,altitude);
      mde_hm = res3.get("mde");
      mbotu_hm = res3.get("mbotu");

      double mn_kd = Math.abs(moonkd);

	  //出/没のない日は日の始め/終わりとして扱う
	  if(mde_hm.equals("--:--")==true){
	  	mde_hm = "00:00";
      }
      double mde_jd = mySyori(mde_hm);

	  if(mbotu_hm.equals("--:--")==true){
	  	mbotu_hm = "24:00";
      }
      double mbotu_jd = mySyori(mbotu_hm);


      // When set comes before rise in the day, e.g. rise 20:00 and set 08:00, the moon is dim only
      // from 08:00 up to 20:00 and red otherwise. If both times are equal neither branch runs and
      // the marker keeps the sun's color.
      if(mbotu_jd > mde_jd){

			if(jd >= mde_jd && jd < mbotu_jd){
			    g.setColor(Color.red);
			} else {
				g.setColor(new Color(102,0,102));
			}
		} else if(mbotu_jd < mde_jd){
			if(jd >= mbotu_jd && jd < mde_jd){
				g.setColor(new Color(102,0,102));
			} else {
		    g.setColor(Color.red);
			}
	    }

      g2.drawString("●",(space+diameter/2)-fontmetrics.stringWidth("●")/2,space+diameter-(int)(diameter*mn_kd/180)+4);

    }
  }

  //"時:分" を当日のユリウス日に変換
  public double mySyori(String str){
    double jdout = 0.0;

    // Only the first two ':' tokens are read, hour then minute, each defaulting to 0; further
    // tokens are skipped. The date comes from the static fields set by init, and an hour of 24 is
    // passed through unchanged.
    StringTokenizer st = new StringTokenizer(str,":");
    int hhx =0;
    int mmx=0;

    int counter=0;
    while(st.hasMoreTokens()){
      if(counter==0){
        hhx=Integer.parseInt(st.nextToken());
      }else if(counter==1){
        mmx=Integer.parseInt(st.nextToken());
      }
      counter++;
    }
    jdout = henkan.YMDT2JD(nen,tuki,hi,hhx,mmx,0);


    return jdout;
  }

}
