/*
 * Part of the stand-in for the game's server (not part of this project): the packet opcodes it
 * shares with the client (the client's ServerPacket and ClientPacket hold the same numbers).
 */
package server;

/**
 * Server packet opcodes, and the sizes of the client's packets by opcode.
 */
public final class Opcodes
{
	public static final int LOGIN_SNAPSHOT = 1;
	public static final int PLAYER_INFO = 2;
	public static final int WORLD_VIEW_ADD = 3;
	public static final int WORLD_VIEW_REMOVE = 4;
	public static final int WORLD_ENTITY = 5;
	public static final int GAME_MESSAGE = 6;
	public static final int FRIEND_LIST = 7;
	public static final int IGNORE_LIST = 8;
	public static final int CHAT_SETTINGS = 20;
	public static final int REGION = 9;
	public static final int OBJECT_SPAWN = 10;
	public static final int OBJECT_REMOVE = 11;
	public static final int GROUND_ITEM = 12;
	public static final int SONG = 13;
	public static final int SPOT_ANIM = 14;
	public static final int VARP = 15;
	public static final int GROUND_ITEM_REMOVE = 17;

	/** Client packets. */
	public static final int TEXT_MESSAGE = 40;
	public static final int NAME_INFO = 41;
	public static final int OPTION = 42;
	public static final int SUB_OPTION = 43;
	public static final int ENTITY_OPTION = 44;

	/**
	 * The size of a client packet: its fixed body length, or -1 when a length byte follows the
	 * opcode, -2 when a length short does (as the client's ClientPacket says).
	 */
	public static int clientSize(int opcode)
	{
		switch (opcode)
		{
			case 1:
				return 1;
			case OPTION:
				return 9;
			case SUB_OPTION:
				return 10;
			case ENTITY_OPTION:
				return 3;
			case TEXT_MESSAGE:
			case NAME_INFO:
				return -1;
			default:
				return -1;
		}
	}
}
