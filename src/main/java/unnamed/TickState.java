package unnamed;

/**
 * The game tick count and the tick a map load was marked at (kept encoded).
 */
final class TickState
{
	static final TickState main = new TickState();

	int tick;

	int markedTick;
}
