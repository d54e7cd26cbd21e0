package unnamed;

/**
 * A decoration placed on a wall of a scene tile: its two models, tag and config (see SceneObject).
 */
public class DecorationObject
{
	AnimableEntity primary;

	AnimableEntity secondary;

	long tag;

	int config;
}
