package unnamed;

/**
 * A right-click menu: the main menu (client.context) or the sub-menu of one of its entries. It
 * holds the entries in the order they were added, each with its option and target text, opcode,
 * four arguments, a flag and the id of the actor it targets (-1 for none). The main menu also
 * keeps one sub-menu slot per entry.
 */
public class SoundSystem
{
	static final int MAX_ENTRIES = 500;

	int count;

	final String[] options = new String[MAX_ENTRIES];

	final String[] targets = new String[MAX_ENTRIES];

	final int[] opcodes = new int[MAX_ENTRIES];

	final int[] arg0 = new int[MAX_ENTRIES];

	final int[] arg1 = new int[MAX_ENTRIES];

	final int[] arg2 = new int[MAX_ENTRIES];

	final int[] arg3 = new int[MAX_ENTRIES];

	final boolean[] flags = new boolean[MAX_ENTRIES];

	final int[] targetIds = new int[MAX_ENTRIES];

	/** The sub-menu of each entry, made on its first sub-option; empty for a sub-menu. */
	final SoundSystem[] subMenus;

	SoundSystem(boolean main)
	{
		subMenus = new SoundSystem[main ? MAX_ENTRIES : 0];
	}

	/**
	 * Adds an entry and returns its slot, or -1 when the menu is full. The slot's old sub-menu is
	 * dropped.
	 */
	static int createSound(SoundSystem menu, String option, String target, int opcode, int a0, int a1, int a2, int a3, boolean flag, int targetId, byte guard)
	{
		if (menu.count >= MAX_ENTRIES)
		{
			return -1;
		}
		int slot = menu.count++;
		menu.options[slot] = option;
		menu.targets[slot] = target;
		menu.opcodes[slot] = opcode;
		menu.arg0[slot] = a0;
		menu.arg1[slot] = a1;
		menu.arg2[slot] = a2;
		menu.arg3[slot] = a3;
		menu.flags[slot] = flag;
		menu.targetIds[slot] = targetId;
		if (slot < menu.subMenus.length)
		{
			menu.subMenus[slot] = null;
		}
		return slot;
	}

	static void addEntry(SoundSystem menu, String option, String target, int opcode, int a0, int a1, int a2, int a3, boolean flag, int targetId, byte guard)
	{
		createSound(menu, option, target, opcode, a0, a1, a2, a3, flag, targetId, guard);
	}
}
