/*
 * Builds a modal dialog that lists, for every day of one year, the values riseset.suninit returns
 * for the stored location, in a nine-column read-only table sorted by clicking a header. init
 * stores the year and location in static fields, puts four dates from seki.getDate into the title,
 * then constructs the dialog. The constructor lays out the table and calls mySyori, which fills
 * rowNames through tableTraverse and notifies the model. MyTableModel serves rows straight from
 * rowNames and names from headerNames, and a TableSorter wrapping it is the JTable's model.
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
import mytime.riseset;
import mytime.seki;
import mytime.sinreki;

public class sunYtable extends JDialog {

	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();


	/**
	 * The headers and the fields added per row in tableTraverse follow the same order; both have
	 * nine entries, matching columnWidth in the constructor.
	 */
	String[] headerNames = {"日付","日出時刻","日出方位","南中時刻","南中高度","日没時刻","日没方位","昼間","夜間"};
	/**
	 * Row under construction; after each row is stored it is replaced with a new Vector, so every
	 * stored row is a separate object.
	 */
	Vector<String> columnNames = new Vector<String>();  //１行の情報を格納
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();
	//全データを格納するVector
	MyTableModel tablemodel = new MyTableModel();
	TableSorter sorter = new TableSorter(tablemodel);
	JTable table = new JTable(sorter);
	JScrollPane tableView;	
	/**
	 * Set by init before the constructor runs, since the constructor fills the table from them.
	 */
	static int nen = 0;
	static double lat = 0.0;
	static double lon = 0.0;
	static double alt = 0.0;


	public static void init (JFrame owner,
			int inen, double ilat, double ilon, double ialt) {

		nen = inen;
		lat = ilat;
		lon = ilon;
		alt = ialt;

		String title = "太陽情報（年間）" +
				String.valueOf(lat) + "-" + String.valueOf(lon) + " "; 

		// seki.getDate is called with months 3, 6, 9 and 12, each with 28 and 15.0, and nisinibun
		// reads each result as a Julian day.
		double tyuubun = seki.getDate(nen, 3, 28, 15.0);
		title += "　春分 " + nisinibun(tyuubun) + "　";
		
		tyuubun = seki.getDate(nen, 6, 28, 15.0);
		title += "　夏至 " + nisinibun(tyuubun) + "　";
		
		tyuubun = seki.getDate(nen, 9, 28, 15.0);
		title += "　秋分 " + nisinibun(tyuubun) + "　";
		
		tyuubun = seki.getDate(nen, 12, 28, 15.0);
		title += "　冬至 " + nisinibun(tyuubun);




		
		//モーダルダイアログの生成
		final sunYtable dialog = new sunYtable( owner, title );
			dialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );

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
	    dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "ESC_ACTION_KEY" );

		// pack comes before centring so that getWidth and getHeight hold the packed size;
		// setVisible(true) then blocks until the application-modal dialog is disposed.
		dialog.pack();
		
		//JFrameの表示位置を画面中心に移動
		dialog.setLocation( ( d_ss.width - dialog.getWidth() ) / 2,
							( d_ss.height - dialog.getHeight() ) / 2 );

		dialog.setVisible( true );	//ここに制御が移るんだわね
	}


	
	/**
	 * 
	 * ユリウス日を「月/日」の文字列に変換する
	 * 
	 */
	public static String nisinibun (double jd) {
		// Index 1 is taken as the month and index 2 as the day; the month goes through
		// dalmeTor.addZero with width 2, while the day is appended as it is.
		int[] ymdt = henkan.JD2YMDT(jd);

		return (dalmeTor.addZero(String.valueOf(ymdt[1]), 2) + "/" +
				String.valueOf(ymdt[2]));

	}
	

	
	

	/*****************************************************************************
	 *                コンストラクタ					                             *
	 ****************************************************************************/
	public sunYtable (JFrame owner, String title) {
		super(owner, title);
		
		
		//ヘッダー部分をクリックするとソートする
		sorter.addMouseListenerToHeaderInTable(table);
		
		//列の順番の変更機能を無効にする
		table.getTableHeader().setReorderingAllowed(false);

		AbstractTableModel tableModel;
		tableModel = null;

		int columnWidth[] = {100,70,70,70,70,70,70,60,60};
		// Index 8 needs nine columns in the column model, which the JTable built from its model
		// when it was created.
		table.getColumnModel().getColumn(0).setPreferredWidth(columnWidth[0]);
		table.getColumnModel().getColumn(1).setPreferredWidth(columnWidth[1]);
		table.getColumnModel().getColumn(2).setPreferredWidth(columnWidth[2]);
		table.getColumnModel().getColumn(3).setPreferredWidth(columnWidth[3]);
		table.getColumnModel().getColumn(4).setPreferredWidth(columnWidth[4]);
		table.getColumnModel().getColumn(5).setPreferredWidth(columnWidth[5]);
		table.getColumnModel().getColumn(6).setPreferredWidth(columnWidth[6]);
		table.getColumnModel().getColumn(7).setPreferredWidth(columnWidth[7]);
		table.getColumnModel().getColumn(8).setPreferredWidth(columnWidth[8]);
		
		
		//列幅の合計からテーブルの幅を算出
		tableView = new JScrollPane(table, 
													 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
													 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Preferred widths sum to 100 + 6*70 + 2*60 = 640 pixels, the viewport width, with the
		// horizontal scrollbar turned off.
		int totalWidth = 0;
		for (int i = 0; i < table.getColumnCount(); i++) {
			totalWidth += table.getColumnModel().getColumn(i).getPreferredWidth(); 
		}
		

		//テーブルサイズの設定
		tableView.setPreferredSize(new Dimension(
				totalWidth, 
				(int)(23 + (table.getRowHeight() * 20))));


		// The viewport is 23 pixels plus twenty rows tall, 23 + 16*20 = 343 with Swing's default
		// row height of 16; a year fills far more than twenty rows, hence the vertical scrollbar.
		this.getContentPane().add(
				tableView, BorderLayout.CENTER);
		
		// Filling must happen before the selection below, which throws if the table has no row 0.
		mySyori();

		table.setRowSelectionInterval(0,0);


	}
	
	
	
	/**
	 * Any exception while filling, such as a "tukimax" value that is not an integer, is shown in a
	 * dialog and then ends the whole program with status -1; otherwise the model announces the new
	 * data, the sorter is given the model again and the table UI is refreshed.
	 */
	public void mySyori() {
		
		try {
			tableTraverse();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog (null ,ex);
			System.exit(-1);
		}
		
		tablemodel.fireTableDataChanged();//イベント発行
		sorter.setModel(tablemodel);
		table.updateUI();			//再描画する
		
		
	}
	
	
	public void tableTraverse() {
		// Months run from 1 to 12, and each month's day count is the "tukimax" entry of
		// sinreki.getReki for the first of that month, so a 31-day month adds 31 rows.
		for        (int tuki  =  1; tuki  < 13   ; tuki++) {
			Hashtable<String,String> htreki = sinreki.getReki(nen, tuki, 1);
			int tukiKensu = Integer.valueOf(htreki.get("tukimax")).intValue();
		
			for (int hi    =  1; hi    <= tukiKensu; hi++  ) {
				Hashtable<String,String> ht = riseset.suninit(nen, tuki, hi, lat, lon, alt);
				String sde       = ht.get("sde" );
				String sdehoui   = ht.get("sdehoui" );
				String snantyu   = ht.get("snantyu" );
				String styukoudo = ht.get("styukoudo" );
				String sbotu     = ht.get("sbotu" );
				String sbotuhoui = ht.get("sbotuhoui" );
				String shiruma   = ht.get("shiruma" );
				String syoruma    = ht.get("syoruma" );

				// The first column is year, month and day joined by slashes; the elements after it
				// follow the order of headerNames.
				columnNames.addElement(
						dalmeTor.addZero( String.valueOf(nen) , 4) + "/" +													
						dalmeTor.addZero( String.valueOf(tuki), 2) + "/" +													
						dalmeTor.addZero( String.valueOf(hi)  , 2) );													
				columnNames.addElement(sde);												
				// Only this column goes through dalmeTor.addZero, with width 5.
				columnNames.addElement(dalmeTor.addZero(sdehoui, 5));			
				columnNames.addElement(snantyu);											
				columnNames.addElement(styukoudo);											
				columnNames.addElement(sbotu);												
				columnNames.addElement(sbotuhoui);											
				columnNames.addElement(shiruma);											
				columnNames.addElement(syoruma);												
												
				// Replacing columnNames after storing the row keeps the rows distinct; reusing it
				// would make every row the same Vector. rowNames is never cleared, so a second
				// call would append a second set of rows.
				rowNames.addElement(columnNames);				
				columnNames = new Vector<String>();						
			}														
		}															
	}																

	/**
	 * Read-only model over the outer rowNames and headerNames; it shows whatever tableTraverse has
	 * appended once fireTableDataChanged is sent.
	 */
	class MyTableModel extends AbstractTableModel{				
		//セルをダブルクリックした場合編集を許可しない
		public boolean isCellEditable(int rowIndex, int columnIndex){		
			return false;													
		}															
		public int getColumnCount(){								
			return headerNames.length;									
		}															
		public int getRowCount(){									
			return rowNames.size();										
		}															
		public Object getValueAt(int rowIndex, int columnIndex){	
			// rowIndex counts rows in the order they were filled, so the first is 1 January.
			return ((Vector<String>)rowNames.elementAt(rowIndex)).elementAt(columnIndex);																													
		}															
		public String getColumnName(int column){					
			return headerNames[column];									
		}															
	}																
				
}
