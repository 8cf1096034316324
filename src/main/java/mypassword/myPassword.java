/*
 * Gates the program behind a password dialog. init stores the frame, builds the dialog, centres it
 * on the screen and shows it. Closing the dialog or pressing Escape exits the program. On Enter,
 * the typed text is hashed by myDigest.putStringDigest, and mySyori compares the hash with each
 * line of the file pword in the directory that myPath.init("dpath") returns. A matching line sets
 * valid, disposes the dialog and shows the stored frame. init must create the dialog, because the
 * Enter listener uses the static dialog and framex fields that it sets.
 */
package mypassword;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

import mydigest.myDigest;

import mypath.myPath;

public class myPassword extends JDialog
{
	// Toolkit
	static Toolkit tk = Toolkit.getDefaultToolkit();
	static Dimension d_ss = tk.getScreenSize();
	
	// framex
	static JFrame framex;
	//
	// dialog
	static JDialog dialog;
	//
	// flag
	boolean valid = false;
	
	static public void init(JFrame fx) throws Exception
	{	
		// framex
		framex = fx;
		//
		// dialog
		dialog= new myPassword(framex, "myPassword");
		
		// windowListener
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		
		// ESC
		@SuppressWarnings("serial")
		AbstractAction escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				System.exit(0);
			}
		};
		
		// The key is bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape
		// still fires while the password field has focus.
		final String ESCAPE_ACTION_KEY = "ESC_ACTION_KEY";
		
		dialog.getRootPane().getActionMap().put(
			  ESCAPE_ACTION_KEY, escapeAction);
		dialog.getRootPane().getInputMap(
			  JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
		    .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
		    	  ESCAPE_ACTION_KEY);
		
		// dialog
		dialog.pack();
		//
		// resize
		dialog.setResizable(false);
		//
		// Set the location
		dialog.setLocation(
			  (d_ss.width  - dialog.getWidth()) / 2,
			  (d_ss.height - dialog.getHeight()) / 2
		);
		// The dialog is shown only after pack and setLocation, so it appears already sized and
		// centred.
		dialog.setVisible(true);
	}
	
	public myPassword(JFrame frame, String title)
	{
		super(frame, title);
		
		// JLabel
		JLabel label = new JLabel("Enter the password: ");
		
		// JPasswordField
		JPasswordField passwordField = new JPasswordField(10);
		
		// passwordField
		passwordField.setEchoChar('#');
		passwordField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{ // get string
			  JPasswordField passwordField = (JPasswordField)ae.getSource();
			  char[] c = passwordField.getPassword();
			  String s = "";
			  for (int i = 0; i < c.length; i++) s += String.valueOf(c[i]);
			
			  // hashing
			  String ds = "";
			  try
			  { ds = myDigest.putStringDigest(s);
			  }
			  catch (Exception ex)
			  { ex.printStackTrace();
			  }
			
			  // call mySyori();
			  if (!valid)
			  { try
			    { mySyori(ds);
			      // valid is still false only if no line of pword equalled the hash. Selecting the
			      // field's text lets the next attempt overwrite it.
			      if (!valid)
			      { JOptionPane.showMessageDialog(dialog, "Invalid password. Try again." , "Error Message" , JOptionPane.ERROR_MESSAGE);
			        passwordField.selectAll();
			        return; 
			      }
			      // Once valid is true, later Enter events skip the check entirely.
			      dialog.dispose();
			      framex.setVisible(true);
			    }
			    catch (Exception ex)
			    { ex.printStackTrace();
			      // A missing or unreadable pword file ends up here, and the dialog stays open.
			      JOptionPane.showMessageDialog(null, ex);
			    }
			  }
			
			}
		});
		
		// JPanel
		JPanel jpanel = new JPanel();
		jpanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		jpanel.add(label, BorderLayout.WEST);
		jpanel.add(passwordField, BorderLayout.CENTER);
		
		// set JPanel
		getContentPane().add(jpanel, BorderLayout.CENTER);
	}
	
	public void mySyori(String echoedString) throws Exception
	{
		String fsep = System.getProperty("file.separator");
		BufferedReader br
			= new BufferedReader(new FileReader(myPath.init("dpath") + fsep + "pword"));
		String s1, s2 = "";
		// Each line is compared exactly and in full, and the first match stops the scan.
		while((s1 = br.readLine()) != null)
		{
			if (echoedString.equals(s1))
			{
				valid = true;
				break;
			}
		}
		br.close();
	}
	
}
