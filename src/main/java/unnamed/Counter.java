package unnamed;

/**
 * A count, kept encoded: read with 675689587, written with its inverse.
 */
public class Counter
{
	int count;
}
