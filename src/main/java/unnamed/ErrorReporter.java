package unnamed;

/**
 * The name some files use for {@link ErrorWrapper}.
 */
public class ErrorReporter extends ErrorWrapper
{
	ErrorReporter(Throwable cause, String tag)
	{
		super(cause, tag);
	}
}
