package unnamed;

/**
 * The result TextLayout's insertions return (the name TextField reads it under is EditResult).
 */
public class InsertResult extends EditResult
{
	InsertResult(int caret, boolean truncated)
	{
		super(caret);
	}
}
