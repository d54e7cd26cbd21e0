package unnamed;

/**
 * One named setting of a ConfigStore: its value.
 */
public class Config
{
	String value;
}
