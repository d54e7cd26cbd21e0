package unnamed;

/**
 * The paint of a scene tile (a plain overlay, or a shaped underlay), and the reading of object
 * tags, which hold the object's definition id from bit 17 up (see HashArray.tagOf).
 */
public class LongUtil
{
	OverlayDef overlay;

	UnderlayDef underlay;

	static int toId(long tag)
	{
		return (int) (tag >>> 17);
	}

	static int idFromTag(long tag)
	{
		return toId(tag);
	}
}
