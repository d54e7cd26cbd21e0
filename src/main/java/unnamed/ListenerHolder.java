package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The window's one mouse, mouse-motion and focus listener, which WorldViewManager.attachListeners
 * adds to the canvas: presses and drags go to the chat input, and it keeps whether the canvas has
 * the focus.
 */
final class ListenerHolder extends MouseAdapter implements FocusListener
{
	static final ListenerHolder listener = new ListenerHolder();

	/** Cleared when the listener is taken off the canvas (CachedUrl.detachListeners). */
	static int index;

	volatile boolean focused;

	@Override
	public void mousePressed(MouseEvent e)
	{
		client.chatMouse(e);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		client.chatMouse(e);
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		focused = true;
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		focused = false;
	}
}
