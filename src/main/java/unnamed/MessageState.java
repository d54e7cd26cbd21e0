package unnamed;

/**
 * A cached yes/no answer of a chat message: not yet known, yes or no.
 */
public enum MessageState
{
	LOADING,
	LOADED,
	UNLOADED
}
