package myfilechooser;

import java.io.File;
import java.util.Locale;

public class Utils
{
	/**
	 * The text after the last dot of the name, in lower case; null where the name has no dot after
	 * its first character or ends with the dot.
	 */
	public static String getExtension(File f)
	{
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if (i > 0 && i < s.length() - 1) return s.substring(i + 1).toLowerCase(Locale.ROOT);
		return null;
	}
}
