package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat history: one line buffer per chat type, and the counter that numbers the messages.
 */
public final class Registry
{
	/** Chat type to its ChatLineBufferImpl. */
	static final Map entries = new HashMap();

	/** Kept encoded: read with 62779385, written with -1181506999. */
	static int idCounter;

	/** The entry of an id. */
	Object lookup(int id, int guard)
	{
		return entries.get(id);
	}
}
