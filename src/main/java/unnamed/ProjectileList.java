package unnamed;

/**
 * A ring of ambient sound sources: add appends, insert puts a source first, and first/next walk
 * it. Adding a source moves it out of any ring it was in.
 */
public class ProjectileList extends NodeRing
{
	void insert(LinkedNode node)
	{
		NodeRing.linkBeforeStatic(node, sentinel);
	}

	void clearProjectiles()
	{
		clear();
	}
}
