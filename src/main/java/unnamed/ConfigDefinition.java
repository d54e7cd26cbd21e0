package unnamed;

/**
 * The name StateKind.loadDefinition gives the kit definition {@link KitDefinition}; being both a
 * StateDefinition and a KitDefinition, it serves the callers of either name.
 */
public class ConfigDefinition extends StateDefinition
{
}
