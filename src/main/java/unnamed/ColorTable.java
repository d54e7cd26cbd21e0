package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The colour a cached model is drawn with, by id: 0, the model's own colours, unless set here.
 */
final class ColorTable
{
	static final Map<Integer, Integer> colors = new HashMap<>();

	static int colorFor(int id, byte guard)
	{
		return colors.getOrDefault(id, 0);
	}
}
