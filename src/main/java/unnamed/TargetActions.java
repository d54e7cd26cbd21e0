package unnamed;

/**
 * The target action chosen last: its world view, its fine position (a tile is 128) and its
 * target, for the target code to carry out.
 */
final class TargetActions
{
	static CacheData view;

	static int position;

	static Object target;

	static void apply(CacheData view, int position, Object target, int guard)
	{
		TargetActions.view = view;
		TargetActions.position = position;
		TargetActions.target = target;
	}
}
