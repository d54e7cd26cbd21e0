package unnamed;

import net.runelite.api.NPC;

/**
 * A non-player character of a world view, kept in the view's npcs by index.
 */
public class Npc extends LinkedNode implements NPC
{
	NpcDefinition definition;

	/** Fine position in its world view, kept encoded like an actor's: read with -57431313 and -1226890569. */
	int sceneX;

	int sceneY;

	/** The animation ids, kept encoded as ArchiveCache.copyConfig writes them from the definition. */
	int idleSequence;

	int turnLeftSequence;

	int turnRightSequence;

	int walkSequence;

	int walkBackSequence;

	int walkLeftSequence;

	int walkRightSequence;

	int runSequence;

	int runBackSequence;

	int runLeftSequence;

	int runRightSequence;

	int crawlSequence;

	int crawlBackSequence;

	int crawlLeftSequence;

	int crawlRightSequence;

	int turnAroundSequence;

	int turnQuarterSequence;

	/** The session the NPC was last handed to (Codec.setSession). */
	Session session;

	/** Copies the animation ids from the definition again. */
	void refresh()
	{
		ArchiveCache.copyConfig(this, 0);
	}
}
