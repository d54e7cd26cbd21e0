package unnamed;

/**
 * A constant of a keyed set: both methods give its key.
 */
public interface Keyed
{
	int getKey(int guard);

	int key();
}
