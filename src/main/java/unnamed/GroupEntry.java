package unnamed;

/**
 * One record of a GroupStore.
 */
public abstract class GroupEntry
{
}
