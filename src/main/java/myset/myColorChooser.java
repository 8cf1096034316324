/*
 * Shows a non-modal color-chooser dialog that edits either the background or the foreground of one
 * component, picked by the string "back" or "fore". The static init stores the target, the mode
 * and two caller buttons in static fields and disables those buttons. It then builds the dialog,
 * whose constructor reads the same static fields, so those fields must be set before construction.
 * Every change in the chooser is written into the component at once as a preview. Commit keeps
 * that preview and cancel restores the starting color; both, like closing the window, re-enable
 * the two buttons and dispose the dialog.
 */
package myset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//***********************************************************
//背景色、文字色設定用クラス（JColorChooser用）
//***********************************************************

public class myColorChooser extends JDialog{
	static Toolkit tk=Toolkit.getDefaultToolkit();
	static Dimension d_ss=tk.getScreenSize();
	static JDialog dialog;
	static Component compx;
	static String groundx;
	static Component callComp0x;
	static Component callComp1x;
	/**
	 * Color the component had when the dialog was built; cancel writes it back. It stays null when
	 * the mode is neither "back" nor "fore".
	 */
	Color fromColorx;
	public static void init(
		JFrame frame,
		Component callComp0,
		Component callComp1,
		Component comp,
		String ground){
		callComp0x=callComp0;
		callComp1x=callComp1;
		callComp0x.setEnabled(false); //呼び出し側ボタン無効化
		callComp1x.setEnabled(false); //呼び出し側ボタン無効化
		compx=comp;
		groundx=ground;
		// The constructor reads compx and groundx, so both must be assigned above before this
		// call.
		dialog=new myColorChooser(frame,"ColorChooser");
		dialog.addWindowListener(new WindowAdapter(){
			// Closing the window re-enables the caller's buttons and disposes the dialog; the last
			// previewed color stays on the component.
			public void windowClosing(WindowEvent we){
				callComp0x.setEnabled(true);  //呼び出し側ボタン有効化
				callComp1x.setEnabled(true);  //呼び出し側ボタン有効化
				we.getWindow().dispose();
			}
		});
		// Packing first gives the dialog its real size, so the centering below can use getWidth
		// and getHeight; for example a 1920x1080 screen and a 600x400 dialog place it at 660,340.
		dialog.pack();
		dialog.setLocation(
			(d_ss.width-dialog.getWidth())/2,
			(d_ss.height-dialog.getHeight())/2);
		dialog.setVisible(true);
	}
	public myColorChooser(JFrame frame,String str){
		super(frame,str);
		if(groundx.equals("back")){
			fromColorx=compx.getBackground();
		} else if(groundx.equals("fore")){
			fromColorx=compx.getForeground();
		}
		// Starts the chooser at the current color, so an unchanged commit leaves the component as
		// it was.
		final JColorChooser chooser=new JColorChooser(fromColorx);
		//色が変更された場合のリスナ登録
		chooser.getSelectionModel().addChangeListener(new ChangeListener(){
			// Runs on every selection change and writes the color straight into the component;
			// with any mode other than the two strings nothing is written.
			public void stateChanged(ChangeEvent e){
				if(groundx.equals("back")){
					compx.setBackground(chooser.getColor());
				} else if(groundx.equals("fore")){
					compx.setForeground(chooser.getColor());
				}
			}
		});
		JButton commitButton=new JButton("実行");
		commitButton.addMouseListener(new MouseAdapter(){
			// Only the left button commits; the chosen color is already on the component, so
			// committing just re-enables the caller's buttons and closes the dialog.
			public void mousePressed(MouseEvent me){
				if(SwingUtilities.isLeftMouseButton(me)){
					callComp0x.setEnabled(true);  //呼び出し側ボタン有効化
					callComp1x.setEnabled(true);  //呼び出し側ボタン有効化
					dialog.dispose();
				}
			}
		});
		JButton cancelButton=new JButton("取消");
		cancelButton.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent me){
				if(SwingUtilities.isLeftMouseButton(me)){
					if(groundx.equals("back")){
						compx.setBackground(fromColorx);
					} else if(groundx.equals("fore")){
						compx.setForeground(fromColorx);
					}
					callComp0x.setEnabled(true);  //呼び出し側ボタン有効化
					callComp1x.setEnabled(true);  //呼び出し側ボタン有効化
					dialog.dispose();
				}
			}
		});
		JPanel pnl=new JPanel();
		pnl.add(commitButton,BorderLayout.WEST);
		pnl.add(cancelButton,BorderLayout.EAST);
		Container ccpanel=new Container();
		ccpanel.setLayout(new BorderLayout());
		ccpanel.add(chooser,BorderLayout.CENTER);
		ccpanel.add(pnl,BorderLayout.SOUTH);
		getContentPane().add(ccpanel,BorderLayout.CENTER);
	}
}
