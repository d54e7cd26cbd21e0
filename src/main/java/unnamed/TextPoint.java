package unnamed;

/**
 * A point of a text layout: x in first, y in second.
 */
public class TextPoint extends Pair
{
	TextPoint(int x, int y)
	{
		super(x, y);
	}
}
