package unnamed;

/**
 * Draws markers on the map into ImageUtil's raster.
 */
public final class MapDrawer
{
	/**
	 * Draws a size by size marker centred at (x + offsetX, y + offsetY): the map scene sprite when
	 * one is given, else the sprite.
	 */
	static void drawTile(int x, int y, int offsetX, int offsetY, int size, RecordEntry sprite, DrawTarget scene, int guard)
	{
		int left = x + offsetX - size / 2;
		int top = y + offsetY - size / 2;
		if (scene != null)
		{
			scene.draw(left, top, size, size);
		}
		else
		{
			sprite.drawScaled(left, top, size, size);
		}
	}
}
