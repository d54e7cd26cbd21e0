package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A request node; a web request carries its headers. A cache request sits in one of the loader's
 * tables through the main links and, while waiting at low priority, in its list through the entry
 * links; its key is archive << 16 | group.
 */
public class Request extends LinkedLongNode
{
	/** The index that gets the reply. */
	CacheIndex index;

	/** The expected CRC of the reply, kept encoded: read with -1858571817, written with -783412761. */
	int crc;

	/** Bytes reserved after the reply that the stream does not fill: 0 for an index, 4 for a group. */
	byte headerSize;

	final Map<String, String> headers = new HashMap<>();
}
