package unnamed;

/**
 * Adds received chat lines to the buffer of their chat type, which is made on first use.
 */
public final class ChatLog
{
	static ChatMessage addMessage(int type, String name, String text, byte guard)
	{
		return addMessage(type, name, text, null);
	}

	static ChatMessage addMessage(int type, String name, String text, String sender)
	{
		ChatLineBufferImpl buffer = (ChatLineBufferImpl) Registry.entries.get(type);
		if (buffer == null)
		{
			buffer = new ChatLineBufferImpl();
			Registry.entries.put(type, buffer);
		}
		return buffer.addLine(type, name, text, sender, (short) 0);
	}
}
