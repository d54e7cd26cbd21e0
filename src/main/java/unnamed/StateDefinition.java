package unnamed;

/**
 * The name LongCodec gives the kit definition {@link KitDefinition}.
 */
public class StateDefinition extends KitDefinition
{
}
