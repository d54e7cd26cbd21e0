package unnamed;

/**
 * Name text helpers.
 */
public final class NameUtil
{
	/**
	 * The name without its markup tags (such as an icon tag before it), with no-break spaces made
	 * plain and the ends trimmed.
	 */
	static String normalize(String name, byte guard)
	{
		if (name == null)
		{
			return null;
		}
		StringBuilder text = new StringBuilder(name.length());
		boolean inTag = false;
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			if (c == '<')
			{
				inTag = true;
			}
			else if (c == '>' && inTag)
			{
				inTag = false;
			}
			else if (!inTag)
			{
				text.append(c == '\u00a0' ? ' ' : c);
			}
		}
		return text.toString().trim();
	}
}
