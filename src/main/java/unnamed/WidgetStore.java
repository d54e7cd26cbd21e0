package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The interface components by id, and their dynamic children.
 */
public class WidgetStore
{
	final Map<Integer, Extent> components = new HashMap<>();

	void add(Extent component)
	{
		components.put(component.componentId * -117435851, component);
	}

	Extent lookup(int id, int guard)
	{
		return components.get(id);
	}

	/**
	 * The component itself for child -1, else its dynamic child of that index, or null.
	 */
	Extent lookupChild(int id, int child, int guard)
	{
		Extent component = lookup(id, guard);
		if (component == null || child == -1)
		{
			return component;
		}
		if (component.children == null || child < 0 || child >= component.children.length)
		{
			return null;
		}
		return component.children[child];
	}

	/** The interface archive's group the window shows. */
	static final int MAIN_INTERFACE = 0;

	/**
	 * Adds the components of a group of the interface archive (3), one file per component, its
	 * id the group << 16 | the file: u16 x, y, width and height on the canvas, the name, a u8
	 * count of options, each its text (empty for none) with a u8 count of sub-options and their
	 * texts (options 0 to 9 only), and the i32 mask of the options that may be used
	 * (MidiSynth.getRegionParam); then, when the file goes on, the u16 id of the script the
	 * component asks for as it opens (ScriptRunner); then, when it goes on, its option handler,
	 * the script run when one of its options is chosen: the u16 script id, a u8 count of
	 * arguments, each a u8 kind (0 an i32, 1 a string) and its value.
	 */
	void load(Archive archive, int group)
	{
		for (int file = 0; file < archive.getFileCount(group, (byte) 0); file++)
		{
			byte[] data = archive.getFile(group, file, 0);
			if (data == null)
			{
				continue;
			}
			ByteReader in = new ByteReader(data);
			Extent component = new Extent(group << 16 | file);
			component.x = in.readUnsignedShort(0) * -140047311;
			component.y = in.readUnsignedShort(0) * 382072553;
			component.width = in.readUnsignedShort(0) * -370439533;
			component.height = in.readUnsignedShort(0) * -2035320123;
			component.name = in.readString(0);
			int count = in.readUnsignedByte();
			for (int i = 0; i < count; i++)
			{
				String text = in.readString(0);
				component.setOption(i, text.isEmpty() ? null : text, (byte) 0);
				for (int k = 0, subCount = in.readUnsignedByte(); k < subCount; k++)
				{
					ChatLine.setOptionText(component, i, k, in.readString(0), 0);
				}
			}
			component.hasActions = count > 0;
			component.actionMask = in.readInt();
			add(component);
			if (in.getPosition() < data.length)
			{
				ScriptRunner.request(component, new Object[] {in.readUnsignedShort(0)});
			}
			if (in.getPosition() < data.length)
			{
				int script = in.readUnsignedShort(0);
				Object[] handler = new Object[1 + in.readUnsignedByte()];
				handler[0] = script;
				for (int i = 1; i < handler.length; i++)
				{
					handler[i] = in.readUnsignedByte() == 0 ? (Object) in.readInt() : in.readString(0);
				}
				component.optionHandler = handler;
			}
		}
	}

	/**
	 * A component whose box holds a canvas point, or null.
	 */
	Extent at(int x, int y)
	{
		Extent found = null;
		for (Extent c : components.values())
		{
			int left = c.x * -278344495;
			int top = c.y * 1344029017;
			if (!c.hidden && x >= left && y >= top && x < left + c.width * 627778459 && y < top + c.height * -453512179)
			{
				found = c;
			}
		}
		return found;
	}

	Extent find(int id, int child, int guard)
	{
		return lookupChild(id, child, guard);
	}
}
