package unnamed;

/**
 * A source of records that can be walked in id order.
 */
public interface GroupProvider extends Iterable
{
}
