package unnamed;

/**
 * Input mode 2 of a TextField: letters and digits only.
 */
public class StrictCharFilter
{
	static boolean accepts(char ch, byte check)
	{
		return Character.isLetterOrDigit(ch);
	}
}
