package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A worker run over a NoteQueue: runs its entries in order until the queue is empty or the run is
 * cancelled (MiscUtil.runQueue).
 */
public class PlaybackTask
{
	NoteQueue outer;

	final AtomicBoolean cancelled = new AtomicBoolean();
}
