package unnamed;

/**
 * A wall placed on a scene tile: its two models, tag and config (see SceneObject).
 */
public class WallObject
{
	AnimableEntity primary;

	AnimableEntity secondary;

	long tag;

	int config;

	/**
	 * Places object id on tile (x, y) of the view's scene on its plane (drawn on renderPlane), in
	 * the layer its shape belongs to: walls (shapes 0 to 3), wall decorations (4 to 8), ground
	 * objects (22) and objects (the rest). The given models are kept; collision is added on the
	 * plane's grid when its definition clips.
	 */
	static void spawnObject(Bucket view, int plane, int renderPlane, int x, int y, int id, int rotation, int shape, int arg, CollisionGrid collision, AnimableEntity primary, AnimableEntity secondary, byte guard)
	{
		ConfigType definition = ObjectDefinitions.get(id, 0);
		HashArray scene = view.objects;
		int config = shape & 31 | (rotation & 3) << 6;
		int clipType = definition.clipType * 2058695473;
		if (DefinitionLoader.isWallType(shape, (byte) 0))
		{
			WallObject wall = new WallObject();
			wall.primary = primary;
			wall.secondary = secondary;
			wall.tag = HashArray.tagOf(id, 0, x, y);
			wall.config = config;
			scene.walls[scene.slotOf(plane, x, y)] = wall;
			if (clipType != 0)
			{
				collision.addWall(x, y, shape, rotation, definition.clipFlag);
			}
		}
		else if (shape <= 8)
		{
			DecorationObject decoration = new DecorationObject();
			decoration.primary = primary;
			decoration.secondary = secondary;
			decoration.tag = HashArray.tagOf(id, 1, x, y);
			decoration.config = config;
			scene.putDecoration(plane, x, y, decoration);
		}
		else
		{
			SceneObject object = new SceneObject();
			object.renderable = primary;
			object.config = config;
			if (shape == 22)
			{
				object.tag = HashArray.tagOf(id, 3, x, y);
				scene.grounds[scene.slotOf(plane, x, y)] = object;
				if (clipType == 1)
				{
					collision.blockGround(x, y);
				}
			}
			else
			{
				object.tag = HashArray.tagOf(id, 2, x, y);
				scene.objects[scene.slotOf(plane, x, y)] = object;
				if (clipType != 0)
				{
					collision.addObject(x, y, definition.sizeX * -1969198077, definition.sizeY * -729016067, rotation, definition.clipFlag);
				}
			}
		}
	}
}
