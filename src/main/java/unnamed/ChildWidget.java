package unnamed;

/**
 * Another name of {@link ChildEntry}, a player's entry in a world view.
 */
public class ChildWidget extends ChildEntry
{
	ChildWidget(int index)
	{
		super(index);
	}
}
