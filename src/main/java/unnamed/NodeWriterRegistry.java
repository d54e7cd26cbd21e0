package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The bone-matrix writers by id; client.pendingWriterIds lists the ids still waiting for one.
 */
final class NodeWriterRegistry
{
	static final Map<Integer, NodeWriter> writers = new HashMap<>();

	static NodeWriter get(Integer id, byte guard)
	{
		synchronized (writers)
		{
			return writers.get(id);
		}
	}
}
