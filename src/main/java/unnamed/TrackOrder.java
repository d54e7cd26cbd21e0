package unnamed;

/**
 * The ids in the order they are shown, re-sorted when the most recent ones change.
 */
public final class TrackOrder
{
	static int[] entries = new int[0];
}
