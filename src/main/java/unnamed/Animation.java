package unnamed;

/**
 * An animation sequence definition.
 */
public class Animation
{
}
