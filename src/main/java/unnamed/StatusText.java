package unnamed;

/**
 * A line of text a world view would show about the client. Nothing shows it: its one caller,
 * NameableEntry.sendNameUpdate, runs only from GamePreferences' setLastLoginTime setters, which
 * nothing calls.
 */
public class StatusText
{
	void update(String text)
	{
	}
}
