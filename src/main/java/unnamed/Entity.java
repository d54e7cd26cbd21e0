package unnamed;

/**
 * An element of the world map: an icon at a world coordinate, laid out on screen each frame.
 * Its icon id, label and sprite size go by several names (SavedRecord overrides them all); the
 * screen position is kept encoded: screenX read with -872342089, screenY with -2052068051.
 */
public abstract class Entity
{
	/** The world coordinate the icon stands for. */
	final Coordinate coordinate;

	int screenX;

	int screenY;

	Entity(Coordinate coordinate, Coordinate position)
	{
		this.coordinate = coordinate;
	}

	/** The icon id. */
	public abstract int getVersion(int guard);

	/** The label, or null. */
	abstract MapLabel getModelAt(int guard);

	/** The width of the icon's sprite. */
	abstract int getLevelAt(int guard);

	/** The height of the icon's sprite. */
	abstract int getFlagsAt(byte guard);

	int getIconId(int guard)
	{
		return getVersion(guard);
	}

	public int getVersionCode()
	{
		return getVersion(0);
	}

	public int getRevision()
	{
		return getVersion(0);
	}

	public int getStamp()
	{
		return getVersion(0);
	}

	MapLabel getLabel(int guard)
	{
		return getModelAt(guard);
	}

	MapLabel getModel()
	{
		return getModelAt(0);
	}

	int getLevel()
	{
		return getLevelAt(0);
	}

	int getMaxLevel()
	{
		return getLevelAt(0);
	}

	int getFlags()
	{
		return getFlagsAt((byte) 0);
	}

	int getCount()
	{
		return getFlagsAt((byte) 0);
	}

	int getFlagCount()
	{
		return getFlagsAt((byte) 0);
	}

	/** Whether the element's icon type is shown. */
	boolean isVisible(int guard)
	{
		return StateKind.getIconDefinition(getIconId(guard), (byte) 10).visible;
	}

	boolean isActive(int guard)
	{
		return isVisible(guard);
	}

	/**
	 * Whether the screen point lies on the element's sprite (half-open), placed on the element's
	 * screen position by its icon's alignments as the map draws it.
	 */
	static boolean contains(Entity element, int x, int y, int guard)
	{
		IconDefinition icon = StateKind.getIconDefinition(element.getIconId(guard), (byte) 10);
		int width = element.getLevelAt(0);
		int height = element.getFlagsAt((byte) 0);
		int horizontal = icon.horizontalAlignment.value * 1148356703;
		int vertical = icon.verticalAlignment.value * 1958491635;
		int left = element.screenX * -872342089 - (horizontal == 0 ? 0 : horizontal == 1 ? width / 2 : width);
		int top = element.screenY * -2052068051 - (vertical == 0 ? height / 2 : vertical == 1 ? 0 : height);
		return x >= left && x < left + width && y >= top && y < top + height;
	}
}
