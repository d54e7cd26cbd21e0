package unnamed;

/**
 * A line of text a world view shows about the client, replaced when it changes.
 */
public class StatusText
{
	String text = "";

	void update(String text)
	{
		this.text = text;
	}
}
