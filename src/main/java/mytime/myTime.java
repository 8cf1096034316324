/*
 * Main window of a calendar program. It holds fields for a date and time, an era and age
 * converter, a place list read from a CSV file, and a menu bar whose items each open a dialog from
 * mytime.subwin with those values. The frame itself is the one ActionListener for every button and
 * menu item, and it dispatches on the command text. The constructor builds the layout, loads the
 * places, then fires the 今日 command, so the fields start on the current date and the text area
 * shows that day's calendar.
 */
package mytime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import mypath.myPath;

import mytime.subwin.*;

/**
 * Main window: the date, time and place that the dialogs of the menu bar are opened with, and the
 * calendar of the entered date.
 */
public class myTime extends JFrame implements ActionListener {
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	/**
	 * Ends each line of the calendar text in show().
	 */
	static String lsep = System.getProperty("line.separator");

	// 年 月 日 時 分 秒
	String[] dateNames = {"年","月","日","時","分","秒"};
	/**
	 * Index-aligned with dateFields and dateNames: key i of the map from sinreki.getNow fills
	 * field i.
	 */
	String[] nowKeys = {"nen","tuki","hi","ji","fun","byou"};
	JTextField[] dateFields = new JTextField[6];
	JTextField gengouField = new JTextField("令和",4);
	JTextField gengouNenField = new JTextField(3);
	JTextField nenreiField = new JTextField(3);
	JComboBox<String> placeBox = new JComboBox<String>();
	/**
	 * Each entry is {latitude, longitude, altitude}. It is added in step with placeBox, so a combo
	 * index is also an index here.
	 */
	Vector<double[]> places = new Vector<double[]>();
	JTextArea textArea = new JTextArea(24,40);

	/**
	 * The first string of each row titles a menu and the rest become its items. An item's label is
	 * also its action command, so it must match a case in actionPerformed exactly.
	 */
	String[][] menus = {
		{"年間","祭日","雑節","二十四節気","朔望情報","新暦旧暦情報","年間情報","太陽（年間）","月（年間）"},
		{"月間","新旧対照表","太陽（月間）","月（月間）"},
		{"日","太陽（各地）","月（各地）","太陽と月","太陽の位置","月の位置","出入方位","南中と昼夜","天空"},
		{"その他","元号対応表","著作権"}};

	public static void main(String[] args) {
		myTime frame = new myTime();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack comes first because getWidth and getHeight are 0 until the frame is laid out, and
		// centring would be off without them.
		frame.pack();
		//画面中央に配置
		frame.setLocation((d_ss.width - frame.getWidth())/2, (d_ss.height - frame.getHeight())/2);
		frame.setVisible(true);
	}

	public myTime() {
		super("myTime");
		JPanel datePanel = new JPanel();
		for (int i = 0; i < 6; i++) {
			// The year field is 4 columns wide; month, day and time fields are 2.
			dateFields[i] = new JTextField(i == 0 ? 4 : 2);
			datePanel.add(dateFields[i]);
			datePanel.add(new JLabel(dateNames[i]));
		}
		datePanel.add(button("今日"));
		JPanel nenPanel = new JPanel();
		nenPanel.add(new JLabel("元号"));
		nenPanel.add(gengouField);
		nenPanel.add(gengouNenField);
		nenPanel.add(new JLabel("年"));
		nenPanel.add(button("元号→年"));
		nenPanel.add(new JLabel("年齢"));
		nenPanel.add(nenreiField);
		nenPanel.add(button("年齢→年"));
		JPanel placePanel = new JPanel();
		placePanel.add(new JLabel("場所"));
		placePanel.add(placeBox);
		placePanel.add(button("表示"));
		JPanel north = new JPanel(new GridLayout(3,1));
		north.add(datePanel);
		north.add(nenPanel);
		north.add(placePanel);
		getContentPane().add(north, BorderLayout.NORTH);
		textArea.setEditable(false);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);

		JMenuBar menuBar = new JMenuBar();
		for (String[] m : menus) {
			JMenu menu = new JMenu(m[0]);
			for (int i = 1; i < m.length; i++) {
				JMenuItem item = new JMenuItem(m[i]);
				item.addActionListener(this);
				menu.add(item);
			}
			menuBar.add(menu);
		}
		setJMenuBar(menuBar);

