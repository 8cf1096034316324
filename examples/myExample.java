/*
 * Builds a small text editor whose window bounds, font and colours come from the Hashtable that
 * mySet.init reads from examples/myExample.set. A right-click popup on the text area offers
 * search, font, colour, open and backup commands. The static frame, textArea and file are shared
 * by main and the menu listeners: open sets file and refills the text, backup copies whichever
 * file was opened last, and title() rebuilds the frame title after each open. main ends by handing
 * the frame to myPassword.init.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import dalmetor.dalmeTor;
import mycopy.myCopy;
import myfilechooser.ImageFileView;
import myfilechooser.ImagePreview;
import mynode.myNode;
import mypassword.myPassword;
import mypopup.myPopup;
import mysearch.mySearch;
import myset.myColorChooser;
import myset.myFontChooser;
import myset.mySet;
import zenvelor.zenveLor;

/**
 * One short example of the utility library, started from the project's root:
 * java -Dfile.encoding=UTF-8 -cp target/classes examples/myExample.java
 */
public class myExample {
	/**
	 * Screen size, passed with every popup trigger to myPopup.init.
	 */
	static Dimension d_ss = Toolkit.getDefaultToolkit().getScreenSize();
	static JFrame frame = new JFrame();
	static JTextArea textArea = new JTextArea();
	/**
	 * Stays null until the open item succeeds. Pressing 控え before that makes file.getPath() throw
	 * a NullPointerException, which is caught and shown in a dialog.
	 */
	static File file = null;

	public static void main(String[] args) throws Exception {
		//設定ファイルの読み込み
		Hashtable<String,String> set = mySet.init(new File("examples" + File.separator + "myExample.set"));
		// With the settings line Rectangle[x=4,y=0,width=572,height=360] used in the library test,
		// the bounds become 4, 0, 572, 360. A key missing from the table reaches Integer.parseInt
		// as null and throws a NumberFormatException, which ends main.
		frame.setBounds(Integer.parseInt(set.get("locationx")), Integer.parseInt(set.get("locationy")),
			Integer.parseInt(set.get("rectanglewidth")), Integer.parseInt(set.get("rectangleheight")));
		// "plain" without a file, the style number with one
		String style = set.get("fontstyle");
		// A style read from a file such as "1" is used as the int style directly, which here is
		// Font.BOLD.
		textArea.setFont(new Font(set.get("fontname"), style.equals("plain") ? Font.PLAIN : Integer.parseInt(style),
			Integer.parseInt(set.get("fontsize"))));
		// Each component must lie in 0–255, or the Color constructor throws
		// IllegalArgumentException.
		textArea.setBackground(new Color(Integer.parseInt(set.get("colorbackr")), Integer.parseInt(set.get("colorbackg")), Integer.parseInt(set.get("colorbackb"))));
		textArea.setForeground(new Color(Integer.parseInt(set.get("colorforer")), Integer.parseInt(set.get("colorforeg")), Integer.parseInt(set.get("colorforeb"))));
		frame.getContentPane().add(new JScrollPane(textArea));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//右クリックメニュー
		final JPopupMenu pop = new JPopupMenu();
		JMenuItem search = new JMenuItem("検索");
		final JMenuItem font = new JMenuItem("フォント");
		final JMenuItem back = new JMenuItem("背景色");
		final JMenuItem fore = new JMenuItem("文字色");
		JMenuItem open = new JMenuItem("開く");
		JMenuItem copy = new JMenuItem("控え");
		// Every chooser gets the same frame and textArea, so its changes land on the editor's
		// text.
		search.addActionListener(e -> mySearch.init(frame, textArea));
		// The item is passed along; the library test expects the chooser to disable it while open
		// and re-enable it on close.
		font.addActionListener(e -> myFontChooser.preinit(frame, font, textArea));
		// Both colour items are passed to either command; the last argument picks which colour is
		// changed.
		back.addActionListener(e -> myColorChooser.init(frame, back, fore, textArea, "back"));
		fore.addActionListener(e -> myColorChooser.init(frame, back, fore, textArea, "fore"));
		open.addActionListener(e -> {
			JFileChooser fc = new JFileChooser(".");
			fc.setFileView(new ImageFileView());
			fc.setAccessory(new ImagePreview(fc));
			// On cancel, file and text stay as they were.
			if (fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) return;
			try {
				// file is assigned before the read, so if the read fails it already names the new
				// selection while the old text remains.
				file = fc.getSelectedFile();
				// new String(byte[]) decodes with the default charset, which the run command sets
				// to UTF-8. The library test expects myNode.init to strip leading and trailing
				// whitespace, such as \r\n\t.
				textArea.setText(myNode.init(new String(Files.readAllBytes(file.toPath()))));
				title();
			} catch (Exception ex) { JOptionPane.showMessageDialog(null, ex); }
		});
		copy.addActionListener(e -> {
			// The backup sits beside the source with ".bak" appended, e.g. notes.txt becomes
			// notes.txt.bak.
			try { myCopy.init(file, new File(file.getPath() + ".bak")); }
			catch (Exception ex) { JOptionPane.showMessageDialog(null, ex); }
		});
		pop.add(search); pop.add(font); pop.add(back); pop.add(fore); pop.add(open); pop.add(copy);
		// The trigger is checked on both press and release because platforms differ on which of
		// the two events is the popup trigger.
		textArea.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { popup(e); }
			public void mouseReleased(MouseEvent e) { popup(e); }
			void popup(MouseEvent e) {
				if (e.isPopupTrigger()) myPopup.init(d_ss, e, e.getComponent().getLocationOnScreen(), pop);
			}
		});
		// Sets the title once before any file is loaded, so it shows the character count of an
		// empty area.
		title();
		//パスワードが正しければフレームを表示
		myPassword.init(frame);
	}

	static void title() {
		GregorianCalendar c = new GregorianCalendar();
		// Example: with 1234567 characters at 9:05 the title reads "myExample 1,234,567字 09:05",
		// assuming the comma grouping and zero padding that the library test expects of
		// zenveLor.init and dalmeTor.addZero.
		frame.setTitle("myExample " + zenveLor.init(textArea.getText().length()) + "字 "
			+ dalmeTor.addZero(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), 2) + ":"
			+ dalmeTor.addZero(String.valueOf(c.get(Calendar.MINUTE)), 2));
	}
}
