package unnamed;

/**
 * Shared scene state: the scene the ambient sounds are placed in.
 */
public final class Constants
{
	static ActiveScene activeScene = new ActiveScene();

	/** The local player's entry in the main world view; world-view scans never drop it. */
	static ChildEntry localPlayerEntry;

	/**
	 * Adds an entry to the main menu (through GraphicsObjectImpl.createSound, with no target actor)
	 * and returns its slot, or -1 when it is not added.
	 */
	static int addMenuEntry(String option, String target, int opcode, int a0, int a1, int a2, int a3, int guard)
	{
		return GraphicsObjectImpl.createSound(option, target, opcode, a0, a1, a2, a3, false, -1, -936901899);
	}
}