		// 場所の読み込み（番号,地名,読み,緯度,経度,高度）
		try {
			// The library test expects myPath.init("dpath") to give "./imgdata", so this reads
			// ./imgdata/ikeido.csv relative to the working directory.
			BufferedReader br = new BufferedReader(new FileReader(myPath.init("dpath") + System.getProperty("file.separator") + "ikeido.csv"));
			String rec;
			while ((rec = br.readLine()) != null) {
				// StringTokenizer skips empty fields between commas, so a blank column shifts
				// every later value to a lower index.
				StringTokenizer st = new StringTokenizer(rec, ",");
				Vector<String> row = new Vector<String>();
				while (st.hasMoreTokens()) row.addElement(st.nextToken());
				placeBox.addItem(row.elementAt(1));
				// A record with fewer than six fields, or a non-number in columns 3–5, throws here
				// and ends the program through the catch below.
				places.addElement(new double[]{Double.parseDouble(row.elementAt(3)), Double.parseDouble(row.elementAt(4)), Double.parseDouble(row.elementAt(5))});
			}
			br.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
			// Without places, getSelectedIndex would return -1 and places.elementAt(-1) would
			// throw on every date command.
			System.exit(-1);
		}
		// Runs the 今日 path through the dispatcher, so today() fills the fields and the switch then
		// calls show().
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "今日"));
	}

	/**
	 * A JButton's action command defaults to its label, which is what actionPerformed compares.
	 */
	JButton button(String s) {
		JButton b = new JButton(s);
		b.addActionListener(this);
		return b;
	}

	void today() {
		Hashtable<String, String> now = sinreki.getNow();
		for (int i = 0; i < 6; i++) dateFields[i].setText(now.get(nowKeys[i]));
	}

	/**
	 * The entered date's calendar: what sinreki.getReki and kyureki.init return for it.
	 */
	void show(int y, int m, int d) {
		Hashtable<String, String> r = sinreki.getReki(y, m, d);
		Hashtable<String, String> k = kyureki.init(y, m, d);
		textArea.setText("新暦　" + y + "/" + m + "/" + d + "（" + r.get("gengouStr") + r.get("gengou") + "年）" + lsep
			+ "月名　" + r.get("kyutukiStr") + "　" + r.get("monthStr") + lsep
			+ "曜日　" + r.get("youbiStr") + "曜日　" + r.get("eyoubiStr") + lsep
			+ "週　　第" + r.get("syuu") + r.get("youbiStr") + "曜日" + lsep
			+ "日数　" + r.get("tukimax") + "日" + lsep
			+ "閏年　" + r.get("uruStr") + "　次の閏年 " + r.get("uru") + "年（" + r.get("uruGengouStr") + r.get("uruGengou") + "年）" + lsep
			+ "年齢　満" + r.get("nenrei") + "歳" + lsep
			+ "旧暦　" + k.get("knen") + "/" + k.get("ktuki") + "/" + k.get("khi") + "（" + k.get("kuru") + "）" + lsep
			+ "六曜　" + k.get("rokuStr") + lsep
			+ "中段　" + k.get("chokuStr") + lsep
			+ "宿　　" + k.get("syukuStr") + lsep
			+ "四神　" + k.get("sijinStr") + lsep
			+ "天中殺　" + k.get("tentyuStr") + lsep
			+ "干支　年 " + k.get("yEtoStr") + "　月 " + k.get("mEtoStr") + "　日 " + k.get("dEtoStr") + lsep
			+ "九星　年 " + k.get("yKyuseiStr") + "　月 " + k.get("mKyuseiStr") + "　日 " + k.get("dKyuseiStr") + lsep
			+ "節月　" + k.get("setuzuki") + "月　節日 " + k.get("setuhi") + "日" + lsep);
		// Puts the caret back to the start so the scroll pane shows the first line.
		textArea.setCaretPosition(0);
	}

	public void actionPerformed(ActionEvent ae) {
		String c = ae.getActionCommand();
		try {
			// No return here: after today() fills the fields, control goes on to the parsing and
			// the 今日 case of the switch.
			if (c.equals("今日")) today();
			// Era and age conversions only rewrite the year field. They return before the date
			// fields are parsed, so an incomplete date does not stop them.
			if (c.equals("元号→年")) {
				dateFields[0].setText(String.valueOf(henkan.gengouToseireki(gengouField.getText().trim(), Integer.parseInt(gengouNenField.getText().trim()))));
				return;
			}
			if (c.equals("年齢→年")) {
				dateFields[0].setText(String.valueOf(henkan.nenreiToseireki(Integer.parseInt(nenreiField.getText().trim()))));
				return;
			}
			int[] v = new int[6];
			// Every remaining command parses all six fields, even one that uses only the year. An
			// empty or non-numeric field throws NumberFormatException, and no dialog opens.
			for (int i = 0; i < 6; i++) v[i] = Integer.parseInt(dateFields[i].getText().trim());
			int p = placeBox.getSelectedIndex();
			// Coordinates of the selected place, passed to the sun, moon and sky commands.
			double lat = places.elementAt(p)[0], lon = places.elementAt(p)[1], alt = places.elementAt(p)[2];
			switch (c) {
				case "今日": case "表示": show(v[0], v[1], v[2]); break;
				case "祭日": saiArea.init(this, v[0]); break;
				case "雑節": zatuArea.init(this, v[0]); break;
				case "二十四節気": sekiTable.init(this, v[0]); break;
				case "朔望情報": sakuArea.init(this, v[0]); break;
				case "新暦旧暦情報": sinkyuArea.init(this, v[0]); break;
				case "年間情報": etcArea.init(this, v[0]); break;
				case "太陽（年間）": sunYtable.init(this, v[0], lat, lon, alt); break;
				case "月（年間）": moonYtable.init(this, v[0], lat, lon, alt); break;
				case "新旧対照表": kyurekiTable.init(this, v[0], v[1]); break;
				case "太陽（月間）": sunMtable.init(this, v[0], v[1], lat, lon, alt); break;
				case "月（月間）": moonMtable.init(this, v[0], v[1], lat, lon, alt); break;
				case "太陽（各地）": sunLtable.init(this, v[0], v[1], v[2]); break;
				case "月（各地）": moonLtable.init(this, v[0], v[1], v[2]); break;
				case "太陽と月": sunmoonPoint.init(this, v[0], v[1], v[2]); break;
				case "太陽の位置": sunPoint.init(this, v[0], v[1], v[2], lat, lon, alt); break;
				case "月の位置": moonPoint.init(this, v[0], v[1], v[2], lat, lon, alt); break;
				case "出入方位": houi.init(this, v[0], v[1], v[2], lat, lon, alt); break;
				case "南中と昼夜": nantyu.init(this, v[0], v[1], v[2], lat, lon, alt); break;
				// The only command that uses the time fields and the place name.
				case "天空": tihei.init(this, v[0], v[1], v[2], v[3], v[4], v[5], lat, lon, alt, (String)placeBox.getSelectedItem()); break;
				case "元号対応表": gengouTable.init(this); break;
				case "著作権": copyright.init(this); break;
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
}
