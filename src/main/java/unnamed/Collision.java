package unnamed;

/**
 * Whether a world entity stands over a player or an NPC: the target's fine position lies inside
 * the entity's footprint (Bounds.compute from its location and bounding box).
 */
public class Collision
{
	static boolean intersects(Actor entity, Object target, byte guard)
	{
		int x;
		int y;
		if (target instanceof Threads)
		{
			x = ((Threads) target).sceneX * -57431313;
			y = ((Threads) target).sceneY * -1226890569;
		}
		else if (target instanceof Npc)
		{
			x = ((Npc) target).sceneX * -57431313;
			y = ((Npc) target).sceneY * -1226890569;
		}
		else
		{
			return false;
		}
		Rectangle bounds = Bounds.compute(entity.location, WorldEntityDefinition.getBoundingBoxOf(entity.config, 0), 0);
		boolean inside = Rectangle.containsPoint(bounds, x, y, 0);
		Rectangle.releaseInstance(bounds, 0);
		return inside;
	}
}
