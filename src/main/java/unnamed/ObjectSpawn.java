package unnamed;

/**
 * An object on a map tile: its definition id, its type (see RegionFlags) and its rotation, kept
 * encoded: objectId read with -1660787691, type with 1344574765, rotation with -979632873.
 */
public class ObjectSpawn
{
	final int objectId;

	final int type;

	final int rotation;

	ObjectSpawn(int objectId, int type, int rotation)
	{
		this.objectId = objectId * 1370245949;
		this.type = type * -1741192539;
		this.rotation = rotation * 576522919;
	}
}
