/*
 * Runs a find dialog over a Swing text component, stepping forward or backward through plain-text
 * or regex matches with wrap-around, or highlighting every match and showing the count. init must
 * run first: it stores the component in static fields that the constructor and all searches read,
 * and it takes a snapshot of the text into stringx. Searches run against that snapshot, not the
 * live document. A document listener only sets bool_dl, and the next key or button action calls
 * testa to re-read the text and restart from the top. The instance field index carries the last
 * hit's position between testn/testp and the search methods, and highlighting resets it to -1.
 */
package mysearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class mySearch extends JDialog implements ActionListener{
	static Toolkit tk             = Toolkit.getDefaultToolkit();
	static Dimension d_ss         = tk.getScreenSize();
	static String lsep = System.getProperty("line.separator");
  JTextField textField = new JTextField(12);
	JButton nsearchButton = new JButton("次検索(N)");
	JButton psearchButton = new JButton("前検索(P)");
	JToggleButton toggleButton = new JToggleButton("ハイライト(H)");
	JCheckBox checkBox = new JCheckBox("正規表現(R)",false);
	/**
	 * haken is shown in blue after a hit and mikaku in red when nothing matches, even after
	 * wrapping.
	 */
	String haken  = "発見";
	String mikaku = "未確";
  static JLabel label = new JLabel("",JLabel.CENTER);
	final String NSEARCH   = "nsearch";
	final String PSEARCH   = "psearch";
	final String HIGHLIGHT = "highlight";
  final String REGEX     = "regex";
	/**
	 * These are static, so a later init call replaces the component and text that an already open
	 * dialog searches.
	 */
	static JTextComponent compx;
	static String stringx;
  static JDialog dialog;

  public static void init(JFrame frame,JTextComponent comp){
    compx = comp;
    stringx = comp.getText();
    // The constructor reads compx, so it must be assigned before this line.
    dialog = new mySearch(frame,"mySearch");
    dialog.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        removeHighlights(compx);
        // JDialog hides on close by default, so dispose is called explicitly; that disposal is
        // what fires windowClosed below.
        e.getWindow().dispose();
      }
      public void windowClosed(WindowEvent e){
        // The cast reaches the closing dialog's own listener so that exactly that registration is
        // removed from the document.
        compx.getDocument().removeDocumentListener(((mySearch)e.getWindow()).listener);
      }
    });
    dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY",new AbstractAction(){
      public void actionPerformed(ActionEvent e){
        removeHighlights(compx);
        dialog.dispose();
      }
    });
    // Binding at the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever
    // child has focus; dispose still fires windowClosed, which detaches the listener.
    dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY");
    dialog.pack();
    dialog.setResizable(false);
    // Centers the packed dialog on the screen.
    dialog.setLocation((d_ss.width-dialog.getWidth())/2,(d_ss.height-dialog.getHeight())/2);
    dialog.setVisible(true);
  }
		
	public mySearch(JFrame frame,String str){
		super(frame,str);
		// listener is an instance field initializer, which Java runs after super and before this
		// body, so it is already set here.
		compx.getDocument().addDocumentListener(listener);
		// When text is selected in the component, it travels through the system clipboard into the
		// search field, replacing the clipboard's previous content.
		compx.copy();
		textField.paste();
		textField.addKeyListener(
			new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					// Refreshes a stale snapshot before searching, which also restarts from the
					// top of the document.
					if(bool_dl){
						testa();
					}
					int modifier = e.getModifiersEx();
					// The Shift checks come first because the plain F3 and Enter tests would also
					// match shifted keys.
					if( (modifier & InputEvent.SHIFT_DOWN_MASK)!=0
								&& e.getKeyCode()==KeyEvent.VK_F3 ){     //シフトF3キー
						testp();
					}else if( (modifier & InputEvent.SHIFT_DOWN_MASK)!=0
										 && e.getKeyCode()==KeyEvent.VK_ENTER ){
						testp(); //シフトEnterキー入力があった場合
					}else if( e.getKeyCode()==KeyEvent.VK_F3 ){
						testn();
					}else if( e.getKeyCode()==KeyEvent.VK_ENTER ){
 	          testn(); //Enterキー入力があった場合
					}
					textField.requestFocus();
				}
			}
		);
		nsearchButton.setMnemonic(KeyEvent.VK_N);
		nsearchButton.setActionCommand(NSEARCH);
		nsearchButton.addActionListener(this);
		psearchButton.setMnemonic(KeyEvent.VK_P);
		psearchButton.setActionCommand(PSEARCH);
		psearchButton.addActionListener(this);
		JPanel panel1 = new JPanel();
		panel1.add(textField,BorderLayout.WEST);
		panel1.add(nsearchButton,BorderLayout.CENTER);
		panel1.add(psearchButton,BorderLayout.EAST);
		checkBox.setMnemonic(KeyEvent.VK_R);
		checkBox.setActionCommand(REGEX);
		checkBox.addActionListener(this);
    toggleButton.setMnemonic(KeyEvent.VK_H);
		toggleButton.setActionCommand(HIGHLIGHT);
		toggleButton.addActionListener(this);
		label.setPreferredSize(new Dimension(40,20));
		label.setBorder(BorderFactory.createEtchedBorder());
		JPanel panel2 = new JPanel();
		panel2.add(checkBox,BorderLayout.WEST);
		panel2.add(toggleButton,BorderLayout.CENTER);
		panel2.add(label,BorderLayout.EAST);
		Container contentPane = new Container();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panel1, BorderLayout.NORTH);
		contentPane.add(panel2, BorderLayout.CENTER);
		getContentPane().add(contentPane,BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e){
		if(bool_dl){
			testa();
		}
		// An empty search field is ignored for every command.
		if(e.getActionCommand() == NSEARCH){
			if(textField.getText().length()>0){
				testn();
			}
		}else if(e.getActionCommand() == PSEARCH){
      if(textField.getText().length()>0){
				testp();
			}
		}else if(e.getActionCommand() == HIGHLIGHT){
      if(textField.getText().length()>0){
				if(toggleButton.isSelected()){
					if( checkBox.isSelected() ){
						regexHighlight(compx,stringx,textField.getText());
          }else{
						defaultHighlight(compx,stringx,textField.getText());
					}
				}else{
					removeHighlights(compx);    
				}
			}
		}else if(e.getActionCommand() == REGEX){
		}
		textField.requestFocus();
	}

	/**
	 * index starts at -1 so that testn's increment makes the first forward search begin at 0;
	 * afterwards it holds the start of the last hit.
	 */
	int index = -1;
	int indexa = 0,indexb = 0;
	public void defaultDownSearch(JTextComponent c,String str0,String str1){
		// Example: with text "abcab" and "ab", index 0 selects 0–2, index 1 selects 3–5, and index
		// 4 finds nothing, so the search wraps and selects 0–2 again.
		index = str0.indexOf(str1,index);
		if(index < 0){
			// The caret at 0 marks that the search has already wrapped. Otherwise the caret moves
			// to 0 and the search recurses once, which also reports a text with no match at all.
			if(c.getCaretPosition()==0){
				label.setForeground(Color.red);
				label.setText(mikaku);
			}else{
  			index = 0;
				c.setCaretPosition(index);
  			defaultDownSearch(c,str0,str1);
  		}
		}else{
			c.select(index,index+str1.length());
			label.setForeground(Color.blue);
			label.setText(haken);
		}
	}
	public void defaultUpSearch(JTextComponent c,String str0,String str1){
		// lastIndexOf returns the last occurrence starting at or before index; a negative index
		// yields -1.
		index = str0.lastIndexOf(str1,index);
		if(index < 0){
			// The caret at the end plays the same wrap-flag role as 0 does in the forward search;
			// index is left at the tail so that a later backward step starts there.
			if(c.getCaretPosition()==str0.length()){
				label.setForeground(Color.red);
				label.setText(mikaku);
				index = str0.length()-1;
			}else{
				index = str0.length()-1;
				c.setCaretPosition(str0.length());
  			defaultUpSearch(c,str0,str1);
			}
		}else{
			c.select(index,index+str1.length());
			label.setForeground(Color.blue);
			label.setText(haken);
		}
	}

	/**
	 * Holds the matched text, whose length, not the pattern's, sets the selection.
	 */
	String groupStr = "";
	public void regexDownSearch(JTextComponent c,String str0,String str1){
		// An invalid pattern throws PatternSyntaxException out of this method.
		Pattern pat = Pattern.compile(str1);
    Matcher mat = pat.matcher(str0);
		boolean bool = false;
		while(mat.find()){
			indexa = mat.start();
			// Takes the first match starting at or after index; later matches are still iterated
			// but ignored.
			if(bool==false && indexa>=index){
				bool = true;
				groupStr = mat.group();
				indexb   = indexa;
			}
		}
		if(bool==false){
    	// An index of 0 means the whole text has already been scanned, so nothing matches
    	// anywhere.
    	if(index==0){
				label.setForeground(Color.red);
				label.setText(mikaku);
			}else{
				index = 0;
				regexDownSearch(c,str0,str1);
			}
		}else if(bool==true){
			c.select(indexb,indexb+groupStr.length());
			index = indexb;
			label.setForeground(Color.blue);
			label.setText(haken);
		}
	}

	public void regexUpSearch(JTextComponent c,String str0,String str1){
		Pattern pat = Pattern.compile(str1);
    Matcher mat = pat.matcher(str0);
		boolean bool = false;
		while(mat.find()){
			indexa = mat.start();
			// Keeps overwriting, so the result is the last match starting at or before index.
			if(indexa<=index){
				bool     = true;
				groupStr = mat.group();
				indexb   = indexa;
			}
		}
		if(bool==false){
			// An index equal to the length means the search already restarted from the end.
			if(index==str0.length()){
				label.setForeground(Color.red);
				label.setText(mikaku);
			}else{
  			index = str0.length();
				regexUpSearch(c,str0,str1);
			}
		}else if(bool==true){
			c.select(indexb,indexb+groupStr.length());
			index = indexb;
			label.setForeground(Color.blue);
			label.setText(haken);
		}
	}
	
	public void defaultHighlight(JTextComponent c,String str0,String str1){
		removeHighlights(c);
		try{
			Highlighter hl = c.getHighlighter();
  		int cnt      = 0;
  		// Selecting 0–0 clears any selection and moves the caret to the start.
  		index        = 0;
			c.select(index,index);
			while( (index = str0.indexOf(str1,index)) >= 0 ){         //str1が見つからなくなるまで、発見順にループします。
				hl.addHighlight(index,index+str1.length(),myHighlightPainter);
				// Skipping the match length counts non-overlapping hits: "aa" in "aaaa" highlights
				// 0 and 2, so the count is 2.
				index += str1.length();
				cnt++;
			}
			label.setForeground(Color.blue);
			label.setText(String.valueOf(cnt));
		}catch(Exception exp){}
  	// Reset so that the next forward step starts again from offset 0.
  	index = -1;
	}

	public void regexHighlight(JTextComponent c,String str0,String str1){
		removeHighlights(c);
		try{
			Highlighter hl = c.getHighlighter();
			int cnt = 0;
			index   = 0;
			c.select(index,index);
			// Unlike regexDownSearch, an invalid pattern here is swallowed by the catch below.
			Pattern pat = Pattern.compile(str1);
  	  Matcher mat = pat.matcher(str0);
  		while(mat.find()){
				groupStr = mat.group();
				index = mat.start();
				hl.addHighlight(index,index+groupStr.length(),myHighlightPainter);
				cnt++;
  		}
			label.setForeground(Color.blue);
			label.setText(String.valueOf(cnt));
		}catch(Exception exp){}
  	index = -1;
	}
		
	/**
	 * Only highlights drawn with MyHighlightPainter are removed, so any other highlights on the
	 * component remain.
	 */
	public static void removeHighlights(JTextComponent c){
		Highlighter hl = c.getHighlighter();
		Highlighter.Highlight[] labels = hl.getHighlights();
  	for(int i = 0; i < labels.length; i++){
    	Highlighter.HighlightPainter hp = labels[i].getPainter();
    	if( hp instanceof MyHighlightPainter ){
      	hl.removeHighlight(labels[i]);
    	}
    }
    label.setText("");
  }

  //テキスト変更後に検索対象を取り直し、ドキュメントの先頭に設定するメソッド
	public void testa(){
  	// Moving the caret to 0 also arms defaultDownSearch's wrap check. Clearing bool_dl lets later
  	// actions reuse this snapshot until the next edit.
  	stringx = compx.getText();
		index   = -1;
		compx.setCaretPosition(0);
    bool_dl = false;
  }
	/**
	 * The increment moves past the current hit: after a hit at 3, the next search starts at 4.
	 */
	public void testn(){
		if( textField.getText().length()>0 ){
			index++;
			if( checkBox.isSelected() ){
				regexDownSearch(compx,stringx,textField.getText());
			}else{
      	defaultDownSearch(compx,stringx,textField.getText());
      }
		}
	}
  /**
   * The decrement makes the backward search look strictly before the current hit; from the initial
   * -1 it gives -2, which finds nothing and wraps to the end.
   */
  public void testp(){
		if( textField.getText().length()>0 ){
			index--;
      if( checkBox.isSelected() ){
				regexUpSearch(compx,stringx,textField.getText());
      }else{
				defaultUpSearch(compx,stringx,textField.getText());
			}
		}
  }
  //ハイライト用内部クラス
  Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(Color.pink);
  /**
   * The subclass only gives this dialog's highlights a distinct type for removeHighlights'
   * instanceof test.
   */
  class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter{
    public MyHighlightPainter(Color color){
      super(color);
    }
  }
  /**
   * While true, stringx and index no longer match the document.
   */
  boolean bool_dl = false;
  myListener listener = new myListener();
  
  /**
   * Every kind of edit marks the snapshot stale; events from any document other than the current
   * compx's are ignored.
   */
  class myListener implements DocumentListener{
    public void changedUpdate(DocumentEvent e){
      Document doc = e.getDocument();
      if(doc == compx.getDocument()){
        bool_dl = true;
      }
    }
    public void insertUpdate(DocumentEvent e){
      Document doc = e.getDocument();
      if(doc == compx.getDocument()){
        bool_dl = true;
      }
    }
    public void removeUpdate(DocumentEvent e){
      Document doc = e.getDocument();
      if(doc == compx.getDocument()){
        bool_dl = true;
      }
    }
  }
}
