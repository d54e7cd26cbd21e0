package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;
import server.GameSession;

/**
 * The game service of the server stand-in, through the client's own login and packet handler:
 * the login snapshot, player updates (movement, appearance, spawn and despawn) and world views.
 */
class GameServerTest
{
	@TempDir
	File data;

	GameServer server;

	final List<Object> events = new CopyOnWriteArrayList<>();

	Socket other;

	@BeforeEach
	void start() throws Exception
	{
		server = new GameServer(0, data);
		server.worldViewTicks = 0;
		server.start();
		client.host = "127.0.0.1";
		client.port = server.port();
		client.name = "alice";
		client.instance = new client();
		GameClient.instance = client.instance;
		ClientRef.client = client.instance;
		client.instance.callbacks = GameServerTest.recording(events);
		client.players = new PlayerSync();
		client.worldViews = client.buckets = client.actors = new WorldViewManager();
		client.worldViews.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = Ordering.cachedData = client.worldViews.getMainWorldView(0);
		Constants.localPlayerEntry = null;
		client.activeMapLoad = null;
		client.connectGame();
	}

	@AfterEach
	void stop() throws Exception
	{
		ConnectionHelper.reset(client.serverConnection, 0);
		client.serverConnection = client.connection = null;
		if (other != null)
		{
			other.close();
		}
		server.stop();
		Archives.configArchive = null;
		KitDefinition.modelArchive = null;
	}

