package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * The game session: values queued here go to the server.
 */
public class Session
{
	static Session current;

	/** Counts the session's packets since the last connection reset. */
	static int counter;

	/** Another name of PlayerList.localPlayer, read only by a copy that never runs. */
	static ChildEntry localPlayer;

	final Queue<int[]> outgoing = new ArrayDeque<>();

	/** The menu-action rules of world views by id; views not set here allow everything. */
	final Map<Integer, ActionChecker> actionCheckers = new HashMap<>();

	final ActionChecker defaultChecker = new ActionChecker();

	ActionChecker getActionChecker(int worldViewId, byte guard)
	{
		return actionCheckers.getOrDefault(worldViewId, defaultChecker);
	}

	/**
	 * The main world view, whose world entities (actors) the menu code looks up by id.
	 */
	Bucket getState(int guard)
	{
		return client.buckets.getMainWorldView(guard);
	}
}
