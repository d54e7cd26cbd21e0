package unnamed;

/**
 * A runtime failure carried up through the client's methods: each method it passes adds its tag,
 * so the message reads as the chain of calls, innermost first.
 */
public class ErrorWrapper extends RuntimeException
{
	String message;

	/** The kind of name (login type) that name keys of this session are made for. */
	static Option id = Option.EMPTY;

	ErrorWrapper(Throwable cause, String tag)
	{
		super(cause);
		this.message = tag;
	}

	public static ErrorWrapper wrap(Throwable e, String tag)
	{
		ErrorWrapper wrapper;
		if (e instanceof ErrorWrapper)
		{
			wrapper = (ErrorWrapper) e;
			wrapper.message = wrapper.message + ' ' + tag;
		}
		else
		{
			wrapper = new ErrorWrapper(e, tag);
		}
		return wrapper;
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
