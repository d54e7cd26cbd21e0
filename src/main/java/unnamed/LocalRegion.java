package unnamed;

/**
 * One 8 by 8 chunk of a map region, copied from chunk (sourceChunkX, sourceChunkY) of a source
 * region's map file, from the source's plane originPlane up. It lies at chunk (chunkX, chunkY) of
 * the region (regionX, regionY) that draws it.
 */
public class LocalRegion extends TileData
{
	final int regionX;

	final int regionY;

	final int chunkX;

	final int chunkY;

	final int sourceChunkX;

	final int sourceChunkY;

	LocalRegion(int archiveId, int originPlane, int originX, int originY, int regionX, int regionY, int chunkX, int chunkY,
			int sourceChunkX, int sourceChunkY)
	{
		super(archiveId, originPlane, originX, originY);
		this.regionX = regionX;
		this.regionY = regionY;
		this.chunkX = chunkX;
		this.chunkY = chunkY;
		this.sourceChunkX = sourceChunkX;
		this.sourceChunkY = sourceChunkY;
	}

	/**
	 * Reads the chunk's tiles once the source's map file is at hand; until then the file is asked
	 * for.
	 */
	void load(Archive archive, byte guard)
	{
		if (!loaded)
		{
			byte[] data = readFile(archive);
			if (data != null)
			{
				decode(data, originPlane * 375512237, sourceChunkX * 8, sourceChunkY * 8, chunkX * 8, chunkY * 8, 8);
			}
		}
	}

	static int getChunkX(LocalRegion chunk, byte guard)
	{
		return chunk.chunkX;
	}

	int getChunkY(int guard)
	{
		return chunkY;
	}

	int getRegionX(int guard)
	{
		return regionX;
	}

	int getRegionY(byte guard)
	{
		return regionY;
	}

	int getSourceChunkX(int guard)
	{
		return sourceChunkX;
	}

	int getSourceChunkY(int guard)
	{
		return sourceChunkY;
	}

	/** Kept encoded: read with 1143188733. */
	int count;
}
