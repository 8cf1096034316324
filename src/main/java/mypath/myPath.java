/*
 * Maps one of four short keys to a relative directory under the working directory, joined with the
 * platform's file separator.
 */
package mypath;

public class myPath{
	public static String init(String key){
		String fsep        = System.getProperty("file.separator");
		String compPath    = "."+fsep+"imgcomp";
		String dataPath    = "."+fsep+"imgdata";
		String etcPath     = "."+fsep+"imgetc";
		String fcPath      = "."+fsep+"imgfc";
		// Any other key passes through unchanged, so a full path can be given directly; a null key
		// throws at the first equals call.
		String path        = key;
		if( key.equals("cpath") ){ path = compPath; }
		else if( key.equals("dpath") ){ path = dataPath; }
		else if( key.equals("epath") ){ path = etcPath; }
		else if( key.equals("fpath") ){ path = fcPath; }
		return path;
	}
}
