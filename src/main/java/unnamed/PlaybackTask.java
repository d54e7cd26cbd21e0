package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A worker run over a NoteQueue: runs its entries in order until the queue is empty or the run is
 * cancelled (MiscUtil.runQueue).
 */
public class PlaybackTask implements Callable<Object>
{
	final NoteQueue outer;

	final AtomicBoolean cancelled = new AtomicBoolean();

	PlaybackTask(NoteQueue outer)
	{
		this.outer = outer;
	}

	@Override
	public Object call()
	{
		return MiscUtil.runQueue(this);
	}
}
