package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the client may keep its cache files: whether file access is enabled, the folder, and the
 * files already opened there by path.
 */
final class FileSettings
{
	static boolean enabled;

	static File directory;

	static final Map cacheFiles = new HashMap();
}
