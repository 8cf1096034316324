package mytime;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Drives the main window as a user does: enters a date and place, opens a dialog from the menu
 * bar, reads what it shows and closes it. The dialogs are application-modal, so they are opened
 * with invokeLater and found among Window.getWindows().
 */
public class myTimeDriver {
	static myTime window;

	static myTime enter(String place, int... date) throws Exception {
		if (window == null) window = onEdt(() -> new myTime());
		onEdt(() -> {
			for (int i = 0; i < 6; i++) window.dateFields[i].setText(i < date.length ? String.valueOf(date[i]) : "0");
			window.placeBox.setSelectedItem(place);
			return null;
		});
		return window;
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try { r.set(c.call()); } catch (Exception e) { throw new RuntimeException(e); }
		});
		return r.get();
	}

	static void click(String text) throws Exception {
		AbstractButton b = null;
		for (int i = 0; i < window.getJMenuBar().getMenuCount() && b == null; i++) {
			JMenu m = window.getJMenuBar().getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) if (m.getItem(j).getText().equals(text)) b = m.getItem(j);
		}
		if (b == null) b = find(window, AbstractButton.class, text);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Clicks a menu item or button and waits for the dialog it opens. */
	static JDialog open(String text) throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		click(text);
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows()) {
				if (!before.contains(w) && w.isShowing() && w instanceof JDialog) {
					SwingUtilities.invokeAndWait(() -> {});
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		fail("no dialog from " + text);
		return null;
	}

	static void close(Window w) throws Exception {
		SwingUtilities.invokeAndWait(w::dispose);
	}

	static String text(Container c) throws Exception {
		return onEdt(() -> find(c, JTextArea.class, null).getText());
	}

	/** Paints the dialog's content into an image; an exception in the painting fails the test. */
	static void paint(JDialog d) throws Exception {
		onEdt(() -> {
			BufferedImage img = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_RGB);
			d.getContentPane().paint(img.getGraphics());
			return null;
		});
	}

	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}
}
