package unnamed;

/**
 * The player's input as the client holds it.
 */
final class InputState
{
	/**
	 * Empties the chat input and forgets a mouse press on it.
	 */
	static void resetInput(byte guard)
	{
		TextField field = client.chatInput;
		if (field != null)
		{
			synchronized (field)
			{
				TextField.setTextStatic(field, "", 0);
				field.clearPressed((byte) 0);
			}
		}
	}
}
