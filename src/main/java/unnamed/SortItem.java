package unnamed;

/**
 * A name-list entry with the groups (worlds) it is in, which the list sorts may put first.
 */
public class SortItem extends NameableEntry
{
	/** Kept encoded: read with -1639903705, written with -756448873. */
	int group;

	int groupB;

	int groupC;
}
