/*
 * Runs the library's utilities the way examples/myExample.java calls them. Plain helpers are
 * checked by their return values. The search, font, colour and password dialogs are opened on the
 * event thread, found by title with showing(), driven through components found with
 * myTimeDriver.find, and checked by their effect on textArea and frame. JUnit builds a new
 * instance for each test, so every test starts with its own frame and text area.
 */
package mylibrary;

import static mytime.myTimeDriver.find;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dalmetor.dalmeTor;
import mycopy.myCopy;
import myfilechooser.ImageFileView;
import myfilechooser.ImagePreview;
import mynode.myNode;
import mypassword.myPassword;
import mypath.myPath;
import mysearch.mySearch;
import myset.myColorChooser;
import myset.myFontChooser;
import myset.mySet;
import zenvelor.zenveLor;

/**
 * The utility library's jobs, called as examples/myExample.java calls them.
 */
public class myLibraryTest {
	/**
	 * Owner and target handed to every dialog under test.
	 */
	JFrame frame = new JFrame();
	JTextArea textArea = new JTextArea();

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, for a showing Dialog with exactly this
	 * title, since dialogs appear after the call that opens them. fail throws, so the return after
	 * it is never reached.
	 */
	static Window showing(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) return w;
			Thread.sleep(100);
		}
		fail("no window " + title);
		return null;
	}

	static void edt(Runnable r) throws Exception {
		// Blocks until r has run. An exception or failed assert inside r comes back wrapped in
		// InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	/** The choosers listen for a pressed left button, not for an action. */
	static void press(JButton b) {
		// Dispatched synchronously at (5,5) with the left-button mask and a click count of 1, so
		// the listener has run when this returns.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void paddingAndCommas() {
		// A string longer than the width is returned unchanged, as "1234" shows.
		assertEquals("007", dalmeTor.addZero("7", 3));
		assertEquals("1234", dalmeTor.addZero("1234", 3));
		assertEquals("  7", dalmeTor.addSpace("7", 3));
		// The integer part is zero-padded to 3 and the fraction padded to 2 digits, so "3.5"
		// becomes "003.50". "12.3456" cut to 3 places gives "012.345".
		assertEquals("003.50", dalmeTor.addZeroP("3.5", 3, 2));
		assertEquals("012.345", dalmeTor.addZeroP("12.3456", 3, 3));
		assertEquals("  3.5 ", dalmeTor.addSpaceP("3.5", 3, 2));
		// Groups of three digits; a sign stays in front, and 123 needs no comma.
		assertEquals("1,234,567", zenveLor.init(1234567));
		assertEquals("-1,234", zenveLor.init(-1234));
		assertEquals("123", zenveLor.init(123));
	}

	@Test
	public void trimmingAndFolders() {
		assertEquals("a b", myNode.init("\r\n\t a b \n\t"));
		// Input of whitespace only gives the empty string.
		assertEquals("", myNode.init(" \n"));
		String sep = File.separator;
		assertEquals("." + sep + "imgcomp", myPath.init("cpath"));
		assertEquals("." + sep + "imgdata", myPath.init("dpath"));
		assertEquals("." + sep + "imgetc", myPath.init("epath"));
		assertEquals("." + sep + "imgfc", myPath.init("fpath"));
		// A key outside the four known ones comes back unchanged.
		assertEquals("other", myPath.init("other"));
	}

	@Test
	public void copyingAFileOfSeveralBuffers() throws Exception {
		Path dir = Files.createTempDirectory("mycopy");
		byte[] data = new byte[20000];
		// 20000 bytes is meant to span several copy buffers. The seed makes the data the same on
		// every run.
		new Random(1).nextBytes(data);
		File in = dir.resolve("a.txt").toFile();
		Files.write(in.toPath(), data);
		myCopy.init(in, new File(in.getPath() + ".bak"));
		assertArrayEquals(data, Files.readAllBytes(dir.resolve("a.txt.bak")));
	}

	@Test
	public void settingsFileAndDefaults() throws Exception {
		Path f = Files.createTempFile("myset", ".set");
		// Besides the four settings lines, the file holds an unrelated line, and the expected
		// values show it does not disturb the parse.
		Files.write(f, ("myBounds_Rectangle[x=4,y=0,width=572,height=360]\nother line\n"
			+ "myFont_text3p_pp,name=Monospaced,style=1,size=16]\nmyColorback_r=204,g=255,b=204]\nmyColorfore_r=1,g=2,b=3]\n").getBytes());
		Hashtable<String, String> h = mySet.init(f.toFile());
		assertEquals("[4, 0, 572, 360]", "[" + h.get("locationx") + ", " + h.get("locationy") + ", " + h.get("rectanglewidth") + ", " + h.get("rectangleheight") + "]");
		assertEquals("Monospaced 1 16", h.get("fontname") + " " + h.get("fontstyle") + " " + h.get("fontsize"));
		assertEquals("204 255 204", h.get("colorbackr") + " " + h.get("colorbackg") + " " + h.get("colorbackb"));
		assertEquals("1 2 3", h.get("colorforer") + " " + h.get("colorforeg") + " " + h.get("colorforeb"));
		// A file that does not exist gives the defaults: width 0, Serif, "plain" (which myExample
		// maps to Font.PLAIN), size 14, back red 255, fore red 0.
		h = mySet.init(new File(f + ".none"));
		assertEquals("0 Serif plain 14 255 0", h.get("rectanglewidth") + " " + h.get("fontname") + " " + h.get("fontstyle") + " " + h.get("fontsize") + " " + h.get("colorbackr") + " " + h.get("colorforer"));
	}

	/** Opens mySearch on the text area, enters the search text and returns the dialog. */
	JDialog search(String text, String find, boolean regex) throws Exception {
		// Text, a caret at 0 and the dialog are set in one event-thread step, so the search starts
		// from the first character.
		edt(() -> {
			textArea.setText(text);
			textArea.select(0, 0);
			mySearch.init(frame, textArea);
		});
		JDialog d = (JDialog) showing("mySearch");
		edt(() -> {
			// A null name picks the first text field or check box in the dialog.
			find(d, JTextField.class, null).setText(find);
			find(d, JCheckBox.class, null).setSelected(regex);
		});
		return d;
	}

	/** Presses the button n times and returns where each selection starts, then the label. */
	String press(JDialog d, String button, int n) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			edt(() -> find(d, JButton.class, button).doClick());
			// Read after invokeAndWait returns, when the click's search has finished.
			sb.append(textArea.getSelectionStart()).append(" ");
		}
		return sb + find(d, JLabel.class, null).getText();
	}

	@Test
	public void searchPlainAndRegexBothWays() throws Exception {
		JDialog d = search("abc xyz abc", "abc", false);
		// "abc" occurs at 0 and 8. Three forward searches give 0, 8, then wrap back to 0.
		assertEquals("0 8 0 発見", press(d, "次検索(N)", 3));
		// From the match at 0, a backward search wraps to 8 and then returns to 0.
		assertEquals("8 0 発見", press(d, "前検索(P)", 2));
		edt(() -> find(d, JTextField.class, null).setText("q"));
		// With no match, the selection stays at 0 and the label changes from the found text.
		assertEquals("0 未確", press(d, "次検索(N)", 1));
		d.dispose();
		JDialog r = search("a1 b2 c3", "[0-9]", true);
		// The digits sit at 1, 4 and 7; the fourth search wraps to 1.
		assertEquals("1 4 7 1 発見", press(r, "次検索(N)", 4));
		r.dispose();
		// a regex match that starts one character before the current one
		JDialog a = search("aaaa", "a", true);
		// Starting from a caret at 0, backward search wraps to 3, steps through 2, 1, 0, then
		// wraps to 3 again.
		assertEquals("3 2 1 0 3 発見", press(a, "前検索(P)", 5));
		a.dispose();
	}

	@Test
	public void highlightCountsThenSearchFromTheStart() throws Exception {
		JDialog d = search("abc xyz abc", "abc", false);
		JToggleButton h = find(d, JToggleButton.class, "ハイライト(H)");
		edt(() -> h.doClick());
		// While highlighting is on, the label shows the match count: 2 for the two "abc".
		assertEquals("2", find(d, JLabel.class, null).getText());
		assertEquals(2, textArea.getHighlighter().getHighlights().length);
		// the next search after a highlight finds the match at the first character
		assertEquals("0 発見", press(d, "次検索(N)", 1));
		// Turns highlighting off, switches to the regex [a-c] and turns it on again: a, b, c in
		// each "abc" make 6.
		edt(() -> { h.doClick(); find(d, JCheckBox.class, null).setSelected(true); find(d, JTextField.class, null).setText("[a-c]"); h.doClick(); });
		assertEquals("6", find(d, JLabel.class, null).getText());
		edt(() -> h.doClick());
		// Turning highlighting off removes every highlight from the area.
		assertEquals(0, textArea.getHighlighter().getHighlights().length);
		d.dispose();
	}

	@Test
	public void searchAfterAnEditFindsTheFirstCharacter() throws Exception {
		JDialog d = search("abc xyz", "a", false);
		edt(() -> {
			// The text grows after the dialog opened, and Enter in the search field starts a
			// search. The expected start is 0, not the appended "a" at 8.
			textArea.append(" a");
			JTextField f = find(d, JTextField.class, null);
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals(0, textArea.getSelectionStart());
		assertEquals("発見", find(d, JLabel.class, null).getText());
		d.dispose();
	}

	/** Opens the font chooser and picks a size, which the text area previews at once. */
	JDialog fontChooser(JButton caller, String size) throws Exception {
		edt(() -> myFontChooser.preinit(frame, caller, textArea));
		JDialog d = (JDialog) showing("myFontChooser");
		// comboWith finds the combo that lists this size. Choosing an item previews it on the text
		// area at once, and the calling button stays disabled until the dialog closes.
		edt(() -> comboWith(d, size).setSelectedItem(size));
		assertEquals(Integer.parseInt(size), textArea.getFont().getSize());
		assertFalse(caller.isEnabled());
		return d;
	}

	@Test
	public void fontChooserAppliesAndRestores() throws Exception {
		JButton caller = new JButton();
		int from = textArea.getFont().getSize();
		JDialog d = fontChooser(caller, "18");
		// Cancel puts back the size from before the chooser opened and re-enables the caller.
		edt(() -> press(find(d, JButton.class, "取消")));
		assertEquals(from, textArea.getFont().getSize());
		assertTrue(caller.isEnabled());
		JDialog e = fontChooser(caller, "16");
		// Confirm keeps the previewed size, re-enables the caller and closes the dialog.
		edt(() -> press(find(e, JButton.class, "実行")));
		assertEquals(16, textArea.getFont().getSize());
		assertTrue(caller.isEnabled());
		assertFalse(e.isShowing());
	}

	/**
	 * Depth-first search through nested containers for the first combo with an item equal to the
	 * given text; null if none has it.
	 */
	static JComboBox<?> comboWith(Container c, String item) {
		for (Component k : c.getComponents()) {
			if (k instanceof JComboBox) {
				JComboBox<?> b = (JComboBox<?>) k;
				for (int i = 0; i < b.getItemCount(); i++) if (item.equals(b.getItemAt(i))) return b;
			}
			if (k instanceof Container) {
				JComboBox<?> b = comboWith((Container) k, item);
				if (b != null) return b;
			}
		}
		return null;
	}

	@Test
	public void colourChooserAppliesAndRestores() throws Exception {
		JButton back = new JButton(), fore = new JButton();
		// Known colours are set first so that a restore can be checked.
		edt(() -> { textArea.setBackground(Color.white); textArea.setForeground(Color.black); });
		edt(() -> myColorChooser.init(frame, back, fore, textArea, "back"));
		JDialog d = (JDialog) showing("ColorChooser");
		// Both buttons are disabled while either colour is being chosen.
		assertFalse(back.isEnabled() || fore.isEnabled());
		edt(() -> find(d, JColorChooser.class, null).setColor(Color.red));
		// The background changes as soon as the colour is set, before any button is pressed.
		assertEquals(Color.red, textArea.getBackground());
		edt(() -> press(find(d, JButton.class, "実行")));
		assertEquals(Color.red, textArea.getBackground());
		assertTrue(back.isEnabled() && fore.isEnabled());
		edt(() -> myColorChooser.init(frame, back, fore, textArea, "fore"));
		JDialog f = (JDialog) showing("ColorChooser");
		edt(() -> find(f, JColorChooser.class, null).setColor(Color.blue));
		assertEquals(Color.blue, textArea.getForeground());
		edt(() -> press(find(f, JButton.class, "取消")));
		// Cancelling the foreground restores black and leaves the red background from the earlier
		// confirm in place.
		assertEquals(Color.black, textArea.getForeground());
		assertEquals(Color.red, textArea.getBackground());
	}

	@Test
	public void passwordShowsTheFrame() throws Exception {
		// A path relative to the working directory. Its old contents are saved and put back in the
		// finally block, or the file is deleted if it did not exist.
		Path pword = Paths.get("imgdata", "pword");
		byte[] saved = Files.exists(pword) ? Files.readAllBytes(pword) : null;
		// printf %s secret | sha256sum
		Files.write(pword, "other\n2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b\n".getBytes());
		try {
			// myPassword.init declares a checked exception, which a Runnable cannot throw, so it
			// is wrapped.
			edt(() -> { try { myPassword.init(frame); } catch (Exception e) { throw new RuntimeException(e); } });
			JDialog d = (JDialog) showing("myPassword");
			JPasswordField p = find(d, JPasswordField.class, null);
			// invokeLater rather than invokeAndWait, because a wrong entry opens a modal error
			// dialog that would block the wait until closed. The test finds that dialog by
			// JOptionPane's default title and disposes it.
			SwingUtilities.invokeLater(() -> { p.setText("wrong"); p.postActionEvent(); });
			showing("Error Message").dispose();
			// An empty event-thread task flushes the queue, so the handling after the error dialog
			// has finished before the asserts.
			edt(() -> {});
			assertTrue(d.isShowing());
			assertFalse(frame.isShowing());
			edt(() -> { p.setText("secret"); p.postActionEvent(); });
			assertFalse(d.isShowing());
			assertTrue(frame.isShowing());
		} finally {
			// Runs even when an assert fails, so the password file and the window are always
			// cleaned up.
			if (saved == null) Files.delete(pword); else Files.write(pword, saved);
			frame.dispose();
		}
	}

	@Test
	public void fileChooserIconsByExtension() {
		ImageFileView v = new ImageFileView();
		// Extensions are lower-cased by Utils.getExtension, so "JPG" matches the jpg entry.
		assertEquals("JPEG Image", v.getTypeDescription(new File("a.JPG")));
		assertEquals(16, v.getIcon(new File("a.JPG")).getIconWidth());
		// Only the file's own name is examined, so the dot in "dir.x" is ignored.
		assertEquals("CSV Image", v.getTypeDescription(new File("dir.x/b.csv")));
		// No extension, a dot only at the start, or a dot at the end all make getExtension return
		// null, and the view then has neither description nor icon.
		assertNull(v.getTypeDescription(new File("noext")));
		assertNull(v.getIcon(new File("noext")));
		assertNull(v.getIcon(new File(".hidden")));
		assertNull(v.getIcon(new File("a.")));
	}

	static int centre(ImagePreview p) {
		BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		p.paint(img.getGraphics());
		// Paints the preview into a 100×50 image and returns the middle pixel's RGB without alpha.
		return img.getRGB(50, 25) & 0xffffff;
	}

	@Test
	public void previewFollowsTheSelection() throws Exception {
		File[] f = new File[2];
		Color[] colour = {Color.red, Color.blue};
		for (int i = 0; i < 2; i++) {
			BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(colour[i]);
			g.fillRect(0, 0, 20, 20);
			f[i] = File.createTempFile("preview", ".png");
			f[i].deleteOnExit();
			ImageIO.write(img, "png", f[i]);
		}
		edt(() -> {
			JFileChooser fc = new JFileChooser();
			ImagePreview p = new ImagePreview(fc);
			// Given a size directly because the preview is never placed in a window.
			p.setSize(100, 50);
			fc.setSelectedFile(f[0]);
			assertEquals(0xff0000, centre(p));
			// not showing: the next paint loads the new selection
			fc.setSelectedFile(f[1]);
			assertEquals(0x0000ff, centre(p));
			fc.setSelectedFile(null);
			// With no selection nothing is drawn, and a new image's pixels start as 0.
			assertEquals(0, centre(p));
		});
	}
}
