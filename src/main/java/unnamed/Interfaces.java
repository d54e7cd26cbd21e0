package unnamed;

/**
 * The drawing of the interfaces.
 */
final class Interfaces
{
	/**
	 * Asks for the whole window to be drawn again.
	 */
	static void refresh(int guard)
	{
		if (client.canvas != null)
		{
			client.canvas.repaint();
		}
	}
}
