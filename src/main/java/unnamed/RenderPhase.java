package unnamed;

/**
 * One pass of the renderer with its own bone matrices: a slot per bone, found by the bone's
 * slotIndex. current is the phase being drawn.
 */
public class RenderPhase
{
	/**
	 * How many bones a phase holds.
	 */
	static final int SLOTS = 128;

	static final RenderPhase DEFAULT = new RenderPhase(SLOTS);

	static RenderPhase current = DEFAULT;

	final FrameSlot[] slots;

	RenderPhase(int count)
	{
		slots = new FrameSlot[count];
		for (int i = 0; i < count; i++)
		{
			slots[i] = new FrameSlot();
		}
	}
}
