package unnamed;

/**
 * Queues a five-value notice on a session for the server.
 */
final class Dispatcher
{
	static void dispatch(Session session, int first, int second, int third, int fourth, int fifth, int guard)
	{
		session.outgoing.add(new int[] {first, second, third, fourth, fifth});
	}
}
