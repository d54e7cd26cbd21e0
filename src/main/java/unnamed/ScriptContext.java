package unnamed;

/**
 * The state of one running client script, handed to each opcode handler.
 */
public class ScriptContext
{
}
