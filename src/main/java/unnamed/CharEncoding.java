package unnamed;

import java.nio.charset.Charset;

/**
 * The client's 8-bit character set (windows-1252).
 */
final class CharEncoding
{
	static final Charset CHARSET = Charset.forName("windows-1252");

	/**
	 * The 8-bit code of a character; a character outside the set gives '?'.
	 */
	static byte toByte(char c, int guard)
	{
		return String.valueOf(c).getBytes(CHARSET)[0];
	}
}
