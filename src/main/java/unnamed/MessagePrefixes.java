package unnamed;

/**
 * Fixed texts of definitions and menus.
 */
final class MessagePrefixes
{
	/**
	 * The name of a definition that gives none.
	 */
	static final String DEFAULT_NAME = "";

	/**
	 * An action text that stands for no action.
	 */
	static final String EMPTY_MARKER = "hidden";

	/** The entry that closes a component. */
	static final String closeLabel = "Close";

	/** The entry that resumes a paused dialogue. */
	static final String continueLabel = "Continue";
}
