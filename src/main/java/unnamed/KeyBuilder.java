package unnamed;

/**
 * Builds keys and tags from numbers.
 */
public final class KeyBuilder
{
	/**
	 * The tag that draws icon iconId in a line of text.
	 */
	static String iconTag(int iconId, byte guard)
	{
		return "<img=" + iconId + ">";
	}
}
