package mytablesorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * TableModel over another one. Its rows go through an index that a click on a column header sorts:
 * numbers numerically, all else as text, and a second click on the same header reverses the order.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	TableModel model;
	Integer[] index = new Integer[0];
	int sortColumn = -1;
	boolean ascending = true;

	public TableSorter(TableModel model) {
		setModel(model);
	}

	/**
	 * Rebuilds the index for the model's current rows. Only the data is signalled as changed, so
	 * the column widths that the table holds stay.
	 */
	public void setModel(TableModel m) {
		if (model != null) model.removeTableModelListener(this);
		model = m;
		model.addTableModelListener(this);
		reindex();
	}

	public void tableChanged(TableModelEvent e) {
		reindex();
	}

	void reindex() {
		index = new Integer[model.getRowCount()];
		for (int i = 0; i < index.length; i++) index[i] = i;
		if (sortColumn >= 0) sort();
		fireTableDataChanged();
	}

	void sort() {
		final int col = sortColumn;
		Comparator<Integer> c = new Comparator<Integer>() {
			public int compare(Integer r1, Integer r2) {
				Object o1 = model.getValueAt(r1, col);
				Object o2 = model.getValueAt(r2, col);
				if (o1 instanceof Number && o2 instanceof Number) {
					return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
				}
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			}
		};
		Arrays.sort(index, ascending ? c : c.reversed());
	}

	public void sortByColumn(int column) {
		ascending = (column == sortColumn) ? !ascending : true;
		sortColumn = column;
		sort();
		fireTableDataChanged();
	}

	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				if (column >= 0) sortByColumn(column);
			}
		});
	}

	public int getRowCount() { return index.length; }
	public int getColumnCount() { return model.getColumnCount(); }
	public String getColumnName(int column) { return model.getColumnName(column); }
	public Class<?> getColumnClass(int column) { return model.getColumnClass(column); }
	public Object getValueAt(int row, int column) { return model.getValueAt(index[row], column); }
}
