package unnamed;

/**
 * Hears a TextField: its content changed, or (as the change listener) its selection moved.
 */
public interface TextFieldListener
{
	void onChange(int check);
}
