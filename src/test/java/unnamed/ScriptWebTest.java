/*
 * Drives ScriptRunner and WebWorker end to end. Scripts are text kept in an in-memory archive set
 * on ScriptRunner.archive. ScriptRunner.request queues a component with an argument array whose
 * first element is the script id, and pump runs the queue; afterwards the tests find the queue
 * empty and both value stacks at zero. The web test starts a local GameServer and WebService,
 * fetches through WebWorker, and watches CachedUrl reuse through the server's request count. The
 * archive, request queue, component store, chat box and widget nodes are static, so reset puts
 * them back after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import server.GameServer;
import server.WebService;

/**
 * The script runner on components and the web-request worker against the stand-in.
 */
class ScriptWebTest
{
	/**
	 * Script 7 has one operation or pushed value per line. Its effects are checked by the
	 * assertions in scriptOperationsChangeTheComponent, and the zero stack sizes at the end show
	 * nothing it pushed was left over.
	 */
	static final String OPERATIONS = String.join("\n",
			"str Take", "1300            # option 3, the hook's argument",
			"int 1", "1302", "str Title", "1305",
			"int 2", "int 4", "str Use", "1311", "int 5", "1312",
			"int 1", "int 5", "int 1", "int 7", "int 0", "int -1", "int 0", "int 0", "int 0", "int 0", "int 0", "1350",
			"1500", "int 393216", "2303",
			"1506", "setparam 4", "param 4", "1303",
			"int 0", "int 0", "int 0", "int 0", "array int 4", "int 10", "int 3", "int 1", "int 3", "ramp", "int 1", "rotate", "aget 0", "1304",
			"str a", "str b", "str c", "array str 3", "str -", "join", "1306");

	@AfterEach
	void reset()
	{
		// Static state outlives a test, so each piece the tests touch is put back. That covers the
		// archive, the queued requests, the component ids used here and the chat box; the loop
		// also takes widget nodes until take returns null, which empties the table.
		ScriptRunner.archive = null;
		ScriptRunner.requests.clear();
		TileFlags.store.components.keySet().removeAll(List.of(1 << 16, 5 << 16, 6 << 16));
		client.chatBox = null;
		while (client.widgetNodes.take() != null)
		{
		}
	}

