package unnamed;

import java.io.IOException;

/**
 * Reads the game server's packets from the connection, whole ones only, and hands each to the
 * code that decodes it.
 */
final class PacketHandler
{
	/**
	 * Handles every packet that has fully arrived; a packet still arriving waits for a later
	 * cycle. A failed read, or a packet that fails to decode, resets the connection.
	 */
	static void handle(ServerConnection connection)
	{
		if (connection == null)
		{
			return;
		}
		PacketBuffer buffer = connection.buffer;
		try
		{
			while (connection.stream != null)
			{
				if (connection.packet == null)
				{
					if (connection.stream.available((byte) 0) < 3)
					{
						return;
					}
					connection.stream.read(buffer.data, 0, 3, (short) 0);
					buffer.setPosition(0);
					connection.packet = buffer.readOpcode();
					connection.packetLength = buffer.readUnsignedShort(0);
				}
				int length = connection.packetLength;
				if (connection.stream.available((byte) 0) < length)
				{
					return;
				}
				if (buffer.data.length < length)
				{
					buffer.data = new byte[length];
				}
				connection.stream.read(buffer.data, 0, length, (short) 0);
				buffer.setPosition(0);
				connection.idleTicks = 0;
				int opcode = (Integer) connection.packet;
				connection.thirdLastPacket = connection.secondLastPacket;
				connection.secondLastPacket = connection.lastPacket;
				connection.lastPacket = connection.packet;
				connection.packet = null;
				dispatch(opcode, buffer, length);
			}
		}
		catch (IOException e)
		{
			ConnectionHelper.reset(connection, 0);
		}
		catch (RuntimeException e)
		{
			// A packet that does not decode leaves the stream out of step: the session starts over.
			client.reportError("packet " + connection.lastPacket + " failed", e);
			ConnectionHelper.reset(connection, 0);
		}
	}

	/**
	 * The login snapshot: the main world view is centred on the local player's tile (its 104
	 * tiles start 48 tiles before the player's 8-tile chunk, as a map load places them), then the
	 * player slots are reset from it.
	 */
	static void loginSnapshot(PacketBuffer buffer)
	{
		int packed = (int) ((buffer.readInt(0) & 0xffffffffL) >>> 2);
		buffer.setPosition(0);
		centerMainView(Coordinate.xOf(packed, 0), Coordinate.yOf(packed, (short) 0));
		client.players.initLocalPlayer(buffer, (byte) -1);
	}

	/** Places the main world view's tiles round a tile. */
	static void centerMainView(int x, int y)
	{
		Bucket main = client.worldViews.getMainWorldView(0);
		main.baseX = ((x >> 3) - 6) * 8 * 1980892315;
		main.baseY = ((y >> 3) - 6) * 8 * -227665751;
	}

	/**
	 * A world entity: its id, its definition's id and its centre tile. It goes into the main
	 * view's world entities and world-entity ids under its id, placed in the view's fine units
	 * (as the players it is compared with) and owned in the world the client is in.
	 */
	static void worldEntity(PacketBuffer buffer)
	{
		int id = buffer.readUnsignedShort(0);
		int config = buffer.readUnsignedShort(0);
		int x = buffer.readUnsignedShort(0);
		int y = buffer.readUnsignedShort(0);
		Bucket main = client.worldViews.getMainWorldView(0);
		Actor entity = new Actor();
		entity.id = id * 1966441125;
		if (LightingCache.archive != null)
		{
			entity.config = WorldEntityDefinition.loadDefinition(config);
		}
		entity.position = new Coordinate(0, x, y);
		entity.location = Location.of((x - main.baseX * -1556856429 << 7) + 64, (y - main.baseY * -1702622311 << 7) + 64, 0);
		OwnerState owner = new OwnerState();
		owner.world = new GameWorld(client.currentWorldId * 1224452417);
		Flag.setAttachment(entity, owner);
		main.worldEntities.put(entity, id);
		main.actorIds.add(id);
	}

