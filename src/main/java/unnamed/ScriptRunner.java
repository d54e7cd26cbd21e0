package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

/**
 * The client's script runner: a component asks for a script (as it opens, or by its option
 * handler when one of its options is chosen), and once the scripts archive (12) holds it the
 * runner runs its instructions with the component as the script's "dot" component.
 * <p>
 * A script is file 0 of the group named by its id: plain text, one instruction a line, '#' starts
 * a comment.
 * <pre>
 * int N                      pushes N on the int stack
 * str TEXT                   pushes TEXT (the line up to any '#', trimmed) on the object stack
 * 1300..1355, 2300..2355     component operations (ChatMessage.executeWidgetCommand)
 * 1500..1506                 pushes a property of the component (ChatMessage.readWidgetProperty)
 * array int N, array str N   pops N values, the first pushed first, into the script's array
 * aget I                     pushes element I of the array
 * rotate                     pops an offset and rotates the array right by it (NodeList.sortRotated)
 * ramp                       pops start, step, position, length; fills that run (TableLoader.fillRamp)
 * join                       pops a delimiter, pushes the string array joined (WidgetNodeEntry.joinStrings)
 * param K                    pushes the script's param K: its ConfigDef default until set (IntValueMap);
 *                            a string param ('s') pushes its string default
 * setparam K                 pops an int into param K
 * </pre>
 */
final class ScriptRunner
{
	/** The scripts archive; null until the cache is ready. */
	static Archive archive;

	/** The scripts components asked for that have not run yet: component, then hook. */
	static final Queue<Object[]> requests = new ArrayDeque<>();

	/**
	 * Asks for the script of a hook to run on a component: the hook holds the script id and then
	 * its arguments (Integer or String), pushed in order before the script runs.
	 */
	static void request(Extent component, Object[] hook)
	{
		requests.add(new Object[] {component, hook});
	}

	/**
	 * Runs the scripts asked for, in order, while each is loaded; one that fails or is missing is
	 * reported and dropped. Each option event queued by ModelCache.drawObjectOption first asks
	 * for its handler's script, with the handler's arguments, on its component. Called every cycle.
	 */
	static void pump()
	{
		for (LinkedNode node; (node = OptionEvent.queue.first()) != null;)
		{
			node.unlink();
			OptionEvent event = (OptionEvent) node;
			request(event.source, event.handler);
		}
		Object[] next;
		while ((next = requests.peek()) != null)
		{
			try
			{
				if (!run((Extent) next[0], (Object[]) next[1]))
				{
					return;
				}
			}
			catch (RuntimeException e)
			{
				client.reportError("script " + ((Object[]) next[1])[0], e);
			}
			requests.remove();
		}
	}

	/**
	 * Runs a hook's script on the component; false while the script is not loaded yet. A script
	 * the archive lacks, or an instruction that fails, throws.
	 */
	static boolean run(Extent component, Object[] hook)
	{
		int id = (Integer) hook[0];
		if (archive != null && !archive.isValid(id, 0))
		{
			throw new IllegalArgumentException("no script " + id);
		}
		byte[] data = archive == null ? null : archive.getFile(id, 0, 0);
		if (data == null)
		{
			return false;
		}
		SpriteCache.intStackSize = 0;
		ScriptStack.objectStackSize = 0;
		for (int i = 1; i < hook.length; i++)
		{
			push(hook[i]);
		}
		ScriptContext context = new ScriptContext();
		Extent dot = ScriptWidgets.dotWidget;
		ScriptWidgets.dotWidget = component;
		try
		{
			int line = 0;
			for (String text : new String(data, StandardCharsets.UTF_8).split("\n"))
			{
				line++;
				int comment = text.indexOf('#');
				String instruction = (comment < 0 ? text : text.substring(0, comment)).trim();
				if (!instruction.isEmpty())
				{
					try
					{
						execute(context, instruction);
					}
					catch (RuntimeException e)
					{
						throw new IllegalStateException("script " + id + " line " + line + ": " + instruction, e);
					}
				}
			}
		}
		finally
		{
			ScriptWidgets.dotWidget = dot;
		}
		client.logger.info("Script {} ran on component {}:{}", id, component.componentId * -117435851 >>> 16, component.componentId * -117435851 & 0xffff);
		return true;
	}

	static void execute(ScriptContext context, String instruction)
	{
		String[] words = instruction.split("\\s+", 2);
		String word = words[0];
		String operand = words.length > 1 ? words[1] : "";
		switch (word)
		{
			case "int":
				push(Integer.parseInt(operand));
				return;
			case "str":
				push(operand);
				return;
			case "array":
			{
				String[] parts = operand.split("\\s+");
				int length = Integer.parseInt(parts[1]);
				boolean strings = parts[0].equals("str");
				context.array = new ObjectList(strings ? ArrayKind.strings : ArrayKind.INT, length);
				for (int i = length - 1; i >= 0; i--)
				{
					context.array.set(i, strings ? popObject() : (Object) popInt(), (byte) 0);
				}
				return;
			}
			case "aget":
			{
				int index = Integer.parseInt(operand);
				push(context.array.kind == ArrayKind.INT ? (Object) context.array.ints[index] : context.array.objects[index]);
				return;
			}
			case "rotate":
				NodeList.sortRotated(context.array, popInt(), 0);
				return;
			case "ramp":
			{
				int length = popInt();
				int position = popInt();
				int step = popInt();
				TableLoader.fillRamp(context.array, popInt(), step, position, length, (byte) 0);
				return;
			}
			case "join":
				push(WidgetNodeEntry.joinStrings(context.array, (String) popObject(), (byte) 1));
				return;
			case "param":
			{
				// A string param the script has not set pushes its String default, which the int
				// getter of IntValueMap can't give.
				int key = Integer.parseInt(operand);
				Map<?, ?> set = context.params.entries;
				if ((set == null || !set.containsKey(key)) && ConfigDef.getDefinition(key).isSolid())
				{
					push(context.params.source.findObject(key));
				}
				else
				{
					push(context.params.getValue(key));
				}
				return;
			}
			case "setparam":
				context.params.put(Integer.parseInt(operand), popInt(), 0);
				return;
			default:
				int opcode = Integer.parseInt(word);
				int handled = opcode >= 1500 && opcode < 1600 ? ChatMessage.readWidgetProperty(opcode, context, true, (byte) 1) : ChatMessage.executeWidgetCommand(opcode, context, true, 1882905982);
				if (handled != 1)
				{
					throw new IllegalArgumentException("unknown opcode " + opcode);
				}
		}
	}

	static void push(Object value)
	{
		if (value instanceof Integer)
		{
			ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = (Integer) value;
		}
		else
		{
			ScriptStack.objectStack[(ScriptStack.objectStackSize += -743223397) * -1312719213 - 1] = value;
		}
	}

	static int popInt()
	{
		return ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979];
	}

	static Object popObject()
	{
		return ScriptStack.objectStack[(ScriptStack.objectStackSize -= -743223397) * -1312719213];
	}
}
