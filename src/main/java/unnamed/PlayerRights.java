package unnamed;

/**
 * A chat sender's rights: whether the ignore list and chat filter apply, whether the line logs as
 * privileged, and the icon put before the name (kept encoded: read with -232397481; -1 is none).
 */
public class PlayerRights
{
	final int id;

	final boolean filterable;

	final boolean privileged;

	final int iconId;

	PlayerRights(int id, boolean filterable, boolean privileged, int iconId)
	{
		this.id = id;
		this.filterable = filterable;
		this.privileged = privileged;
		this.iconId = iconId * -2096703897;
	}
}