	/**
	 * A world view: its id, base tile, size, planes, and the type and mode kept for it. A view
	 * under an id in use replaces the old one.
	 */
	static void addWorldView(PacketBuffer buffer)
	{
		int id = buffer.readUnsignedShort(0);
		int baseX = buffer.readUnsignedShort(0);
		int baseY = buffer.readUnsignedShort(0);
		int sizeX = buffer.readUnsignedShort(0);
		int sizeY = buffer.readUnsignedShort(0);
		int planes = buffer.readUnsignedByte(0);
		int type = buffer.readUnsignedByte(0);
		int mode = buffer.readUnsignedByte(0);
		if (client.worldViews.getWorldViewById(id, (byte) 0) != null)
		{
			removeWorldView(id);
		}
		Bucket view = client.worldViews.addWorldView(id, sizeX, sizeY, planes, Choice.NORMAL, 0);
		view.baseX = baseX * 1980892315;
		view.baseY = baseY * -227665751;
		WorldViewManager.putTypes(client.worldViews, id, new WorldViewType(type), new WorldViewMode(mode), 0);
		client.logger.info("World view {} added at ({}, {}), {} by {} tiles, type {}, mode {}", id, baseX, baseY, sizeX, sizeY, client.worldViews.getType(id, 0).key(),
				client.worldViews.getMode(id).key());
	}

	static void removeWorldView(PacketBuffer buffer)
	{
		removeWorldView(buffer.readUnsignedShort(0));
	}

	/**
	 * Removes a world view: its players' entries there go (Kind.flushPending, which unloads the
	 * view and despawns its world entity), then the entity leaves the main view, its ids and its
	 * owner.
	 */
	static void removeWorldView(int id)
	{
		Kind.flushPending(id, (byte) 0);
		Bucket main = client.worldViews.getMainWorldView(0);
		Actor entity = main.worldEntities.get(id);
		if (entity != null)
		{
			entity.unlink();
			main.actorIds.remove(id);
			Flag.setAttachment(entity, null);
		}
	}

	/**
	 * Hands one packet, its body in buffer from position 0, to its decoder.
	 */
	static void dispatch(int opcode, PacketBuffer buffer, int length)
	{
		switch (opcode)
		{
			case ServerPacket.LOGIN_SNAPSHOT:
				loginSnapshot(buffer);
				break;
			case ServerPacket.PLAYER_INFO:
				client.players.readUpdate(buffer, length, -1234007229);
				break;
			case ServerPacket.WORLD_ENTITY:
				worldEntity(buffer);
				break;
			case ServerPacket.WORLD_VIEW_ADD:
				addWorldView(buffer);
				break;
			case ServerPacket.WORLD_VIEW_REMOVE:
				removeWorldView(buffer);
				break;
			case ServerPacket.REGION:
				readRegion(buffer);
				break;
			case ServerPacket.OBJECT_SPAWN:
				readObjectSpawn(buffer);
				break;
			case ServerPacket.OBJECT_REMOVE:
				readObjectRemove(buffer);
				break;
			case ServerPacket.GROUND_ITEM:
				readGroundItem(buffer);
				break;
			case ServerPacket.GROUND_ITEM_REMOVE:
				// As GROUND_ITEM: the item of that id and quantity leaves the tile.
				PlayerList.removeTileObject(client.worldViews.getMainWorldView(0), buffer.readUnsignedByte(0), buffer.readUnsignedByte(0),
						buffer.readUnsignedByte(0), buffer.readUnsignedShort(0), buffer.readInt(0), (short) 3157);
				break;
			case ServerPacket.SPOT_ANIM:
				readSpotAnim(buffer);
				break;
			case ServerPacket.SONG:
				PendingQueue.readSong(buffer);
				break;
			case ServerPacket.VARP:
				// u16 variable id, i32 value.
				client.setVarp(buffer.readUnsignedShort(0), buffer.readInt(0));
				break;
			case ServerPacket.GAME_MESSAGE:
				gameMessage(buffer);
				break;
			case ServerPacket.FRIEND_LIST:
				friendList(buffer, length);
				recheckChatLines();
				break;
			case ServerPacket.IGNORE_LIST:
				PacketType.ignoreList.readEntries(buffer, length);
				recheckChatLines();
				break;
			case ServerPacket.CHAT_SETTINGS:
				chatSettings(buffer);
				break;
			default:
				client.logger.debug("unhandled packet {} ({} bytes)", opcode, length);
				break;
		}
	}

