/*
 * Part of the stand-in for the game's server (not part of this project): public chat relayed
 * between the logged-in clients, and each client's friend and ignore lists read from a small
 * settings file.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a client's text packet into the public chat block of its player, which the next
 * player-info packet of every client that shows the player (PlayerView.sees) carries; a client
 * out of sight gets the line as a game message. Sends each client the lists the lists file names
 * for it.
 */
public final class ChatRelay
{
	/** The public chat type of a game-message line. */
	static final int PUBLIC = 2;

	/** The longest text a chat block carries (its length is a signed byte, with the end byte). */
	static final int MAX_TEXT = 126;

	final GameServer server;

	/**
	 * The lists file (setting server.lists): lines "world W" (the world the players are on),
	 * "NAME friend FRIEND PREVIOUS-or-- WORLD", "NAME ignore NAME" and "NAME chat MODE [FILTER]"
	 * (NAME's public chat mode, 0 to show public chat, and chat filter); '#' starts a comment.
	 */
	public volatile File lists = new File(System.getProperty("server.lists", "stubs/server/lists.txt"));

	ChatRelay(GameServer server)
	{
		this.server = server;
	}

	/**
	 * A text packet: a length byte, type, colour, effect, the colour digits (colours 13 to 20 have
	 * colour - 12), the text ended by 0, and a colour override for the targeted type. An empty text
	 * is dropped.
	 */
	void onText(GameSession from, byte[] body)
	{
		if (body.length < 5)
		{
			return;
		}
		int colour = body[2] & 0xff;
		int effect = body[3] & 0xff;
		int digits = colour >= 13 && colour <= 20 ? colour - 12 : 0;
		int start = 4 + digits;
		int end = start;
		while (end < body.length && body[end] != 0)
		{
			end++;
		}
		int length = Math.min(end - start, MAX_TEXT);
		if (length <= 0)
		{
			return;
		}
		// The block PlayerSync reads for flag 0x200: colour and effect (low byte + 128 first),
		// rights + 128 (0, a player), auto (0), the text's length and bytes, the colour digits.
		GameSession.Payload block = new GameSession.Payload();
		block.u8(effect + 128).u8(colour).u8(128).u8(0).u8(length + 1);
		block.write(body, start, length);
		block.u8(0);
		block.write(body, 4, digits);
		from.pendingChat = block.toByteArray();
		String text = new String(body, start, length, StandardCharsets.ISO_8859_1);
		for (GameSession session : server.sessions)
		{
			if (session != from && !PlayerView.sees(session, from))
			{
				session.send(Opcodes.GAME_MESSAGE, gameMessage(PUBLIC, from.name, text));
			}
		}
	}

	/**
	 * Moves each session's pending chat block to the one this tick's player-info packets carry.
	 */
	void beginTick()
	{
		for (GameSession session : server.sessions)
		{
			session.publicChat = session.pendingChat;
			session.pendingChat = null;
		}
	}

	/** A GAME_MESSAGE payload: the chat type (u8), the sender and the text (strings ended by 0). */
	public static byte[] gameMessage(int type, String sender, String text)
	{
		GameSession.Payload payload = new GameSession.Payload();
		payload.u8(type);
		string(payload, sender);
		string(payload, text);
		return payload.toByteArray();
	}

	static void string(GameSession.Payload payload, String value)
	{
		payload.writeBytes(value.getBytes(StandardCharsets.ISO_8859_1));
		payload.u8(0);
	}

	/**
	 * Sends the session its friend list (FRIEND_LIST: the world the players are on (u16), the
	 * length of the records (u16), the records, then each friend's name and world (u16)) and its
	 * ignore list (IGNORE_LIST: the records). A record is a type byte (1, merge, when a previous
	 * name is given), the name, the previous name and an empty string. Then its chat settings
	 * (CHAT_SETTINGS: the public chat mode (u8) and the chat filter). No file sends nothing.
	 */
	public void sendLists(GameSession session)
	{
		List<String[]> friends = new ArrayList<>();
		List<String[]> ignores = new ArrayList<>();
		int world = 0;
		int chatMode = 0;
		String chatFilter = "";
		try
		{
			for (String line : Files.readAllLines(lists.toPath(), StandardCharsets.ISO_8859_1))
			{
				String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
				if (words.length == 2 && words[0].equals("world"))
				{
					world = Integer.parseInt(words[1]);
				}
				else if (words.length >= 3 && words[0].equalsIgnoreCase(session.name) && words[1].equals("chat"))
				{
					chatMode = Integer.parseInt(words[2]);
					chatFilter = words.length > 3 ? words[3] : "";
				}
				else if (words.length >= 3 && words[0].equalsIgnoreCase(session.name))
				{
					(words[1].equals("friend") ? friends : ignores).add(words);
				}
			}
		}
		catch (IOException e)
		{
			return;
		}
		GameSession.Payload records = new GameSession.Payload();
		GameSession.Payload worlds = new GameSession.Payload();
		for (String[] friend : friends)
		{
			String previous = friend.length > 3 && !friend[3].equals("-") ? friend[3] : "";
			record(records, friend[2], previous);
			string(worlds, friend[2]);
			worlds.u16(friend.length > 4 ? Integer.parseInt(friend[4]) : 0);
		}
		GameSession.Payload friendList = new GameSession.Payload();
		friendList.u16(world).u16(records.size());
		friendList.writeBytes(records.toByteArray());
		friendList.writeBytes(worlds.toByteArray());
		session.send(Opcodes.FRIEND_LIST, friendList.toByteArray());
		GameSession.Payload ignoreList = new GameSession.Payload();
		for (String[] ignored : ignores)
		{
			record(ignoreList, ignored[2], "");
		}
		session.send(Opcodes.IGNORE_LIST, ignoreList.toByteArray());
		GameSession.Payload settings = new GameSession.Payload();
		settings.u8(chatMode);
		string(settings, chatFilter);
		session.send(Opcodes.CHAT_SETTINGS, settings.toByteArray());
	}

	static void record(GameSession.Payload payload, String name, String previous)
	{
		payload.u8(previous.isEmpty() ? 0 : 1);
		string(payload, name);
		string(payload, previous);
		string(payload, "");
	}
}
