package unnamed;

/**
 * A keyed constant whose key is its plain id.
 */
abstract class KeyedId implements Keyed
{
	final int id;

	KeyedId(int id)
	{
		this.id = id;
	}

	@Override
	public int getKey(int guard)
	{
		return id;
	}

	@Override
	public int key()
	{
		return id;
	}
}
