package unnamed;

/**
 * A node that a Geometry orders.
 */
public class GeometryNode extends LinkedNode
{
}
