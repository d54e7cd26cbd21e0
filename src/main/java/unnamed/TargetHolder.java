package unnamed;

/**
 * The target that a selected entry acts on; null when there is none.
 */
final class TargetHolder
{
	static Object current;
}
