package unnamed;

/**
 * The menu action codes of the range group: 61 to 67, the codes on a target that are in none of
 * the basic (1 to 6, 1001), use (7 to 13) and target (16 to 22) groups.
 */
public final class ActionRanges
{
	static boolean inRange(int action, int guard)
	{
		return action >= 61 && action <= 67;
	}
}
