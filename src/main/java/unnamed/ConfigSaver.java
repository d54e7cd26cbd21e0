package unnamed;

/**
 * Saves the preferences to their file after a change.
 */
public final class ConfigSaver
{
	static void save(int guard)
	{
		if (ClientConfig.preferences != null)
		{
			GamePreferences.savePreferences();
		}
	}
}
