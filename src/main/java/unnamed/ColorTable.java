package unnamed;

/**
 * The colour a cached model is drawn with, by id: 0, the model's own colours, unless set here.
 */
final class ColorTable
{
	static final java.util.Map<Integer, Integer> colors = new java.util.HashMap<>();

	static int colorFor(int id, byte guard)
	{
		return colors.getOrDefault(id, 0);
	}
}
