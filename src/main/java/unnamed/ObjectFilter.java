package unnamed;

/**
 * Tests a component's configuration flags for the continue entry (bit 0).
 */
public class ObjectFilter
{
	static boolean accepts(int flags, byte guard)
	{
		return (flags & 1) != 0;
	}
}
