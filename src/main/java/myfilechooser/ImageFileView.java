/*
 * Supplies a file chooser with a type label and an icon for each file, picked from its extension.
 * The icon images are loaded when the view is built, from the directory that myPath.init("fpath")
 * returns. The name, description and traversable methods return null, which leaves those answers
 * to the look and feel's default view. getTypeDescription and getIcon run the same chain of
 * extensions, so a new extension has to be added to both.
 */
package myfilechooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

import mypath.myPath;

public class ImageFileView extends FileView
{
	String fsep = System.getProperty("file.separator");
	
	ImageIcon 
	jpgIcon  = new ImageIcon(myPath.init("fpath") + fsep + "jpgIcon.png"),
	pngIcon  = new ImageIcon(myPath.init("fpath") + fsep + "pngIcon.png"),
	gifIcon  = new ImageIcon(myPath.init("fpath") + fsep + "gifIcon.png"),
	javaIcon = new ImageIcon(myPath.init("fpath") + fsep + "javaIcon.png"),
	txtIcon  = new ImageIcon(myPath.init("fpath") + fsep + "txtIcon.png"),
	csvIcon  = new ImageIcon(myPath.init("fpath") + fsep + "csvIcon.png"),
	xmlIcon  = new ImageIcon(myPath.init("fpath") + fsep + "xmlIcon.png");
	
	public String getName(File file)
	{
		return null; // let the L&F FileView figure this out
	}
	
	public String getDescription(File file)
	{
		return null; // let the L&F FileView figure this out
	}
	
	public Boolean isTraversable(File file)
	{
		return null; // let the L&F FileView figure this out
	}
	
	public String getTypeDescription(File file)
	{
		String extension = Utils.getExtension(file);
		String type = null;
		
		// A null extension and any extension not listed both leave type null, so the look and feel
		// supplies the label.
		if (extension != null) {
			// Both "jpeg" and "jpg" map to the same label here and to the same icon in getIcon.
			if (extension.equals("jpeg") || extension.equals("jpg")) {
				type = "JPEG Image";
			} else if	(extension.equals("png")) {
				type = "PNG Image";
			} else if	(extension.equals("gif")) {
				type = "GIF Image";
			} else if	(extension.equals("java")) {
				type = "JAVA Image";
			} else if	(extension.equals("txt")) {
				type = "TXT Image";
			} else if	(extension.equals("csv")) {
				type = "CSV Image";
			} else if	(extension.equals("xml")) {
				type = "XML Image";
			}
		}
		
		return type;
	}
	
	public Icon getIcon(File file)
	{
		String extension = Utils.getExtension(file);
		ImageIcon icon = null;
		
		// The chain matches getTypeDescription's case by case, so an unlisted extension returns
		// null and the default icon is shown.
		if (extension != null) {
			if (extension.equals("jpeg") || extension.equals("jpg")) {
				icon = jpgIcon;
			} else if	(extension.equals("png")) {
				icon = pngIcon;
			} else if	(extension.equals("gif")) {
				icon = gifIcon;
			} else if	(extension.equals("java")) {
				icon = javaIcon;
			} else if	(extension.equals("txt")) {
				icon = txtIcon;
			} else if	(extension.equals("csv")) {
				icon = csvIcon;
			} else if	(extension.equals("xml")) {
				icon = xmlIcon;
			}
		}
		return icon;
	}
}
