package unnamed;

/**
 * An object or a ground object placed on a scene tile: its model, its tag (the definition id from
 * bit 17 up, see HashArray.tagOf) and its config (shape in the low 5 bits, rotation in bits 6-7).
 */
public class SceneObject
{
	AnimableEntity renderable;

	long tag;

	int config;
}
