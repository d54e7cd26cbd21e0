package unnamed;

/**
 * The chat mode of a typed message, by the id the text packet carries.
 */
public enum ChatMode
{
	PUBLIC(0),
	TARGETED(2);

	final int id;

	ChatMode(int id)
	{
		this.id = id;
	}

	int getId(int guard)
	{
		return id;
	}
}
