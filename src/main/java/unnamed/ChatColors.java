package unnamed;

/**
 * The colours a chat line's colour list picks by index (RGB).
 */
public final class ChatColors
{
	static final int[] palette = {0xFFFF00, 0xFF0000, 0x00FF00, 0x00FFFF, 0xFF00FF, 0xFFFFFF, 0xFF8000, 0x0080FF};
}
