package unnamed;

/**
 * The target action chosen last: its world view, its fine position (a tile is 128) and its
 * target. No target code carries it out, so none of it is kept.
 */
final class TargetActions
{
	static void apply(CacheData view, int position, Object target, int guard)
	{
	}
}
