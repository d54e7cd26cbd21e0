package unnamed;

/**
 * The game's fixed settings: the name of the preferences file in the client's folder.
 */
public final class GameConfig
{
	static GameConfig current = new GameConfig("preferences.dat");

	final String name;

	GameConfig(String name)
	{
		this.name = name;
	}
}
