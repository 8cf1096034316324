/*
 * Shows a fixed-size modal dialog that sketches where the moon is on one day at 23:59:59. init
 * copies the date and observer position into static fields. The inner panel's paintComponent reads
 * those fields on every repaint to fetch the moon's longitude, its lunar mansion and four-god
 * name, and its culmination altitude. It draws edge labels pairing longitude degrees with hour
 * marks, a circle, three flattened ellipses and a filled dot placed by the longitude. The 30° band
 * that the longitude falls in selects one of twelve sign names, shown at the top left.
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
import mytime.kyureki;
import mytime.riseset;

public class moonPoint  extends JDialog {

	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	
	Font font =new Font(Font.MONOSPACED,Font.PLAIN,12);
	ImageSQPanel isqp=new ImageSQPanel();
	/**
	 * The geometry is fixed: a 60-pixel margin around a 120-pixel circle, a 12-pixel moon, and
	 * ellipses 120/3.0 = 40 pixels tall.
	 */
	int space = 60;
	int earthSize = 120;
	int moonSize = earthSize/10;
	double gyoukaku = 3.0;//楕円gyoukaku
	int orbitHeight = (int) (earthSize/gyoukaku);
	
	//変数
	static int nen=0;
	static int tuki=0;
	static int hi=0;
	static double lat=0.0;
	static double lon=0.0;
	static double alt=0.0;

	public static void init(JFrame parentFrame,int nen,int tuki,int hi,double lat,double lon,double alt){

		moonPoint.nen = nen;
		moonPoint.tuki = tuki;
		moonPoint.hi = hi;
		moonPoint.lat = lat;
		moonPoint.lon = lon;
		moonPoint.alt = alt;

		String daystr = dalmeTor.addZero(String.valueOf(moonPoint.nen),4)+"/"+
						dalmeTor.addZero(String.valueOf(moonPoint.tuki),2)+"/"+
						dalmeTor.addZero(String.valueOf(moonPoint.hi),2)+" 末時";
		
		final moonPoint mp = new moonPoint(parentFrame,daystr);
		//モーダル
		mp.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		mp.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}});
		mp.addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e){
				int c = e.getKeyCode();
				//Escape
				if(c==KeyEvent.VK_ESCAPE){//Escape
					mp.dispatchEvent(new WindowEvent(mp,WindowEvent.WINDOW_CLOSING));
					return;
				}
			}});    	
		//ESC
		mp.getRootPane().getActionMap().put("ESC_ACTION_KEY",new AbstractAction(){
			public void actionPerformed(ActionEvent ev){
				mp.dispose();
			}
		});		
		mp.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
		.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), "ESC_ACTION_KEY");
		mp.pack();
		// Resizing is disabled because the shapes are drawn at fixed offsets, while the edge
		// labels follow the panel size.
		mp.setResizable(false);
		mp.setLocation((d_ss.width-mp.getWidth())/2,(d_ss.height-mp.getHeight())/2);
		// The dialog is modal, so this call blocks until the window is closed.
		mp.setVisible(true);

		return;

	}
	
	public moonPoint(JFrame parent, String Title) {

		super(parent,Title); 
		// Sets the panel to 60+120+60 = 240 pixels square.
		isqp.setPreferredSize(new Dimension(space+earthSize+space,space+earthSize+space)); 
		getContentPane().add(isqp,BorderLayout.CENTER);  
	
	}
	class ImageSQPanel extends JPanel{  
		
		public void paintComponent(Graphics g){ 
			
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			

			FontMetrics fm=getFontMetrics(font);
			int fontHeight = fm.getHeight();

			g.setFont(font);

			setBackground(Color.black);
			g.setColor(Color.white);
			// Each edge gets a white degree label and a gray hour label: 180°/12h on top, 270°/18h
			// on the left, 90°/6h on the right and 0°/0h at the bottom. This matches the dot
			// placement below, where screen y grows downward.
			g.drawString("180°",space+earthSize/2-fm.stringWidth("180°"),fontHeight);
			g.setColor(Color.gray);
			g.drawString("12h",space+earthSize/2,fontHeight);
			
			g.setColor(Color.white);
			g.drawString("270°",0,space+earthSize/2-fontHeight/2);
			g.setColor(Color.gray);
			g.drawString("18h",0,space+earthSize/2+fontHeight/2);
			
			g.setColor(Color.white);
			g.drawString("90°",isqp.getWidth()-fm.stringWidth("90°"),space+earthSize/2-fontHeight/2);
			g.setColor(Color.gray);
			g.drawString("6h",isqp.getWidth()-fm.stringWidth("6h"),space+earthSize/2+fontHeight/2);
			
			g.setColor(Color.white);
			g.drawString("0°",space+earthSize/2-fm.stringWidth("0°"),isqp.getHeight()-fontHeight/2);
			g.setColor(Color.gray);
			g.drawString("0h",space+earthSize/2,isqp.getHeight()-fontHeight/2);
			
			
			//月の黄経カウント始め
		    double mkei=koukei.getKoukei(henkan.YMDT2JD(nen, tuki, hi, 23, 59, 59))[1];
		    
		    // x uses the full radius of 60 and y uses half of orbitHeight (20), both truncated
		    // toward zero. At 0° the result is x=0, y=20, just below centre. At 90° it is x=60,
		    // y=0, to the right.
		    int x = (int) (Math.sin(mkei*Math.PI/180.0)*(earthSize/2));
		    int y = (int) (Math.cos(mkei*Math.PI/180.0)*(orbitHeight/2));

			String strMoonkei = dalmeTor.addZeroP(String.valueOf(mkei), 1, 3);
			g.drawString("月黄経",isqp.getWidth()-fm.stringWidth("月黄経"),
			isqp.getHeight()-fontHeight*3/2);
			g.drawString(strMoonkei,isqp.getWidth()-fm.stringWidth(strMoonkei),
					isqp.getHeight()-fontHeight/2);
			
			//月の黄経終わり
			
			//月の位置二十八宿始め
			// This lookup and the rise/set one below run again on every repaint.
			Hashtable<String,String> ktHashtable = kyureki.init(nen,tuki,hi);
			String strSyukumei = ktHashtable.get("syukuStr");//二十八宿
			String strSijin = ktHashtable.get("sijinStr");//四神
			
			// Each 30° band maps to one name. For example, 95.2 falls in 90–120 and gives 巨蟹. A
			// value outside 0–360 matches no band and leaves the name empty.
			String strGoseiMei = "";
			if(mkei>=0 && mkei<30){
				strGoseiMei="白羊";
			}
			else if(mkei>=30 && mkei<60){
				strGoseiMei="金牛";
			}
			else if(mkei>=60 && mkei<90){
				strGoseiMei="双児";
			}
			else if(mkei>=90 && mkei<120){
				strGoseiMei="巨蟹";
			}
			else if(mkei>=120 && mkei<150){
				strGoseiMei="獅子";
			}
			else if(mkei>=150 && mkei<180){
				strGoseiMei="処女";
			}
			else if(mkei>=180 && mkei<210){
				strGoseiMei="天秤";
			}
			else if(mkei>=210 && mkei<240){
				strGoseiMei="天蠍";
			}
			else if(mkei>=240 && mkei<270){
				strGoseiMei="人馬";
			}
			else if(mkei>=270 && mkei<300){
				strGoseiMei="磨羯";
			}
			else if(mkei>=300 && mkei<330){
				strGoseiMei="宝瓶";
			}
			else if(mkei>=330 && mkei<360){
				strGoseiMei="双魚";
			}

			g.setColor(Color.green);
			g.drawString("白道十二宮",0,fontHeight);
			g.drawString(strGoseiMei,0,fontHeight*2);
			
			g.drawString("白道二十八宿",0,isqp.getHeight()-fontHeight*3/2);
			g.drawString(strSyukumei+"（"+strSijin+"）",0,
						 isqp.getHeight()-fontHeight/2);

			//月の位置二十八宿終わり

			//月南中高度始め
			Hashtable<String,String> riseHashtable = riseset.mooninit(nen,tuki,hi,lat,lon,alt);
			String mtyukoudo = riseHashtable.get("mtyukoudo");//月の南中高度文字列
			
			g.setColor(Color.red);
			g.drawString("南中高度",isqp.getWidth()-fm.stringWidth("南中高度"),fontHeight);
			g.drawString(mtyukoudo,isqp.getWidth()-fm.stringWidth(mtyukoudo),
					fontHeight*2);

			//月南中高度終わり
			
			g.setColor(Color.cyan);
			// The circle spans (60,60) to (180,180). The upright yellow ellipse is 120×40 and
			// shares the centre (120,120).
			g.drawArc(space, space, earthSize, earthSize, 0, 360);
			g.setColor(Color.yellow);
			g.drawArc(space, space + earthSize/2 - orbitHeight/2, earthSize, orbitHeight, 0, 360);
			//黄道：23.45°傾ける
			AffineTransform at2 = g2.getTransform();        
	        at2.rotate(23.45*Math.PI/180.0, space+earthSize/2, space+earthSize/2);
	        g2.setTransform(at2);
			g2.setColor(Color.red);  
			g2.drawArc(space, space + earthSize/2 - orbitHeight/2, earthSize, orbitHeight, 0, 360);

			//白道：黄道から-28.6°回す
			AffineTransform at22 = g2.getTransform();        
	        at22.rotate(-28.6*Math.PI/180.0, space+earthSize/2, space+earthSize/2);
	        g2.setTransform(at22);
			g2.setColor(Color.gray);  
			g2.drawArc(space, space + earthSize/2 - orbitHeight/2, earthSize, orbitHeight, 0, 360);
			//月
			g2.fillArc(space+earthSize/2+x-moonSize/2,space+earthSize/2+y-moonSize/2,moonSize,moonSize,0,360);
					
		}
	}
}
