/*
 * Shows a thumbnail of the file selected in a JFileChooser. The constructor registers the
 * component as a listener on the chooser. propertyChange stores each new selection and drops the
 * old thumbnail. paintComponent loads the image lazily whenever the thumbnail is null, so a hidden
 * preview waits to load it until it is painted.
 */
package myfilechooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class ImagePreview extends JComponent implements PropertyChangeListener
{
	ImageIcon thumbnail = null;
	File file = null;

	public ImagePreview(JFileChooser fc)
	{
		setPreferredSize(new Dimension(100, 50));fc.addPropertyChangeListener(this);
	}

	public void loadImage()
	{
		if(file == null)
		{
			return;
		}

		ImageIcon tmpIcon = new ImageIcon(file.getPath());
		// Images wider than 90 pixels are scaled to width 90, and a height of -1 keeps the aspect
		// ratio, so 180x120 becomes 90x60.
		if(tmpIcon.getIconWidth() > 90)
		{
			thumbnail = new ImageIcon(tmpIcon.getImage().getScaledInstance(90, -1,
																		   Image.SCALE_DEFAULT));
		}
		else
		{
			thumbnail = tmpIcon;
		}
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		String prop = e.getPropertyName();
		if(prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
		{
			file = (File) e.getNewValue();
			thumbnail = null;
			if(isShowing())
			{
				loadImage();repaint();
			}
		}
	}
	
	public void paintComponent(Graphics g)
	{
		if(thumbnail == null)
		{
			loadImage();
		}
		
		if(thumbnail != null)
		{
			// The thumbnail is centred, with y clamped at 0 and x at 5. A 90-wide icon in the
			// 100-wide preview sits at 50-45=5.
			int x = getWidth()/2 - thumbnail.getIconWidth()/2;
			int y = getHeight()/2 - thumbnail.getIconHeight()/2;
			y = (y < 0)? 0: y;
			x = (x < 5)? 5: x;
			thumbnail.paintIcon(this, g, x, y);
		}
	}

}
