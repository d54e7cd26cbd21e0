package unnamed;

/**
 * The occluding volumes of the scene in use.
 */
public class OccluderList
{
	Shape[] entries = new Shape[0];

	int count;

	/**
	 * Empties the list.
	 */
	void init()
	{
		count = 0;
	}
}
