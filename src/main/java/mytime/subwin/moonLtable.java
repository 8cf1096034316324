/*
 * Shows a modal, read-only, sortable dialog of moon rise, transit and set data for one date at
 * each location listed in ikeido.csv. The static init stores the date in nen, tuki and hi. It then
 * builds a title from koukei.getKoukei values, the old-calendar month and day from kyureki, and
 * the phase test in getMangetu, and constructs the dialog. The constructor runs mySyori and
 * tableTraverse against those static fields. tableTraverse reads the CSV into rowLand, calls
 * riseset.mooninit once per location, and stores one 8-string row per location in rowNames for
 * MyTableModel.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import dalmetor.dalmeTor;

import mypath.myPath;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.koukei;
import mytime.kyureki;
import mytime.riseset;

public class moonLtable extends JDialog {

	static Toolkit tk = Toolkit.getDefaultToolkit();             // Toolkitの作成
  static Dimension d_ss = tk.getScreenSize();                  // スクリーンの大きさの取得

  String [] strColumnNames = { "＃","地点","月出時刻","月出方位"
    											,"南中時刻","南中高度","月没時刻","月没方位"};
  /**
   * Scratch row, replaced with a new Vector after each row is stored.
   */
  Vector<String> columnNames = new Vector<String>() ;
  Vector<Vector<String>> rowNames = new Vector<Vector<String>>() ;
  MyTableModel tablemodel =  new MyTableModel() ;
  TableSorter sorter = new TableSorter(tablemodel) ;
  JTable table = new JTable(sorter) ;

  JScrollPane tableView ;
 
  /**
   * Raw CSV fields for one line (columnLand) and for all lines (rowLand), filled in tableTraverse
   * before any rise/set call.
   */
  Vector<String> columnLand = new Vector<String>() ;
  Vector<Vector<String>> rowLand = new Vector<Vector<String>>() ;
  
  /**
   * The date is static so init can set it before construction; getMangetu also reads nen directly
   * and depends on init having set it.
   */
  static int nen = 0;
  static int tuki = 0;
  static int hi = 0;

  public static void init(JFrame frame,int year,int month,int day){

  	nen = year;
  	tuki = month;
  	hi = day;
  	
  	String title_date = dalmeTor.addZero(String.valueOf(nen),4) +"/" 
    									+ dalmeTor.addZero(String.valueOf(tuki),2) + "/"
    									+ dalmeTor.addZero(String.valueOf(hi),2) + ""
    									+ " の月情報";
  	
  	double[] dKoukei;

  	double dJD = 0.0d ; //ユリウス日

	 	//ユリウス日を求める

	 	dJD = henkan.YMDT2JD(nen,tuki,hi,23,59,59) ;

	 	//黄経の計算
 
		dKoukei = koukei.getKoukei(dJD);	
			
		// Element 1 of the array goes into the title as 黄経 and element 2 as 位相角; getMangetu also
		// tests element 2.
		double dKoukeiMoon = dKoukei[1];
		double dGetuLei = dKoukei[2];
	 	
		String strKoukeiMoon = dalmeTor.addZeroP(String.valueOf(dKoukeiMoon),1,3);
		String strGetuLei = dalmeTor.addZeroP(String.valueOf(dGetuLei),1,3);

		title_date = title_date + "　黄経 " + strKoukeiMoon + "　位相角 " + strGetuLei ;

		Hashtable<String,String> htKyu = kyureki.init(nen,tuki,hi);
		
		String strKtuki = htKyu.get("ktuki");	
		String strKhi = htKyu.get("khi");	
		
		// Exact string comparison: only ktuki "8" with khi "15", or ktuki "9" with khi "13", adds
		// a label. A zero-padded value such as "08" would not match.
		if(strKtuki.equals("8") && strKhi.equals("15"))
			title_date = title_date + "　十五夜";
		else if(strKtuki.equals("9") && strKhi.equals("13"))
			title_date = title_date + "　十三夜";

		// The phase label is appended after the festival label, so one title can carry both.
		title_date = getMangetu(tuki,hi,title_date);
		
		// The title carries every derived label; construction also fills the table from the static
		// date.
		final moonLtable dialog = new moonLtable(frame, title_date);
		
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
            	WindowEvent evt = new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING);
            	dialog.dispatchEvent(evt) ;
              return;
            }
        }
    });

    // Like the dialog in kyurekiTable, ESC closes through the key listener when the dialog has
    // focus, and through this root-pane binding when a child has focus.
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

    // The size is valid only because pack ran first; the dialog is centered on the screen size
    // read at class load.
    int center_x = (d_ss.width - dialog.getWidth()) / 2;
    int center_y = (d_ss.height - dialog.getHeight()) / 2;
    dialog.setLocation(center_x, center_y);

		dialog.setVisible(true);
	
	} 

  //コンストラクタ

  public    moonLtable( JFrame frame ,String str ){ 

    super(frame,str) ;

		sorter.addMouseListenerToHeaderInTable(table) ;

    table.getTableHeader().setReorderingAllowed(false); //並び替えを不可
		
		//Cell Renderer
	  DefaultTableCellRenderer cellRenderer = null ;

		//cell の大きさをセットする

    table.getColumnModel().getColumn(0).setPreferredWidth(30);  
    table.getColumnModel().getColumn(1).setPreferredWidth(70);  
    table.getColumnModel().getColumn(2).setPreferredWidth(70);  
    table.getColumnModel().getColumn(3).setPreferredWidth(70); 
    table.getColumnModel().getColumn(4).setPreferredWidth(70);
    table.getColumnModel().getColumn(5).setPreferredWidth(70);
    table.getColumnModel().getColumn(6).setPreferredWidth(70);  
    table.getColumnModel().getColumn(7).setPreferredWidth(70);  

    // The horizontal scrollbar is off, so the view width below is the sum of the column widths: 30
    // + 7 × 70 = 520.
    tableView = new JScrollPane( table, 
                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER ) ;

    //set table width
    int tw = 0 ; 
    for(int i=0;i < table.getColumnCount() ;i++) {
       tw = tw + (int)(table.getColumnModel().getColumn(i).getPreferredWidth()) ;   	
    }

    tableView.setPreferredSize(new Dimension(tw,table.getRowHeight()*20+23))  ;
    getContentPane().add( tableView , BorderLayout.CENTER ) ;

    mySyori() ;

   //最初の行を選択状態にセットする

    table.setRowSelectionInterval(0,0) ;

  }

  /**
   * Compares element 2 of getKoukei at 23:59:59 on the previous day and on the given day, and
   * appends a label when the value passed 0, 90, 180 or 270. Branches are tried in order and the
   * first match wins. For example, yesterday 170 and today 185 fail the first two tests and give
   * 満月. On day 1, hi-1 = 0 is passed to henkan.YMDT2JD.
   */
  public static String getMangetu(int tuki,int hi,String title){
	
	  double[] dKoukei;
		double dKoukeiMoon = 0.0d;
		double dKoukeiMoonYes = 0.0d;
		
		//昨日
		
	 	dKoukei = koukei.getKoukei(henkan.YMDT2JD(nen,tuki,hi-1,23,59,59));	
		dKoukeiMoonYes = dKoukei[2] ;

		//今日
		
	 	dKoukei = koukei.getKoukei(henkan.YMDT2JD(nen,tuki,hi,23,59,59));	
		dKoukeiMoon = dKoukei[2] ;

  	// Unlike the three threshold tests below, this one needs today in [0,90) and yesterday in
  	// (270,360), for example 350 then 8.
  	if(dKoukeiMoon >= 00.0 && dKoukeiMoon < 90.0 &&
  			dKoukeiMoonYes > 270 && dKoukeiMoonYes < 360){
  		title = title + "　新月";
  	}else if(dKoukeiMoon >=90.0 && dKoukeiMoonYes < 90){
  		title = title + "　上弦";
  	}else if(dKoukeiMoon >=180.0 && dKoukeiMoonYes < 180){
  		title = title + "　満月";
  	}else if(dKoukeiMoon >=270.0 && dKoukeiMoonYes < 270){
  		title = title + "　下弦";
  	}
  	
	return title;
  	
  }
	/**
	 * Failures in tableTraverse, including CSV parse errors, show a message box and then end the
	 * JVM with status -1.
	 */
	public void mySyori(){
		
		try {

			tableTraverse();

		} catch (Exception ex) {
				JOptionPane.showMessageDialog( null , ex) ;
				System.exit(-1) ;
		}
		
		tablemodel.fireTableDataChanged() ;
	  sorter.setModel(tablemodel) ;
	  table.updateUI() ;


	}

  //メインのテーブル用

  public void tableTraverse(){

//    各地の時刻データ取得

  		//string型で読み込み

  		String strData = "" ; //読み込んだデータ

			try {

				// The path is myPath.init("dpath"), the platform file separator, then ikeido.csv.
				// A read failure shows a message and exits.
				String csvSep = System.getProperty("file.separator") ;

				BufferedReader br = new BufferedReader(new FileReader(myPath.init("dpath") + csvSep + "ikeido.csv"));
				
				while( (strData = br.readLine()) != null){

					// StringTokenizer drops empty fields, so a blank CSV column shifts later
					// fields left under the fixed indices read below.
					StringTokenizer tok = new StringTokenizer(strData,",");

						while(tok.hasMoreTokens()){ //空の項目は読み飛ばされる

							String tmp_str = tok.nextToken() ;

							columnLand.addElement(tmp_str) ;

						}

						rowLand.addElement(columnLand) ;
						columnLand = new Vector<String>();


				}

				br.close();

			} catch (Exception ex) {
				JOptionPane.showMessageDialog( null , ex) ;
				System.exit(-1) ;
			}

    	for(int i=0;i<rowLand.size();i++){
 
    		// Only fields 0, 1, 3, 4 and 5 are used. A non-numeric value throws from parseInt or
    		// parseDouble, and mySyori then exits.
    		int index = Integer.parseInt(rowLand.elementAt(i).elementAt(0));
    		String name = rowLand.elementAt(i).elementAt(1);
    		double ido = Double.parseDouble(rowLand.elementAt(i).elementAt(3));
    		double keido = Double.parseDouble(rowLand.elementAt(i).elementAt(4));
    		double zone = Double.parseDouble(rowLand.elementAt(i).elementAt(5));


  			// One rise/set computation per location for the stored date. Its six keys become cells
  			// 2 to 7.
  			Hashtable<String,String> ht = riseset.mooninit(nen,tuki,hi,ido,keido,zone);	

  			String mde = ht.get("mde");	
  			String mdehoui = ht.get("mdehoui");	
  			String mnantyu = ht.get("mnantyu");	
  			String mtyukoudo = ht.get("mtyukoudo");	
  			String mbotu = ht.get("mbotu");	
  			String mbotuhoui = ht.get("mbotuhoui");	

			  // Cell order must match strColumnNames. The index is padded to two digits and 月出方位
			  // to five.
			  columnNames.addElement(dalmeTor.addZero(String.valueOf(index),2));  
			  columnNames.addElement(name);  
			  columnNames.addElement(mde);  
			  columnNames.addElement(dalmeTor.addZero(mdehoui,5));  
			  columnNames.addElement(mnantyu);  
			  columnNames.addElement(mtyukoudo);  
			  columnNames.addElement(mbotu);  
			  columnNames.addElement(mbotuhoui);  
			  
			  // Starting a fresh Vector keeps each location's row separate after it is stored.
			  rowNames.addElement(columnNames) ;
			  columnNames = new Vector<String>();
  		}

  } 

  /**
   * Read-only model over rowNames, with headers and column count taken from strColumnNames.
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

      // This throws if a row has fewer than 8 strings.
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
