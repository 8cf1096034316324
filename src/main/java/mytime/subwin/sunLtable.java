/*
 * Shows a modal, sortable, read-only table of sun data for one date at every place listed in
 * ikeido.csv. init stores the date in static fields and builds a title from koukei.getKoukei at
 * 23:59:59 of that date. It adds seki.getName when seki.getDate for the following day falls on the
 * same month and day, then constructs the dialog. The constructor sizes the columns and calls
 * mySyori, which has tableTraverse read the file and call riseset.suninit once per line. Ten
 * display strings per place go into rowNames, which MyTableModel reads live. Any failure while
 * loading shows the exception and ends the program.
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
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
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

import mypath.myPath;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.koukei;
import mytime.riseset;
import mytime.seki;

public class sunLtable extends JDialog{

	/** ツールキットを取得する */
	static Toolkit tk = Toolkit.getDefaultToolkit();

	/** スクリーンサイズを取得する */
	static Dimension d_ss = tk.getScreenSize();

	/** Tableのヘッダ名を定義する */
	String[] headerNames = {"＃","地点","日出時刻","日出方位","南中時刻","南中高度","日没時刻","日没方位","昼間","夜間"};

	/**
	 * Reused as a builder for one row; after each row it is replaced with a new Vector, so stored
	 * rows never share a Vector.
	 */
	Vector<String> columnNames = new Vector<String>();                // Tableの列データに必要なVector
	/**
	 * Every element holds exactly ten strings in headerNames order, which getValueAt relies on.
	 */
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();   // Tableの行データに必要なVector

	/**
	 * The model's column count comes from headerNames, which is initialized above, before the
	 * sorter and JTable are built from the model.
	 */
	MyTableModel tablemodel = new MyTableModel();       // Tableのモデル
	TableSorter sorter = new TableSorter(tablemodel);   // Tableをソートする
	JTable table = new JTable(sorter);                  // Tableを配置する
	JScrollPane tableView;                               // Tableをスクロール可能にして配置する

	/**
	 * Holds the raw fields of one CSV line and is replaced after each line, the same way as
	 * columnNames.
	 */
	Vector<String> columnLand = new Vector<String>();                // 読み込んだファイルの列データ
	Vector<Vector<String>> rowLand = new Vector<Vector<String>>();   // 読み込んだファイルの行データ

	/**
	 * Set by init and read by tableTraverse during construction, so init must run before the
	 * constructor.
	 */
	static int nen = 0;
	static int tuki = 0;
	static int hi = 0;

	public static void init(JFrame f,int n,int t,int h){
		nen = n;
		tuki = t;
		hi = h;
		String t1 = dalmeTor.addZero(String.valueOf(nen),4)
											+"/"+dalmeTor.addZero(String.valueOf(tuki),2)
											+"/"+dalmeTor.addZero(String.valueOf(hi),2)
											+" の太陽情報";
		// Takes the first element of koukei.getKoukei at the last second of the day;
		// addZeroP(…,1,3) formats it for the title.
		Double dh = koukei.getKoukei(henkan.YMDT2JD(nen,tuki,hi,23,59,59))[0];
		String koukeimatu = dalmeTor.addZeroP(String.valueOf(dh),1,3);
		String t2 = t1+"　黄経 "+koukeimatu;
		// Asks seki.getDate about day hi+1 and converts the result with henkan.JD2YMDT; elements
		// [1] and [2] are then compared with tuki and hi.
		int[] sekia = henkan.JD2YMDT(seki.getDate(nen,tuki,hi+1,15.0));
		String st = String.valueOf(sekia[1]);
		String sh = String.valueOf(sekia[2]);
		String t3 = "";
		// Both sides are unpadded decimal strings, so this acts as an int comparison; only the two
		// array elements are checked, not the year.
		if(String.valueOf(tuki).equals(st) && String.valueOf(hi).equals(sh)){
			String sekic = seki.getName(tuki,hi);
			t3 = t2+"　"+sekic;
		}else{
			t3 = t2;
		}
		final sunLtable dialog = new sunLtable(f,t3);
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
						dialog.dispatchEvent(new WindowEvent(dialog,WindowEvent.WINDOW_CLOSING));
					}
				}
			}
		);
		dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY",
			new AbstractAction(){
				public void actionPerformed(ActionEvent e){ dialog.dispose(); }
			});
		dialog.getRootPane().getInputMap(
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY");
		dialog.pack();
		// Centres the packed dialog on the screen with the same arithmetic as the other dialogs.
		dialog.setLocation((d_ss.width-dialog.getWidth())/2,(d_ss.height-dialog.getHeight())/2);
		dialog.setVisible(true);
	}

	/** コンストラクタ */
	public sunLtable(JFrame owner,String str){
		super(owner,str);

		// Tableに対してソーターのリスナーを設定する
		sorter.addMouseListenerToHeaderInTable(table);

		// Tableの列のドラッグ＆ドロップを禁止にする
		table.getTableHeader().setReorderingAllowed(false);

		// Widths are 30, seven of 70 and two of 60, which sum to 640; the loop below adds them up
		// for the scroll pane width.
		table.getColumnModel().getColumn(0).setPreferredWidth( 30); // 0列目の幅を変更する
		table.getColumnModel().getColumn(1).setPreferredWidth( 70); // 1列目の幅を変更する
		table.getColumnModel().getColumn(2).setPreferredWidth( 70); // 2列目の幅を変更する
		table.getColumnModel().getColumn(3).setPreferredWidth( 70); // 3列目の幅を変更する
		table.getColumnModel().getColumn(4).setPreferredWidth( 70); // 4列目の幅を変更する
		table.getColumnModel().getColumn(5).setPreferredWidth( 70); // 5列目の幅を変更する
		table.getColumnModel().getColumn(6).setPreferredWidth( 70); // 6列目の幅を変更する
		table.getColumnModel().getColumn(7).setPreferredWidth( 70); // 7列目の幅を変更する
		table.getColumnModel().getColumn(8).setPreferredWidth( 60); // 8列目の幅を変更する
		table.getColumnModel().getColumn(9).setPreferredWidth( 60); // 9列目の幅を変更する

		// テーブルをスクロールペインに設定する
		tableView = new JScrollPane(
			table,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// テーブルの幅と高さを指定する
		// テーブルの最適幅＋クライアント幅を足す
		int w = 0;
		for(int i=0;i<table.getColumnCount();i++){
			w = w + table.getColumnModel().getColumn(i).getPreferredWidth();
		}
		// Sized for 20 visible rows plus 23 pixels for the header; with a row height of 16 this
		// gives 343. Horizontal scrolling is off, so the width must match the column sum.
		tableView.setPreferredSize(new Dimension(w,23+table.getRowHeight()*20));      // テーブルの最適高＋クライアント高を足す

		getContentPane().add(tableView,BorderLayout.CENTER);

		// Must run before the row selection that follows, because setRowSelectionInterval(0,0)
		// throws unless at least one row was loaded.
		mySyori();

		// テーブルの最初の行を選択状態にする
		table.setRowSelectionInterval(0,0);
	}

	public void mySyori(){

		try{
			tableTraverse();
		}catch(Exception e){
			// System.exit(-1) ends the whole application, not only this dialog, once the message
			// box is closed.
			JOptionPane.showMessageDialog(null,e);
			System.exit(-1);
		}
		// Tells listeners that all rows changed; sorter.setModel and updateUI then make the sorter
		// and table pick up the loaded rows.
		tablemodel.fireTableDataChanged();
		sorter.setModel(tablemodel);
		table.updateUI();
	}

	public void tableTraverse(){

		String fs = System.getProperty("file.separator"); //  ディレクトリの区切り文字を取得する

try{
		// The file is read from the directory returned by myPath.init("dpath"); a missing file or
		// read error shows the exception and exits.
		BufferedReader br = new BufferedReader(new FileReader(myPath.init("dpath")+fs+"ikeido.csv"));
		String rec = "";
		while ((rec = br.readLine()) != null) {
			// StringTokenizer skips empty fields, so a line like "1,,x" yields only two tokens and
			// every later field moves to a lower index.
			StringTokenizer st = new StringTokenizer(rec,",");
			while(st.hasMoreTokens()) {
				String stoken = st.nextToken();
				columnLand.addElement(stoken);  // 列順に格納する
			}
			rowLand.addElement(columnLand); // 行順に格納する
			columnLand = new Vector<String>();  // 初期化後にインスタンスを新規生成する
		}
		br.close();
}catch(Exception e){
JOptionPane.showMessageDialog(null,e);
System.exit(-1);
}

		// Each line needs at least six fields. Field 0 is parsed as an int, field 1 is the place
		// name, and fields 3 to 5 become doubles passed to suninit in that order; field 2 is not
		// read. A short or non-numeric line throws outside the try above and reaches mySyori's
		// handler.
		for(int i=0;i<rowLand.size();i++){

			int no = Integer.parseInt(rowLand.elementAt(i).elementAt(0));
			String landname = rowLand.elementAt(i).elementAt(1);
			double e = Double.parseDouble(rowLand.elementAt(i).elementAt(3));
			double n = Double.parseDouble(rowLand.elementAt(i).elementAt(4));
			double z = Double.parseDouble(rowLand.elementAt(i).elementAt(5));

			// One suninit call per place; the eight values taken from its result fill columns 2 to
			// 9.
			Hashtable<String,String> h = riseset.suninit(nen,tuki,hi,e,n,z);
			String sde = h.get("sde");
			String sdehoui = h.get("sdehoui");
			String snantyu = h.get("snantyu");
			String styukoudo = h.get("styukoudo");
			String sbotu = h.get("sbotu");
			String sbotuhoui = h.get("sbotuhoui");
			String shiruma = h.get("shiruma");
			String syoruma = h.get("syoruma");

			// Exactly ten values are added, in headerNames order, keeping every row one cell per
			// header.
			columnNames.addElement(dalmeTor.addZero(String.valueOf(no),2));
			columnNames.addElement(landname);
			columnNames.addElement(sde);
			columnNames.addElement(dalmeTor.addZero(sdehoui,5));
			columnNames.addElement(snantyu);
			columnNames.addElement(styukoudo);
			columnNames.addElement(sbotu);
			columnNames.addElement(sbotuhoui);
			columnNames.addElement(shiruma);
			columnNames.addElement(syoruma);
			rowNames.addElement(columnNames); // 行順に格納する
			columnNames = new Vector<String>();  // 初期化後にインスタンスを新規生成する

		}


	}

	/**
	 * JTable表示用のモデルを継承して生成
	 */
	class MyTableModel extends AbstractTableModel {
		// カラム数
		public int getColumnCount() {
			// Returns 10, matching the ten values added per row.
			return headerNames.length;   // 最初の列構成と同じ列数を返す
		}
		// 行数
		public int getRowCount(){
			return rowNames.size();      // 最初の行構成と同じ行数を返す
		}
		// データのセット
		public Object getValueAt(int row,int col){
			// Reads rowNames live, so rows added later appear after fireTableDataChanged.
			return (rowNames.
								elementAt(row). // 行番号
								elementAt(col));// 列番号
		}
		// コラム名を取得
		public String getColumnName(int col){
			return headerNames[col];
		}
		// セルが編集可能かを返す
		public boolean isCellEditable(int row,int col){
			// All cells are read-only.
			return false;
		}

	}

}
