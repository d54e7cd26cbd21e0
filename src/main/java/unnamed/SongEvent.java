package unnamed;

/**
 * Decodes texture sprites: the file named by a sprite id, an image as SpriteLoader reads it.
 */
final class SongEvent
{
	/**
	 * The indexed sprite of the texture file id, or null when the file is absent or no image.
	 */
	static DrawTarget decodeTexture(Archive archive, int id, int guard)
	{
		byte[] data = archive.getFile(id, 0);
		RecordEntry image = data == null ? null : SpriteLoader.decode(data, (byte) 0);
		return image == null ? null : new DrawTarget(image.width, image.height, image.pixels);
	}
}
