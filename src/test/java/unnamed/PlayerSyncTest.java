/*
 * Drives PlayerSync with hand-built bit-packed frames. Bits shifts values in most significant bit
 * first and emits whole bytes, and buffer copies those bytes into a PacketBuffer. Each sync test
 * first calls login to feed the initial snapshot, then sends readUpdate frames laid out pass by
 * pass. It then checks the player slots, the world view's children and the spawn and despawn
 * events caught by the recording callbacks. setUp installs a fresh client, world view and
 * PlayerSync, and tearDown clears those statics so no test sees another's local player. The last
 * tests check that the PlayerAppearance hash follows gender and colours and survives an encode and
 * read-back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.hooks.Callbacks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerSyncTest
{
	/**
	 * Collects events given to post; despawns arrive here, while spawns arrive through
	 * postDeferred into deferred.
	 */
	final List<Object> posted = new ArrayList<>();

	final List<Object> deferred = new ArrayList<>();

	PlayerSync sync;

	Bucket main;

	/** Bits written most significant first, padded with zeros to whole bytes. */
	static final class Bits
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		/**
		 * current holds the partial byte and count its bit count, from 0 to 7.
		 */
		int current;

		int count;

		Bits put(int value, int bits)
		{
			// Worked: put(6, 3) shifts in 1, 1 and 0; on the eighth bit the byte is written and
			// both fields are reset.
			for (int i = bits - 1; i >= 0; i--)
			{
				current = current << 1 | value >> i & 1;
				if (++count == 8)
				{
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		/** Ends a bit section: pads to the byte. */
		Bits end()
		{
			// Worked: with 3 bits pending this adds 5 zero bits to fill the byte; with none
			// pending it adds nothing.
			return count == 0 ? this : put(0, 8 - count);
		}

		PacketBuffer buffer()
		{
			byte[] bytes = out.toByteArray();
			PacketBuffer buffer = new PacketBuffer(bytes.length);
			// The buffer is sized exactly to the written bytes, so the position and length asserts
			// catch a reader that stops short or overruns.
			System.arraycopy(bytes, 0, buffer.data, 0, bytes.length);
			return buffer;
		}
	}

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
				deferred.add(event);
			}
		};
		// Makes slot 1 the local player, which login's snapshot and the asserts on players[1] rely
		// on.
		client.localPlayerIndex = 1 * -684314599;
		client.buckets = new WorldViewManager();
		main = client.buckets.createWorldView(104, 104, 4, 0);
		Ordering.cachedData = main;
		sync = new PlayerSync();
	}

	@AfterEach
	void tearDown()
	{
		GameClient.instance = null;
		client.buckets = null;
		Ordering.cachedData = null;
		Constants.localPlayerEntry = null;
		PlayerList.localPlayer = null;
	}

	/** Local player 1 at (0, 50, 50); slot 2 in region (0, 0, 0); the others in region (0, 50, 50). */
	void login()
	{
		// Worked: 30 bits for the local player (50 << 14 | 50), 18 zero bits for slot 2, and 18
		// bits for each of the 2045 slots from 3 to 2047. That is 36858 bits, padded to 36864
		// bits, which is 4608 bytes.
		Bits bits = new Bits().put(50 << 14 | 50, 30).put(0, 18);
		for (int slot = 3; slot < 2048; slot++)
		{
			bits.put(50 << 8 | 50, 18);
		}
		PacketBuffer in = bits.end().buffer();
		assertEquals(4608, in.data.length);
		sync.initLocalPlayer(in, (byte) -1);
		// The final position shows that initLocalPlayer consumes the whole snapshot, padding
		// included.
		assertEquals(4608, in.getPosition());
	}

	@Test
	void loginSnapshotMakesTheLocalPlayerTheOnlyActiveSlot()
	{
		login();
		PlayerList local = sync.players[1];
		assertEquals(50, local.anchor.x * -57120625);
		assertEquals(50, local.anchor.y * 993901363);
		assertTrue(local.checkPending(0));
		assertEquals(1, sync.activeCount * -1912688021);
		assertEquals(1, sync.activeIndices[0]);
		assertEquals(2046, sync.inactiveCount * 1606279669);
		assertEquals(Coordinate.pack(0, 50, 50, 0), sync.players[3].pending * -91591659);
		ChildEntry entry = main.children.get(1);
		assertSame(Constants.localPlayerEntry, entry);
		assertEquals(50, entry.getTileX(0));
		assertSame(entry, ((PlayerSpawned) deferred.get(0)).getPlayer());
	}

	@Test
	void movementFrameStepsTheLocalPlayerNorth()
	{
		login();
		// Pass 1: update, no extra block, type 1, direction 6 (north); pass 4: skip one, then 2045.
		PacketBuffer in = new Bits().put(1, 1).put(0, 1).put(1, 2).put(6, 3).end().put(0, 1).put(3, 2).put(2045, 11).end().buffer();
		assertEquals(3, in.data.length);
		sync.readUpdate(in, 3, 0);
		// One step north raises the anchor's y from 50 to 51.
		assertEquals(51, sync.players[1].anchor.y * 993901363);
		ChildEntry entry = main.children.get(1);
		assertEquals(51, entry.pathTileY[0]);
		assertEquals(1, entry.queuedSteps * -859513317);
		assertEquals(1, sync.players[2].flags);
		assertTrue(!Threads.playersUpdating);

		// The skipped slots now come in pass 3; a frame one byte shorter than announced throws.
		PacketBuffer idle = new Bits().put(0, 3).end().put(0, 1).put(3, 2).put(2045, 11).end().buffer();
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> sync.readUpdate(idle, 4, -1234007229));
		assertEquals("3 4", error.getCause().getMessage());
	}

	/** Three steps north are walked in the game loop, a tile within each tick, oldest first. */
	@Test
	void queuedStepsAreWalkedToTheServersTile()
	{
		login();
		for (int i = 0; i < 3; i++)
		{
			PacketBuffer in = new Bits().put(1, 1).put(0, 1).put(1, 2).put(6, 3).end().put(0, 1).put(3, 2).put(2045, 11).end().buffer();
			sync.readUpdate(in, 3, 0);
		}
		ChildEntry entry = main.children.get(1);
		assertEquals(50 * 128 + 64, entry.getY());
		// The ceiling of 128 over WALK_SPEED: the walk calls needed to cross one tile of 128
		// units.
		int cycles = (128 + Threads.WALK_SPEED - 1) / Threads.WALK_SPEED;
		assertTrue(cycles <= client.TICK_CYCLES);
		for (int i = 0; i < cycles; i++)
		{
			Threads.walkAll((short) 0);
		}
		assertEquals(51 * 128 + 64, entry.getY());
		assertEquals(2, entry.queuedSteps * -859513317);
		for (int i = 0; i < 2 * cycles - 1; i++)
		{
			Threads.walkAll((short) 0);
		}
		// One call short of the centre of tile 53, the entity lags by 128 % WALK_SPEED, the
		// remainder the final call covers.
		assertEquals(53 * 128 + 64 - 128 % Threads.WALK_SPEED, entry.getY());
		Threads.walkAll((short) 0);
		assertEquals(53 * 128 + 64, entry.getY());
		assertEquals(50 * 128 + 64, entry.getX());
		assertEquals(0, entry.queuedSteps * -859513317);
		Threads.walkAll((short) 0);
		assertEquals(53, entry.getTileY((byte) 0));
	}

	@Test
	void playerEnteringAndLeavingTheViewSpawnsAndDespawnsOnce()
	{
		login();
		// Slot 2 is added at tile (0, 61), on the view's first column; all other inactive slots skip.
		PacketBuffer add = new Bits().put(0, 3).end()
				.put(1, 1).put(0, 2).put(0, 1).put(0, 13).put(61, 13).put(0, 1).put(0, 1).put(3, 2).put(2044, 11).end().buffer();
		sync.readUpdate(add, add.data.length, 0);
		ChildEntry other = main.children.get(2);
		assertEquals(61, other.getTileY((byte) 0));
		assertSame(other, ((PlayerSpawned) deferred.get(1)).getPlayer());

		// Pass 2: the local player skips, slot 2 is removed; pass 3: the 2045 others skip.
		PacketBuffer remove = new Bits().put(0, 3).put(1, 1).put(0, 1).put(0, 2).put(0, 1).end().put(0, 1).put(3, 2).put(2044, 11).end().buffer();
		sync.readUpdate(remove, remove.data.length, 0);
		// The despawn goes through post exactly once, while the spawn earlier went through
		// postDeferred.
		assertEquals(1, posted.stream().filter(e -> e instanceof PlayerDespawned).count());
		assertSame(other, ((PlayerDespawned) posted.get(0)).getPlayer());
		assertEquals(null, main.children.get(2));
		assertTrue(!sync.players[2].checkPending(0));
	}

	@Test
	void extraBlockGivesHitSplatsAndHealthBarsTheirOwnAdders()
	{
		login();
		// Pass 1: the local player is queued for an extra block only; pass 4 skips the others.
		Bits bits = new Bits().put(1, 1).put(1, 1).put(0, 2).end().put(0, 1).put(3, 2).put(2045, 11).end();
		// Flag 0x2: one hit splat (type 3, damage 7, delay 0), then one health bar (count stored
		// inverted): id 9, duration 0, delay 0, health 30.
		for (int b : new int[] {0x02, 1, 3, 7, 0, 0xFE, 9, 0, 0, 30})
		{
			// The extra block follows the padded bit sections as whole bytes.
			bits.put(b, 8);
		}
		PacketBuffer in = bits.buffer();
		sync.readUpdate(in, in.data.length, 0);
		ChildEntry entry = main.children.get(1);
		assertEquals(3, entry.hitTypes[0]);
		assertEquals(7, entry.hitDamages[0]);
		assertEquals(1, entry.healthBars.size());
		assertEquals(9, entry.healthBars.get(0).id);
		assertEquals(30, entry.healthBars.get(0).health);
	}

	static PlayerAppearance look(int gender, int[] colors)
	{
		int[] equipment = new int[12];
		for (int part = 0; part < 7; part++)
		{
			// Worked: part 2 gets 256 + 16 = 272 in the equipment slot that BodySlots maps it to.
			equipment[BodySlots.toEquipmentIndex(part, 0)] = 256 + part * 8;
		}
		equipment[3] = 2048 + 1005;
		PlayerAppearance appearance = new PlayerAppearance();
		// The clone and the original hold the same values, so both equipment arrays start equal.
		PlayerAppearance.applyComposition(appearance, equipment.clone(), equipment, colors, gender, -1, (byte) 1);
		return appearance;
	}

	@Test
	void appearanceHashIsTheTableHashOfTheLook()
	{
		long[] saved = ByteReader.hashTable.clone();
		try
		{
			// An identity table makes the hash computable by hand. The table is shared static
			// state, so it is saved and restored in finally.
			for (int i = 0; i < 256; i++)
			{
				ByteReader.hashTable[i] = i;
			}
			int[] equipment = new int[12];
			equipment[0] = 3053;
			PlayerAppearance appearance = new PlayerAppearance();
			PlayerAppearance.applyComposition(appearance, equipment, equipment, new int[5], 0, -1, (byte) 1);
			assertEquals(230L, appearance.hash * -277518665551206447L);
		}
		finally
		{
			System.arraycopy(saved, 0, ByteReader.hashTable, 0, 256);
		}
		// Identical looks hash alike, while one changed colour or a changed gender gives a
		// different hash.
		assertEquals(look(1, new int[] {1, 2, 3, 4, 5}).hash, look(1, new int[] {1, 2, 3, 4, 5}).hash);
		assertNotEquals(look(1, new int[] {1, 2, 3, 4, 5}).hash, look(1, new int[] {1, 2, 3, 4, 6}).hash);
		assertNotEquals(look(0, new int[] {1, 2, 3, 4, 5}).hash, look(1, new int[] {1, 2, 3, 4, 5}).hash);
	}

	@Test
	void encodedLookReadsBackToTheSameHash()
	{
		PlayerAppearance appearance = look(1, new int[] {1, 2, 3, 4, 5});
		appearance.equipmentIds[BodySlots.toEquipmentIndex(6, 0)] = 0;
		appearance.setHash();
		ByteReader buffer = new ByteReader(20);
		appearance.encodeTo(buffer, (byte) 0);
		// Worked: a gender byte, 7 two-byte kits and 5 colour bytes make 1 + 14 + 5 = 20 bytes.
		assertEquals(20, buffer.getPosition());

		buffer.setPosition(0);
		int gender = buffer.readUnsignedByte(0);
		int[] equipment = new int[12];
		// Slot 3 is not read back from the buffer, so it is copied over for the hashes to match.
		equipment[3] = appearance.equipmentIds[3];
		for (int part = 0; part < 7; part++)
		{
			// The short cast turns 65535 into -1, which maps to an empty slot; other kits get 256
			// added back, matching look's 256 + part * 8 values.
			int kit = (short) buffer.readUnsignedShort(0);
			equipment[BodySlots.toEquipmentIndex(part, 0)] = kit == -1 ? 0 : kit + 256;
		}
		int[] colors = new int[5];
		for (int i = 0; i < 5; i++)
		{
			colors[i] = buffer.readUnsignedByte(0);
		}
		PlayerAppearance copy = new PlayerAppearance();
		PlayerAppearance.applyComposition(copy, equipment.clone(), equipment, colors, gender, -1, (byte) 1);
		assertEquals(appearance.hash, copy.hash);
		assertEquals(1, copy.getGender());
	}
}
