package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The map elements drawn as icons on the world map.
 */
public class TileRenderer
{
	final List<Entity> entities = new ArrayList<>();

	/**
	 * Draws the icon's sprite centred at (x + offsetX, y + offsetY).
	 */
	static void drawMarker(TileRenderer renderer, IconDefinition icon, int x, int y, int offsetX, int offsetY, byte guard)
	{
		RecordEntry sprite = icon.getSprite(false, 0);
		if (sprite != null)
		{
			sprite.draw(x + offsetX - sprite.width / 2, y + offsetY - sprite.height / 2);
		}
	}
}
