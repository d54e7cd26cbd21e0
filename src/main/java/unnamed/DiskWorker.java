package unnamed;

/**
 * The disk thread: runs the jobs of {@link RequestQueues#queue} in order. A job stays in the
 * queue while it runs, so a group being written can still be found there.
 */
public final class DiskWorker implements Runnable
{
	static Thread thread;

	/**
	 * Wakes the thread, starting it on first use.
	 */
	static void signal(int guard)
	{
		synchronized (RequestQueues.queue)
		{
			if (thread == null)
			{
				thread = new Thread(new DiskWorker(), "disk");
				thread.setDaemon(true);
				thread.start();
			}
			RequestQueues.queue.notifyAll();
		}
	}

	@Override
	public void run()
	{
		for (;;)
		{
			QueueRequest request;
			synchronized (RequestQueues.queue)
			{
				LinkedNode head = RequestQueues.queue.sentinel.next;
				if (head == RequestQueues.queue.sentinel)
				{
					try
					{
						RequestQueues.queue.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
					continue;
				}
				request = (QueueRequest) head;
			}
			try
			{
				if (request.status * 371900679 == 0)
				{
					request.provider.write(request.hash, request.data, request.data.length);
					synchronized (RequestQueues.queue)
					{
						request.unlink();
					}
				}
				else
				{
					byte[] data = request.provider.read(request.hash, 0);
					synchronized (RequestQueues.queue)
					{
						request.unlink();
					}
					// Under the loader's lock, which the game loop holds while it pumps: a read is
					// handed back only once refreshBlockStates has set pendingBlock to the last
					// group it queued.
					synchronized (request.archive.loader)
					{
						request.archive.onBlockReceived(request.provider, request.hash, data, false, (byte) 3);
					}
				}
			}
			catch (RuntimeException e)
			{
				client.reportError(e);
				synchronized (RequestQueues.queue)
				{
					request.unlink();
				}
			}
		}
	}
}
