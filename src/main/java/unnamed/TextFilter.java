package unnamed;

/**
 * Cleans received chat text before it is shown.
 */
public final class TextFilter
{
	/**
	 * The text without its control characters.
	 */
	static String apply(String text, int guard)
	{
		StringBuilder kept = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!Character.isISOControl(c))
			{
				kept.append(c);
			}
		}
		return kept.toString();
	}
}
