package unnamed;

/**
 * The name the player-update decoder gives to {@link PlayerRights}: the rights of a public chat
 * line, looked up by the id the packet sends.
 */
public class MessageType extends PlayerRights implements Keyed
{
	static final MessageType PLAYER = new MessageType(0, true, false, -1);

	static final MessageType MODERATOR = new MessageType(1, false, true, 0);

	static final MessageType ADMINISTRATOR = new MessageType(2, false, true, 1);

	MessageType(int id, boolean filterable, boolean privileged, int iconId)
	{
		super(id, filterable, privileged, iconId);
	}

	@Override
	public int getKey(int guard)
	{
		return id;
	}

	@Override
	public int key()
	{
		return id;
	}
}
