package unnamed;

/**
 * The selected spell: the kinds of target it may be used on (bit 32 for components), kept encoded:
 * read with 249993291, written with -1366396573.
 */
public class SpellState
{
	static int targetMask;
}
