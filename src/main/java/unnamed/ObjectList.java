package unnamed;

/**
 * The other name of the script array {@link DataArray}.
 */
public class ObjectList extends DataArray
{
	ObjectList(ArrayKind kind, int length)
	{
		super(kind, length);
	}
}
