package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Notes the scene tiles whose objects changed, for the scene drawing to rebuild them.
 */
public final class TileUpdater
{
	/** The changed tiles, each packed as plane << 28 | x << 14 | y. */
	static final Set<Integer> changed = new LinkedHashSet<>();

	static void refresh(Bucket scene, int plane, int x, int y, int guard)
	{
		refresh(plane, x, y, guard);
	}

	static void refresh(int plane, int x, int y, int guard)
	{
		changed.add(plane << 28 | x << 14 | y);
	}
}
