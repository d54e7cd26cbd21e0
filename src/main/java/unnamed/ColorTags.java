package unnamed;

/**
 * Colour markup for menu and chat text: a tag that colours the text after it.
 */
public class ColorTags
{
	static String colorTag(int rgb, byte guard)
	{
		return "<col=" + String.format("%06x", rgb & 0xffffff) + ">";
	}
}
