package unnamed;

/**
 * The name some files use for {@link ErrorWrapper}.
 */
public class ClientError extends ErrorWrapper
{
	ClientError(Throwable cause, String tag)
	{
		super(cause, tag);
	}
}
