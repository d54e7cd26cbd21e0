package unnamed;

/**
 * The playing state of an animation; index is kept encoded.
 */
public class AnimationState
{
	int index;
}
