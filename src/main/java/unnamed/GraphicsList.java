package unnamed;

/**
 * The spot animations of the scene: each cycle those that have started advance, and those that
 * finished are taken out.
 */
public class GraphicsList extends NodeRing
{
	/**
	 * Advances every spot animation whose start cycle has come by the given cycles.
	 */
	void advance(int cycles)
	{
		for (LinkedNode node = first(); node != null; node = next())
		{
			GraphicsObjectImpl graphic = (GraphicsObjectImpl) node;
			if (client.cycle * 1224452417 >= graphic.getStartCycle())
			{
				graphic.update(cycles, (byte) 0);
				if (graphic.finished())
				{
					graphic.unlink();
				}
			}
		}
	}

	void clearGraphics(int guard)
	{
		clear();
	}
}
