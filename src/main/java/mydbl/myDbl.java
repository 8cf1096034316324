package mydbl;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Hands a "mailto:" address to the desktop's mail program and a web address to its browser.
 */
public class myDbl
{
	static public void mail(String address)
	{
		try { Desktop.getDesktop().mail(new URI(address)); }
		catch (Exception e) { JOptionPane.showMessageDialog(null, e); }
	}

	static public void web(String address)
	{
		try { Desktop.getDesktop().browse(new URI(address)); }
		catch (Exception e) { JOptionPane.showMessageDialog(null, e); }
	}
}
