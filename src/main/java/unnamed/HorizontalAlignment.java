package unnamed;

/**
 * The horizontal alignments of map icon sprites: 0 puts the sprite's left edge on the point, 1
 * centres it, 2 puts its right edge there (value kept encoded: read with 1148356703). It also
 * holds the canvas height as limit (kept encoded: read with -1733482315).
 */
public final class HorizontalAlignment
{
	static final HorizontalAlignment LEFT = new HorizontalAlignment(0);

	static final HorizontalAlignment CENTRE = new HorizontalAlignment(1);

	static final HorizontalAlignment RIGHT = new HorizontalAlignment(2);

	static int limit;

	final int value;

	HorizontalAlignment(int value)
	{
		this.value = value * 149541791;
	}

	static HorizontalAlignment[] values()
	{
		return new HorizontalAlignment[] {LEFT, CENTRE, RIGHT};
	}
}
