/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.events;

/**
 * Posted when one of the volumes changes.
 */
public final class VolumeChanged
{
	public enum Type
	{
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}
}
