package unnamed;

/**
 * Two ints held as Integer: bounds of a word or line, or an offset.
 */
public class Pair
{
	Object first;

	Object second;

	Pair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
}
