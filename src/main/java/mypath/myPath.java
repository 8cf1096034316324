package mypath;

public class myPath{
	public static String init(String key){
		String lsep        = System.getProperty("file.separator");
		String compPath    = "."+lsep+"imgcomp";
		String dataPath    = "."+lsep+"imgdata";
		String etcPath     = "."+lsep+"imgetc";
		String fcPath      = "."+lsep+"imgfc";
		// Any other key is returned unchanged, so callers may pass a literal path through.
		String path        = key;
		if( key.equals("cpath") ){ path = compPath; }
		else if( key.equals("dpath") ){ path = dataPath; }
		else if( key.equals("epath") ){ path = etcPath; }
		else if( key.equals("fpath") ){ path = fcPath; }
		return path;
	}
}
