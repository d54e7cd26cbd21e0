package unnamed;

/**
 * Told each time an advancing animation moves to another frame.
 */
public interface SnapRegion
{
	void onChange(Animation animation, int frame, byte guard);
}
