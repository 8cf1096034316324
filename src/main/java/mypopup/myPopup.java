/*
 * Shows a popup menu at a mouse click and flips it left, up, or both when it would run past the
 * screen's right or bottom edge. p must be the screen position of the event's component, so that p
 * plus the event coordinates gives the click's screen point.
 */
package mypopup;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class myPopup{
	public static void init(Dimension d_ss,MouseEvent e,Point p,JPopupMenu pop){
		if( (p.getX()+e.getX()+pop.getWidth()) > d_ss.width               //右枠を超え
				  && (p.getY()+e.getY()+pop.getHeight()) > d_ss.height ){ //下枠を超えた
			// Subtracting the menu's size places its bottom-right corner at the click instead of
			// its top-left.
			pop.show( e.getComponent(),e.getX()-pop.getWidth(),e.getY()-pop.getHeight() );
		}else if( (p.getX()+e.getX()+pop.getWidth()) > d_ss.width ){    //右枠を超えた
			pop.show( e.getComponent(),e.getX()-pop.getWidth(),e.getY() );
		}else if( (p.getY()+e.getY()+pop.getHeight()) > d_ss.height ){  //下枠を超えた
			pop.show( e.getComponent(),e.getX(),e.getY()-pop.getHeight() );
		}else{ //ポップアップメニューの大きさが、画面枠を超えなかったとき
			pop.show( e.getComponent(),e.getX(),e.getY() );
		}
	}
}
