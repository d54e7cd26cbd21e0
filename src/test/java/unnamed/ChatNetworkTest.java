/*
 * These tests start a real GameServer on a free port, using a temporary lists file that it reads
 * for each player's friends, ignores and chat settings. start resets the client's static state
 * (world view, chat buffers, friend and ignore lists) before logging in, so one test cannot leak
 * into the next. pump keeps handling packets on the current connection, alice's, until a condition
 * holds, and say routes typed input through another connection and flushes it. A test changes a
 * player's lists by rewriting the file and calling sendLists, then pumps until the client has
 * applied the change.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatRelay;
import server.GameServer;
import server.GameSession;
import server.Opcodes;

/**
 * Chat and the name lists through the client's keyboard, packet handler and chat box
 * against the server stand-in. Two clients log in, bob and then alice; the client's state is
 * alice's, and bob's connection only sends.
 */
class ChatNetworkTest
{
	/**
	 * Each friend line gives a name, a previous name (- for none) and a world. bob is on world
	 * 301, the same as the world line, and carol is on 302.
	 */
	static final String LISTS = "world 301\nalice friend carol - 302\nalice friend bob - 301\nalice ignore mallory\n";

	@TempDir
	File data;

	GameServer server;

	File lists;

	ServerConnection bob;

	/**
	 * Copy-on-write lets the callbacks add events while a test streams over the list.
	 */
	final List<Object> events = new CopyOnWriteArrayList<>();

	@BeforeEach
	void start() throws Exception
	{
		// Port 0 picks a free port, which server.port() then reports.
		server = new GameServer(0, data);
		lists = new File(data, "lists.txt");
		Files.writeString(lists.toPath(), LISTS);
		server.chat.lists = lists;
		server.start();
		client.host = "127.0.0.1";
		client.port = server.port();
		client.instance = new client();
		GameClient.instance = client.instance;
		ClientRef.client = client.instance;
		client.instance.callbacks = GameServerTest.recording(events);
		ClientConfig.preferences = new GamePreferences();
		client.players = new PlayerSync();
		client.worldViews = client.buckets = client.actors = new WorldViewManager();
		// The main world view is 104 by 104 with 4 levels. Both the registry and the ordering
		// point at it, and the tests read actors from it.
		client.worldViews.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = Ordering.cachedData = client.worldViews.getMainWorldView(0);
		Constants.localPlayerEntry = null;
		// Chat buffers, the friend list and the ignore list are static, so each test clears them
		// before logging in.
		Registry.entries.clear();
		PacketType.INSTANCE.loadChecker.clear();
		PacketType.ignoreList.clear();
		client.openChatInput(TextInputTest.metrics(), 12);
		client.name = "bob";
		client.connectGame();
		// bob's connection is saved before the second login replaces client.serverConnection.
		bob = client.serverConnection;
		client.name = "alice";
		client.connectGame();
	}

	@AfterEach
	void stop() throws Exception
	{
		ConnectionHelper.reset(bob, 0);
		ConnectionHelper.reset(client.serverConnection, 0);
		client.serverConnection = client.connection = null;
		server.stop();
	}

