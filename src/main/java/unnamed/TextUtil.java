package unnamed;

/**
 * Text helpers for chat.
 */
public final class TextUtil
{
	/**
	 * Escapes the tag brackets of received text, so it shows as typed and sets no tags: '<'
	 * becomes "<lt>" and '>' becomes "<gt>".
	 */
	static String escape(String text)
	{
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				escaped.append("<lt>");
			}
			else if (c == '>')
			{
				escaped.append("<gt>");
			}
			else
			{
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
