package unnamed;

/**
 * The text drawn under a map icon, with its size in pixels (width kept encoded: read with
 * -951665473; height read with 30964813) and the font size it is drawn in.
 */
public class MapLabel
{
	final String text;

	final int width;

	final int height;

	final SpriteLoader font;

	MapLabel(String text, int width, int height, SpriteLoader font)
	{
		this.text = text;
		this.width = width * -505236673;
		this.height = height * 1814764677;
		this.font = font;
	}

	/**
	 * Queues an option event for the script runner (OptionEvent.queue).
	 */
	static void dispatch(OptionEvent event, int guard)
	{
		OptionEvent.queue.addLast(event);
	}
}
