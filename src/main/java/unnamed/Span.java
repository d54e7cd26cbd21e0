package unnamed;

/**
 * A range of cell indexes from first to last, both held as Integer.
 */
public class Span
{
	Object first;

	Object last;

	Span(int first, int last)
	{
		this.first = first;
		this.last = last;
	}
}
