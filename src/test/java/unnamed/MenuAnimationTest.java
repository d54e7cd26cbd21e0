package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.events.GraphicsObjectCreated;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;
import server.GameSession;

/**
 * Spot animations, skeleton poses and the right-click menu through the client's
 * packet handler, game loop and mouse, with the shipped data and the server stand-in.
 */
class MenuAnimationTest
{
	@TempDir
	File data;

	GameServer server;

	final List<Object> events = new CopyOnWriteArrayList<>();

	@BeforeEach
	void start() throws Exception
	{
		server = new GameServer(0, data);
		server.spotAnimTicks = 0;
		server.start();
		client.host = "127.0.0.1";
		client.port = server.port();
		client.instance = new client();
		GameClient.instance = ClientRef.client = client.instance;
		client.instance.callbacks = GameServerTest.recording(events);
		client.players = new PlayerSync();
		client.worldViews = client.buckets = client.actors = new WorldViewManager();
		client.worldViews.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = Ordering.cachedData = client.worldViews.getMainWorldView(0);
		Constants.localPlayerEntry = null;
		for (int archive : new int[] {0, 1, 3})
		{
			new CacheIndex(null, null, new ResourceLoader(), archive, false, false, false, true, true)
			{
				final AudioLoopTest.ShippedArchive shipped = new AudioLoopTest.ShippedArchive(archive);

				@Override
				public byte[] getFile(int group, int file, int guard)
				{
					return shipped.getFile(group, file, guard);
				}

				@Override
				public int getFileCount(int group, byte guard)
				{
					return shipped.getFileCount(group, guard);
				}
			};
		}
		Archives.configArchive = new AudioLoopTest.ShippedArchive(2);
		KitDefinition.modelArchive = new AudioLoopTest.ShippedArchive(7)
		{
			@Override
			public byte[] getFile(int id, int guard)
			{
				return getFile(id, 0, guard);
			}
		};
		GraphicDefinition.cache.remove(1);
		Animation.definitions.remove(1);
		AnimationFrame.frames.clear();
		AnimationFrame.skeletons.clear();
		TileFlags.store.components.clear();
		client.graphics.clear();
		client.menuBox = null;
		CanvasBounds.width = 765 * -1494543459;
		HorizontalAlignment.limit = 503 * -636975715;
		InterpolatedValue.sharedCache = client.raster = new ImageRaster(765, 503);
		client.name = "alice";
		client.connectGame();
	}

	@AfterEach
	void stop() throws Exception
	{
		ConnectionHelper.reset(client.serverConnection, 0);
		client.serverConnection = client.connection = null;
		server.stop();
		for (int archive : new int[] {0, 1, 3})
		{
			client.archives[archive] = null;
		}
		Archives.configArchive = null;
		KitDefinition.modelArchive = null;
		TileFlags.store.components.clear();
	}

	GameSession session() throws InterruptedException
	{
		ChatNetworkTest.pump(() -> !server.sessions.isEmpty());
		return server.sessions.get(0);
	}

	@Test
	void spotAnimationFromTheServerStepsItsFramesByTheirLengthsThenLeaves() throws Exception
	{
		GameSession alice = session();
		client.cycle = 100 * -1510611263;
		server.sendSpotAnim(alice, 1, alice.x, alice.y, 0, 2);
		ChatNetworkTest.pump(() -> client.graphics.first() != null);
		GraphicsObjectImpl graphic = (GraphicsObjectImpl) client.graphics.first();
		assertTrue(events.stream().anyMatch(e -> e instanceof GraphicsObjectCreated && ((GraphicsObjectCreated) e).getGraphicsObject() == graphic));
		Bucket view = client.worldViews.getMainWorldView(0);
		assertEquals((alice.x - view.baseX * -1556856429) * 128 + 64, graphic.getX());
		assertEquals(102, graphic.getStartCycle());

		// Frames of 3, 2, 2 and 3 ticks (frame ids 0 to 3), stepped one tick a cycle from cycle
		// 102 (the first cycle, 101, is before it starts); each cycle the posed model (its two
		// bones) is drawn on the client's raster as draw does, and the cycle after the last frame
		// ends takes it out.
		List<Integer> frames = new ArrayList<>();
		List<Integer> drawnBones = new ArrayList<>();
		for (int i = 0; i < 20 && client.graphics.first() != null; i++)
		{
			client.cycle();
			Arrays.fill(client.raster.pixels, 0);
			client.raster.refresh();
			client.drawGraphics();
			frames.add(graphic.finished() ? -1 : graphic.getAnimationFrame());
			drawnBones.add(Arrays.stream(client.raster.pixels).anyMatch(p -> p != 0) ? graphic.getModel().bones.length : 0);
		}
		assertEquals(List.of(0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 3, -1), frames);
		assertEquals(List.of(0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0), drawnBones);
		assertNull(client.graphics.first());
	}

