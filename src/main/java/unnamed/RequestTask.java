package unnamed;

/**
 * One step of the music request chain. run does one pass and answers true once the step is done;
 * next is the step that follows it. The unguarded forms do the same pass.
 */
public abstract class RequestTask
{
	final RequestTask next;

	String name;

	RequestTask(RequestTask next)
	{
		this.next = next;
	}

	public abstract boolean run(int guard);

	public abstract boolean execute();

	public abstract boolean update();

	public abstract boolean process();

	public abstract boolean tick();

	/**
	 * Its caller has logged the failure (Clock.logError); the step keeps nothing of it.
	 */
	void onError(String message, int guard)
	{
	}
}
