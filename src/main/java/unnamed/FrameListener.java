package unnamed;

/**
 * The name the animation advance's callers give to {@link SnapRegion}.
 */
public interface FrameListener extends SnapRegion
{
}
