/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

public interface WorldEntityConfig
{
	int getId();

	int getCategory();

	int getBoundsX();

	int getBoundsY();

	int getBoundsWidth();

	int getBoundsHeight();
}
