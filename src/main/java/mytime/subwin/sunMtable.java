/*
 * Shows a modal, sortable, read-only table of sun data for each day of one month at one location.
 * init stores the month and the la, lo and al values in static fields. It builds the title from
 * lat and lon, from koukei.getKoukei at the first and last second of the month, and from two
 * getSeki results for seki.getDate on days 15 and 28. The constructor sizes the columns and calls
 * mySyori. Its tableTraverse calls riseset.suninit and koukei.getKoukei once per day and stores
 * ten strings per row in rowNames, which MyTableModel reads live.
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
import mytime.riseset;
import mytime.seki;
import mytime.sinreki;

public class sunMtable extends JDialog{

	/** ツールキットを取得する */
	static Toolkit tk = Toolkit.getDefaultToolkit();

	/** スクリーンサイズを取得する */
	static Dimension d_ss = tk.getScreenSize();

	/** Tableのヘッダ名を定義する */
	String[] headerNames = {"日付","日出時刻","日出方位","南中時刻","南中高度","日没時刻","日没方位","昼間","夜間","末時黄経"};

	Vector<String> columnNames = new Vector<String>();                // Tableの列データに必要なVector
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();   // Tableの行データに必要なVector

	MyTableModel tablemodel = new MyTableModel();       // Tableのモデル
	TableSorter sorter = new TableSorter(tablemodel);   // Tableをソートする
	JTable table = new JTable(sorter);                  // Tableを配置する
	JScrollPane tableView;                               // Tableをスクロール可能にして配置する

	/**
	 * These statics are read by tableTraverse during construction, so init must set them first.
	 */
	static int nen = 0;
	static int tuki = 0;
	static double lat = 0.0;
	static double lon = 0.0;
	static double alt = 0.0;

	public static void init(JFrame f,int n,int t,double la,double lo,double al){
		nen = n;
		tuki = t;
		lat = la;
		lon = lo;
		alt = al;
		// Only lat and lon appear in the title; alt is used only in the calculations.
		String t01 = "太陽情報（月間）"+String.valueOf(lat)+"-"+String.valueOf(lon)+" ";

		int st = 1;
		// The Julian-date argument is 00:00:00 on day 1, the start of the month's ecliptic
		// longitude range in the title.
		double tm = henkan.YMDT2JD(nen,tuki,st,0,0,0);
		String k1 = dalmeTor.addZeroP(String.valueOf(koukei.getKoukei(tm)[0]),1,1);

		Hashtable<String,String> h1 = sinreki.getReki(nen,tuki,1);
		// tukimax is the last day of the month, for example 30 for a 30-day month.
		int getumatu = Integer.parseInt(h1.get("tukimax"));

		// The last second of the month, so for a 30-day month the range runs from the 1st at
		// 00:00:00 to the 30th at 23:59:59.
		double nt = henkan.YMDT2JD(nen,tuki,getumatu,23,59,59);
		String k2 = dalmeTor.addZeroP(String.valueOf(koukei.getKoukei(nt)[0]),1,1);

		String t00 = t01+"　黄経 "+k1+"-"+k2;

		// getSeki returns a new string, so the second call builds on t1 and the final title
		// carries both results.
		double ha = seki.getDate(nen,tuki,15,15.0);
		String t1 = getSeki(ha,t00);

		double ma = seki.getDate(nen,tuki,28,15.0);
		String ta = getSeki(ma,t1);

		final sunMtable dialog = new sunMtable(f,ta);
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
		dialog.setLocation((d_ss.width-dialog.getWidth())/2,(d_ss.height-dialog.getHeight())/2);
		dialog.setVisible(true);
	}

	/** コンストラクタ */
	public sunMtable(JFrame owner,String str){
		super(owner,str);

		// Tableに対してソーターのリスナーを設定する
		sorter.addMouseListenerToHeaderInTable(table);

		// Tableの列のドラッグ＆ドロップを禁止にする
		table.getTableHeader().setReorderingAllowed(false);

		// Widths are 100, six of 70, two of 60 and a final 70, which sum to 710.
		table.getColumnModel().getColumn(0).setPreferredWidth(100); // 0列目の幅を変更する
		table.getColumnModel().getColumn(1).setPreferredWidth( 70); // 1列目の幅を変更する
		table.getColumnModel().getColumn(2).setPreferredWidth( 70); // 2列目の幅を変更する
		table.getColumnModel().getColumn(3).setPreferredWidth( 70); // 3列目の幅を変更する
		table.getColumnModel().getColumn(4).setPreferredWidth( 70); // 4列目の幅を変更する
		table.getColumnModel().getColumn(5).setPreferredWidth( 70); // 5列目の幅を変更する
		table.getColumnModel().getColumn(6).setPreferredWidth( 70); // 6列目の幅を変更する
		table.getColumnModel().getColumn(7).setPreferredWidth( 60); // 7列目の幅を変更する
		table.getColumnModel().getColumn(8).setPreferredWidth( 60); // 8列目の幅を変更する
		table.getColumnModel().getColumn(9).setPreferredWidth( 70); // 9列目の幅を変更する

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
		// Only 20 rows fit, so a 31-day month leaves 11 rows behind the always-on vertical scroll
		// bar.
		tableView.setPreferredSize(new Dimension(w,23+table.getRowHeight()*20));      // テーブルの最適高＋クライアント高を足す

		getContentPane().add(tableView,BorderLayout.CENTER);

		mySyori();

		// テーブルの最初の行を選択状態にする
		table.setRowSelectionInterval(0,0);
	}

	/**
	 * Converts ha with henkan.JD2YMDT, passes elements [1] and [2] to seki.getName, and appends
	 * that name plus the two values joined by a slash, each through dalmeTor.addZero(…,2); t1
	 * itself is not changed.
	 */
	public static String getSeki(double ha,String t1){

		// 節気末時の年月日時分秒を計算する
		int[] month = henkan.JD2YMDT(ha);
		String n0 = seki.getName(month[1],month[2]);
		return t1+"　"+n0+" "
							+dalmeTor.addZero(String.valueOf(month[1]),2)+"/"+dalmeTor.addZero(String.valueOf(month[2]),2);
	}

	public void mySyori(){

		try{
			tableTraverse();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,e);
			// Ends the whole application, not only this dialog, after the message box is closed.
			System.exit(-1);
		}
		tablemodel.fireTableDataChanged();
		sorter.setModel(tablemodel);
		table.updateUI();
	}

	public void tableTraverse(){

		// Recomputes the day count the same way init did, since only the month fields are stored.
		Hashtable<String,String> h = sinreki.getReki(nen,tuki,1);
		int getumatu = Integer.parseInt(h.get("tukimax"));

		// One row per day, so the row count equals getumatu.
		for(int higetu=1;higetu<=getumatu;higetu++){

			// Passes the stored location in lat, lon, alt order.
			Hashtable<String,String> s = riseset.suninit(nen,tuki,higetu,lat,lon,alt);
			String sde = s.get("sde");
			String sdehoui = s.get("sdehoui");
			String snantyu = s.get("snantyu");
			String styukoudo = s.get("styukoudo");
			String sbotu = s.get("sbotu");
			String sbotuhoui = s.get("sbotuhoui");
			String shiruma = s.get("shiruma");
			String syoruma = s.get("syoruma");

			// The last second of each day; for the final day this is the same instant as k2 in the
			// title, although the cell is formatted with addZeroP(…,3,3) instead of (…,1,1).
			double k = henkan.YMDT2JD(nen,tuki,higetu,23,59,59);
			Double dh  = koukei.getKoukei(k)[0];
			String koukeibu = String.valueOf(dh);


			// Ten values are added in headerNames order, starting with the date, which keeps each
			// row one cell per header.
			columnNames.addElement(dalmeTor.addZero(String.valueOf(nen),4)+"/"+dalmeTor.addZero(String.valueOf(tuki),2)+"/"+dalmeTor.addZero(String.valueOf(higetu),2));
			columnNames.addElement(sde);
			columnNames.addElement(dalmeTor.addZero(sdehoui,5));
			columnNames.addElement(snantyu);
			columnNames.addElement(styukoudo);
			columnNames.addElement(sbotu);
			columnNames.addElement(sbotuhoui);
			columnNames.addElement(shiruma);
			columnNames.addElement(syoruma);
			columnNames.addElement(dalmeTor.addZeroP(koukeibu,3,3));
			rowNames.addElement(columnNames); // 行順に格納する
			// A fresh Vector for the next day, so stored rows do not share one.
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
			// Reads rowNames live, so rows added after construction appear once
			// fireTableDataChanged runs.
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
