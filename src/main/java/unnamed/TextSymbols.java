package unnamed;

/**
 * Symbols placed between words of menu text.
 */
public class TextSymbols
{
	/** Between a selected spell and its target. */
	static final String arrow = "->";
}
