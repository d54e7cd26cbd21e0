package unnamed;

/**
 * The world views as the player code walks them: each view in turn, and the main view as the
 * default. The client's WorldViewManager is this list.
 */
public interface BucketList extends Iterable
{
	Bucket getDefault(int guard);
}
