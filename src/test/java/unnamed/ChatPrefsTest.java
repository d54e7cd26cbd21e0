/*
 * Tests that preferences are written to a file and read back, that volume setters post
 * VolumeChanged events, the token memory limit, the chat line buffer, chat packet prefixes, and
 * reading the name list. setUp installs callbacks that record every posted or deferred event into
 * events and makes a new client the shared instance. It also points client.directory at a new
 * temporary directory and opens a ServerConnection with null arguments. tearDown clears the
 * connection and puts a new GamePreferences in ClientConfig.preferences, so the next test starts
 * from default preferences.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.MessageNode;
import net.runelite.api.Preferences;
import net.runelite.api.events.NameableNameChanged;
import net.runelite.api.events.VolumeChanged;
import net.runelite.api.hooks.Callbacks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatPrefsTest
{
	/**
	 * Every event posted through either callback method, in arrival order; lastVolumeEvent reads
	 * only the last element.
	 */
	final List<Object> events = new ArrayList<>();

	@BeforeEach
	void setUp() throws Exception
	{
		Callbacks callbacks = new Callbacks()
		{
			@Override
			public void post(Object event)
			{
				events.add(event);
			}

			@Override
			public void postDeferred(Object event)
			{
				events.add(event);
			}
		};
		// The same client goes into GameClient.instance and ClientRef.client, so code that reaches
		// the client through either static field gets the recording callbacks.
		client host = new client();
		host.callbacks = callbacks;
		GameClient.instance = host;
		ClientRef.client = GameClient.instance;
		// Each test gets a new, empty directory, so the preference file starts out absent in every
		// test.
		client.directory = Files.createTempDirectory("prefs").toFile();
		client.serverConnection = new ServerConnection(null, null);
	}

	@AfterEach
	void tearDown()
	{
		client.serverConnection = null;
		ClientConfig.preferences = new GamePreferences();
	}

	/**
	 * Throws if no event has been recorded yet, or if the last event is not a VolumeChanged, so it
	 * must be called right after a volume setter.
	 */
	VolumeChanged.Type lastVolumeEvent()
	{
		Object event = events.get(events.size() - 1);
		return ((VolumeChanged) event).getType();
	}

	@Test
	void preferencesAreCreatedSavedOnChangeAndReadBack()
	{
		// Loading when no file exists and then saving creates the file named
		// GameConfig.current.name inside the temporary directory.
		ClientConfig.preferences = GamePreferences.loadPreferences();
		GamePreferences.savePreferences();
		assertTrue(new File(client.directory, GameConfig.current.name).isFile());

		GamePreferences prefs = ClientConfig.preferences;
		// Each volume setter is checked right after its call, because lastVolumeEvent only sees
		// the newest event.
		prefs.applySoundEffectVolume(50, (byte) 0);
		assertEquals(VolumeChanged.Type.EFFECTS, lastVolumeEvent());
		prefs.setMusicVolumeAndPost(30, 0);
		assertEquals(VolumeChanged.Type.MUSIC, lastVolumeEvent());
		prefs.setAreaVolumeAndPost(90, 0);
		assertEquals(VolumeChanged.Type.AREA, lastVolumeEvent());
		prefs.setMasterVolume(0.55D);
		prefs.setRememberedUsernameRaw("Alice");
		prefs.setHideUsername(true, 0);
		prefs.setAutoLogin(true, (byte) 0);
		prefs.setDisplayModeValue(2, 0);
		prefs.setUserIdRaw(123456);
		prefs.setLastLoginTimeValue(7, (byte) 0);
		prefs.putToken("Foo", 7, (byte) -1);
		prefs.setMuteFlag(true);

		// No save call follows the setters, so this fresh load expects each setter to have written
		// the file itself.
		GamePreferences read = GamePreferences.loadPreferences();
		assertEquals(50, read.getSoundEffectVolume());
		assertEquals(30, read.getMusicVolume(0));
		assertEquals(90, read.getAreaSoundEffectVolume());
		assertEquals(0.55D, read.getMasterVolume(0), 1e-9);
		assertEquals("Alice", read.getRememberedUsername());
		assertTrue(read.getHideUsername());
		assertTrue(read.isAutoLogin(0));
		assertEquals(2, read.getDisplayMode());
		assertEquals(123456, read.getUserId());
		assertEquals(7, read.getLastLoginTime((byte) 0));
		// The token is stored as "Foo" and read back as "FOO", so the lookup is expected to ignore
		// case.
		assertEquals(7, read.getTokenValue("FOO"));
		assertEquals(2, read.getCameraZoom(0));
		assertFalse(read.isMuteFlag(0), "the saved mute flag is not restored");
	}

	@Test
	void whatTheHostSetsIsSavedWhenTheGameLoopEnds() throws Exception
	{
		ClientConfig.preferences = GamePreferences.loadPreferences();
		client.serverConnection = null;
		// client.run runs on its own thread; the loop below waits until client.cycle changes, so
		// at least one cycle has run before the host's setters are called.
		Thread loop = new Thread(client::run);
		loop.start();
		int start = client.cycle;
		while (client.cycle == start)
		{
			Thread.sleep(10);
		}
		Preferences host = GameClient.instance.getPreferences();
		host.setRememberedUsername("Bob");
		host.setSoundEffectVolume(40);
		assertNull(GamePreferences.loadPreferences().getRememberedUsername(), "the host's setters do not save");
		// Clearing running lets the loop end, and join waits at most five seconds; the read after
		// it expects the values saved when the loop finished.
		client.running = false;
		loop.join(5000);
		GamePreferences read = GamePreferences.loadPreferences();
		assertEquals("Bob", read.getRememberedUsername());
		assertEquals(40, read.getSoundEffectVolume());
	}

	@Test
	void preferenceRecordsOfOtherVersionsOrCutShortKeepDefaults() throws Exception
	{
		File file = new File(client.directory, GameConfig.current.name);
		// The first byte is the record version; 13 is not accepted, so the whole record is ignored
		// and autoLogin keeps its default of false.
		Files.write(file.toPath(), new byte[] {13, 1, 1});
		assertFalse(GamePreferences.loadPreferences().isAutoLogin(0), "unknown version");

		// Version 2: autoLogin and member only; the later fields keep their defaults.
		Files.write(file.toPath(), new byte[] {2, 1, 1});
		GamePreferences old = GamePreferences.loadPreferences();
		assertTrue(old.isAutoLogin(0));
		assertTrue(old.isMemberAccount());
		// The version 2 record has no sound-effect field, so the volume keeps its default, 127.
		assertEquals(127, old.getSoundEffectVolume());

		// Version 12 cut off inside the token block: nothing of it is kept.
		Files.write(file.toPath(), new byte[] {12, 1, 1, 2, 1, 0, 0});
		assertFalse(GamePreferences.loadPreferences().isAutoLogin(0));
	}

	@Test
	void tokenMemoryKeepsTenAndDropsTheFirstPut()
	{
		GamePreferences prefs = new GamePreferences();
		// Eleven puts store the values 1 to 11 against name0 to name10; with a limit of ten, name0
		// is dropped, and name1 (2) and name10 (11) are kept.
		for (int i = 0; i < 11; i++)
		{
			prefs.putToken("name" + i, i + 1, (byte) -1);
		}
		assertFalse(prefs.hasToken("name0"));
		assertEquals(2, prefs.getTokenValue("NAME1"));
		assertEquals(11, prefs.getTokenValue("name10"));
		prefs.putToken("name11", 5, (byte) 0);
		assertFalse(prefs.hasToken("name11"), "a full memory ignores a put with a non-negative check");
	}

	@Test
	void chatBufferKeepsNewestFirstAndRecyclesAtOneHundred()
	{
		// Removing entry 90 makes addMessage create a new buffer for that type, so the length
		// counts from zero.
		Registry.entries.remove(90);
		ChatMessage first = ChatLog.addMessage(90, "<img=1>Alice", "one", (byte) 0);
		ChatLog.addMessage(90, "Bob", "two", (byte) 0);
		ChatLog.addMessage(90, "Carol", "three", (byte) 0);
		ChatLineBufferImpl buffer = (ChatLineBufferImpl) Registry.entries.get(90);
		assertEquals(3, buffer.getLength());
		// Index 0 holds the newest line (Carol, added last), and index 2 holds the oldest.
		assertEquals("Carol", buffer.getLines()[0].getName());
		assertEquals("one", buffer.getLines()[2].getValue());
		assertEquals("<img=1>Alice", first.getName());
		// The name node is built from the name without its img tag, while getName keeps the tag.
		assertEquals(new Key("Alice"), first.nameNode);
		// Ids go up by one per message, so the newer line's id is one more than the line below it.
		assertEquals(buffer.getLines()[1].getId() + 1, buffer.getLines()[0].getId());

		// Messages 3 to 99 fill the buffer to 100 lines, which pushes the first message to the
		// last slot, 99.
		for (int i = 3; i < 100; i++)
		{
			ChatLog.addMessage(90, "N" + i, "text" + i, (byte) 0);
		}
		assertSame(first, buffer.getLines()[99]);
		// At 100 lines the oldest line's message object is reused for the new text, so the length
		// stays 100, the new text sits at 0 and "two" becomes the oldest at 99.
		ChatMessage last = ChatLog.addMessage(90, "Dave", "101st", (byte) 0);
		assertSame(first, last, "the oldest line's message is reused");
		assertEquals(100, buffer.getLength());
		assertEquals("101st", buffer.getLines()[0].getValue());
		assertEquals("two", buffer.getLines()[99].getValue());

		MessageNode second = buffer.getLines()[1];
		// Removing slot 1 moves the older lines up by one, leaving slot 99 empty and 99 lines.
		buffer.removeMessageNode(second);
		assertEquals(99, buffer.getLength());
		assertNull(buffer.getLines()[99]);
		assertEquals("two", buffer.getLines()[98].getValue());
	}

	/**
	 * The body of a text packet from its own length byte on.
	 */
	static byte[] body(Logger packet)
	{
		// bodyStart points at the length byte, which is read as 0 to 255; the assertion requires
		// the packet to be complete, so the length must equal the bytes written after it.
		int start = packet.bodyStart;
		int length = packet.buffer.data[start] & 0xff;
		assertEquals(packet.buffer.getPosition() - start - 1, length);
		byte[] body = new byte[length];
		System.arraycopy(packet.buffer.data, start + 1, body, 0, length);
		return body;
	}

	@Test
	void chatPacketTakesColourPatternAndEffectPrefixes()
	{
		Logger pattern = ChatPacketBuilder.buildTextPacket(0, ChatPrefixes.patternPrefix + "3F:Hello", null, 9);
		// The digits 3 and F after the pattern prefix become the bytes 3 and 15 ahead of the text;
		// the leading 0 is the type argument, and the text ends with a 0.
		assertArrayEquals(new byte[] {0, 14, 0, 3, 15, 'H', 'e', 'l', 'l', 'o', 0}, body(pattern));

		// The colour prefix still matches when given in upper case; colour 5 and effect 2 come
		// before "Hi".
		Logger coloured = ChatPacketBuilder.buildTextPacket(0, ChatPrefixes.colorPrefix5.toUpperCase() + ChatPrefixes.effectPrefix2 + "Hi", null, 9);
		assertArrayEquals(new byte[] {0, 5, 2, 'H', 'i', 0}, body(coloured));

		// With only an effect prefix, the colour byte stays 0 and effect 4 follows.
		Logger effectOnly = ChatPacketBuilder.buildTextPacket(0, ChatPrefixes.effectPrefix4 + "Yo", null, 9);
		assertArrayEquals(new byte[] {0, 0, 4, 'Y', 'o', 0}, body(effectOnly));

		// The g is not a hex digit, so nothing is taken as a prefix: byte 1 stays 0 and the whole
		// string follows from offset 3, up to its closing 0.
		String bad = ChatPrefixes.patternPrefix + "3g!:x";
		byte[] plain = body(ChatPacketBuilder.buildTextPacket(0, bad, null, 9));
		assertEquals(0, plain[1]);
		assertEquals(bad, new String(plain, 3, plain.length - 4, CharEncoding.CHARSET));

		String nine = ChatPrefixes.patternPrefix + "123456789:x";
		assertEquals(0, body(ChatPacketBuilder.buildTextPacket(0, nine, null, 9))[1], "more than eight digits");

		int targeted = ChatMode.TARGETED.getId(0);
		// Only in targeted mode is the last argument, 9, appended after the text's closing 0.
		byte[] withOverride = body(ChatPacketBuilder.buildTextPacket(targeted, "a", null, 9));
		assertArrayEquals(new byte[] {(byte) targeted, 0, 0, 'a', 0, 9}, withOverride);
	}

	/**
	 * Writes one name record: a type byte followed by each name as a string.
	 */
	static void record(ByteReader buffer, int type, String... names)
	{
		buffer.writeByte(type, 0);
		for (String name : names)
		{
			buffer.writeString(name, 0);
		}
	}

	/**
	 * The write position is taken as the end, and the buffer is rewound so that readEntries reads
	 * from offset 0 up to that end.
	 */
	static void read(TileLoader list, ByteReader buffer)
	{
		int end = buffer.getPosition();
		buffer.setPosition(0);
		list.readEntries(buffer, end);
	}

	@Test
	void nameListFindsEntriesByCurrentAndPreviousName()
	{
		TileLoader list = new TileLoader(ErrorWrapper.id);
		ByteReader buffer = new ByteReader(200);
		// Type 0 records add an entry; the type 1 record renames Bob from his previous name,
		// Alice.
		record(buffer, 0, "Alice", "", "");
		record(buffer, 0, "Carol", "", "");
		record(buffer, 1, "Bob", "Alice", "");
		read(list, buffer);

		assertEquals(2, list.getCount());
		// The size is the list's capacity of 400, while the count is the two entries left after
		// the rename.
		assertEquals(400, list.getSize());
		TileNode bob = (TileNode) list.findByName("Bob");
		assertEquals("Alice", bob.getPrevName());
		// The renamed entry keeps the index that Alice's entry had, 0.
		assertEquals(0, bob.index * -488015107, "kept its place");
		assertNull(list.findByName("Alice"));
		// findAny and contains also match previous names, ignoring case, while a blank key matches
		// nothing.
		assertSame(bob, list.findAny(new Key("alice")));
		assertTrue(list.contains(new Key("ALICE"), 0));
		assertFalse(list.contains(new Key(" "), 0));

		// Merge: the entry under the previous name goes when the new name has one.
		events.clear();
		// Renaming Bob to Carol while Carol has an entry merges them: Bob's entry goes, Carol
		// keeps Bob as her previous name, and a NameableNameChanged is posted.
		buffer = new ByteReader(200);
		record(buffer, 1, "Carol", "Bob", "");
		read(list, buffer);
		assertEquals(1, list.getCount());
		assertNull(list.get(new Key("Bob")));
		assertEquals("Bob", list.findByName("Carol").getPrevName());
		assertTrue(events.stream().anyMatch(e -> e instanceof NameableNameChanged));

		// A name record changes nothing; an empty first name stops the read.
		buffer = new ByteReader(200);
		// The type 4 record leaves the list unchanged and queues a notice on the server
		// connection; the record with an empty first name that follows makes readEntries throw.
		record(buffer, 4, "Dave");
		record(buffer, 0, "", "", "");
		ByteReader stopped = buffer;
		assertThrows(RuntimeException.class, () -> read(list, stopped));
		assertEquals(1, list.getCount());
		assertEquals(1, client.serverConnection.pending.size(), "the name notice is queued");
	}

	@Test
	void nameListStopsAddingAtFourHundred()
	{
		TileLoader list = new TileLoader(ErrorWrapper.id);
		// Room for 401 records; each one here takes at most 12 bytes.
		ByteReader buffer = new ByteReader(401 * 16);
		// 401 records (n0 to n400): only the first 400 are added, so n400 is missing and n399 sits
		// at index 399.
		for (int i = 0; i <= 400; i++)
		{
			record(buffer, 0, "n" + i, "p" + i, "");
		}
		read(list, buffer);
		assertEquals(400, list.getCount());
		assertNull(list.findByName("n400"));
		assertEquals(399, ((TileNode) list.findByName("n399")).index * -488015107);
	}
}
