package unnamed;

/**
 * What the sound start hands to RequestTracker.createBuffer along with the channel; the first
 * commit reads nothing from it.
 */
public class ContextHolder
{
}
