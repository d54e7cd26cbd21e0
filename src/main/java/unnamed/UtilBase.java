package unnamed;

/**
 * Base of the static helper classes.
 */
public abstract class UtilBase
{
}
