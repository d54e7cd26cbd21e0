/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

public interface Player
{
	int getId();

	/** The player's look. */
	PlayerComposition getPlayerComposition();
}
