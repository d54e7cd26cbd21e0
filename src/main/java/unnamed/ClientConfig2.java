package unnamed;

/**
 * The name and id of the configuration in use; the id is kept encoded.
 */
final class ClientConfig2
{
	static String configName;

	static int configId;
}
