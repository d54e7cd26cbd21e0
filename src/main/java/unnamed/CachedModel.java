package unnamed;

/**
 * A model kept in client.cache by id: the archive it is read from, its file and its colour.
 */
public class CachedModel extends LinkedLongNode
{
	final Archive store;

	final int fileId;

	final int color;

	CachedModel(Archive store, int fileId, int color)
	{
		this.store = store;
		this.fileId = fileId;
		this.color = color;
	}
}
