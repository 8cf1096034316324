/*
 * Copies a file byte by byte through buffered input and output streams, creating or overwriting
 * the output file, and closes both streams once the whole input has been read.
 */
package mycopy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class myCopy
{
	static public void init(File inFile, File outFile) throws Exception
	{
		BufferedInputStream  bis = new BufferedInputStream   (new FileInputStream (inFile));
		BufferedOutputStream bos = new BufferedOutputStream  (new FileOutputStream(outFile));
		
		int buf;
		while((buf = bis.read()) != -1)
		{
			 bos.write(buf);
		}
		
		bis.close();
		bos.close();
	}
}
