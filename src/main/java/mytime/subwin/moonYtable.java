/*
 * Builds a modal, read-only table of daily moon times for one year at one location, sortable by
 * clicking a column header, under a title naming the 十五夜 and 十三夜 dates and the full-moon day found
 * near each. The static init stores year and position in static fields, composes the title, then
 * constructs the dialog. The constructor lays out the table and calls mySyori, which fills
 * rowNames through tableTraverse with one row per day from riseset.mooninit. MyTableModel serves
 * rowNames to the JTable through a TableSorter. The constructor reads the statics, so init must
 * set them before any instance is built.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Container;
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

public class moonYtable extends JDialog {
    static Toolkit      tk = Toolkit.getDefaultToolkit() ;
    /**
     * Screen size is read once when the class loads and is used only to center the dialog.
     */
    static Dimension    d_ss = tk.getScreenSize() ;
    /**
     * The order of these seven titles must match the order tableTraverse adds values to each row,
     * and their count fixes the model's column count.
     */
    String[]            headerNames = {
                                        "日付",
                                        "月出時刻",
                                        "月出方位",
                                        "南中時刻",
                                        "南中高度",
                                        "月没時刻",
                                        "月没方位" } ;
    /**
     * Despite its name this holds the row currently being built; tableTraverse swaps in a fresh
     * vector after storing each day.
     */
    Vector<String> 	    columnNames = new Vector<String>() ;
    /**
     * Every row, one per day, each a vector of seven strings; it is only appended to, never
     * cleared, so a second tableTraverse call would duplicate the year.
     */
    Vector<Vector<String>> 	rowNames = new Vector<Vector<String>>() ;
    MyTableModel           tablemodel = new MyTableModel() ;
    TableSorter            sorter = new TableSorter(tablemodel) ;
    JTable		table = new JTable(sorter) ;
    JScrollPane 	tableView ;
    /**
     * Shared by all instances and written only by init; the constructor and tableTraverse read
     * whatever values init last stored, or 0 if init never ran.
     */
    static int      nen = 0 ;
    static double   lat = 0 ;
    static double   lon = 0 ;
    static double   alt = 0 ;
    
    public static void init(JFrame _w,
				    int _nen,
				    double _lat,
				    double _lon,
				    double _alt) {
	nen = _nen ;
	lat = _lat ;
	lon = _lon ;
	alt = _alt ;
        
        String m = "月情報（年間）" + String.valueOf(lat) + "-" + String.valueOf(lon) + " " ;
	// Set to 1 once 十三夜 is found so the outer month loop also stops.
	int jyuugoyaUmare = 0 ;
        {
            double jd = 0 ;

            // Only months 9 to 12 of solar year nen are scanned; a 十五夜 or 十三夜 falling outside them
            // is not reported.
            for(int i=9;i<=12;i++) {
                String max = "" ;

                // Day 1 is looked up only to read tukimax; h is overwritten inside the day loop,
                // but max has already been taken, so the loop bound holds.
                Hashtable<String,String> h = sinreki.getReki(nen, i, 1) ;
		
		//* 各月の最大日数取得
                max = h.get("tukimax") ;
                
                for(int j=1;j<=Integer.parseInt(max);j++) {
                    String s = "" ;
                    String t = "" ;
                    
                    // kyureki.init maps the solar date to lunar month ktuki and lunar day khi,
                    // which are compared as strings such as "8" and "15".
                    h = kyureki.init(nen, i, j) ;
                    
                    s = h.get("ktuki") ;
                    t = h.get("khi") ;
                    
                    if ( s.equals("8") &&
                         t.equals("15") ) {// 十五夜を探す
                        // The Julian date of the day's last second is passed on; getMangetu starts
                        // its scan six days before it.
                        jd = henkan.YMDT2JD(nen, i, j, 23, 59, 59) ;
                        m = m + "　十五夜 " + dalmeTor.addZero(String.valueOf(i), 2) + "/"
                                            + dalmeTor.addZero(String.valueOf(j), 2) ;
                        m = m + "　満月 " + getMangetu(jd) ;
                    } else if ( s.equals("9") &&
                         t.equals("13") ) {// 十三夜を探す
                        jd = henkan.YMDT2JD(nen, i, j, 23, 59, 59) ;
                        m = m + "　十三夜 " + dalmeTor.addZero(String.valueOf(i), 2) + "/"
                                            + dalmeTor.addZero(String.valueOf(j), 2) ;
                        m = m + "　満月 " + getMangetu(jd) ;
                        
                        // 十三夜が見つかったら検索終了
                        jyuugoyaUmare = 1 ;
                        // Leaves the day loop; only 十三夜 ends the search, so finding 十五夜 alone
                        // keeps scanning into later months.
                        break ;
                    }
                }
                       
                if (jyuugoyaUmare == 1)        break ;
            }
        }
        
	// The constructor builds and fills the whole table before returning, so the data is complete
	// before the dialog is shown.
	final moonYtable dialog = new moonYtable(_w, m) ;
	dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL) ;
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
		}
	    }) ;
	
	// This listener fires only while the dialog itself has keyboard focus; it routes Escape
	// through WINDOW_CLOSING so the window listener above disposes.
	dialog.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent ke) {
		    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE) {
			WindowEvent we = new WindowEvent(dialog, 
							 WindowEvent.WINDOW_CLOSING);
			dialog.dispatchEvent(we);
		    }
		}
	    }) ;
        // The root-pane binding below catches Escape while a child such as the table has focus,
        // and disposes directly.
        dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
        }
        });

        dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                            "ESC_ACTION_KEY");

        // pack must run first so getWidth and getHeight are real; e.g. a 1920x1080 screen and a
        // 540x400 dialog give location (690, 340).
        dialog.pack() ;
        dialog.setLocation((d_ss.width-dialog.getWidth())/2,
				       (d_ss.height-dialog.getHeight())/2) ;
        // With APPLICATION_MODAL, setVisible(true) blocks the caller until the dialog is disposed.
        dialog.setVisible(true) ;
    }
    
    public moonYtable(JFrame _f, String _m) {
	super(_f, _m) ;
	// Clicking a header sorts through the TableSorter; the model's row order is unchanged.
	sorter.addMouseListenerToHeaderInTable(table) ; //ソート用ヘッダ作成
        
        // TableHeaderでの列移動を禁止する
	table.getTableHeader().setReorderingAllowed(false) ;
       
        // 列幅の変更
	table.getColumnModel().getColumn(0).setPreferredWidth(100) ;
	// Indices 0 to 6 match the seven headerNames entries; the widths sum to 100 + 6 × 70 = 520,
	// which sizes the scroll pane below.
	table.getColumnModel().getColumn(1).setPreferredWidth(70) ;
	table.getColumnModel().getColumn(2).setPreferredWidth(70) ;
	table.getColumnModel().getColumn(3).setPreferredWidth(70) ;
	table.getColumnModel().getColumn(4).setPreferredWidth(70) ;
	table.getColumnModel().getColumn(5).setPreferredWidth(70) ;
	table.getColumnModel().getColumn(6).setPreferredWidth(70) ;
	        
	// A vertical bar that is always present keeps the viewport width the same whether or not the
	// rows overflow.
	tableView = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) ;
        
        int tempwidth = 0 ;
        
        for (int i=0; i<table.getColumnCount(); i++) {
            tempwidth += table.getColumnModel().getColumn(i).getPreferredWidth() ;
        }
        
	// Shows 20 rows; e.g. a row height of 16 gives 16 × 20 + 23 = 343 pixels tall and 520 wide.
	tableView.setPreferredSize(new Dimension(tempwidth,
                                                 table.getRowHeight() * 20 + 23)) ;// ヘッダ高さを加算
	
        // 一覧を作成
        Container cp = getContentPane() ;
        cp.add(tableView, BorderLayout.CENTER) ;
        
	// Must run before setRowSelectionInterval(0, 0), which needs at least one row to exist.
	mySyori() ;
	
        // 先頭行を選択
	table.setRowSelectionInterval(0, 0) ;
    }
    
    /**
     * Returns the day, formatted as month/day, on which koukei.getKoukei(n)[2] first reaches 180
     * or more after being below 180, scanning one-day steps from jd-6 to jd+6; it returns "" if no
     * such crossing occurs in that window.
     */
    public static String getMangetu(double jd) {
        String mtstr = "" ;
        
        // The loop runs 12 times, comparing pairs (jd-6, jd-5) up to (jd+5, jd+6). Example: if the
        // value is 175 at jd-3 and 187 at jd-2, the match comes at i = 3 with n = jd-2.
        double n = jd - 6 ;
        double greenTime = 0 ;
        
        double[] keikou_y = koukei.getKoukei(n) ;
        double moon_y = keikou_y[2] ;
        
        // 値が180度を越えた日を満月の日とする
        for(int i=0;i<=11;i++) {
            n = n + 1 ;
            keikou_y = koukei.getKoukei(n) ;

            double moon_y_next = keikou_y[2] ;

            if ( (moon_y_next>=180) &&
                 (moon_y<180) ) {
                greenTime = n ;
            
                // YMD[1] is the month and YMD[2] the day of the crossing date.
                int[] YMD = henkan.JD2YMDT(greenTime) ;
                mtstr = dalmeTor.addZero(String.valueOf(YMD[1]), 2) + "/" + 
                        dalmeTor.addZero(String.valueOf(YMD[2]), 2) ;
            
                break ;
            } else {
                moon_y = moon_y_next ;
            }
        }        
        
        return mtstr ;
    }
    
    // summary Syori .
    public void mySyori() {
        // Any exception while building rows shows the exception text and ends the JVM with status
        // -1, so a partly filled table is never displayed.
        try {
            tableTraverse() ;
        } catch(Exception ex) {
            JOptionPane.showMessageDialog(null, ex) ;
            System.exit(-1) ;
        }
        
        // 一覧表示更新 & 再描画
        tablemodel.fireTableDataChanged() ;
        sorter.setModel(tablemodel) ;
        table.updateUI() ;
    }

    // Table を作成
    public void tableTraverse() {
        
	Hashtable<String,String> hash;
	Hashtable<String,String> hash_r;
        
        for(int i=1;i<=12;i++) {

            // 各月の最大日数取得
            hash = sinreki.getReki(nen, i, 1) ;

            // The number of days in month i comes from the solar calendar's tukimax, so the row
            // count follows sinreki's month lengths.
            int tukimax = Integer.parseInt(hash.get("tukimax")) ;

            for(int j=1;j<=tukimax;j++) {
                
                // 日ごとにレコード追加
                hash_r = riseset.mooninit(nen, i, j, lat, lon, alt) ;
                
                String mde = hash_r.get("mde") ;		// 月出時刻
                String mbotu = hash_r.get("mbotu") ;		// 月没時刻
                String mdehoui = hash_r.get("mdehoui") ;	// 月出方位
                String mbotuhoui = hash_r.get("mbotuhoui") ;// 月没方位
                String mnantyu = hash_r.get("mnantyu") ;	// 南中時刻
                String mtyukoudo = hash_r.get("mtyukoudo") ;	// 南中高度
        
                // The date cell is built from the year, month and day passed through
                // dalmeTor.addZero with widths 4, 2 and 2, separated by slashes.
                columnNames.addElement(dalmeTor.addZero(String.valueOf(nen), 4) + "/" +
                                       dalmeTor.addZero(String.valueOf(i), 2) + "/" +
                                       dalmeTor.addZero(String.valueOf(j), 2)) ;
                columnNames.addElement(mde) ;
                // Only the rise azimuth goes through dalmeTor.addZero (width 5); the other values
                // are stored exactly as mooninit returns them.
                columnNames.addElement(dalmeTor.addZero(mdehoui, 5)) ;
                
                columnNames.addElement(mnantyu) ;
                columnNames.addElement(mtyukoudo) ;
                
                columnNames.addElement(mbotu) ;
                columnNames.addElement(mbotuhoui) ;
                rowNames.addElement(columnNames) ;
                
                // A new vector is needed here; reusing the stored one would make every row alias
                // the same vector and show the last day everywhere.
                columnNames = new Vector<String>() ;
            }
        }
    }
    
    /**
     * Reads the outer instance's headerNames and rowNames directly; row and column arguments are
     * model indices, with the sorter handling the view order.
     */
    class MyTableModel extends AbstractTableModel {
        public int getColumnCount() {
	    return headerNames.length ;
	}
        
	public int getRowCount() {
	    return rowNames.size() ;
	}
        
	public Object getValueAt(int row, int col) {
	    // Each row vector holds seven entries in headerNames order, so col ranges from 0 to 6.
	    return rowNames.elementAt(row).elementAt(col) ;
	}
        
	public String getColumnName(int column) {
	    return headerNames[column] ;
	}
        
	public boolean isCellEditable(int row, int column) {
	    return false ;
	}
    }
}
