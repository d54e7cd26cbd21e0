package unnamed;

/**
 * Input modes 3 and 4 of a TextField: the digits 0 to 9.
 */
public class DigitChars
{
	static boolean isDigit(char ch, int check)
	{
		return ch >= '0' && ch <= '9';
	}
}
