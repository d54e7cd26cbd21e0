package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The game session: values queued here go to the server.
 */
public class Session
{
	static Session current;

	final Queue<int[]> outgoing = new ArrayDeque<>();
}
