package unnamed;

/**
 * Another name of ObjectSpawn, used by a copy of the wall drawing that is never run; its kind and
 * direction are not kept.
 */
public class TileStack extends ObjectSpawn
{
	int kind;

	int direction;

	TileStack(int objectId, int type, int rotation)
	{
		super(objectId, type, rotation);
	}
}
