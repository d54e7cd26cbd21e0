package unnamed;

/**
 * Loads sprites from an archive.
 */
final class RecordLoader
{
	/**
	 * The sprite in the file, or null when the file is absent or is no image.
	 */
	static RecordEntry load(Archive archive, int group, int file, byte guard)
	{
		byte[] data = archive.getFile(group, file, 0);
		return data == null ? null : SpriteLoader.decode(data, (byte) 0);
	}
}
