package unnamed;

import java.util.Collection;

/**
 * A set of member keys with an optional coordinate lookup for its key position.
 */
public abstract class ConstraintSet
{
	Collection members;

	CoordinateLookup coordinateLookup;

	abstract void validate(int key);

	abstract void update();

	abstract int getKeyX(int guard);

	abstract int getKeyY(int guard);

	/**
	 * Finds the coordinate stored at a position.
	 */
	interface CoordinateLookup
	{
		Coordinate lookup(int x, int y, int guard);
	}
}
