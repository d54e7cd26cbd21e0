package unnamed;

/**
 * Orders geometry nodes.
 */
public interface Geometry
{
	int compareObjects(Object first, Object second);

	int compareNodes(GeometryNode first, GeometryNode second, int guard);
}
