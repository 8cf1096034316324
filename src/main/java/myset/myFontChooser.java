/*
 * Shows a dialog for picking a font name, size and style for one component, with a sample panel
 * and a live preview. preinit disables the calling button, records the component's current font
 * and its name, style and size in static fields, and builds the dialog with commit and cancel
 * buttons. It then calls init on the embedded panel, which reads those static fields to preselect
 * the three combo boxes. Each selection goes through itemStateChanged to FontPanel.changeFont,
 * which repaints the sample, stores the new font in toFont and applies it to the component at
 * once. Commit sets toFont, cancel restores fromFont, and both re-enable the caller and dispose
 * the dialog.
 */
package myset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//***********************************************************
//ダイアログ内に置かれるフォント選択用クラス
//***********************************************************

public class myFontChooser extends JApplet implements ItemListener{
	static Toolkit tk=Toolkit.getDefaultToolkit();
	static Dimension d_ss=tk.getScreenSize(); //スクリーンサイズ
	/**
	 * Fixed dialog size used for centering below; for example a 1920x1080 screen places the
	 * 350x190 dialog at 785,445.
	 */
	static Dimension d=new Dimension(350,190);
	JLabel fontLabel, sizeLabel, styleLabel;
	JComboBox<String> fonts, sizes,styles;
	FontPanel fontC;
	static Component compx;
	/**
	 * Font the component had before any change; cancel restores it.
	 */
	static Font fromFont;
	/**
	 * Latest previewed font, set by changeFont and applied on commit.
	 */
	static Font toFont;
	int index=0; //styleのインデックス
	/**
	 * Current name, style and size choice, shared by preinit, init, the handler and FontPanel.
	 */
	static String fontchoice=""; //name
	static int stChoice=0; //style
	static String siChoice=""; //size
//***********************************************************
//初期処理
//***********************************************************
	public static void preinit(JFrame frame,Component callComp,Component comp){
		callComp.setEnabled(false); //呼び出し側ボタン無効化
		compx=comp;
		fromFont=comp.getFont();
		toFont=fromFont; //未変更のまま実行された場合は元のフォント
		fontchoice=fromFont.getName(); //name
		stChoice=fromFont.getStyle(); //style
		// The size is kept as text so init can compare it with the size combo strings; for example
		// 14 becomes "14".
		siChoice=String.valueOf(fromFont.getSize()); //size
		final JDialog dialog=new JDialog(frame,"myFontChooser");
		final JApplet applet=new myFontChooser();
		JButton commitButton=new JButton("実行");
		commitButton.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent me){
				if(SwingUtilities.isLeftMouseButton(me)){
					comp.setFont(toFont);
					callComp.setEnabled(true);  //呼び出し側ボタン有効化
					dialog.dispose();
				}
			}
		});
		JButton cancelButton=new JButton("取消");
		cancelButton.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent me){
				if(SwingUtilities.isLeftMouseButton(me)){
					comp.setFont(fromFont);
					callComp.setEnabled(true);
					dialog.dispose();
				}
			}
		});
		JPanel pnl=new JPanel();
		pnl.add(commitButton,BorderLayout.WEST);
		pnl.add(cancelButton,BorderLayout.EAST);
		dialog.getContentPane().add(applet,BorderLayout.CENTER); //applet
		dialog.getContentPane().add(pnl,BorderLayout.SOUTH); //パネル
		// Must follow the static assignments above, because init preselects from fontchoice,
		// stChoice and siChoice, and FontPanel parses siChoice when it is created.
		applet.init();
		dialog.addWindowListener(new WindowAdapter(){
			// Closing the window re-enables the caller and disposes the dialog; the last previewed
			// font stays on the component.
			public void windowClosing(WindowEvent we){
				callComp.setEnabled(true);  //呼び出し側ボタン有効化
				we.getWindow().dispose();
			}
		});
		//ダイアログの処理
		dialog.setSize(d.width,d.height);//ダイアログ
		dialog.setLocation( //ダイアログを画面中央に配置
			(d_ss.width-d.width)/2,(d_ss.height-d.height)/2);
		dialog.setVisible(true);
	}
