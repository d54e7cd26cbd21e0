package unnamed;

/**
 * The keyboard's key-code table: the client's code for each AWT key code (0 for none).
 */
final class Keyboard
{
	static final int[] keyCodeMap = new int[521];
}
