package unnamed;

import java.util.PriorityQueue;

/**
 * The scheduled steps of playback; a PlaybackTask works them off. The queue is its own lock.
 */
public class NoteQueue
{
	final PriorityQueue<NoteEntry> queue = new PriorityQueue<>();
}