	@Test
	void aPlayersAnimationLoopsBackAsItsSequenceSaysThenEnds()
	{
		// Three frames of one tick; after the last it steps back two frames, and ends on its
		// second loop. Started as the player-info packet starts it, after a delay of one cycle.
		Animation.definitions.put(2, new Animation(new int[] {0, 1, 2}, new int[] {1, 1, 1}, 2, 2));
		ChildEntry player = new ChildEntry(3);
		Ordering.cachedData.children.put(player, 3);
		WorldEntityDefinition.handleWalkOrInteract(player, 2, 1, 0);
		List<Integer> frames = new ArrayList<>();
		for (int i = 0; i < 8; i++)
		{
			client.updateAnimations();
			frames.add(player.tracker.isActive(0) ? player.tracker.getFrame(0) : -1);
		}
		assertEquals(List.of(0, 0, 1, 2, 1, 2, -1, -1), frames);
		Animation.definitions.remove(2);
	}

	@Test
	void boneMatricesOfAFrameFollowItsTransformsDownTheSkeleton()
	{
		// Frame 1: bone 0 turned a quarter about y; bone 1, bound 512 along x, now 640 along x.
		Matrix4[] bones = AnimationFrame.get(1).pose();
		float[] turn = {0, 0, -1, 0, 0, 1, 0, 0, 1, 0, 0, 0};
		assertMatrix(turn, 0, 0, 0, bones[0]);
		assertMatrix(turn, 0, 0, -128, bones[1]);
	}

	static void assertMatrix(float[] rotation, float x, float y, float z, Matrix4 matrix)
	{
		float[] cells = matrix.cells();
		for (int row = 0; row < 3; row++)
		{
			for (int column = 0; column < 3; column++)
			{
				assertEquals(rotation[row * 4 + column], cells[row * 4 + column], 1e-4, matrix.toString());
			}
		}
		assertArrayEquals(new float[] {x, y, z}, new float[] {cells[12], cells[13], cells[14]}, 1e-3f);
	}

	@Test
	void rightClickGivesTheComponentsOptionsInSlotOrderAndAChoiceReachesTheServer() throws Exception
	{
		session();
		TileFlags.store.load(client.archives[3], WidgetStore.MAIN_INTERFACE);
		Extent book = TileFlags.store.find(0, -1, 0);
		// Options above the selected one (slot 0) are added with 1007, the rest with 57.
		book.targetActionIndex = 0;
		client.openMenu(570, 250);
		SoundSystem menu = client.context;
		assertEquals(2, menu.count);
		assertEquals(List.of("Inspect", "Cast"), List.of(menu.options[0], menu.options[1]));
		assertEquals(List.of(1007, 57), List.of(menu.opcodes[0], menu.opcodes[1]));
		assertEquals(List.of(2, 1), List.of(menu.arg0[0], menu.arg0[1]));
		SoundSystem sub = menu.subMenus[1];
		assertEquals(List.of("Water", "Fire"), List.of(sub.options[0], sub.options[1]));
		assertEquals(1 << 16 | 1, sub.arg0[1]);

		// Cast is the top row; over it its sub-menu opens to the right, level with it.
		int left = client.menuBox.x * -1696412131;
		int top = client.menuBox.y * -70689575;
		client.hoverMenu(left + 5, top + client.MENU_TITLE + 5);
		assertEquals(left + client.menuBox.width * -1495741809, client.subMenuBox.x * -1696412131);
		assertEquals(top + client.MENU_TITLE, client.subMenuBox.y * -70689575);

		// Fire, the sub-menu's top row: its option event, then the sub-option packet.
		book.optionHandler = new Object[] {"cast"};
		OptionEvent.queue.clear();
		client.clickMenu(client.subMenuBox.x * -1696412131 + 5, client.subMenuBox.y * -70689575 + client.MENU_TITLE + 5);
		assertNull(client.menuBox);
		client.serverConnection.flush((byte) 0);
		ChatNetworkTest.pump(() -> !server.options.isEmpty());
		assertEquals("alice: 0 65535 0 1 0", server.options.get(0));
		OptionEvent event = (OptionEvent) OptionEvent.queue.first();
		assertEquals("Fire", event.label);
		assertEquals(1, event.optionIndex * 219341689);
		assertEquals(1, event.actionIndex * 860113693);
		OptionEvent.queue.clear();
	}

