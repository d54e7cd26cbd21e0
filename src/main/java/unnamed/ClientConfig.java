package unnamed;

/**
 * The client's configuration: where it connects and its preferences, loaded at start.
 */
public final class ClientConfig
{
	static GamePreferences preferences;

	static ClientConfig current = new ClientConfig();

	/**
	 * The server this client is set to, as host:port.
	 */
	String describe(byte guard)
	{
		return client.host + ":" + client.port;
	}
}
