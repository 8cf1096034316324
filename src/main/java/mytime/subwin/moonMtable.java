/*
 * Builds a modal dialog that lists moon data for every day of one month: rise, culmination and set
 * times, the rise and set bearings, and the moon's longitude and phase value at 23:59:59. init
 * stores the month and observer position in static fields. It then scans the month to build a
 * title that names the 十五夜/十三夜 nights and each day whose phase value crossed 0, 90, 180 or 270
 * since the day before. Finally it constructs the dialog. The constructor fills the table through
 * mySyori and tableTraverse, which read the same static fields, so init must set them before
 * construction. Rows are held in rowNames and served read-only by MyTableModel through a sorter
 * that sorts on header clicks.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

import dalmetor.dalmeTor;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.koukei;
import mytime.kyureki;
import mytime.riseset;
import mytime.sinreki;

public class moonMtable extends JDialog {

	static Toolkit tk = Toolkit.getDefaultToolkit();
	/**
	 * Read once at class load and used only to centre the dialog on the screen.
	 */
	static Dimension d_ss = tk.getScreenSize();
	
	/**
	 * The column order here must match the order in which tableTraverse adds cells and the nine
	 * width settings in the constructor.
	 */
	String[] headerNames = {"日付","月出時刻","月出方位","南中時刻","南中高度","月没時刻","月没方位","末時黄経","末時位相"};
	/**
	 * Holds the row being built in tableTraverse, not the headers. It is swapped for a fresh
	 * vector after each row is stored.
	 */
	Vector<String> columnNames = new Vector<String>();
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();
		
	/**
	 * Field initialisers run before the constructor body, so the table already wraps the sorter
	 * and this model when the widths are set.
	 */
	MyTableModel tablemodel = new MyTableModel();
	TableSorter sorter = new TableSorter(tablemodel);	
	JTable table = new JTable(sorter);
	JScrollPane tableView;
		
	//変数
	static int nen=0;
	static int tuki=0;
	static double lat=0.0;
	static double lon=0.0;
	static double alt=0.0;
	/**
	 * Shared by init and getMangetu. Because init clears it before scanning a month, the first
	 * 180° crossing found is titled 満月 and any later one in the same scan is titled ＢＭ.
	 */
	static boolean blue;//false:first true:not first
	
	
	public static void init(JFrame parentFrame,int nen,int tuki,
			double lat,double lon,double alt){
		//変数入れる
		moonMtable.nen = nen;
		moonMtable.tuki = tuki;
		moonMtable.lat = lat;
		moonMtable.lon = lon;
		moonMtable.alt = alt;
		//宣言

		//月の日数を取得
		Hashtable<String,String> atHashtable = sinreki.getReki(moonMtable.nen, moonMtable.tuki, 1);
		int tukimax = Integer.parseInt(atHashtable.get("tukimax"));
		
		String title = "月情報（月間）"+String.valueOf(moonMtable.lat)+"-"+String.valueOf(moonMtable.lon)+" ";

		blue = false;//初期化用

		// Scans days 1 to tukimax, appending to one running title, so several events can appear in
		// calendar order.
		for(int ioffset=1;ioffset<=tukimax;ioffset++){

			Hashtable<String,String> ktHashtable = kyureki.init(moonMtable.nen,moonMtable.tuki,ioffset);//旧暦日使用
			String strktuki = ktHashtable.get("ktuki");
			String strkhi = ktHashtable.get("khi");
			String strkuru = ktHashtable.get("kuru");

			//十五　八月
			if( strktuki.equals("8") && strkhi.equals("15") && strkuru.equals("平月")){
				title= title+"　十五夜 "+dalmeTor.addZero(String.valueOf(moonMtable.tuki), 2)+"/"+dalmeTor.addZero(String.valueOf(ioffset), 2);
			}
			//十三　九月
			if( strktuki.equals("9") && strkhi.equals("13") && strkuru.equals("平月")){
				title= title+"　十三夜 "+dalmeTor.addZero(String.valueOf(moonMtable.tuki), 2)+"/"+dalmeTor.addZero(String.valueOf(ioffset), 2);
			}
			title = getMangetu(tuki,ioffset,title);

		}
		
		
		// Constructing the dialog fills the table from the static fields set above.
		final moonMtable moonMtable = new moonMtable(parentFrame,title);

		//モーダル
		moonMtable.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		moonMtable.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}});
		// Escape is handled twice. This listener covers key events delivered to the window, and
		// the root-pane binding below works while the table has focus. Both end in dispose.
		moonMtable.addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e){
				int c = e.getKeyCode();
				//Escape
				if(c==KeyEvent.VK_ESCAPE){//Escape
					moonMtable.dispatchEvent(new WindowEvent(moonMtable,WindowEvent.WINDOW_CLOSING));
					return;
				}
			}});    	
		//ESC
		moonMtable.getRootPane().getActionMap().put("ESC_ACTION_KEY",new AbstractAction(){
			public void actionPerformed(ActionEvent ev){
				moonMtable.dispose();
			}
		});		
		moonMtable.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
		.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), "ESC_ACTION_KEY");
		moonMtable.pack();
		moonMtable.setLocation((d_ss.width-moonMtable.getWidth())/2,(d_ss.height-moonMtable.getHeight())/2);
		// Because the dialog is application-modal, setVisible blocks until the window closes, so
		// init returns only after it is dismissed.
		moonMtable.setVisible(true);
		
		return;
				
	}	
	
	public moonMtable(JFrame parent, String Title) {

		super(parent,Title);

		sorter.addMouseListenerToHeaderInTable(table);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn( 0 ).setPreferredWidth(100);
		table.getColumnModel().getColumn( 1 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 2 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 3 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 4 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 5 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 6 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 7 ).setPreferredWidth(70);
		table.getColumnModel().getColumn( 8 ).setPreferredWidth(70);

		tableView=new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
								  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Summing the preferred widths gives 100 + 8×70 = 660 pixels. With horizontal scrolling
		// disabled, all nine columns must fit. The height allows 23 pixels for the header plus 20
		// rows.
		int width = 0;
		for(int i=0;i<table.getColumnCount();i++){
			width = width + table.getColumnModel().getColumn(i).getPreferredWidth();
		}
		tableView.setPreferredSize(new Dimension(width,23+(table.getRowHeight()*20)));
		getContentPane().add(tableView,BorderLayout.CENTER);
		mySyori();
		// Selecting row 0 requires at least one row, which mySyori has already added.
		table.setRowSelectionInterval(0,0);
		
	}


	/**
	 * Compares the phase value (index 2 of getKoukei) at 23:59:59 on the previous day and on the
	 * target day, and appends a label with month/day when a quarter boundary was crossed. Only the
	 * first matching branch is used. For example, 175 then 188 crosses 180 and gives 満月 (or ＢＭ
	 * once blue is set). The new-moon test handles the wrap, e.g. 350 then 8. The year comes from
	 * the static nen, so init must set it first.
	 */
	public static String getMangetu(int itargetMonth,int itargetDay,String moonTitle){
		double lastkei=koukei.getKoukei(henkan.YMDT2JD(nen, itargetMonth, itargetDay-1, 23, 59, 59))[2];
		double dkei=koukei.getKoukei(henkan.YMDT2JD(nen, itargetMonth, itargetDay, 23, 59, 59))[2];
		
		// The new-moon case needs the previous value in the last quadrant, because the value wraps
		// from near 360 back to 0.
		if(dkei>=0 && dkei<90 && lastkei>270 && lastkei <360){
			moonTitle= moonTitle+"　新月 "+dalmeTor.addZero(String.valueOf(itargetMonth), 2)+"/"+dalmeTor.addZero(String.valueOf(itargetDay), 2);
		}
		else if(dkei>=90 && lastkei<90){
			moonTitle= moonTitle+"　上弦 "+dalmeTor.addZero(String.valueOf(itargetMonth), 2)+"/"+dalmeTor.addZero(String.valueOf(itargetDay), 2);
		}
		else if(dkei>=180 && lastkei<180){
			
			if(blue){
				moonTitle = moonTitle+"　ＢＭ "+dalmeTor.addZero(String.valueOf(itargetMonth), 2)+"/"+dalmeTor.addZero(String.valueOf(itargetDay), 2);				
			}
			else{
				moonTitle= moonTitle+"　満月 "+dalmeTor.addZero(String.valueOf(itargetMonth), 2)+"/"+dalmeTor.addZero(String.valueOf(itargetDay), 2);
				blue = true;
			}
			
		}
		else if(dkei>=270 && lastkei<270){
			moonTitle= moonTitle+"　下弦 "+dalmeTor.addZero(String.valueOf(itargetMonth), 2)+"/"+dalmeTor.addZero(String.valueOf(itargetDay), 2);
		}
		lastkei = dkei;
		return moonTitle;
	}
	
	
	
	public void mySyori(){
		
		// Any exception while building rows shows the exception in a message box and then ends the
		// whole JVM with status -1.
		try{
			tableTraverse();
		}
		catch(Exception ex) {
			JOptionPane.showMessageDialog(null,ex);
			System.exit(-1);
		}
		
		// Listeners are notified only after all rows exist. sorter.setModel rebinds the sorter so
		// that its view covers the new row count.
		tablemodel.fireTableDataChanged();
		sorter.setModel(tablemodel);//model作り替え
		table.updateUI();//JTable更新

	}
	
	//table更新＆追加
	public void tableTraverse(){//見出し行を除くtable内の更新
		
		//月の日数を取得
		Hashtable<String,String> atHashtable = sinreki.getReki(nen, tuki, 1);
		int tukimax = Integer.parseInt(atHashtable.get("tukimax"));

		// Produces one row per calendar day of the month. The rise/set strings are stored as
		// riseset returns them.
		for(int ioffset=1;ioffset<=tukimax;ioffset++){

			Hashtable<String,String> riseHashtable = riseset.mooninit(nen, tuki,ioffset,lat,lon,alt);
			
			String mde = riseHashtable.get("mde");//月の出時刻文字列
			String mbotu = riseHashtable.get("mbotu");//月の入時刻文字列
			String mbotuhoui = riseHashtable.get("mbotuhoui");//月の入時方位文字列
			String mdehoui = riseHashtable.get("mdehoui");//月の出時方位文字列
			String mnantyu = riseHashtable.get("mnantyu");//南中時刻文字列
			String mtyukoudo = riseHashtable.get("mtyukoudo");//南中高度文字列
			
	        // Index 1 is shown as the longitude and index 2 as the phase. Both are taken at the
	        // last second of the day, matching the times getMangetu uses.
	        double[] endkoukei = koukei.getKoukei(henkan.YMDT2JD(nen, tuki, ioffset, 23, 59, 59));
	        double endk = endkoukei[1];//黄経用
	        double endkei = endkoukei[2];//位相用
	    	String endkstr = String.valueOf(endk);
	    	String endkistr = String.valueOf(endkei);

			columnNames.addElement( dalmeTor.addZero(String.valueOf(nen),4) + "/" +
									dalmeTor.addZero(String.valueOf(tuki),2) + "/" + 
									dalmeTor.addZero(String.valueOf(ioffset),2) );
			columnNames.addElement(mde);//月出時刻
			columnNames.addElement(dalmeTor.addZero(mdehoui,5));//月出方位
			columnNames.addElement(mnantyu);//南中時刻
			columnNames.addElement(mtyukoudo);//南中高度
			columnNames.addElement(mbotu);//月没時刻
			columnNames.addElement(mbotuhoui);//月没方位
			columnNames.addElement(dalmeTor.addZeroP(endkstr, 3, 3));//末時黄経
			columnNames.addElement(dalmeTor.addZeroP(endkistr, 3, 3));//末時位相
			// The row is stored first and then a new vector is started, so rows never share
			// storage.
			rowNames.addElement(columnNames);//行追加
			columnNames = new Vector<String>();
		}
		
	}
	
	/**
	 * A read-only view of rowNames. The column count and names come from headerNames, so each
	 * stored row must hold at least nine cells.
	 */
	class MyTableModel extends AbstractTableModel{
		
		//タイトルの数を扱う
		public int getColumnCount() {
			return headerNames.length;
		}
		//リストの数（＝コラムの行数）
		public int getRowCount() {
			return rowNames.size();
		}
		//表示する内容
		public Object getValueAt(int row, int col) {	
			return rowNames.elementAt(row).elementAt(col);    	
		}
		//ヘッダーに表示したい文字列を指定
		public String getColumnName(int col){
			return headerNames[col];		
		}
		//各列が書き換え可能かどうかを判定する
		public boolean isCellEditable(int row, int col){
			return false;
			
		}
	}	
}
