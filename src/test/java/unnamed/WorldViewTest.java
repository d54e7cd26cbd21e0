/*
 * Tests the world-view bookkeeping of WorldViewManager. setUp installs a client whose callbacks
 * append both posted and deferred events to one list, so the order across both kinds can be
 * checked. It then creates the main view and view 7 at a fixed base. The tests cover removing a
 * view along with its despawn events, lookup by id and by world position, per-view type and mode
 * overrides, and clearAll.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldViewTest
{
	final List<Object> posted = new ArrayList<>();

	WorldViewManager manager;

	Bucket main;

	Bucket view;

	@BeforeEach
	void setUp()
	{
		client host = new client();
		GameClient.instance = host;
		host.callbacks = new Callbacks()
		{
			@Override
			public void post(Object event)
			{
				posted.add(event);
			}

			@Override
			public void postDeferred(Object event)
			{
				posted.add(event);
			}
		};
		manager = new WorldViewManager();
		main = manager.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = main;
		// View 7 covers the tiles 3200..3209 by 3200..3209.
		view = manager.addWorldView(7, 10, 10, 1, Choice.NORMAL, 0);
		// The position lookups below test against a base of 3200 with a size of 10.
		view.baseX = 3200 * 1980892315;
		view.baseY = 3200 * -227665751;
	}

	/** The packet handler's removal: players leave, then NPC, unload and entity events go out. */
	@Test
	void flushPendingRemovesTheView()
	{
		// Kind.flushPending works on the client's static manager and player list, so both are set
		// first.
		client.worldViews = manager;
		client.players = new PlayerSync();
		// Player 5 is listed as active and is also a child of view 7.
		client.players.activeIndices[0] = 5;
		client.players.activeCount = -2061145533;
		ChildEntry player = new ChildEntry(5);
		view.children.put(player, 5);
		Npc npc = new Npc();
		view.npcs.put(npc, 3);
		Actor entity = new Actor();
		main.worldEntities.put(entity, 7);

		// After the flush, view 7 is gone and its scene is released. The entity keyed 7 in the
		// main view is the last of the four events.
		Kind.flushPending(7, (byte) 0);

		assertNull(manager.getWorldViewById(7, (byte) 0));
		assertEquals(1, WorldViewManager.getSizeOf(manager, 0));
		assertNull(view.scene);
		assertSame(player, ((PlayerDespawned) posted.get(0)).getPlayer());
		assertSame(npc, ((NpcDespawned) posted.get(1)).getNpc());
		assertSame(view, ((WorldViewUnloaded) posted.get(2)).getWorldView());
		assertSame(entity, ((WorldEntityDespawned) posted.get(3)).getWorldEntity());
		assertEquals(4, posted.size());
	}

	@Test
	void lookupByIdAndPosition()
	{
		// The two views are the main view and view 7. Id -1 names the main view, and an unknown id
		// gives null.
		assertEquals(2, WorldViewManager.getSizeStatic(manager));
		assertSame(view, manager.getWorldViewById(7, (byte) 0));
		assertSame(main, manager.getWorldViewById(-1, (byte) 0));
		assertNull(manager.getWorldViewById(8, (byte) 0));
		client.worldViewId = 7 * -307466397;
		// getCurrentWorldView follows the value in client.worldViewId.
		assertSame(view, WorldViewManager.getCurrentWorldView(manager, (byte) 0));
		client.worldViewId = 307466397;

		// Bounds are half-open; outside every other view the main view is the answer.
		assertSame(view, manager.findWorldViewAtPosition(3205, 3201));
		// On either axis, 3200 is the first tile inside the view and 3210 the first tile outside
		// it.
		assertSame(view, manager.findWorldViewAtPosition(3200, 3200));
		assertSame(main, manager.findWorldViewAtPosition(3210, 3201));
		assertSame(main, manager.findWorldViewAtPosition(3199, 3201));
		assertSame(view, WorldViewManager.worldViewAt(manager, 3209, 3209));
		assertSame(main, WorldViewManager.worldViewAt(manager, 3205, 3210));
	}

	@Test
	void typeAndModeOverrides()
	{
		WorldViewType type = new WorldViewType(1);
		WorldViewMode mode = new WorldViewMode(1);
		WorldViewManager.putTypes(manager, 7, type, mode, 0);
		assertSame(type, manager.getTypeById(7));
		assertSame(mode, WorldViewManager.getModeOf(manager, 7));
		// Ids without overrides fall back to the defaults, and setDefaults replaces those
		// defaults.
		assertSame(WorldViewType.DEFAULT, manager.getTypeById(8));
		assertSame(WorldViewMode.DEFAULT, WorldViewManager.getModeOf(manager, 8));
		assertThrows(RuntimeException.class, () -> manager.getType(7, 880173746));

		WorldViewType other = new WorldViewType(1);
		manager.setDefaults(other, mode, 0);
		assertSame(other, manager.getTypeById(8));

		// Removing the view drops its overrides.
		WorldViewManager.removeWorldViewById(manager, 7, 0);
		// Once removed, id 7 answers with the new default type.
		assertSame(other, manager.getTypeById(7));
	}

	@Test
	void clearAllKeepsOnlyTheMainView()
	{
		WorldViewManager.putTypes(manager, 7, new WorldViewType(1), new WorldViewMode(1), 0);
		manager.clearAll(-1766924163);

		assertEquals(1, WorldViewManager.getSizeOf(manager, 0));
		assertNull(manager.getWorldViewById(7, (byte) 0));
		assertSame(main, manager.getWorldViewById(-1, (byte) 0));
		assertSame(WorldViewType.DEFAULT, manager.getTypeById(7));
		// Both views had a scene; the main view gets a fresh one back.
		assertEquals(2, posted.stream().filter(e -> e instanceof WorldViewUnloaded).count());
		assertInstanceOf(Canvas.class, main.scene);
		assertThrows(RuntimeException.class, () -> manager.clearAll(0));
	}
}