	/**
	 * A spot animation: u16 graphic id, u16 x and u16 y (world tiles), u8 level, u16 height and
	 * u16 delay in cycles. It stands in the middle of its tile, in the world view that holds the
	 * tile, and is animated each cycle from the one it starts at.
	 */
	static void readSpotAnim(PacketBuffer buffer)
	{
		int id = buffer.readUnsignedShort(0);
		int x = buffer.readUnsignedShort(0);
		int y = buffer.readUnsignedShort(0);
		int level = buffer.readUnsignedByte();
		int height = buffer.readUnsignedShort(0);
		int delay = buffer.readUnsignedShort(0);
		Bucket view = client.worldViews.findWorldViewAtPosition(x, y);
		int sceneX = (x - view.baseX * -1556856429 << 7) + 64;
		int sceneY = (y - view.baseY * -1702622311 << 7) + 64;
		client.graphics.addLast(new GraphicsObjectImpl(view, id, level, sceneX, sceneY, height, delay, client.cycle * 1224452417));
	}

	/**
	 * Map load: u16 zone x and u16 zone y (8-tile units) of the scene's centre.
	 */
	static void readRegion(PacketBuffer buffer)
	{
		int zoneX = buffer.readUnsignedShort(0);
		int zoneY = buffer.readUnsignedShort(0);
		Matrix4.loadMap(zoneX, zoneY, true, (byte) 0);
		// The load ends here, so the spawns that follow in the same batch belong to the new scene.
		if (client.activeMapLoad != null)
		{
			client.finishMapLoad();
		}
	}

	/**
	 * An object placed on a scene tile: u8 plane, u8 x, u8 y (scene tiles), u8 layer (0 wall, 1
	 * decoration, 2 object, 3 ground object), i32 id, u8 shape, u8 rotation, u16 delay and u16
	 * lifetime in ticks (0 keeps it).
	 */
	static void readObjectSpawn(PacketBuffer buffer)
	{
		int plane = buffer.readUnsignedByte(0);
		int x = buffer.readUnsignedByte(0);
		int y = buffer.readUnsignedByte(0);
		int layer = buffer.readUnsignedByte(0);
		int id = buffer.readInt(0);
		int shape = buffer.readUnsignedByte(0);
		int rotation = buffer.readUnsignedByte(0);
		int delay = buffer.readUnsignedShort(0);
		int lifetime = buffer.readUnsignedShort(0);
		queueSpawn(plane, x, y, layer, id, shape, rotation, delay, lifetime);
	}

	/**
	 * The object of a scene tile's layer taken away: u8 plane, u8 x, u8 y, u8 layer.
	 */
	static void readObjectRemove(PacketBuffer buffer)
	{
		int plane = buffer.readUnsignedByte(0);
		int x = buffer.readUnsignedByte(0);
		int y = buffer.readUnsignedByte(0);
		int layer = buffer.readUnsignedByte(0);
		queueSpawn(plane, x, y, layer, -1, 0, 0, 0, 0);
	}

	/**
	 * A ground item: u8 plane, u8 x, u8 y (scene tiles), u16 item id, i32 quantity.
	 */
	static void readGroundItem(PacketBuffer buffer)
	{
		int plane = buffer.readUnsignedByte(0);
		int x = buffer.readUnsignedByte(0);
		int y = buffer.readUnsignedByte(0);
		int id = buffer.readUnsignedShort(0);
		int quantity = buffer.readInt(0);
		GamePreferences.addSceneTile(client.worldViews.getMainWorldView(0), plane, x, y, id, quantity, 0, x, y, client.cycle * 1224452417, false, (byte) 0);
	}

