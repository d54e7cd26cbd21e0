package unnamed;

/**
 * A fixed map icon: an icon type (iconId, kept encoded: read with 1173175873) at a world
 * coordinate, with its label.
 */
public class MapIcon extends Entity
{
	final int iconId;

	final MapLabel label;

	/** Names in copies that are never run; they are not kept. */
	int altIconId;

	Coordinate altCoordinate;

	MapIcon(Coordinate coordinate, Coordinate position, int iconId, MapLabel label)
	{
		super(coordinate, position);
		this.iconId = iconId * -166604351;
		this.label = label;
	}

	@Override
	public int getVersion(int guard)
	{
		return iconId * 1173175873;
	}

	@Override
	MapLabel getModelAt(int guard)
	{
		return label;
	}

	@Override
	int getLevelAt(int guard)
	{
		RecordEntry sprite = StateKind.getIconDefinition(getVersion(guard), (byte) 10).getSprite(false, 0);
		return sprite == null ? 0 : sprite.width;
	}

	@Override
	int getFlagsAt(byte guard)
	{
		RecordEntry sprite = StateKind.getIconDefinition(getVersion(guard), (byte) 10).getSprite(false, 0);
		return sprite == null ? 0 : sprite.height;
	}
}
