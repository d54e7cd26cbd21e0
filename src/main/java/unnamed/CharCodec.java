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
}
