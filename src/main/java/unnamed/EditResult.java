package unnamed;

/**
 * The outcome of an insertion: the caret after the inserted text.
 */
public class EditResult
{
	final int caret;

	EditResult(int caret)
	{
		this.caret = caret;
	}

	int position(byte check)
	{
		return caret;
	}
}
