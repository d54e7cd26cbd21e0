package unnamed;

import java.util.Comparator;

/**
 * A comparator of name-list entries that leaves ties to the next comparator of its chain, and
 * without one to the order of the names.
 */
public abstract class ComparatorChain implements Comparator
{
	Comparator next;

	/**
	 * Sets the comparator that breaks this one's ties, at the end of the chain.
	 */
	void replace(Comparator comparator, int guard)
	{
		if (next instanceof ComparatorChain)
		{
			((ComparatorChain) next).replace(comparator, guard);
		}
		else
		{
			next = comparator;
		}
	}

	int compareRest(SortItem first, SortItem second, int guard)
	{
		if (next != null)
		{
			return next.compare(first, second);
		}
		return first.compareTo(second);
	}
}