	/**
	 * Queues an object change for PlayerList.tickPlayers: placed after delay ticks, and when it
	 * has a lifetime, a second entry (never placed: its delay is -1) puts the object that stood
	 * there before back lifetime ticks after the placement; that entry names the previous object
	 * as its own, so tickPlayers drops it once it has reverted.
	 */
	static void queueSpawn(int plane, int x, int y, int layer, int id, int shape, int rotation, int delay, int lifetime)
	{
		Bucket view = client.worldViews.getMainWorldView(0);
		HashArray objects = view.objects;
		long tag = layer == 0 ? objects.wallTag(plane, x, y) : layer == 1 ? NodeHashTable.lookupHash(objects, plane, x, y)
				: layer == 2 ? objects.objectTag(plane, x, y) : objects.groundTag(plane, x, y);
		int previousId = -1;
		int previousConfig = 0;
		if (tag != 0L)
		{
			previousId = LongUtil.toId(tag);
			previousConfig = objects.getConfig(plane, x, y, tag);
		}
		view.pendingSpawns.addLast(spawn(plane, x, y, layer, id, shape, rotation, previousId, previousConfig, delay, 0));
		if (lifetime > 0)
		{
			view.pendingSpawns.addLast(spawn(plane, x, y, layer, previousId, previousConfig & 31, previousConfig >> 6 & 3, previousId, previousConfig, -1, delay + lifetime));
		}
	}

	static PendingSpawn spawn(int plane, int x, int y, int layer, int id, int shape, int rotation, int previousId, int previousConfig, int delay, int lifetime)
	{
		PendingSpawn spawn = new PendingSpawn();
		spawn.level = plane * -1428924077;
		spawn.x = x * 569932483;
		spawn.y = y * -1791806009;
		spawn.category = layer * 1839052809;
		spawn.id = id * 736218665;
		spawn.shape = shape * 167351421;
		spawn.rotation = rotation * -1697538783;
		spawn.previousId = previousId * -1280203083;
		spawn.previousShape = (previousConfig & 31) * 145443307;
		spawn.previousRotation = (previousConfig >> 6 & 3) * 78187605;
		spawn.startDelay = delay * 951166573;
		spawn.lifetime = lifetime * -651145003;
		return spawn;
	}

	/**
	 * A chat line: its chat type (u8), its sender and its text; it goes into the buffer of its
	 * type (the chat box leaves out the lines of ignored names).
	 */
	static void gameMessage(PacketBuffer buffer)
	{
		int type = buffer.readUnsignedByte(0);
		String sender = buffer.readString(0);
		String text = buffer.readString(0);
		ChatLog.addMessage(type, sender, text, (byte) 0);
	}

	/**
	 * The chat settings: the public chat mode (u8; 0 shows public chat) and the chat filter (a
	 * string, empty for none), which PlayerList.handleChat applies to public chat. The filter is
	 * kept lowercased, as the lowercased lines are searched for it.
	 */
	static void chatSettings(PacketBuffer buffer)
	{
		client.publicChatMode = buffer.readUnsignedByte(0) * 672592523;
		client.chatFilter = buffer.readString(0).toLowerCase();
	}

	/**
	 * Makes every chat line look its sender up again in the friend and ignore lists, which have
	 * changed.
	 */
	static void recheckChatLines()
	{
		for (Object buffer : Registry.entries.values())
		{
			ChatLineBufferImpl chat = (ChatLineBufferImpl) buffer;
			for (int i = 0; i < chat.getLength(); i++)
			{
				chat.lines[i].markUnloaded(0);
				chat.lines[i].markIdle(0);
			}
		}
	}

	/**
	 * The friend list: the world this client is on (u16), the length of the list records (u16),
	 * the records TileLoader.readEntries reads, then the name and world (u16) of each friend. The
	 * list is then sorted with the friends on this world first.
	 */
	static void friendList(PacketBuffer buffer, int length)
	{
		TileLoader friends = PacketType.INSTANCE.loadChecker;
		client.currentGroup = buffer.readUnsignedShort(0) * -1096008593;
		int records = buffer.readUnsignedShort(0);
		friends.readEntries(buffer, buffer.getPosition() + records);
		while (buffer.getPosition() < length)
		{
			SortItem friend = (SortItem) friends.findByName(buffer.readString(0));
			int world = buffer.readUnsignedShort(0);
			if (friend != null)
			{
				friend.group = world * -756448873;
			}
		}
		if (friends.comparator == null)
		{
			friends.setComparator(new SceneComparator(true));
		}
		friends.sort();
	}
}
