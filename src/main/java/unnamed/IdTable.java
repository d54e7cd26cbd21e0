package unnamed;

/**
 * The file of a cached model by id: each model is in the file of its own id.
 */
final class IdTable
{
	static int idFor(int id, int guard)
	{
		return id;
	}
}
