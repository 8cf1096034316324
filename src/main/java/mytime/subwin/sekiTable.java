/*
 * Shows the year's twenty-four 節気 as a read-only table with columns for date, time and name.
 * preTraverse asks seki.getDate for two moments per month, based on the 15th and the 28th at hour
 * 15, and leaves each result in the fields jd, i and d. tableTraverse turns those fields into one
 * row of rowNames, which MyTableModel serves to the JTable through a TableSorter. init must set
 * the static nen before construction, because the constructor fills the table.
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
import javax.swing.table.TableColumn;

import dalmetor.dalmeTor;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.seki;

public class sekiTable extends JDialog {
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	
	/**
	 * The number of headers fixes the model's column count, so the columns exist and can be sized
	 * before any row is loaded.
	 */
	String headerNames[] = { "新暦", "時刻", "節中" };
	/**
	 * Row buffer for tableTraverse. It is replaced after each row, so no two rows share one
	 * vector.
	 */
	Vector<String> columnNames = new Vector<String>();
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();

	MyTableModel tablemodel = new MyTableModel();
	/**
	 * The JTable is given the sorter, which wraps tablemodel; mySyori hands the model to the
	 * sorter again after the rows are loaded.
	 */
	TableSorter sorter = new TableSorter(tablemodel); 
	JTable table = new JTable(sorter);
	JScrollPane tableView;
	static int nen = 0;

	public static void init(final JFrame frame,final int nen) {
		sekiTable.nen = nen;
		
		final sekiTable dlg  = new sekiTable(frame,"二十四節気");
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });
		
		dlg.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) { 
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
					return;
				}
            }
        });
        
		// ESCキーを押されたときの処理
		dlg.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				dlg.dispose();
			}
		});
		dlg.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		dlg.pack();
		dlg.setLocation((d_ss.width - dlg.getWidth()) / 2,
				(d_ss.height - dlg.getHeight()) / 2);
		dlg.setVisible(true);
		
}

	public sekiTable(JFrame f, String s) {
		super(f, s);

		sorter.addMouseListenerToHeaderInTable(table);

		// 列の順序の入れ替えチェック
		table.getTableHeader().setReorderingAllowed(false);
		
		// データ
		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);
		column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(80);
		column = null;
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(50);

		// アレンジメント
		tableView = new JScrollPane(table, 22, 31);
		int w = 0;
		for (int i = 0; i < table.getColumnCount(); i++) {
			w = w + table.getColumnModel().getColumn(i).getPreferredWidth();
		}
		// Width is the sum of the column widths, 100 + 80 + 50 = 230, and the height fits 20 rows
		// plus 23 pixels; e.g. with a row height of 16 the height is 343.
		tableView.setPreferredSize(new Dimension(w,
				23 + 20 * table.getRowHeight()));

		// 表示
		getContentPane().add(tableView, BorderLayout.CENTER);

		// 処理
		mySyori();

		// Initialize
		table.setRowSelectionInterval(0, 0);
	}


	public void mySyori() {
		// テーブルのデータを更新
		try {
			// Any exception while computing rows shows the exception and ends the JVM with status
			// -1.
			preTraverse();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
			System.exit(-1);
		}
		// テーブル更新用イベント通知
		tablemodel.fireTableDataChanged();
		// リスナー情報の再設定
		sorter.setModel(tablemodel);
		table.updateUI();
	}

	class MyTableModel extends AbstractTableModel {
		public int getColumnCount() {
			return headerNames.length;
		}

		public int getRowCount() {
			return rowNames.size();
		}

		/**
		 * Cells come straight from rowNames: column 0 is the date, 1 the time and 2 the name.
		 */
		public Object getValueAt(int row, int col) {
			return rowNames.elementAt(row).elementAt(col);
		}

		public String getColumnName(int col) {
			return headerNames[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	// pre_traverse
	int i = 0;
	/**
	 * Shared state: preTraverse sets i (month), d (15 or 28) and jd before each tableTraverse
	 * call, and tableTraverse reads these fields instead of taking parameters.
	 */
	int d = 0;
	double jd = 0;

	public void preTraverse() {
		for (i = 1; i <= 12; i++) {
			// 15日
			d = 15;
			// The 15th and the 28th each give one moment per month, 24 rows in all, and
			// seki.getName later uses the same month and day to pick the name.
			jd = seki.getDate(nen, i, d, 15);
			this.tableTraverse();
			// 28日
			d = 28;
			jd = seki.getDate(nen, i, d, 15);
			this.tableTraverse();

		}
	}

	// tableTraverse()
	public void tableTraverse() {
		// The converted array is read as year, month, day, hour, minute and second at indices 0 to
		// 5.
		int ii[] = henkan.JD2YMDT(jd);
		String strYMD = dalmeTor.addZero(String.valueOf(ii[0]), 4) + "/"
				+ dalmeTor.addZero(String.valueOf(ii[1]), 2) + "/"
				+ dalmeTor.addZero(String.valueOf(ii[2]), 2);
		String strHNS = dalmeTor.addZero(String.valueOf(ii[3]), 2) + ":"
				+ dalmeTor.addZero(String.valueOf(ii[4]), 2) + ":"
				+ dalmeTor.addZero(String.valueOf(ii[5]), 2);
		String strSKMEI = seki.getName(i, d);
		columnNames.addElement(strYMD);
		columnNames.addElement(strHNS);
		columnNames.addElement(strSKMEI);
		// Appends the filled buffer as the next row, so the rows come in month order with the 15th
		// before the 28th.
		rowNames.addElement(columnNames);
		columnNames = new Vector<String>();
	}

}
