package unnamed;

/**
 * Holds the client's interface components, and the archive of the sound effects.
 */
public final class TileFlags
{
	static final WidgetStore store = new WidgetStore();

	/** The sound effects: one group per effect id (see ModelBuilder). */
	static Archive archive;
}
