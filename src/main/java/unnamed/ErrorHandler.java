package unnamed;

/**
 * The name some files use for {@link ErrorWrapper}.
 */
public class ErrorHandler extends ErrorWrapper
{
	ErrorHandler(Throwable cause, String tag)
	{
		super(cause, tag);
	}
}
