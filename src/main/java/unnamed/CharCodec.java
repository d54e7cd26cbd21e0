package unnamed;

/**
 * Decodes the client's 8-bit characters; count is kept encoded.
 */
public class CharCodec
{
	int count;

	void check()
	{
	}

	/**
	 * The character of one signed 8-bit code of the client's character set.
	 */
	static char decodeChar(byte code, int guard)
	{
		return new String(new byte[] {code}, CharEncoding.CHARSET).charAt(0);
	}
}
