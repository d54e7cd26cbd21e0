package unnamed;

/**
 * An object (location) definition: its footprint, map icon, variants and ambient sound. The
 * integer fields are kept encoded, each read with the factor its readers use.
 */
public class ConfigType extends LinkedLongNode
{
	/** Read with 1263099805. */
	int id;

	/** The map scene sprite drawn for it on the world map, read with -1270488351; -1 is none. */
	int mapSceneId = 11083487;

	/** Non-zero when it can be interacted with; read with 1243669917. */
	int interactType;

	/** Names in copies that are never run; they are not kept. */
	int blocking;

	int versionId;

	int levelId;

	int altId;

	int altMapIconId;

	int[] altTransforms;

	static final EaseType DEFAULT_AMBIENT_EASING = EaseType.DEFAULT;

	static final EaseType DEFAULT_FADE_IN_EASING = EaseType.DEFAULT;

	static final EaseType DEFAULT_FADE_OUT_EASING = EaseType.DEFAULT;

	/** Read with -1969198077. */
	int sizeX = 1320853163;

	/** Read with -729016067. */
	int sizeY = -136133547;

	/** How it clips movement: 0 not at all, 1 as a ground object too; read with 2058695473. */
	int clipType;

	/** Whether it also blocks projectiles. */
	boolean clipFlag;

	/** Read with -610747083; -1 is no icon. */
	int mapIconId = 2047382243;

	/** The definition ids of the variants, chosen by transformVarp's value; null when none. */
	int[] transforms;

	/** The client variable that picks the variant; -1 is none. */
	int transformVarp = -1;

	/** Read with 476209115; -1 is no looping sound. */
	int ambientSoundId = 966097837;

	/** Tiles, read with -433959721. */
	int ambientSoundDistance;

	/** Tiles, read with 1024075307. */
	int ambientSoundFadeDistance;

	/** Read with -407948971. */
	int ambientSoundMinDelay;

	/** Read with 966061631. */
	int ambientSoundMaxDelay;

	int[] ambientSoundIds;

	EaseType ambientSoundEasing = DEFAULT_AMBIENT_EASING;

	PathMode ambientSoundPathMode = PathMode.DEFAULT;

	/** Read with -4498017; 300 by default. */
	int fadeInDuration = 300 * -602112417;

	/** Read with 921983269; 300 by default. */
	int fadeOutDuration = 300 * 1357519533;

	EaseType fadeInEasing = DEFAULT_FADE_IN_EASING;

	EaseType fadeOutEasing = DEFAULT_FADE_OUT_EASING;

	int ambientSoundRetain;

	int ambientSoundVariant;

	int fadeDelay;

	int fadeRate;

	/**
	 * Reads the definition's fields. Opcodes (big-endian): 1 sizeX and 2 sizeY (u8 each),
	 * 3 interactType (u8), 4 mapIconId and 5 mapSceneId (u16 each, 65535 for none), 6 variants
	 * (u16 transformVarp, u8 count, count x i32 ids, -1 for none), 7 ambient sound (see
	 * decodeAmbientSound), 8 fades (u16 fade-in time, u8 its EaseType, u16 fade-out time, u8 its
	 * EaseType, u8 the distance EaseType), 9 who hears it (u8 PathMode type), 10 clipType (u8),
	 * 11 clipFlag (no data), 0 ends.
	 */
	void decode(DataReader reader)
	{
		while (true)
		{
			int opcode = reader.readUnsignedByte(0);
			if (opcode == 0)
			{
				return;
			}
			if (opcode == 1)
			{
				sizeX = reader.readUnsignedByte(0) * 1320853163;
			}
			else if (opcode == 2)
			{
				sizeY = reader.readUnsignedByte(0) * -136133547;
			}
			else if (opcode == 3)
			{
				interactType = reader.readUnsignedByte(0) * -682112843;
			}
			else if (opcode == 4)
			{
				int icon = reader.readUnsignedShort(0);
				mapIconId = (icon == 65535 ? -1 : icon) * -2047382243;
			}
			else if (opcode == 5)
			{
				int scene = reader.readUnsignedShort(0);
				mapSceneId = (scene == 65535 ? -1 : scene) * -11083487;
			}
			else if (opcode == 6)
			{
				transformVarp = reader.readUnsignedShort(0);
				transforms = new int[reader.readUnsignedByte(0)];
				for (int i = 0; i < transforms.length; i++)
				{
					transforms[i] = reader.readInt(0);
				}
			}
			else if (opcode == 7)
			{
				decodeAmbientSound(reader);
			}
			else if (opcode == 8)
			{
				fadeInDuration = reader.readUnsignedShort(0) * -602112417;
				fadeInEasing = EaseType.values()[reader.readUnsignedByte(0)];
				fadeOutDuration = reader.readUnsignedShort(0) * 1357519533;
				fadeOutEasing = EaseType.values()[reader.readUnsignedByte(0)];
				ambientSoundEasing = EaseType.values()[reader.readUnsignedByte(0)];
			}
			else if (opcode == 10)
			{
				clipType = reader.readUnsignedByte(0) * -1135262255;
			}
			else if (opcode == 11)
			{
				clipFlag = true;
			}
			else if (opcode == 9)
			{
				int mode = reader.readUnsignedByte(0);
				ambientSoundPathMode = mode == 1 ? PathMode.OWNER : mode == 2 ? PathMode.OWNER_OR_UNOWNED : PathMode.ANYONE;
			}
		}
	}

	/**
	 * Opcode 7, the ambient sound: u16 looping sound (65535 for none), u8 audible distance and u8
	 * fade distance in tiles, u16 min and u16 max delay between background sounds in cycles, u8
	 * count and count x u16 background sound ids (none for 0).
	 */
	void decodeAmbientSound(DataReader reader)
	{
		int sound = reader.readUnsignedShort(0);
		ambientSoundId = (sound == 65535 ? -1 : sound) * -966097837;
		ambientSoundDistance = reader.readUnsignedByte(0) * -769038617;
		ambientSoundFadeDistance = reader.readUnsignedByte(0) * 1533503619;
		ambientSoundMinDelay = reader.readUnsignedShort(0) * 36127741;
		ambientSoundMaxDelay = reader.readUnsignedShort(0) * 906756543;
		int count = reader.readUnsignedByte(0);
		ambientSoundIds = count == 0 ? null : new int[count];
		for (int i = 0; i < count; i++)
		{
			ambientSoundIds[i] = reader.readUnsignedShort(0);
		}
	}

	/**
	 * Whether placing the object starts an ambient sound: it has a looping sound or background
	 * sounds, or variants that may have them.
	 */
	static boolean needsRegistration(ConfigType definition, int guard)
	{
		return definition.ambientSoundId * 476209115 != -1 || definition.ambientSoundIds != null || definition.transforms != null;
	}

	ConfigType resolve(int guard)
	{
		return transform(guard);
	}

	/**
	 * The variant that the client variable selects; a value outside the list takes the last
	 * entry, and an id of -1 means the object is absent (null).
	 */
	ConfigType transform(int guard)
	{
		if (transforms == null || transforms.length == 0)
		{
			return null;
		}
		int value = transformVarp < 0 || transformVarp >= client.varps.length ? -1 : client.varps[transformVarp];
		int id = value >= 0 && value < transforms.length - 1 ? transforms[value] : transforms[transforms.length - 1];
		return id == -1 ? null : ObjectDefinitions.get(id, 0);
	}

	/** The text pattern of the name shown for this object: %1 the number, %2 the name. */
	String pattern;
}
