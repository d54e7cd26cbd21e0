package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers by key.
 */
public class HandlerRegistry
{
	final Map handlers = new HashMap();
}
