package unnamed;

/**
 * A whole 64 by 64 map region read from one map file.
 */
public class MapSource extends TileData
{
	MapSource(int archiveId, int originPlane, int originX, int originY)
	{
		super(archiveId, originPlane, originX, originY);
	}

	/**
	 * Reads the tiles once the map file is at hand; until then the file is asked for.
	 */
	void load(Archive archive, byte guard)
	{
		if (!loaded)
		{
			byte[] data = readFile(archive);
			if (data != null)
			{
				decode(data, originPlane * 375512237, 0, 0, 0, 0, SIZE);
			}
		}
	}
}