	/**
	 * Scripts are stored as UTF-8 text, one archive file per script.
	 */
	static byte[] text(String script)
	{
		return script.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	void scriptOperationsChangeTheComponent()
	{
		// Keyed by group id. Script 8 pushes one int and then reaches the line bogus.
		Map<Integer, byte[][]> scripts = new TreeMap<>();
		scripts.put(7, new byte[][] {text(OPERATIONS)});
		scripts.put(8, new byte[][] {text("int 1\nbogus")});
		ScriptRunner.archive = DefinitionsTest.archive(scripts);
		// The 12 given to this component's x is what the test later expects to find as other's
		// primaryValue.
		Extent component = new Extent(5 << 16);
		component.x = 12 * -140047311;
		Extent other = new Extent(6 << 16);
		TileFlags.store.add(component);
		TileFlags.store.add(other);
		// The node is stored under key 42 and has a widgetId built from the same 5 as the
		// component id. The value 42 is what component.primaryValue is expected to hold
		// afterwards.
		WidgetNodeEntry node = new WidgetNodeEntry();
		node.widgetId = 5 * 1925683185;
		NodeHashTable.put(client.widgetNodes, node, 42);

		// Script 99 is not in the archive, and script 8 ends in a line that is no operation. Both
		// are queued ahead of script 7, which gets 3 as its argument, so the test shows they
		// neither stall the queue nor leave values for it.
		ScriptRunner.request(component, new Object[] {99});
		ScriptRunner.request(component, new Object[] {8});
		ScriptRunner.request(component, new Object[] {7, 3});
		ScriptRunner.pump();

		assertTrue(ScriptRunner.requests.isEmpty());
		assertEquals("Take", component.actions[2]);
		assertTrue(component.primaryFlag);
		assertEquals("Title", component.primaryText);
		assertEquals("Use", component.subActions[1][3]);
		assertEquals(4, component.targetActionIndex * 974922215);
		assertArrayEquals(new byte[] {5, 7}, component.optionKeys[0]);
		assertArrayEquals(new byte[] {1, 0}, component.optionModifiers[0]);
		assertEquals(12, other.primaryValue * -558542941);
		assertEquals(42, component.primaryValue * -558542941);
		assertEquals(16, component.secondaryValue * 785532579);
		assertEquals("a-b-c", component.secondaryText);
		// Both stacks are back to zero after all three requests, the failing ones included.
		assertEquals(0, SpriteCache.intStackSize * 502205979);
		assertEquals(0, ScriptStack.objectStackSize * -1312719213);
	}

	/**
	 * Reads a cache file shipped under src/main/resources/cache by a relative path such as 3/1/0,
	 * so the test has to run from the project root.
	 */
	static byte[] shipped(String file) throws Exception
	{
		return Files.readAllBytes(new File("src/main/resources/cache", file).toPath());
	}

	@Test
	void chatBoxAsksForItsSetupScriptWhenItOpens() throws Exception
	{
		client.openChatBox(DefinitionsTest.archive(client.CHAT_BOX_GROUP, shipped("3/1/0")));
		// Opening the chat box queues its setup script, but this pump leaves the script pending
		// because ScriptRunner.archive is still null. The pump after the archive is set runs it.
		ScriptRunner.pump();
		assertNull(client.chatBox.primaryText, "runs only once the scripts archive is there");
		ScriptRunner.archive = DefinitionsTest.archive(1, shipped("12/1/0"));
		ScriptRunner.pump();
		assertEquals("Public/Private/Clan", client.chatBox.primaryText);
		assertArrayEquals(new String[] {"Talk", "Report"}, client.chatBox.actions);
		assertEquals(client.CHAT_BOX_SLOT, client.chatBox.primaryValue * -558542941);
	}

	@Test
	void fetchedBytesAreServedFromTheCachedUrlUntilTheGenerationChanges() throws Exception
	{
		// The hash seed is global, so it is saved here and put back in finally.
		int seed = CachedUrl.hashSeed;
		GameServer server = new GameServer(0, Files.createTempDirectory("data").toFile());
		WebService web = new WebService(server, 0);
		web.start();
		try
		{
			String url = "http://127.0.0.1:" + web.port() + "/worlds";
			// The value holds a space and an ampersand, both of which form encoding has to escape
			// to keep it one field.
			Map<String, String> form = Map.of("name", "a b&c");
			CachedUrl first = WebWorker.request(url, form);
			// The fetch happens off this thread, so the test polls until data arrives.
			CacheLoaderTest.waitFor(() -> first.getData() != null);
			assertEquals(web.world + " 127.0.0.1:" + server.port() + " 0\n", new String(first.getData(), StandardCharsets.ISO_8859_1));
			// The same URL and form give back the same CachedUrl without another server hit, which
			// the count of 1 confirms.
			assertSame(first, WebWorker.request(url, form));
			assertEquals(1, web.requests.get());

			// Changing the seed makes the cached entry dirty. The next request therefore builds a
			// new CachedUrl and the server is asked again, bringing the count to 2.
			CachedUrl.hashSeed = 0;
			assertTrue(first.isDirty());
			CachedUrl second = WebWorker.request(url, form);
			assertNotSame(first, second);
			CacheLoaderTest.waitFor(() -> second.getData() != null);
			assertEquals(2, web.requests.get());

			// This path is not served. Once the worker drops the entry from fetched, its data is
			// still null.
			CachedUrl missing = WebWorker.request("http://127.0.0.1:" + web.port() + "/none", null);
			CacheLoaderTest.waitFor(() -> !WebWorker.fetched.containsValue(missing));
			assertNull(missing.getData());
		}
		finally
		{
			web.stop();
			server.stop();
			CachedUrl.hashSeed = seed;
		}
	}
}