//***********************************************************
//本体処理（コンボボックス関連）
//***********************************************************
	public void init(){
		// Builds label-over-combo columns at the top, names on the left with sizes and styles
		// beside them, and lets the sample panel fill the rest.
		JPanel p0=new JPanel();
		JPanel p1=new JPanel();
		JPanel p2=new JPanel();
		JPanel p3=new JPanel();
		JPanel p4=new JPanel();
		p0.setLayout(new BorderLayout());
		p1.setLayout(new GridLayout(2,1));
		p2.setLayout(new GridLayout(2,1));
		p3.setLayout(new GridLayout(2,1));
		p4.setLayout(new BorderLayout());
		p0.add(p1,BorderLayout.WEST);
		p4.add(p2,BorderLayout.WEST);
		p4.add(p3,BorderLayout.CENTER);
		p0.add(p4,BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(p0,BorderLayout.NORTH);
		fontLabel=new JLabel();
		fontLabel.setText("Names");
		Font font=getFont().deriveFont(Font.BOLD);
		fontLabel.setFont(font);
		fontLabel.setHorizontalAlignment(SwingConstants.CENTER);
		p1.add(fontLabel);
		sizeLabel=new JLabel();
		sizeLabel.setText("Sizes");
		sizeLabel.setFont(font);
		sizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		p2.add(sizeLabel);
		styleLabel=new JLabel();
		styleLabel.setText("Styles");
		styleLabel.setFont(font);
		styleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		p3.add(styleLabel);
 		GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames=ge.getAvailableFontFamilyNames(); //String配列を取得
		Vector<String> fonttemp = new Vector<String>(); 
		for(int i=0;i < fontNames.length;i++){ 
			fonttemp.addElement(fontNames[i]); //Vectorに変更
		}
		fonts=new JComboBox<String>(fonttemp); //Vectorを追加
		fonts.setMaximumRowCount(9); //表示数
		// Selects the entry equal to the saved name, and a match ends the loop. Each non-matching
		// entry before it resets the selection to 0, so a name missing from the list leaves the
		// first family selected.
		for(int i=0;i < fonts.getItemCount();i++){ //ループ
			Object a = fonts.getItemAt(i); //アイテム
			if(a.equals(fontchoice)){ //同一
    			fonts.setSelectedIndex(i); //対応するfontchoiceのインデックスを再選択
				break; //ループ終了
			}else{
				//同じアイテム名がない場合、１番目をセット
				fonts.setSelectedIndex(0); 
			}
		}
		// The listener is added after preselecting, so the initial selection does not trigger a
		// preview.
		fonts.addItemListener(this);
		p1.add(fonts);
		// A size not in this list, for example 13, leaves the first entry "10" selected by the
		// loop below.
		sizes=new JComboBox<String>(new String[]{"10","12","14","16","18"});
		sizes.setMaximumRowCount(9); //表示数
		for(int i=0;i < sizes.getItemCount();i++){ //ループ
			Object b = sizes.getItemAt(i); //アイテム
			if(b.equals(siChoice)){ //同一
    			sizes.setSelectedIndex(i); //対応するsiChoiceのインデックスを再選択
				break; //ループ終了
			}else{
				//同じアイテム名がない場合、１番目をセット
				sizes.setSelectedIndex(0);
			}
		}
		sizes.addItemListener(this);
		p2.add(sizes);
		styles=new JComboBox<String>(new String[]{
						"PLAIN","BOLD","ITALIC","BOLD & ITALIC"});
		styles.setMaximumRowCount(9); //表示数
		// The combo order matches the Font style constants PLAIN 0, BOLD 1, ITALIC 2 and
		// BOLD|ITALIC 3, so the style value doubles as the index.
		styles.setSelectedIndex(stChoice); //stChoiceのインデックスを再選択
		styles.addItemListener(this);
		p3.add(styles);
		fontC=new FontPanel();
		fontC.setBackground(Color.white);
		getContentPane().add(fontC,BorderLayout.CENTER);
	}
//***********************************************************
//handler
//***********************************************************
	public void itemStateChanged(ItemEvent e){
		// A selection change also sends a DESELECTED event for the old item; only SELECTED is
		// handled, so each change previews once.
		if(e.getStateChange()!=ItemEvent.SELECTED) return;
		Object source=e.getSource();
		if(source==fonts){
			fontchoice=(String)fonts.getSelectedItem();
		}else if(source==styles){
			index=styles.getSelectedIndex();
			stChoice=index;
		}else{ //size
			siChoice=(String)sizes.getSelectedItem();
		}
		fontC.changeFont(fontchoice,stChoice,siChoice);
	}
//***********************************************************
//FontPanel Class
//***********************************************************
	class FontPanel extends JPanel{
		/**
		 * Created in init after the static choices are set; Integer.parseInt throws
		 * NumberFormatException if siChoice is not a number.
		 */
		Font thisFont=new Font(fontchoice,stChoice,Integer.parseInt(siChoice));
		public FontPanel(){}
		public void changeFont(String name,int style,String size){    
			// Size text such as "16" becomes 16.
			int fontSize=(new Integer(size)).intValue();
			thisFont=new Font(name,style,fontSize);
			repaint(); //リペイントし、フォントを再適用
			//セット
			toFont=thisFont;
			// Applies the font to the target at once, so the component shows the preview before
			// commit; closing the window keeps it.
			compx.setFont(toFont);
		}
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			Graphics2D g2d=(Graphics2D)g;
			int width=getWidth();
			int height=getHeight();
			//文字色とフォントを設定し、中央に見本を描画
			g2d.setColor(Color.darkGray);
			g2d.setFont(thisFont);
			String s="English and 日本語";
			int stringWidth=g2d.getFontMetrics().stringWidth(s);
			// Centers the sample horizontally by its measured width; for example a panel 350 wide
			// and a string 150 wide draw at x=100. The baseline sits at mid-height, so the text
			// appears just above the center.
			g2d.drawString(s, width/2-stringWidth/2, height/2);
		}
	}
//***********************************************************
//end of class FontPanel
//***********************************************************
}
