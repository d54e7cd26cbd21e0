package unnamed;

/**
 * One step of the music request chain. run does one pass and answers true once the step is done;
 * next is the step that follows it. The unguarded forms do the same pass.
 */
public abstract class RequestTask
{
	final RequestTask next;

	String name;

	/** The message of the last error, or null. */
	String error;

	RequestTask(RequestTask next)
	{
		this.next = next;
	}

	public abstract boolean run(int guard);

	public abstract boolean execute();

	public abstract boolean update();

	public abstract boolean process();

	public abstract boolean tick();

	void onError(String message, int guard)
	{
		error = message;
	}
}
