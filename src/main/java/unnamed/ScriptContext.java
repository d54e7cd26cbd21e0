package unnamed;

/**
 * The state of one running client script, handed to each opcode handler.
 */
public class ScriptContext
{
	/** The script's array (the script-array operations work on it). */
	ObjectList array;

	/** The script's params: each its ConfigDef default until the script sets it. */
	final IntValueMap params = new IntValueMap(new ParamDefaults());
}
