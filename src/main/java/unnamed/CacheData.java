package unnamed;

/**
 * Another name of Bucket, a world view, used by the scene-tile drawing and the target code.
 */
public class CacheData extends Bucket
{
	CacheData(int id, int sizeX, int sizeY, int planes, Choice choice)
	{
		super(id, sizeX, sizeY, planes, choice);
	}

	/**
	 * Whether the view is the main one, whose tiles lie on the map as they are.
	 */
	boolean isSimple(int guard)
	{
		return getId() == -1;
	}
}
