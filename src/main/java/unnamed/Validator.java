package unnamed;

/**
 * Holds a version number, kept encoded.
 */
public class Validator
{
	int version;
}
