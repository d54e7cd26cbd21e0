package unnamed;

/**
 * The component a running client script works on by default (its "dot" component).
 */
public final class ScriptWidgets
{
	static Extent dotWidget;
}
