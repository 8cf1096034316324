package mydigest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The lower-case hex SHA-256 of a string's UTF-8 bytes, as `printf %s 'text' | sha256sum` prints it.
 */
public class myDigest
{
	static public String putStringDigest(String str) throws Exception
	{
		byte[] b = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) sb.append(String.format("%02x", b[i]));
		return sb.toString();
	}
}