	/** Runs the client's packet handler and event delivery until the condition holds. */
	static void pump(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			PacketHandler.handle(client.serverConnection);
			((HostCallbacks) client.instance.callbacks).tick();
			Thread.sleep(5);
		}
	}

	/** Host callbacks that also hand each event to events, as a host's would. */
	static HostCallbacks recording(List<Object> events)
	{
		return new HostCallbacks()
		{
			@Override
			public void post(Object event)
			{
				super.post(event);
				events.add(event);
			}
		};
	}

	/** Puts the player on a tile between two of the server's ticks: a step, a run or a jump. */
	void moveTo(GameSession player, int x, int y)
	{
		synchronized (server)
		{
			player.x = x;
			player.y = y;
		}
	}

	GameSession session(String name)
	{
		return server.sessions.stream().filter(s -> s.name.equals(name)).findFirst().get();
	}

	/** A second client at the socket level: it logs in and reads nothing more. */
	int login(String name) throws Exception
	{
		other = new Socket(client.host, client.port);
		OutputStream out = other.getOutputStream();
		out.write(14);
		out.write(name.length());
		out.write(name.getBytes("ISO-8859-1"));
		DataInputStream in = new DataInputStream(other.getInputStream());
		assertEquals(0, in.read());
		in.readLong();
		return in.readUnsignedShort();
	}

	static int anchorX(int index)
	{
		return client.players.players[index].anchor.x * -57120625;
	}

	static int anchorY(int index)
	{
		return client.players.players[index].anchor.y * 993901363;
	}

	static int localIndex()
	{
		return client.localPlayerIndex * 1648241705;
	}

	/** A tile of an entry's path as a world tile. */
	static int pathX(ChildEntry entry)
	{
		return entry.pathTileX[0] + Ordering.cachedData.baseX * -1556856429;
	}

	static int pathY(ChildEntry entry)
	{
		return entry.pathTileY[0] + Ordering.cachedData.baseY * -1702622311;
	}

	@Test
	void loginGivesTheLocalPlayerAtItsTile() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		assertEquals(alice.index, localIndex());
		assertEquals(alice.x, anchorX(alice.index));
		assertEquals(alice.y, anchorY(alice.index));
		ChildEntry local = Constants.localPlayerEntry;
		assertEquals(alice.x, pathX(local));
		assertEquals(alice.y, pathY(local));
		assertSame(local, Ordering.cachedData.children.get(alice.index));
		pump(() -> events.stream().anyMatch(e -> e instanceof PlayerSpawned && ((PlayerSpawned) e).getPlayer() == local));
		pump(() -> local.nameKey != null);
		assertEquals("alice", local.nameKey.getName());
	}

	@Test
	void aStepAndARunMoveTheLocalPlayer() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		int x = alice.x;
		int y = alice.y;
		moveTo(alice, x + 1, y - 1);
		pump(() -> anchorX(alice.index) == x + 1);
		assertEquals(y - 1, anchorY(alice.index));
		assertEquals(x + 1, pathX(Constants.localPlayerEntry));
		assertEquals(y - 1, pathY(Constants.localPlayerEntry));
		moveTo(alice, x - 1, y);
		pump(() -> anchorX(alice.index) == x - 1);
		assertEquals(y, anchorY(alice.index));
		assertEquals(x - 1, pathX(Constants.localPlayerEntry));
		assertEquals(y, pathY(Constants.localPlayerEntry));
	}

	@Test
	void aSecondClientAppearsWithItsLookAndGoesWhenItLeaves() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		int bob = login("bob");
		int[] equipment = {0, 0, 0, 0, 2048 + 7, 256 + 1, 256 + 11, 256 + 19, 256 + 27, 256 + 34, 256 + 37, 256 + 43};
		int[] colors = {3, 1, 4, 1, 5};
		pump(() -> server.sessions.size() == 2);
		session("bob").setAppearance(1, equipment, colors);
		Bucket main = Ordering.cachedData;
		pump(() -> main.children.get(bob) != null && main.children.get(bob).composition != null
				&& main.children.get(bob).composition.getColors()[0] == 3);
		ChildEntry entry = main.children.get(bob);
		assertTrue(events.stream().anyMatch(e -> e instanceof PlayerSpawned && ((PlayerSpawned) e).getPlayer() == entry));
		assertEquals("bob", entry.nameKey.getName());
		assertArrayEquals(equipment, entry.composition.getEquipmentIds());
		assertArrayEquals(colors, entry.composition.getColors());
		assertEquals(1, entry.composition.getGender());
		assertEquals(session("bob").x, pathX(entry));

		// The cached id follows the look: the local player's other look gets another one.
		pump(() -> Constants.localPlayerEntry.composition != null);
		PlayerAppearance look = entry.composition;
		assertEquals(look.getCachedId(0), look.getCachedId(0));
		assertNotEquals(look.getCachedId(0), Constants.localPlayerEntry.composition.getCachedId(0));

		other.close();
		pump(() -> main.children.get(bob) == null);
		assertTrue(events.stream().anyMatch(e -> e instanceof PlayerDespawned && ((PlayerDespawned) e).getPlayer() == entry));
		assertNotEquals(null, main.children.get(localIndex()));
	}

	@Test
	void eachFrameAPlayersModelIsBuiltFromTheKitsOfItsLook() throws Exception
	{
		// Kits 0 and 1 of part 0 with models 10 and 11; kit 2 of part 1 with models 12 and 13.
		Archives.configArchive = DefinitionsTest.archive(3, DefinitionsTest.data(1, 0, 4, 1, 0, 10, 0), DefinitionsTest.data(1, 0, 4, 1, 0, 11, 0),
				DefinitionsTest.data(1, 1, 4, 2, 0, 12, 0, 13, 0));
		Map<Integer, byte[][]> models = new TreeMap<>();
		for (int id = 10; id < 14; id++)
		{
			models.put(id, new byte[][] {{(byte) id}});
		}
		KitDefinition.modelArchive = DefinitionsTest.archive(models);
		ConfigDefinition.cache.clear();
		PlayerAppearance.slotKeys = BodyColorKeys.PRIMARY;
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		int[] equipment = new int[12];
		equipment[5] = 256;
		equipment[6] = 256 + 2;
		alice.setAppearance(0, equipment, new int[] {2, 0, 0, 0, 0});
		ChildEntry local = Constants.localPlayerEntry;
		pump(() -> local.composition != null && local.composition.getColors()[0] == 2);
		PlayerAppearance look = local.composition;
		assertSame(look, client.instance.getLocalPlayer().getPlayerComposition());
		long first = look.hash * -277518665551206447L;
		client.drawPlayers();
		Model2 model = (Model2) ObjectCache.get(PlayerAppearance.modelCache, first);
		assertArrayEquals(new byte[] {10, 12, 13}, model.data);
		assertEquals(BodyColors.palettes[0][2], model.colors[0]);

		// Another kit for part 0: the next frame builds the new look's model and the old one goes.
		equipment[5] = 256 + 1;
		alice.setAppearance(0, equipment, new int[] {2, 0, 0, 0, 0});
		pump(() -> local.composition.getEquipmentIds()[5] == 256 + 1);
		client.drawPlayers();
		assertNull(ObjectCache.get(PlayerAppearance.modelCache, first));
		assertArrayEquals(new byte[] {11, 12, 13}, ((Model2) ObjectCache.get(PlayerAppearance.modelCache, look.hash * -277518665551206447L)).data);
	}

	@Test
	void aWorldViewIsFoundByPositionUntilTheServerRemovesIt() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		server.addWorldView(7, 3, alice.x - 2, alice.y - 2, 8, 8);
		pump(() -> Ordering.cachedData.worldEntities.get(7) != null);
		Bucket old = client.worldViews.findWorldViewAtPosition(alice.x, alice.y);
		assertEquals(7, old.getId());

		// Sent again elsewhere, the view and its entity replace the old ones.
		Actor oldEntity = Ordering.cachedData.worldEntities.get(7);
		server.addWorldView(7, 3, alice.x - 1, alice.y - 2, 8, 8);
		pump(() -> Ordering.cachedData.worldEntities.get(7) != oldEntity && Ordering.cachedData.worldEntities.get(7) != null);
		Bucket view = client.worldViews.findWorldViewAtPosition(alice.x, alice.y);
		assertNotEquals(old, view);
		assertEquals(2, WorldViewManager.getSizeStatic(client.worldViews));
		assertEquals(1, Ordering.cachedData.actorIds.size((short) 0));
		assertTrue(events.stream().anyMatch(e -> e instanceof WorldViewUnloaded && ((WorldViewUnloaded) e).getWorldView() == old));
		assertEquals(7, view.getId());
		assertEquals(-1, client.worldViews.findWorldViewAtPosition(alice.x + 7, alice.y).getId());
		Actor entity = Ordering.cachedData.worldEntities.get(7);
		assertEquals(alice.x + 3, entity.position.x * -57120625);

		// The local player's entry in the view comes with the next player update.
		pump(() -> view.children.get(alice.index) != null);
		ChildEntry inView = view.children.get(alice.index);
		server.removeWorldView(7);
		pump(() -> client.worldViews.findWorldViewAtPosition(alice.x, alice.y).getId() == -1);
		assertNull(client.worldViews.getWorldViewById(7, (byte) 0));
		assertNull(Ordering.cachedData.worldEntities.get(7));
		assertTrue(events.stream().anyMatch(e -> e instanceof WorldViewUnloaded && ((WorldViewUnloaded) e).getWorldView() == view));
		assertTrue(events.stream().anyMatch(e -> e instanceof WorldEntityDespawned && ((WorldEntityDespawned) e).getWorldEntity() == entity));
		assertTrue(events.stream().anyMatch(e -> e instanceof PlayerDespawned && ((PlayerDespawned) e).getPlayer() == inView));
		assertEquals(0, Ordering.cachedData.actorIds.size((short) 0));
		assertNull(entity.owner);
	}

	/** The stand-in's exact move glides the player's entry along the line, cycle by cycle, to the tile the server holds. */
	@Test
	void anExactMoveGlidesThePlayerToTheServersTile() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		ChildEntry local = Constants.localPlayerEntry;
		server.forceMoveTicks = 1;
		pump(() -> local.moveEndCycle != 0);
		server.forceMoveTicks = 0;
		int end = (alice.x - Ordering.cachedData.baseX * -1556856429) * 128 + 64;
		int start = local.sceneX * -57431313;
		assertEquals(3 * 128, Math.abs(end - start));
		for (int cycle = 0; cycle <= 30; cycle++)
		{
			Threads.walkAll((short) 0);
			assertEquals(start + (end - start) * Math.min(cycle, 25) / 25, local.sceneX * -57431313);
			client.cycle += -1510611263;
		}
	}

	/** While the boat holds the local player, the host's local player is one of its entries, and the main view's once the boat goes. */
	@Test
	void theLocalPlayerStaysFoundAfterTheBoatGoes() throws Exception
	{
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		server.toggleBoat();
		pump(() -> client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0) != null);
		Bucket boat = client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0);
		pump(() -> boat.children.get(alice.index) != null);
		assertSame(boat.children.get(alice.index), client.instance.getLocalPlayer());

		server.toggleBoat();
		pump(() -> client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0) == null);
		assertSame(Ordering.cachedData.children.get(alice.index), client.instance.getLocalPlayer());
		assertNotNull(client.instance.getLocalPlayer());
	}

	/**
	 * The stand-in's boat over the spawn overlaps the player standing on it, who gets its option
	 * (the choice reaches the server), and not the player once far away; that player is offered
	 * the boat while another stands on it only by the boat's flags.
	 */
	@Test
	void theBoatOverlapsThePlayerOnItAndNotOneFarAway() throws Exception
	{
		LightingCache.archive = MapSceneTest.archive(2);
		WorldEntityDefinition.instanceCache.clear();
		pump(() -> Constants.localPlayerEntry != null);
		GameSession alice = session("alice");
		server.toggleBoat();
		Bucket main = Ordering.cachedData;
		pump(() -> main.worldEntities.get(GameServer.BOAT) != null);
		Actor boat = main.worldEntities.get(GameServer.BOAT);
		assertEquals(GameServer.BOAT, IndexLists.valueAt(main.actorIds, 0, 0));
		assertNotNull(boat.owner);
		assertTrue(FontType.hasAnyTargetable(boat, main, (short) 0));

		// On the boat's view the player is on the boat: its option goes to the server.
		pump(() -> WorldViewManager.getWorldEntity(client.actors, 0) == boat);
		client.openMenu(400, 300);
		assertEquals("Interact", client.context.options[0]);
		client.chooseMenuEntry(client.context, 0);
		client.serverConnection.flush((byte) 0);
		pump(() -> !server.options.isEmpty());
		assertEquals("alice: entity " + GameServer.BOAT + " 1", server.options.get(0));

		int far = alice.x + 8;
		moveTo(alice, far, alice.y);
		pump(() -> Constants.localPlayerEntry.sceneX * -57431313 >> 7 == far - main.baseX * -1556856429);
		assertFalse(FontType.hasAnyTargetable(boat, main, (short) 0));

		// Off the boat, with bob on it: the boat is not the player's, so its flags decide.
		int bob = login("bob");
		pump(() -> main.children.get(bob) != null && client.worldViewId == 307466397);
		client.openMenu(400, 300);
		assertEquals(1, client.context.count);
		assertEquals(GameServer.BOAT, client.context.arg0[0]);
		boat.config.overlayType = ActionFlags.NONE;
		client.openMenu(400, 300);
		assertEquals(0, client.context.count);
		WorldEntityDefinition.instanceCache.clear();
		LightingCache.archive = null;
	}
}
