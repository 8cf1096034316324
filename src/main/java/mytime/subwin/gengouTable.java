/*
 * Shows a modal, sortable, read-only table of era names loaded from gengou.csv in the directory
 * returned by myPath.init("dpath"). The static init method builds the dialog, binds Escape to
 * close it, centers it on screen and then blocks in setVisible until the dialog is disposed. The
 * constructor reads each CSV line into a row of strings and appends a computed sixth column
 * holding the span in years. It then sets up the table, the sorter and the scroll pane.
 * MyTableModel serves those rows to the TableSorter, and the JTable displays the sorter.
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
import java.util.Calendar;
import java.util.GregorianCalendar;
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

import mypath.myPath;

import mytablesorter.TableSorter;

public class gengouTable extends JDialog {
    static Toolkit tk = Toolkit.getDefaultToolkit();
    static Dimension d_ss = tk.getScreenSize();

    /**
     * Each CSV line must supply the first five values in this order, and the constructor appends
     * the sixth, so every row matches getColumnCount.
     */
    String headerNames []= {"元号","読み","改元年","改元月","改元日","存続年"};
    /**
     * Holds the row being built for the current CSV line; after each line it is stored in rowNames
     * and replaced with a fresh Vector.
     */
    Vector<String> columnNames = new Vector<String>();
    Vector<Vector<String>> rowNames = new Vector<Vector<String>>();
    MyTableModel tablemodel = new MyTableModel();
    TableSorter sorter = new TableSorter(tablemodel);
    JTable table = new JTable(sorter);
    JScrollPane tableView;

    /**
     *
     * @param f JFrame
     */
    public static void init(JFrame f){
        final gengouTable dlg = new gengouTable(f,"元号対応表");
        dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dlg.addWindowListener(new WindowAdapter() {
            // The handler disposes the dialog, and the APPLICATION_MODAL setVisible call blocks
            // until it does.
            public void windowClosing(WindowEvent e) { e.getWindow().dispose(); }
        });
        dlg.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e){
                if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
                    dlg.dispatchEvent(new WindowEvent(dlg,WindowEvent.WINDOW_CLOSING));
                    return;
                }
            }
        });
        //キーバインドによる切り替え
        dlg.getRootPane().getActionMap().put("ESC_ACTION_KEY",new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                dlg.dispose();
            }
        });
        // The binding fires while the table or another child has focus, and the dialog's own key
        // listener does not receive keys in that case.
        dlg.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                 .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY"); //使うキーをここで設定

        dlg.pack();
        //画面中央に配置
        dlg.setLocation((d_ss.width - dlg.getWidth())/2, (d_ss.height - dlg.getHeight())/2);
        dlg.setVisible(true);
    }
    public gengouTable(JFrame f,String s) {
        super(f,s);
        String SystemFS = System.getProperty("file.separator"); //ファイルセパレータ
        try {
            // Any failure here, such as a missing file or a non-numeric year, month or day field,
            // goes to the catch, which shows the exception and exits the JVM with status -1.
            BufferedReader stdIn = new BufferedReader(new FileReader(myPath.init("dpath") + SystemFS + "gengou.csv"));
            String InLine;
            StringTokenizer st;
            String col0 = "";
            String col2 = "";
            String prevCol3 = "";
            String col3 = "";
            String prevCol4 = "";
            String col4 = "";
            int cnt2 = 0;
            int cnt = 0;

            // Lines must be ordered newest era first, because col0 carries the previous line's
            // start year and each later span is measured up to it.
            while((InLine = stdIn.readLine()) != null) {
                st = new StringTokenizer(InLine,",");
                cnt = 0;
                while (st.hasMoreTokens()) {
                    String element = st.nextToken();
                    columnNames.addElement(element);
                    //比較用データの取得
                    if(cnt == 2)col2 = element;
                    else if(cnt == 3)col3 = element;
                    else if(cnt == 4)col4 = element;

                    cnt++;
                }
                //存続期間の計算
                if(cnt2 == 0){
                    //最終年の取得 明示的に西暦で読み込む
                    Calendar c = new GregorianCalendar();
                    int year = c.get(Calendar.YEAR);
                    // The newest era runs to the current year inclusive, so a start in year 10
                    // with current year 15 gives 6.
                    Integer a = year - Integer.parseInt(col2) + 1;
                    columnNames.addElement(String.valueOf(a));
                    cnt2 = 1;
                }else{
                    //前の行の元号が1月1日に改元されていれば＋１年しない
                    if(Integer.parseInt(prevCol3) == 1 && Integer.parseInt(prevCol4) == 1){
                        // The previous era began on month 1 day 1, so this era does not share that
                        // year: a start in 90 with the next era starting in 100 gives 10.
                        Integer a = Integer.parseInt(col0) - Integer.parseInt(col2);
                        columnNames.addElement(String.valueOf(a));
                    }else{
                        // Otherwise the changeover year counts for both eras, so 90 and 100 give
                        // 11.
                        Integer a = (Integer.parseInt(col0) - Integer.parseInt(col2)) + 1;
                        columnNames.addElement(String.valueOf(a));
                    }
                }
                // Keeps this line's start year, month and day for the span computed on the next
                // line.
                col0 = col2;
                prevCol3 = col3;
                prevCol4 = col4;
                rowNames.addElement(columnNames);
                columnNames = new Vector<String>();
            }
            stdIn.close();
        } catch(Exception e) {
            JOptionPane.showMessageDialog(null,e);
            System.exit(-1);
        }
        //ヘッダクリックでソートできるようにする
        sorter.addMouseListenerToHeaderInTable(table);
        //カラムの移動を禁止する
        table.getTableHeader().setReorderingAllowed(false);
        //カラムの幅設定
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(90);
        table.getColumnModel().getColumn(2).setPreferredWidth(50);
        table.getColumnModel().getColumn(3).setPreferredWidth(50);
        table.getColumnModel().getColumn(4).setPreferredWidth(50);
        table.getColumnModel().getColumn(5).setPreferredWidth(50);

        // JTableをJScrollPaneに貼り付け
        tableView = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Sums the preferred widths (340) so the scroll pane fits every column with horizontal
        // scrolling turned off.
        int tableWidth = 0;
        for (int i = 0; i < table.getColumnCount(); i++) {
            tableWidth += table.getColumnModel().getColumn(i).getPreferredWidth();
        }
        //ヘッダー含めたtableの高さ（20行分）
        tableView.setPreferredSize(new Dimension(tableWidth,5 + 18 + table.getRowHeight() * 20));
        //スクロールペインをコンテンツにする
        getContentPane().add(tableView,BorderLayout.CENTER);

        tablemodel.fireTableDataChanged();
        // The sorter was built before any rows were loaded, so it is handed the model again once
        // the change event has fired.
        sorter.setModel(tablemodel);
        table.updateUI(); //テーブルの強制再表示

        // Requires at least one loaded row, because an empty file leaves no row 0 to select.
        table.setRowSelectionInterval(0,0); //一行目を選択
    }

    class MyTableModel extends AbstractTableModel{
        public int getColumnCount() {return headerNames.length;}
        public int getRowCount() {return rowNames.size();}
        public Object getValueAt(int row, int col) {
            Object answer;
            // The year, month, day and span columns are converted to Integer on every read, so
            // getColumnClass reports Integer and they compare as numbers rather than text.
            if(col == 2 || col == 3 || col == 4 || col == 5){
                answer = Integer.valueOf(rowNames.elementAt(row).elementAt(col));
            }else {
                answer = rowNames.elementAt(row).elementAt(col);
            }
            return answer;
        }
        public String getColumnName(int column) {return headerNames[column];}
        /**
         * The class is read from row 0, so this also depends on at least one row existing.
         */
        public Class getColumnClass(int column) {return getValueAt(0,column).getClass();}
        public boolean isCellEditable(int row,int col) {return false;}
    }

}
