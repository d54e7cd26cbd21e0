package unnamed;

/**
 * One named setting of a ConfigStore.
 */
public class Config
{
}
