package unnamed;

/**
 * Another name of {@link GameClient}: its instance is the running client.
 */
public class ClientHolder extends GameClient
{
}
