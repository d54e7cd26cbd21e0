/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

public interface MessageNode extends Node
{
	int getId();

	ChatMessageType getType();

	String getName();

	void setName(String name);

	String getSender();

	void setSender(String sender);

	String getValue();

	void setValue(String value);

	int getTimestamp();

	void setTimestamp(int timestamp);

	String getRuneLiteFormatMessage();

	void setRuneLiteFormatMessage(String message);
}
