/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

/**
 * The kinds of chat line, by the type id the client stores.
 */
public enum ChatMessageType
{
	UNKNOWN(-1),
	CLAN_CHAT(1),
	CLAN_MESSAGE(2),
	CLAN_GIM_CHAT(3),
	CLAN_GIM_MESSAGE(4);

	private final int type;

	ChatMessageType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * The kind with this id, or UNKNOWN.
	 */
	public static ChatMessageType of(int type)
	{
		for (ChatMessageType t : values())
		{
			if (t.type == type)
			{
				return t;
			}
		}
		return UNKNOWN;
	}
}
