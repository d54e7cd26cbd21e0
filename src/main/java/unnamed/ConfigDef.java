/*
 * Loads definitions by id from file group 11 of a static archive and keeps them in an ObjectCache
 * built with 64. Each definition is decoded from an opcode stream into a shape char, an int
 * sequence value, a visibility flag and a name. getDefinition and fetchDefinition check the cache,
 * read the bytes, decode until opcode 0, call init and then cache the result. Several predicates
 * report whether shape is 's'. Two static helpers sit alongside: one opens File handles under a
 * configured directory after a read-write probe and caches them, and one stores a name and id in
 * ClientConfig2.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class ConfigDef extends LinkedLongNode
{

	void init(byte mode)
	{
		try
		{
		}
		catch (RuntimeException e) 
		{
			throw ErrorWrapper.wrap(e, "iq.ah(" + ')');
		}
	}

	public int getSequence()
	{
		return sequence * 1454455119;
	}

	/**
	 * Reads one opcode byte at a time and hands each to decodeOpcode until opcode 0. The seed
	 * check runs only at that terminator, and both lookup methods pass the matching value.
	 */
	void decodeAll(DataReader reader, int seed)
	{
		try
		{
		    while(true)
		    {
		        int opcode = reader.readUnsignedByte(1735376009);
		        if(0 == opcode)
		        {
		            if(seed != -1436533312)
		                throw new IllegalStateException();
		            break;
		        }
		        decodeOpcode(reader, opcode, (byte) 11);
		    }
		}
		catch (RuntimeException e) 
		{
			throw ErrorWrapper.wrap(e, "iq.af(" + ')');
		}
	}

	/**
	 * Opcodes 2 and 4 throw unless mode is 11, and opcode 5 returns without reading its string
	 * unless mode is 11. Any other opcode reads nothing more from the stream.
	 */
	void decodeOpcode(DataReader reader, int opcode, byte mode)
	{
		try
		{
		    // The shape char comes from one signed byte passed through CharCodec.decodeChar.
		    if(1 == opcode)
		        shape = CharCodec.decodeChar(reader.readSignedByte(-1015530770), 1327339234);
		    else
		    if(opcode == 2)
		    {
		        if(mode != 11)
		            throw new IllegalStateException();
		        sequence = reader.readInt(-879963158) * -366068305;
		    } else
		    if(opcode == 4)
		    {
		        if(mode != 11)
		            throw new IllegalStateException();
		        visible = false;
		    } else
		    if(opcode == 5)
		    {
		        if(mode != 11)
		            return;
		        name = reader.readString(1400431138);
		    }
		}
		catch (RuntimeException e) 
		{
			throw ErrorWrapper.wrap(e, "iq.ao(" + ')');
		}
	}

	/**
	 * When the archive has no data for id, a definition with constructor defaults (visible true,
	 * shape char 0, name null) is still built and cached. Later calls then hit the cache instead
	 * of reading the file again.
	 */
	public static ConfigDef getDefinition(int id)
	{
		ConfigDef cached;
		if((cached = (ConfigDef) ObjectCache.get(cache, id)) != null)
		    return cached;
		byte data[] = archive.readFile(11, id, 1117055657);
		cached = new ConfigDef();
		if(data != null)
		    cached.decodeAll(new DataReader(data), -1436533312);
		cached.init((byte) -16);
		ObjectCache.put(cache, cached, id);
		return cached;
	}

	/**
	 * Same lookup, decode and cache steps as getDefinition, differing only in the arguments passed
	 * to readFile and init.
	 */
	public static ConfigDef fetchDefinition(int id)
	{
		ConfigDef cached;
		if((cached = (ConfigDef) ObjectCache.get(cache, id)) != null)
		    return cached;
		byte data[] = archive.readFile(11, id, 530350122);
		cached = new ConfigDef();
		if(data != null)
		    cached.decodeAll(new DataReader(data), -1436533312);
		cached.init((byte) -123);
		ObjectCache.put(cache, cached, id);
		return cached;
	}

	public boolean isSolid()
	{
		return 's' == shape;
	}

	public static void clearCache()
	{
		cache.clear();
	}

	void postDecode()
	{
	}

	public String getName()
	{
		return name;
	}

	public boolean isBlocking()
	{
		return 's' == shape;
	}

	void postLoad()
	{
	}

	/**
	 * Returns false for any shape other than 's'; for 's' it returns true only when mode is below
	 * 1 and throws otherwise.
	 */
	public boolean isSolidFor(byte mode)
	{
		try
		{
			if('s' == shape)
			{
				if(mode >= 1)
					throw new IllegalStateException();
				return true;
			}
			return false;
		}
		catch (RuntimeException e) 
		{
			throw ErrorWrapper.wrap(e, "iq.ad(" + ')');
		}
	}

	/**
	 * Same opcode loop as decodeAll, without the seed check at the terminator; decodeFooter and
	 * decodeTail repeat it.
	 */
	void decodeBody(DataReader reader)
	{
	    while(true)
	    {
	        int opcode = reader.readUnsignedByte(1205333635);
	        if(0 == opcode)
	            break;
	        decodeOpcode(reader, opcode, (byte) 11);
	    }
	}

	void decodeFooter(DataReader reader)
	{
	    while(true)
	    {
	        int opcode = reader.readUnsignedByte(1970193895);
	        if(0 == opcode)
	            break;
	        decodeOpcode(reader, opcode, (byte) 11);
	    }
	}

	void decodeTail(DataReader reader)
	{
	    while(true)
	    {
	        int opcode = reader.readUnsignedByte(877033241);
	        if(0 == opcode)
	            break;
	        decodeOpcode(reader, opcode, (byte) 11);
	    }
	}

	public static void decodeInto(ConfigDef target, DataReader reader)
	{
	    if(target == null)
	    {
	        target.postDecode();
	    } else
	    {
	        while(true)
	        {
	            int opcode = reader.readUnsignedByte(1253352930);
	            if(0 == opcode)
	                break;
	            target.decodeOpcode(reader, opcode, (byte) 11);
	        }
	    }
	}

	public static void clearAll()
	{
		cache.clear();
	}

	/**
	 * For a non-null def, applies one opcode as decodeOpcode does with mode 11, but always reads
	 * opcode 5's string.
	 */
	public static void decodeFieldOf(ConfigDef def, DataReader reader, int opcode)
	{
	    if(def == null)
	    {
	        def.decodeAll(reader, opcode);
	    } else
	    {
	        if(1 == opcode)
	            def.shape = CharCodec.decodeChar(reader.readSignedByte(-1015530770), 1327339234);
	        else
	        if(opcode == 2)
	            def.sequence = reader.readInt(1541660018) * -366068305;
	        else
	        if(opcode == 4)
	            def.visible = false;
	        else
	        if(opcode == 5)
	            def.name = reader.readString(1400431138);
	    }
	}

	/**
	 * Instance form of decodeFieldOf, without decodeOpcode's mode checks.
	 */
	void decodeField(DataReader reader, int opcode)
	{
	    if(1 == opcode)
	        shape = CharCodec.decodeChar(reader.readSignedByte(-1015530770), 1327339234);
	    else
	    if(opcode == 2)
	        sequence = reader.readInt(1144575974) * -366068305;
	    else
	    if(opcode == 4)
	        visible = false;
	    else
	    if(opcode == 5)
	        name = reader.readString(1400431138);
	}

	ConfigDef()
	{
	    // Visible starts true, and only opcode 4 clears it.
	    visible = true;
	}

	/**
	 * Passes a negative mode, so this gives the plain 's' test without throwing.
	 */
	public boolean isShapeSolid()
	{
		return isSolidFor((byte) -30);
	}

	public boolean isSolidOnly()
	{
		return 's' == shape;
	}

	/**
	 * Results are cached per path in FileSettings.cacheFiles, so the probe runs once per path.
	 * Every failure inside ends as a RuntimeException wrapped by ErrorWrapper.
	 */
	static File openCacheFile(String path, byte modeFlag)
	{
		try
		{
			File cachedHandle;
			if(!FileSettings.enabled)
				throw (modeFlag == 13 ? new IllegalStateException() : new RuntimeException(""));
			
			// A cached handle is returned without checking that the file still exists.
			if((cachedHandle = (File) FileSettings.cacheFiles.get(path)) != null)
				return cachedHandle;
			
			File file = new File(FileSettings.directory, path);
			RandomAccessFile randomAccessFile = null;
			try
			{
				// Only the parent directory must exist; "rw" mode creates the file itself if it is
				// absent.
				if(!(new File(file.getParent())).exists())
					throw (modeFlag == 13 ? new IllegalStateException() : new RuntimeException(""));

				// rewrite the first byte to check that the file is writable
				randomAccessFile = new RandomAccessFile(file, "rw");
				// For a new or empty file, read returns -1, and write stores its low byte 0xFF, so
				// the file ends up one byte long.
				int differentiator = randomAccessFile.read();
				randomAccessFile.seek(0L);
				randomAccessFile.write(differentiator);
				randomAccessFile.seek(0L);
				randomAccessFile.close();

				FileSettings.cacheFiles.put(path, file);
				return file;
			} catch(Exception e)
			{
				try
				{
					if(randomAccessFile != null)
					{
						if (modeFlag == 13) { throw new IllegalStateException(); }
						
						randomAccessFile.close();
						randomAccessFile = null;
					}
				}
				catch(Exception exception2) {}

				// Whatever failed, the caller gets a plain RuntimeException, which the outer
				// handler then wraps.
				throw new RuntimeException();
			}
		} catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "iq.ac(" + ')');
		}
	}

	/**
	 * Overwrites the static ClientConfig2 fields, so the last call wins.
	 */
	static void setConfig(int id, String configName, int modFlag)
	{
		try
		{
			ClientConfig2.configName = configName;
			ClientConfig2.configId = -1972774573 * id;
		} catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "iq.ap(" + ')');
		}
	}

	/**
	 * Set by opcode 1; every solidity predicate compares it with 's'.
	 */
	char shape;
	boolean visible;
	public String name;
	public int sequence;
	/**
	 * Shared by getDefinition and fetchDefinition and emptied by clearCache and clearAll.
	 */
	static ObjectCache cache = new ObjectCache(64);
	public static Archive archive;
}
