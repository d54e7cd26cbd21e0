package unnamed;

/**
 * Input mode 1 of a TextField: letters, digits and spaces.
 */
public class CharFilter
{
	static boolean accepts(char ch, byte check)
	{
		return ch == ' ' || StrictCharFilter.accepts(ch, check);
	}
}
