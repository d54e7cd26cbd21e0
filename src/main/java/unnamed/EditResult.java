package unnamed;

/**
 * The outcome of an insertion: the caret after the inserted text, and whether a limit cut the text
 * short.
 */
public class EditResult
{
	final int caret;

	final boolean truncated;

	EditResult(int caret, boolean truncated)
	{
		this.caret = caret;
		this.truncated = truncated;
	}

	int position(byte check)
	{
		return caret;
	}
}
