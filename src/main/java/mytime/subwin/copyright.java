package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import mydbl.myDbl;

import mypath.myPath;

public
class copyright extends JDialog
{
    /**
     * Screen size is read once, when the class loads, and `init` uses it to centre every dialog.
     */
    static Toolkit tk = Toolkit.getDefaultToolkit();
    static Dimension d_ss = tk.getScreenSize();
    static String fsep = System.getProperty("file.separator");
    static String lsep = System.getProperty("line.separator");

    JLabel label_0 = new JLabel("Mail：user01@mail.example");
    JLabel label_1 = new JLabel("URL：http://www.homepage.example/~user01/");
    JTextPane textPane = new JTextPane();
    StyledDocument doc = (StyledDocument)textPane.getDocument();
    /**
     * Both styles live in the text pane's own document; `styletext` gets its font here in the
     * constructor and its colours later in `mySyori`.
     */
    Style styletext = doc.addStyle("StyleText", null);
    Style styleicon = doc.addStyle("StyleIcon", null);

    //------------------------------------------------------------------------

    public
    static void init(JFrame frame)
    {
        // Declared final so the anonymous listeners below can refer to the dialog.
        final copyright dialog = new copyright(frame, "著作権");

        // With application modality, the `setVisible(true)` call at the end blocks the caller
        // until the dialog is disposed.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

        dialog.addWindowListener(new WindowAdapter()
            {
                public
                void windowClosing(WindowEvent event)
                {
                event.getWindow().dispose();
                return;
                }
            });

        // A key listener only hears keys while the dialog window itself has focus, so the
        // root-pane binding below also maps Escape for when the focus is inside the window.
        dialog.addKeyListener(new KeyAdapter()
            {
                public
                void keyPressed(KeyEvent evt)
                {
                    if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
                    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                return;
                }
            });

        dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction()
            {
                public
                void actionPerformed(ActionEvent e)
                {
                dialog.dispose();  // JDialogがclose
                return;
                }
            });

        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

        // The dialog must be packed first so `getWidth` and `getHeight` return real sizes; for
        // example, a 1920-pixel-wide screen and a 400-pixel-wide dialog give x = 760.
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocation((d_ss.width - dialog.getWidth())/2, (d_ss.height - dialog.getHeight())/2);
        dialog.setVisible(true);
        return;
    }

    //------------------------------------------------------------------------

    public
    copyright(JFrame frame, String title)
    {
    super(frame, title);

        StyleConstants.setFontFamily(styletext, "Monospaced");
        StyleConstants.setBold(styletext, true);
        StyleConstants.setFontSize(styletext, 12);

        // The image path is the string that `myPath.init("cpath")` returns, followed by the
        // platform separator and the file name.
        StyleConstants.setIcon(styleicon, new ImageIcon(myPath.init("cpath") + fsep + "trademark_dw.jpg"));

    textPane.setEditable(false);
    textPane.setBackground(Color.yellow);

    getContentPane().add(textPane, BorderLayout.NORTH);

    getContentPane().add(label_0, BorderLayout.CENTER);
    getContentPane().add(label_1, BorderLayout.SOUTH);

    // Any failure while filling the document shows the exception in a message box and ends the
    // whole process with status -1.
    try       { mySyori(); }
    catch (Exception e){ JOptionPane.showMessageDialog(null, e); System.exit(-1);}
    return;
    }

//---------------------------------------------------------------------------

    public
    void mySyori() throws Exception
    {
        // Each insert appends at the current length, so these calls build the text top to bottom.
        // Text inserted with `styleicon` is drawn as the image instead of its characters.
        doc.insertString(doc.getLength(), lsep+"", styleicon);

        StyleConstants.setBackground(styletext, Color.yellow);
        StyleConstants.setForeground(styletext, Color.black);
        doc.insertString(doc.getLength(), "Copyright(C) 山田太郎. All rights reserved." + lsep, styletext);
        doc.insertString(doc.getLength(), "同上：nickname（ニックネーム）, user01 , ハンドル", styletext);

    // A JLabel is not opaque by default, so without this call its yellow background would not be
    // painted.
    label_0.setOpaque(true);
    label_0.setBackground(Color.yellow);
    label_0.setToolTipText("クリックで送信メールを作成");
    // The click handler passes a fixed mailto string to `myDbl.mail`; `label_1` below does the
    // same with `myDbl.web` and the page address.
    label_0.addMouseListener(new MouseAdapter()
        {
        public 
        void mouseClicked(MouseEvent evt) { myDbl.mail("mailto:user01@mail.example"); }
        });

    label_1.setOpaque(true);
    label_1.setBackground(Color.yellow);
    label_1.setToolTipText("クリックでページをオープン");
    label_1.addMouseListener(new MouseAdapter()
        {
        public 
        void mouseClicked(MouseEvent evt) { myDbl.web("http://www.homepage.example/~user01/"); }
        });
    return;
    }

}
