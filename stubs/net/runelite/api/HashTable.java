/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import java.util.Iterator;

public interface HashTable<T extends Node> extends Iterable<T>
{
	T get(long hash);

	Iterator<T> iterator();
}