	static void pump(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			// Only alice's connection is handled, so anything the server sends to bob is never
			// read.
			PacketHandler.handle(client.serverConnection);
			Thread.sleep(5);
		}
	}

	static ChatLineBufferImpl buffer(int type)
	{
		// No entry exists until the first line of that chat type arrives, so lines returns 0
		// before then.
		return (ChatLineBufferImpl) Registry.entries.get(type);
	}

	static int lines(int type)
	{
		return buffer(type) == null ? 0 : buffer(type).getLength();
	}

	/** The session of a name, once the stand-in has added it. */
	GameSession session(String name) throws InterruptedException
	{
		pump(() -> server.sessions.stream().anyMatch(s -> s.name.equals(name)));
		return server.sessions.stream().filter(s -> s.name.equals(name)).findFirst().get();
	}

	/** Types the text into the chat input and presses Enter, then sends what was queued. */
	static void say(ServerConnection connection, String text)
	{
		ServerConnection own = client.serverConnection;
		// The chat input sends on client.serverConnection, so that field is swapped for the
		// duration and restored for pump.
		client.serverConnection = connection;
		TextInputTest.type(text);
		TextInputTest.key(KeyEvent.VK_ENTER, 0);
		connection.flush((byte) 0);
		client.serverConnection = own;
	}

	@Test
	void aLineTypedInOneClientArrivesInTheOthersChatAndOverTheSendersHead() throws Exception
	{
		int index = session("bob").index;
		Bucket main = Ordering.cachedData;
		// The overhead text needs bob's actor, with its composition, in alice's world view.
		pump(() -> main.children.get(index) != null && main.children.get(index).composition != null);
		// The Color2: prefix is stripped from the text and sets the overhead colour.
		say(bob, "Color2:Hello there");
		pump(() -> lines(2) == 1);
		ChatMessage line = buffer(2).lines[0];
		assertEquals("bob", line.getName());
		assertEquals("Hello there", line.getValue());
		ChildEntry sender = main.children.get(index);
		assertEquals("Hello there", sender.overheadText);
		// The constant only scales the stored field; the assertion checks colour 2.
		assertEquals(2, sender.overheadColor * 246716159);
		assertEquals(List.of(line), client.chatBoxLines(client.CHAT_BOX_LINES));
		assertEquals("", client.chatInput.text.getTextB((byte) 0));
	}

	@Test
	void aPatternsDigitsPickTheSpeakersOverheadColours() throws Exception
	{
		int index = session("bob").index;
		Bucket main = Ordering.cachedData;
		pump(() -> main.children.get(index) != null && main.children.get(index).composition != null);
		// The characters 3 and f of the pattern pick the two colours asserted below.
		say(bob, "pattern3f:Bye");
		ChildEntry sender = main.children.get(index);
		pump(() -> "Bye".equals(sender.overheadText));
		assertArrayEquals(new int[] {0xffed00, 0x21b1ff}, sender.overheadColors);
	}

	@Test
	void aChatModeHidingPublicChatKeepsTheLineOutAndTheFilterMarksLinesWithoutIt() throws Exception
	{
		int index = session("bob").index;
		Bucket main = Ordering.cachedData;
		pump(() -> main.children.get(index) != null && main.children.get(index).composition != null);
		PlayerList speaker = client.players.players[index];
		// Chat mode 1 hides public chat. handleChat is called directly, so the line never passes
		// through the server.
		Files.writeString(lists.toPath(), LISTS + "alice chat 1\n");
		server.chat.sendLists(session("alice"));
		pump(() -> client.publicChatMode != 0);
		speaker.handleChat(0, MessageType.PLAYER, false, "hidden", null, (byte) 0);
		assertEquals(0, lines(2));
		assertNull(main.children.get(index).overheadText);

		// Mode 0 shows public chat with the filter word Gold. A line without the word is marked
		// filtered, and "GOLD please" is not, so the match ignores case.
		Files.writeString(lists.toPath(), LISTS + "alice chat 0 Gold\n");
		server.chat.sendLists(session("alice"));
		pump(() -> client.publicChatMode == 0);
		speaker.handleChat(0, MessageType.PLAYER, false, "hello", null, (byte) 0);
		assertEquals(1, lines(2));
		assertTrue(main.children.get(index).chatFiltered);
		speaker.handleChat(0, MessageType.PLAYER, false, "GOLD please", null, (byte) 0);
		assertEquals(2, lines(2));
		assertFalse(main.children.get(index).chatFiltered);
	}

	@Test
	void theHundredAndFirstLineRecyclesTheOldest() throws Exception
	{
		GameSession alice = session("alice");
		// Each buffer holds 100 lines, with index 0 the newest and index 99 the oldest.
		for (int i = 1; i <= 100; i++)
		{
			alice.send(Opcodes.GAME_MESSAGE, ChatRelay.gameMessage(0, "", "line " + i));
		}
		pump(() -> lines(0) == 100);
		ChatMessage oldest = buffer(0).lines[99];
		assertEquals("line 1", oldest.getValue());
		alice.send(Opcodes.GAME_MESSAGE, ChatRelay.gameMessage(0, "", "line 101"));
		pump(() -> "line 101".equals(buffer(0).lines[0].getValue()));
		assertEquals(100, lines(0));
		// The 101st line reuses the object of the oldest line rather than allocating a new one,
		// and moves it to index 0.
		assertSame(oldest, buffer(0).lines[0]);
		assertEquals("line 2", buffer(0).lines[99].getValue());
		List<ChatMessage> shown = client.chatBoxLines(client.CHAT_BOX_LINES);
		assertEquals("line 100", shown.get(0).getValue());
		// The chat box list ends with the newest line.
		assertSame(oldest, shown.get(shown.size() - 1));
	}

	@Test
	void anEmptyInputSendsNothingAndAPrefixOnlyInputAnEmptyText() throws Exception
	{
		ServerConnection alice = client.serverConnection;
		TextInputTest.key(KeyEvent.VK_ENTER, 0);
		// An empty list has the sentinel linked to itself, so Enter on empty input queued nothing.
		assertSame(alice.pending.sentinel, alice.pending.sentinel.next);
		TextInputTest.type("effect3:");
		TextInputTest.key(KeyEvent.VK_ENTER, 0);
		Logger packet = (Logger) alice.pending.sentinel.next;
		// Its length, then the builder's own length, public type, colour 0, effect 3, empty text.
		assertArrayEquals(new byte[] {5, 4, 0, 0, 3, 0}, Arrays.copyOfRange(packet.buffer.data, packet.bodyStart - 1, packet.buffer.getPosition()));
		alice.flush((byte) 0);
		// The stand-in shows no empty line: the next line is the first to arrive.
		pump(() -> Constants.localPlayerEntry != null && Constants.localPlayerEntry.composition != null);
		say(alice, "hi");
		pump(() -> lines(2) > 0);
		// Exactly one line arrived, so the empty-text packet produced no chat line.
		assertEquals(1, lines(2));
		assertEquals("hi", buffer(2).lines[0].getValue());
	}

	@Test
	void theFriendListDecodesIsFoundByPreviousNameAndSortsThisWorldFirst() throws Exception
	{
		TileLoader friends = PacketType.INSTANCE.loadChecker;
		// bob sorts first because his world matches the world line; carol is on another world.
		pump(() -> friends.getCount() == 2);
		assertEquals("bob", friends.getNode(0).getName());
		assertEquals("carol", friends.getNode(1).getName());
		// Without a previous name each has none, and one name event.
		for (Nameable friend : friends.getMembers())
		{
			assertNull(friend.getPrevName());
			assertEquals(1, events.stream().filter(e -> e instanceof NameableNameChanged && ((NameableNameChanged) e).getNameable() == friend).count());
		}
		events.clear();
		// bob's friend entry becomes robert, with bob as the previous name.
		Files.writeString(lists.toPath(), LISTS.replace("bob -", "robert bob"));
		server.chat.sendLists(session("alice"));
		pump(() -> friends.findByName("robert") != null);
		Nameable robert = friends.findByName("robert");
		assertEquals(2, friends.getCount());
		assertNull(friends.findByName("bob"));
		// The old name still finds the renamed entry, and the friend count stays at 2.
		assertSame(robert, friends.findAny(new Key("bob", ErrorWrapper.id)));
		assertEquals("bob", robert.getPrevName());
		assertSame(robert, friends.getNode(0));
		assertTrue(events.stream().anyMatch(e -> e instanceof NameableNameChanged && ((NameableNameChanged) e).getNameable() == robert));
	}

	@Test
	void chatFromAnIgnoredNameIsNotShown() throws Exception
	{
		pump(() -> PacketType.ignoreList.getCount() == 1);
		GameSession alice = session("alice");
		// The ignore entry is mallory, but the line from Mallory is still hidden, so ignore
		// matching ignores case.
		alice.send(Opcodes.GAME_MESSAGE, ChatRelay.gameMessage(2, "Mallory", "buy gold"));
		alice.send(Opcodes.GAME_MESSAGE, ChatRelay.gameMessage(2, "bob", "hi"));
		// Both lines are stored; the ignore list only filters what the chat box shows.
		pump(() -> lines(2) == 2);
		List<ChatMessage> shown = client.chatBoxLines(client.CHAT_BOX_LINES);
		assertEquals(1, shown.size());
		assertEquals("bob", shown.get(0).getName());
		// Ignored later, bob's line goes too.
		Files.writeString(lists.toPath(), LISTS + "alice ignore bob\n");
		server.chat.sendLists(alice);
		pump(() -> PacketType.ignoreList.getCount() == 2);
		// The filter is applied when the chat box lines are built, so ignoring bob later also
		// hides his line that was already stored.
		assertEquals(List.of(), client.chatBoxLines(client.CHAT_BOX_LINES));
	}
}
