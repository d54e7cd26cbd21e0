package unnamed;

/**
 * A game world (server) by its number, as an owner of world entities is in one.
 */
public class GameWorld
{
	final int id;

	GameWorld(int id)
	{
		this.id = id;
	}
}
