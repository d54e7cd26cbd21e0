package unnamed;

/**
 * The target entries of the menu: per entry its type and its argument (a tile coordinate).
 */
final class MenuEntries
{
	final int[] types = new int[SoundSystem.MAX_ENTRIES];

	final int[] arguments = new int[SoundSystem.MAX_ENTRIES];
}
