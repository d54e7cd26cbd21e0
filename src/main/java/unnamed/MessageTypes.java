package unnamed;

/**
 * The rights a public chat line can carry.
 */
public class MessageTypes
{
	static MessageType[] values(int guard)
	{
		return new MessageType[] {MessageType.PLAYER, MessageType.MODERATOR, MessageType.ADMINISTRATOR};
	}
}
