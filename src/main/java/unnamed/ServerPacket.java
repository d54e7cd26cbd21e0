package unnamed;

/**
 * The opcodes of the packets the game server sends; each is framed as the opcode (keyed by the
 * incoming cipher), a u16 length and the payload.
 */
final class ServerPacket
{
	static final int LOGIN_SNAPSHOT = 1;
	static final int PLAYER_INFO = 2;
	static final int WORLD_VIEW_ADD = 3;
	static final int WORLD_VIEW_REMOVE = 4;
	static final int WORLD_ENTITY = 5;
	static final int GAME_MESSAGE = 6;
	static final int FRIEND_LIST = 7;
	static final int IGNORE_LIST = 8;
	static final int CHAT_SETTINGS = 20;
	static final int REGION = 9;
	static final int OBJECT_SPAWN = 10;
	static final int OBJECT_REMOVE = 11;
	static final int GROUND_ITEM = 12;
	static final int SONG = 13;
	static final int SPOT_ANIM = 14;
	static final int VARP = 15;
	static final int GROUND_ITEM_REMOVE = 17;
}
