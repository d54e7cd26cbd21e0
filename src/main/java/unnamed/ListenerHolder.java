package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The window's one mouse, mouse-motion and focus listener, which WorldViewManager.attachListeners
 * adds to the canvas: a right press opens the menu, moves over it show sub-menus and a left press
 * chooses from it; other presses and drags go to the chat input. Nothing depends on the canvas's
 * focus, so its focus changes are taken and left.
 */
final class ListenerHolder extends MouseAdapter implements FocusListener
{
	static final ListenerHolder listener = new ListenerHolder();

	/** Cleared when the listener is taken off the canvas (CachedUrl.detachListeners). */
	static int index;

	@Override
	public void mousePressed(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON3)
		{
			client.openMenu(e.getX(), e.getY());
			return;
		}
		if (client.menuBox != null)
		{
			client.clickMenu(e.getX(), e.getY());
			return;
		}
		client.chatMouse(e);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		client.chatMouse(e);
	}

	/** Moves keep where the mouse is, for the world map's hover, and show the menu's sub-menus. */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		client.mouseX = e.getX();
		client.mouseY = e.getY();
		client.hoverMenu(e.getX(), e.getY());
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		client.mouseX = client.mouseY = -1;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
	}

	@Override
	public void focusLost(FocusEvent e)
	{
	}
}
