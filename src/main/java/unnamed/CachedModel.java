package unnamed;

/**
 * A model kept in client.cache by id. Nothing reads its archive, file or colour, so it keeps none.
 */
public class CachedModel extends LinkedLongNode
{
	CachedModel(Archive store, int fileId, int color)
	{
	}
}
