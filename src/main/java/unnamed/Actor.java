package unnamed;

/**
 * An actor of the scene with its owner attachment.
 */
public class Actor
{
	OwnerState attachment;

	void validate()
	{
	}
}