	@Test
	void choosingAnOptionRunsTheComponentsOptionHandlerWithItsArguments() throws Exception
	{
		session();
		Map<Integer, byte[][]> scripts = new TreeMap<>();
		scripts.put(1, new byte[][] {ScriptWebTest.shipped("12/1/0")});
		scripts.put(2, new byte[][] {ScriptWebTest.shipped("12/2/0")});
		ScriptRunner.archive = DefinitionsTest.archive(scripts);
		ConfigDef.archive = DefinitionsTest.archive(11, ScriptWebTest.shipped("2/11/0"), ScriptWebTest.shipped("2/11/1"));
		ConfigDef.clearCache();
		try
		{
			// The chat box's setup script gives it Talk and Report; its option handler (script 2,
			// argument 2) sets option 2 to the string param 1.
			client.openChatBox(client.archives[3]);
			ScriptRunner.pump();
			client.openMenu(300, 420);
			SoundSystem menu = client.context;
			assertEquals(List.of("Report", "Talk"), List.of(menu.options[0], menu.options[1]));
			int row = menu.count - 1;
			client.clickMenu(client.menuBox.x * -1696412131 + 5, client.menuBox.y * -70689575 + client.MENU_TITLE + row * client.MENU_ROW + 5);
			ScriptRunner.pump();
			assertTrue(ScriptRunner.requests.isEmpty());
			assertArrayEquals(new String[] {"Talk", "Reported"}, client.chatBox.actions);
		}
		finally
		{
			ScriptRunner.archive = null;
			ScriptRunner.requests.clear();
			ConfigDef.archive = null;
			ConfigDef.clearCache();
			client.chatBox = null;
			while (client.widgetNodes.take() != null)
			{
			}
		}
	}

	@Test
	void theWorldEntityEntryIsAskedForWithTheEntityAsTarget()
	{
		// The player is on entity 7 (client.worldViewId), whose box holds entity 8 of its world.
		Bucket main = client.worldViews.getMainWorldView(0);
		int world = client.currentWorldId;
		client.currentWorldId = 301 * -1510611263;
		Actor local = TextInputTest.entity(5, 5, 10, 10, 301);
		local.id = 7 * 1966441125;
		Actor other = TextInputTest.entity(6, 6, 2, 2, 301);
		other.id = 8 * 1966441125;
		main.worldEntities.put(local, 7);
		main.worldEntities.put(other, 8);
		main.actorIds.add(7);
		main.actorIds.add(8);
		client.worldViewId = 7 * -307466397;
		ActionChecker rules = new ActionChecker();
		try
		{
			// Entity 8, which the player is not on, allows no range actions by its flags.
			client.openMenu(300, 100);
			assertEquals("Interact", client.context.options[0]);
			assertEquals(1, client.context.count);
			assertEquals(7, client.context.arg0[0]);

			// The rules of view 7 refuse the range group on the player's own entity.
			rules.masks[ActionChecker.RANGE] = ActionChecker.OWNED | ActionChecker.OTHER;
			client.session.actionCheckers.put(7, rules);
			client.openMenu(300, 100);
			assertEquals(0, client.context.count);

			// The extra actions on an entity the player is not on need its extra flag.
			client.session.actionCheckers.clear();
			assertFalse(TileLoader.isActionAllowed(8, 1003, 1101101845));
			other.config.overlayType = ActionFlags.RANGE;
			assertFalse(TileLoader.isActionAllowed(8, 1003, 1101101845));
		}
		finally
		{
			client.session.actionCheckers.clear();
			client.worldViewId = 307466397;
			client.currentWorldId = world;
		}
	}

	@Test
	void subMenuFlipsLeftAtTheCanvasEdge()
	{
		Extent box = new Extent(5 << 16);
		box.x = 700 * -140047311;
		box.width = 65 * -370439533;
		box.height = 20 * -2035320123;
		box.name = "Edge";
		box.hasActions = true;
		box.actionMask = 1;
		box.setOption(0, "Pick", (byte) 0);
		ChatLine.setOptionText(box, 0, 0, "Carefully", 0);
		TileFlags.store.add(box);
		client.openMenu(760, 10);
		int left = client.menuBox.x * -1696412131;
		assertEquals(765, left + client.menuBox.width * -1495741809);
		client.hoverMenu(left + 5, client.menuBox.y * -70689575 + client.MENU_TITLE + 5);
		assertEquals(left - client.subMenuBox.width * -1495741809, client.subMenuBox.x * -1696412131);
	}
}
