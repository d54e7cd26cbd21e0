package unnamed;

/**
 * The default values of params, from their ConfigDef definitions: the string default of a string
 * param ('s'), the int default of any other.
 */
final class ParamDefaults implements ValueSource
{
	@Override
	public Object findValueWith(int key, int guard)
	{
		ConfigDef definition = ConfigDef.getDefinition(key);
		return definition.isSolid() ? definition.getName() : (Object) definition.getSequence();
	}

	@Override
	public Object findObject(int key)
	{
		return findValueWith(key, 0);
	}

	@Override
	public Object findEntry(int key)
	{
		return findValueWith(key, 0);
	}
}
