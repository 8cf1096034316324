/*
 * Builds a modal, read-only, sortable dialog that lists every day of one Gregorian month beside
 * its old-calendar date and the almanac values that kyureki, seki, koukei and henkan compute for
 * it. The static init stores the year and month in the shared fields nen and tuki before it
 * constructs the dialog. This order matters because the constructor immediately calls mySyori,
 * which runs tableTraverse and reads those fields. tableTraverse appends one 17-string row per day
 * to rowNames, and MyTableModel serves those rows to the JTable through TableSorter. ESC and the
 * window close button both dispose the dialog.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import dalmetor.dalmeTor;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.koukei;
import mytime.kyureki;
import mytime.seki;
import mytime.sinreki;

public class kyurekiTable  extends JDialog {

	/**
	 * Screen size is read once when the class loads; init uses it to center the dialog.
	 */
	static Toolkit tk = Toolkit.getDefaultToolkit();             // Toolkitの作成
  static Dimension d_ss = tk.getScreenSize();                  // スクリーンの大きさの取得

  /**
   * MyTableModel reports the length of this array as the column count. Each row built in
   * tableTraverse must therefore hold exactly 17 strings, in this order.
   */
  String [] strColumnNames = { "新暦","旧暦","閏月","節月","立春","六曜","中段","宿曜"
    											,"年干支","月干支","日干支","年九星","月九星","日九星","陽宮","陰宮","月齢"};
  /**
   * Scratch row: tableTraverse fills it for one day, stores it in rowNames, then replaces it with
   * a new Vector.
   */
  Vector<String> columnNames = new Vector<String>() ;
  Vector<Vector<String>> rowNames = new Vector<Vector<String>>() ;
  MyTableModel tablemodel =  new MyTableModel() ;
  /**
   * The JTable is given the sorter, not tablemodel directly; the constructor wires header clicks
   * to the sorter.
   */
  TableSorter sorter = new TableSorter(tablemodel) ;
  JTable table = new JTable(sorter) ;

  JScrollPane tableView ;
 
  /**
   * These are static so init can set them before the constructor reads them; opening another
   * dialog overwrites them.
   */
  static int nen = 0;
  static int tuki = 0;

  /**
   * The order of steps is fixed: set the fields, construct (which fills the table), add the
   * listeners, pack, center, then setVisible. With APPLICATION_MODAL, setVisible blocks the caller
   * until the dialog is disposed.
   */
  public static void init(JFrame frame,int year,int month){

  	nen = year;
  	tuki = month;
     	
   	final kyurekiTable dialog = new kyurekiTable(frame, "新旧対照表");	

		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

   	dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
           evt.getWindow().dispose();
           return;
        }

    });

    //ESC key で ダイヤログをクローズ

    dialog.addKeyListener(new KeyAdapter(){
        public void keyPressed(KeyEvent e){
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            	// Sending ESC as a WINDOW_CLOSING event reuses the window listener above, so this
            	// path also ends in dispose.
            	WindowEvent evt = new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING);
            	dialog.dispatchEvent(evt) ;
              return;
            }
        }
    });

    // The key listener above fires only while the dialog itself has focus. This root-pane binding
    // handles ESC while the table or another child has focus, and it disposes directly.
    dialog.getRootPane().getActionMap().put( "ESC_ACTION_KEY", new AbstractAction (){
      public void actionPerformed( ActionEvent evt )
      {
        dialog.dispose();	// ダイアログ・メモリ解放
        return ;
      }
    });
    
    //これがESCキーを押されたときのアクション
    dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		// スクリーンの中央にダイアログを表示する
    dialog.pack() ;

    // pack must run first so that getWidth and getHeight return the real size. For example, a
    // 1920-pixel-wide screen and a 900-pixel-wide dialog give x = 510.
    int center_x = (d_ss.width - dialog.getWidth()) / 2;
    int center_y = (d_ss.height - dialog.getHeight()) / 2;
    dialog.setLocation(center_x, center_y);

		dialog.setVisible(true);
	
	} 

  //コンストラクタ

  public    kyurekiTable( JFrame frame ,String str ){ 

    super(frame,str) ;

		sorter.addMouseListenerToHeaderInTable(table) ;

    table.getTableHeader().setReorderingAllowed(false); //並び替えを不可
		
		//Cell Renderer
	  DefaultTableCellRenderer cellRenderer = null ;

		//cell の大きさをセットする

    table.getColumnModel().getColumn(0).setPreferredWidth(90);  
    // Widths are set by column position, so they follow the order of strColumnNames.
    table.getColumnModel().getColumn(1).setPreferredWidth(90);  
    table.getColumnModel().getColumn(2).setPreferredWidth(36);  
    table.getColumnModel().getColumn(3).setPreferredWidth(60); 
    table.getColumnModel().getColumn(4).setPreferredWidth(46);  
    table.getColumnModel().getColumn(5).setPreferredWidth(36);  
    table.getColumnModel().getColumn(6).setPreferredWidth(36);  
    table.getColumnModel().getColumn(7).setPreferredWidth(36); 
    table.getColumnModel().getColumn(8).setPreferredWidth(46);
    table.getColumnModel().getColumn(9).setPreferredWidth(46);
    table.getColumnModel().getColumn(10).setPreferredWidth(46);
    table.getColumnModel().getColumn(11).setPreferredWidth(60);
    table.getColumnModel().getColumn(12).setPreferredWidth(60);
    table.getColumnModel().getColumn(13).setPreferredWidth(60);
    table.getColumnModel().getColumn(14).setPreferredWidth(36);
    table.getColumnModel().getColumn(15).setPreferredWidth(36);
    table.getColumnModel().getColumn(16).setPreferredWidth(40);

    // The horizontal scrollbar is disabled, so the viewport width below is set to the sum of these
    // preferred widths (860) to keep all 17 columns visible.
    tableView = new JScrollPane( table, 
                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER ) ;

    //set table width
    int tw = 0 ; 
    for(int i=0;i < table.getColumnCount() ;i++) {
       tw = tw + (int)(table.getColumnModel().getColumn(i).getPreferredWidth()) ;   	
    }

    // The height fits about 20 rows: rowHeight times 20, plus a fixed 23 pixels.
    tableView.setPreferredSize(new Dimension(tw,table.getRowHeight()*20+23))  ;
    getContentPane().add( tableView , BorderLayout.CENTER ) ;

    // This must fill at least one row, because setRowSelectionInterval(0,0) below throws if the
    // table is empty.
    mySyori() ;

   //最初の行を選択状態にセットする

    table.setRowSelectionInterval(0,0) ;

  }

	/**
	 * Any exception from tableTraverse, such as a non-numeric tukimax, is shown in a message box.
	 * It then ends the whole JVM with status -1, not just the dialog.
	 */
	public void mySyori(){
		
		try {

			tableTraverse();

		} catch (Exception ex) {
				JOptionPane.showMessageDialog( null , ex) ;
				System.exit(-1) ;
		}
		
		// Once the rows exist, the model signals the change, is handed to the sorter again, and
		// the table UI is refreshed.
		tablemodel.fireTableDataChanged() ;
	  sorter.setModel(tablemodel) ;
	  table.updateUI() ;


	}

  //メインのテーブル用

  public void tableTraverse(){

//    旧暦データ取得

  		int monthend = 30;
    	// The day count comes from the tukimax entry returned for day 1, so the initial 30 is
    	// always overwritten. parseInt throws if the entry is missing or not numeric.
    	monthend = Integer.parseInt(sinreki.getReki(nen,tuki,1).get("tukimax"));

    	for(int i=1;i<=monthend;i++){
 

  			// kyureki.init converts day i of nen/tuki into a map, and the values below are read
  			// from it by key.
  			Hashtable<String,String> htKyu = kyureki.init(nen,tuki,i);

				String strKnen = htKyu.get("knen");	
				String strKtuki = htKyu.get("ktuki");	
				String strKhi = htKyu.get("khi");	
				String strKuru = htKyu.get("kuru");	
				String strSetuzuki = htKyu.get("setuzuki");	
				String strSetuhi = htKyu.get("setuhi");	
				String strRoku = htKyu.get("rokuStr");	
				String strChoku = htKyu.get("chokuStr");	
				String strSyuku = htKyu.get("syukuStr");	
				String strYeto = htKyu.get("yEtoStr");	
				String strMeto = htKyu.get("mEtoStr");	
				String strDeto = htKyu.get("dEtoStr");	
				String strYkyu = htKyu.get("yKyuseiStr");	
				String strMkyu = htKyu.get("mKyuseiStr");	
				String strDkyu = htKyu.get("dKyuseiStr");	
				
		  	double setudate = 0.0;
  			double dSetudate = 0.0;

				double dJD = 0.0d ; //ユリウス日

       	//ユリウス日を求める

       	dJD = henkan.YMDT2JD(nen,tuki,i,23,59,59) ;

				//立春からの日数を求める

	 			setudate = seki.getDate(nen,2,15,(double)15.0) ;
	 			// This counts days since the date seki.getDate returns for the current year, with
	 			// that date counted as day 1. If dJD is 10.3 days after it, dSetudate is 11.3, and
	 			// the column shows +011 after the int cast truncates.
	 			dSetudate = dJD - setudate + 1; 

	 			//前年の立春からの場合がある

	 			if(dSetudate < 1){
	 				// A day before this year's reference date uses the previous year's date, so
	 				// the count stays positive early in the year.
	 				setudate = seki.getDate(nen-1,2,15,(double)15.0) ;
	 				dSetudate = dJD - setudate + 1;
	 			}
	 			
			  // These 14 appends fill 新暦 through 日九星, and their order must match strColumnNames.
			  columnNames.addElement(dalmeTor.addZero(String.valueOf(nen),4) +"/" 
			  		                + dalmeTor.addZero(String.valueOf(tuki),2) + "/"
			  		                + dalmeTor.addZero(String.valueOf(i),2));
			  columnNames.addElement(dalmeTor.addZero(strKnen,4)+"/"+dalmeTor.addZero(strKtuki,2)+"/"+dalmeTor.addZero(strKhi,2));
			  columnNames.addElement(strKuru);
			  columnNames.addElement(dalmeTor.addZero(strSetuzuki,2)+"（"+dalmeTor.addZero(strSetuhi,2)+"）");
			  columnNames.addElement("+"+dalmeTor.addZero(String.valueOf((int)dSetudate),3));
			  columnNames.addElement(strRoku);
			  columnNames.addElement(strChoku);
			  columnNames.addElement(strSyuku);
			  columnNames.addElement(strYeto);
			  columnNames.addElement(strMeto);
			  columnNames.addElement(strDeto);
			  columnNames.addElement(strYkyu);
			  columnNames.addElement(strMkyu);
			  columnNames.addElement(strDkyu);

				//黄経の計算

				double dSunKoukei = 0.0d;
				double dMoonKoukei = 0.0d;
 
				// Element 0 of the returned array fills 陽宮 and element 1 fills 陰宮.
				double[] dKoukei = koukei.getKoukei(dJD);	
					
				dSunKoukei = dKoukei[0];
				dMoonKoukei = dKoukei[1];
				
				// Each degree value falls into one of twelve 30-degree ranges. For example, 95.4
				// lies in [90,120) and gives 巨蟹. A value below 0, or at or above 360, matches no
				// branch and leaves the empty string.
				String strSunKoukei = "";
				String strMoonKoukei = "";
				
			  //12星座に変換
			  	
				if(dSunKoukei >= 00.0 && dSunKoukei < 30.0)
					strSunKoukei = "白羊";
				else if(dSunKoukei >= 30.0 && dSunKoukei < 60.0)
					strSunKoukei = "金牛";
				else if(dSunKoukei >= 60.0 && dSunKoukei < 90.0)
					strSunKoukei = "双児";
				else if(dSunKoukei >= 90.0 && dSunKoukei < 120.0)
					strSunKoukei = "巨蟹";
				else if(dSunKoukei >= 120.0 && dSunKoukei < 150.0)
					strSunKoukei = "獅子";
				else if(dSunKoukei >= 150.0 && dSunKoukei < 180.0)
					strSunKoukei = "処女";
				else if(dSunKoukei >= 180.0 && dSunKoukei < 210.0)
					strSunKoukei = "天秤";
				else if(dSunKoukei >= 210.0 && dSunKoukei < 240.0)
					strSunKoukei = "天蠍";
				else if(dSunKoukei >= 240.0 && dSunKoukei < 270.0)
					strSunKoukei = "人馬";
				else if(dSunKoukei >= 270.0 && dSunKoukei < 300.0)
					strSunKoukei = "磨羯";
				else if(dSunKoukei >= 300.0 && dSunKoukei < 330.0)
					strSunKoukei = "宝瓶";
				else if(dSunKoukei >= 330.0 && dSunKoukei < 360.0)
					strSunKoukei = "双魚";
					
				// The same twelve ranges apply to the second value.
				if(dMoonKoukei >= 00.0 && dMoonKoukei < 30.0)
					strMoonKoukei = "白羊";
				else if(dMoonKoukei >= 30.0 && dMoonKoukei < 60.0)
					strMoonKoukei = "金牛";
				else if(dMoonKoukei >= 60.0 && dMoonKoukei < 90.0)
					strMoonKoukei = "双児";
				else if(dMoonKoukei >= 90.0 && dMoonKoukei < 120.0)
					strMoonKoukei = "巨蟹";
				else if(dMoonKoukei >= 120.0 && dMoonKoukei < 150.0)
					strMoonKoukei = "獅子";
				else if(dMoonKoukei >= 150.0 && dMoonKoukei < 180.0)
					strMoonKoukei = "処女";
				else if(dMoonKoukei >= 180.0 && dMoonKoukei < 210.0)
					strMoonKoukei = "天秤";
				else if(dMoonKoukei >= 210.0 && dMoonKoukei < 240.0)
					strMoonKoukei = "天蠍";
				else if(dMoonKoukei >= 240.0 && dMoonKoukei < 270.0)
					strMoonKoukei = "人馬";
				else if(dMoonKoukei >= 270.0 && dMoonKoukei < 300.0)
					strMoonKoukei = "磨羯";
				else if(dMoonKoukei >= 300.0 && dMoonKoukei < 330.0)
					strMoonKoukei = "宝瓶";
				else if(dMoonKoukei >= 330.0 && dMoonKoukei < 360.0)
					strMoonKoukei = "双魚";
				
				// 月齢 comes from koukei.getGeturei at the same 23:59:59 instant as dJD, which is
				// recomputed here.
				String strGetuLei = dalmeTor.addZeroP(String.valueOf(koukei.getGeturei(henkan.YMDT2JD(nen,tuki,i,23,59,59))),2,1);

			  columnNames.addElement(strSunKoukei);
			  columnNames.addElement(strMoonKoukei);
			  columnNames.addElement(strGetuLei);
			  
			  // Starting a fresh Vector after storing the row keeps each day's row separate;
			  // clearing the same Vector would empty rows already stored.
			  rowNames.addElement(columnNames) ;
			  columnNames = new Vector<String>();
  		}

  } 

  /**
   * Read-only model over rowNames: column count and header text come from strColumnNames, cell
   * values come from the stored string rows, and no cell is editable.
   */
  class MyTableModel extends AbstractTableModel{

    @Override
    public int getColumnCount() {
      return strColumnNames.length ;
    }

    @Override
    public int getRowCount() {
      return rowNames.size() ;
    }

    @Override
    public Object getValueAt(int row, int column) {

      // This throws if a stored row has fewer strings than strColumnNames has entries.
      return rowNames.elementAt(row).elementAt(column) ;
    }

    @Override
    public String getColumnName(int column){
      return strColumnNames[column] ;
    }

    public boolean isCellEditable(int row, int column){
      return false ;
    }
  }

}
