/*
 * Exercises TextLayout, TextField and the chat input built on them. Fixed metrics make every
 * position computable by hand. layout and field build fresh objects, while x, y and caret read
 * positions back; key and type send KeyEvents into client.chatKey as the window would. The last
 * test checks FontType.hasAnyTargetable against entities and NPCs of a view that overlap the local
 * entity's box.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * The text input: the chat input of the window, and the layout and field rules under it. All
 * chars are 10 px wide and a line is 12 px high.
 */
class TextInputTest
{
	/**
	 * A KeyEvent needs a source component, and one shared Canvas serves every event.
	 */
	static final Canvas SOURCE = new Canvas();

	static TextMetrics metrics()
	{
		return new TextMetrics(new FontMetrics(null)
		{
			@Override
			public int charWidth(char ch)
			{
				// Tabs are reported 0 wide, yet masksCharsButKeepsThem finds the layout giving a
				// tab 30 px, so the layout sizes tabs itself.
				return ch == '\t' ? 0 : 10;
			}

			@Override
			public int getHeight()
			{
				return 12;
			}
		});
	}

	static TextLayout layout(String text)
	{
		TextLayout layout = new TextLayout();
		layout.setMetrics(metrics(), 0);
		layout.setText(text);
		return layout;
	}

	static TextField field(String text, int width, int height)
	{
		TextField field = new TextField();
		field.addListener(metrics());
		field.setViewSize(width, height);
		TextField.setTextStatic(field, text, 0);
		return field;
	}

	static int x(TextLayout layout, int i)
	{
		return layout.cellAtPos(i, (short) 0).x * -1374481241;
	}

	static int y(TextLayout layout, int i)
	{
		return layout.cellAtPos(i, (short) 0).y * -508513973;
	}

	static int caret(TextField field)
	{
		return field.caret * -1796706371;
	}

	static void key(int code, int modifiers)
	{
		// Navigation keys and shortcuts go in as KEY_PRESSED events with a key code. Typed chars
		// go through type as KEY_TYPED events with VK_UNDEFINED.
		client.chatKey(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void type(String text)
	{
		for (char ch : text.toCharArray())
		{
			client.chatKey(new KeyEvent(SOURCE, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		}
	}

	@Test
	void chatInputTypesMovesCopiesPastesAndWraps() throws Exception
	{
		client.openChatInput(metrics(), 12);
		client.clipboard = new Clipboard("test");
		TextField field = client.chatInput;
		type("foo bar");
		// Ctrl+Left from the end of foo bar jumps to the start of bar, index 4.
		key(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
		assertEquals(4, caret(field));
		// Shift+End selects bar, and Ctrl+C then puts it on the clipboard set above.
		key(KeyEvent.VK_END, InputEvent.SHIFT_DOWN_MASK);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("bar", client.clipboard.getData(DataFlavor.stringFlavor));
		key(KeyEvent.VK_HOME, 0);
		// Pasting at the start puts bar in front of foo bar and leaves the caret just after it, at
		// 3.
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals("barfoo bar", field.text.getTextB((byte) 0));
		assertEquals(3, caret(field));

		// 747 px hold 74 cells: the line breaks at the space before the word crossing that edge.
		key(KeyEvent.VK_END, 0);
		type(" " + "abcd ".repeat(13));
		TextLayout text = field.text;
		assertEquals(2, text.getLineCount(0));
		int wrapped = "barfoo bar ".length() + 5 * 12 - 1;
		assertEquals(' ', text.cellAtPos(wrapped, (short) 0).ch);
		assertEquals(0, x(text, wrapped));
		assertEquals(12, y(text, wrapped));
		assertEquals(690, x(text, wrapped - 1));

		// A press on the second line puts the caret under the pointer; Enter hands the line on.
		client.chatMouse(new MouseEvent(SOURCE, MouseEvent.MOUSE_PRESSED, 0, 0, client.CHAT_X + 25, client.CHAT_Y + 14, 1, false));
		assertEquals(wrapped + 2, caret(field));
		// Enter takes the line out of the field and leaves the field empty.
		key(KeyEvent.VK_ENTER, 0);
		assertEquals("", field.text.getTextB((byte) 0));
	}

	@Test
	void wrapsAtMaxWidthByCharOrByWord()
	{
		TextLayout layout = layout("abc de");
		// Unwrapped, e at index 5 sits at 50. A 50-px limit moves it to a new line, because it
		// would end at 60.
		assertEquals(50, x(layout, 5));
		layout.setMaxWidth(50);
		assertEquals(0, x(layout, 5));
		assertEquals(12, y(layout, 5));
		layout.setWrapModeChecked(1, -1772092883);
		for (int i = 3; i < 6; i++)
		{
			assertEquals((i - 3) * 10, x(layout, i));
			assertEquals(12, y(layout, i));
		}
		assertEquals(2, layout.getLineCount(0));
		assertEquals(30, TextLayout.computeContentWidthStatic(layout, 1300000000));

		// The field's width setter wraps its text.
		TextField field = field("abc de", 100, 40);
		assertFalse(field.setLengthChecked(50));
		assertEquals(12, y(field.text, 3));
	}

	@Test
	void alignsLinesAndBlock()
	{
		TextLayout layout = layout("abc");
		// Mode 1 centres each line on 0. abc is 30 wide, so it starts at -15 and c starts at 5;
		// mode 2 makes the line end at 0.
		layout.setAlignmentAndOverflow(1, 0);
		assertEquals(-15, x(layout, 0));
		assertEquals(5, x(layout, 2));
		layout.setAlignmentAndOverflow(2, 0);
		assertEquals(-30, x(layout, 0));
		assertEquals(-10, x(layout, 2));

		layout = layout("a\nb\nc");
		// The three lines are 36 high. Centred, they start at -18, and c at index 4 is two lines
		// lower at 6; bottom alignment starts them at -36.
		layout.setAlignmentAndOverflow(0, 1);
		assertEquals(-18, y(layout, 0));
		assertEquals(6, y(layout, 4));
		layout.setAlignmentAndOverflow(0, 2);
		assertEquals(-36, y(layout, 0));
		assertEquals(-12, y(layout, 4));

		// The field puts the anchor in its view: the middle when centred, the bottom edge.
		TextField field = field("abc", 100, 40);
		field.applyRange(1, 2, 1100000000);
		Pair origin = TextField.getScrollBounds(field, (byte) 0);
		assertEquals(50, origin.first);
		assertEquals(40, origin.second);
	}

	@Test
	void hitTestsPointsToCells()
	{
		TextLayout layout = layout("abc de");
		layout.setMaxWidth(50);
		layout.setWrapModeChecked(1, -1772092883);
		assertEquals(2, layout.hitTest(25, 3, 0));
		assertEquals(4, layout.hitTest(15, 14, 0));
		assertEquals(6, layout.hitTest(99, 0, 0));
		assertEquals(3, layout.hitTest(45, 3, 0));

		// Presses on one cell: the caret, then the word, then the line.
		TextField field = field("foo bar baz", 200, 40);
		field.setFocusedChecked(true, -300000000);
		for (int press = 0; press < 3; press++)
		{
			field.handleMousePress(45, 5, false, false, (byte) 0);
			field.tickBlink(0);
		}
		// After the third press the selection spans the whole line, 0 to 11.
		assertEquals(0, field.selStart * -550724893);
		assertEquals(11, caret(field));
		// A press in cell 0 dragged to x 65, inside cell 6 (r), selects up to but not including
		// that cell, which gives foo ba.
		field.handleMousePress(5, 5, false, false, (byte) 0);
		field.handleMouseDrag(65, 5, (byte) 0);
		assertEquals("foo ba", TileRange.getTextOf(field.getSelectionSpan((byte) 0), 0));
	}

	@Test
	void movesTheCaretBetweenLines()
	{
		TextLayout layout = layout("abc de");
		layout.setMaxWidth(50);
		layout.setWrapModeChecked(1, -1772092883);
		assertEquals(5, TextLayout.findVerticalTargetStatic(layout, 2, 1, (byte) 0));
		assertEquals(2, TextLayout.findVerticalTargetStatic(layout, 5, -1, (byte) 0));

		// Six one-char lines start at 0, 2, 4, 6, 8 and 10, for a length of 11. A 40-px view holds
		// three full 12-px lines, so a page moves 3 lines.
		TextField field = field("a\nb\nc\nd\ne\nf", 100, 40);
		field.moveToDocumentEnd(false, (byte) 0);
		// From the end, 11 on the sixth line, a page up lands at column 1 of the third line, which
		// is 5.
		field.pageUp(false);
		assertEquals(5, caret(field));
		// This call moves three lines down, back to 11. moveLineDown then goes one line toward the
		// start, to 9, the end of e.
		field.moveLineUpByPage(false, (byte) 2);
		assertEquals(11, caret(field));
		field.moveLineDown(false, (byte) 114);
		assertEquals(9, caret(field));
		// Moving right with selection keeps 9 as the anchor, and the caret ends at 11.
		field.moveRight(true, 0);
		assertEquals(9, field.selStart * -550724893);
		assertEquals(11, caret(field));
	}

	@Test
	void appliesLimitsAndInputFilters()
	{
		TextLayout layout = layout("");
		// The third argument caps the insert at 3 chars, and the result reports the position after
		// them.
		InsertResult result = layout.insertText("abcdef", 0, 3, 0);
		assertEquals("abc", layout.getTextB((byte) 0));
		assertEquals(3, result.position((byte) 0));
		layout = layout("");
		// With one line allowed, the newline and everything after it are dropped.
		layout.setMaxLines(1, (byte) 1);
		layout.insertText("a\nb", 0, 0, 0);
		assertEquals("a", layout.getTextB((byte) 0));

		TextField field = field("hello world", 200, 40);
		field.moveToDocumentEnd(false, (byte) 0);
		// A limit below the text's length cuts it to hello and pulls the caret from 11 back to 5.
		assertTrue(field.setMaxLength(5, 0));
		assertEquals("hello", field.text.getTextB((byte) 0));
		assertEquals(5, caret(field));
		field = field("a\nb\nc", 200, 40);
		// With 2, the three-line text keeps only its first two lines.
		assertTrue(field.handleKey(2, -98892625));
		assertEquals("a\nb", field.text.getTextB((byte) 0));

		field = field("12k5m x9B", 200, 40);
		// Filter modes are applied to the existing text. Mode 4 removes the space and the x, and
		// mode 3 then leaves only the digits 1259.
		TextField.updateTextBytes(field, 4, (byte) 0);
		assertEquals("12k5m9B", field.text.getTextB((byte) 0));
		TextField.updateTextBytes(field, 3, (byte) 0);
		assertEquals("1259", field.text.getTextB((byte) 0));
		TextField.updateTextBytes(field, 2, (byte) 0);
		// Of the three chars typed at the end under modes 2 and 1, only one space is kept.
		field.moveToDocumentEnd(false, (byte) 0);
		TextField.typeKey(field, ' ', -980106113);
		TextField.updateTextBytes(field, 1, (byte) 0);
		TextField.typeKey(field, ' ', -980106113);
		TextField.typeKey(field, '!', -980106113);
		assertEquals("1259 ", field.text.getTextB((byte) 0));
	}

	@Test
	void masksCharsButKeepsThem()
	{
		TextMetrics metrics = metrics();
		metrics.charWidths['*'] = 7;
		TextLayout layout = new TextLayout();
		layout.setMetrics(metrics, 0);
		layout.setText("a\tb c");
		// The tab adds 30 px after a, so b starts at 40.
		assertEquals(40, x(layout, 2));
		// Mask mode 1 draws every cell 7 wide, the width set for the asterisk, tab included.
		// getTextB still returns the real text.
		layout.setMaskCharChecked(1, 0);
		assertEquals(7, x(layout, 1));
		assertEquals(14, x(layout, 2));
		assertEquals("a\tb c", layout.getTextB((byte) 0));

		// On range 0..5, cell 0 is blocked, while cell 4 stays unblocked until mask mode 2. The
		// width read is 10 for range 0..5 and 7 for range 0..3.
		TileRange range = layout.createRange(0, 5, 0);
		assertTrue(TileRange.isBlocked(range, 0));
		assertFalse(TileRange.isBlocked(range, 4));
		assertEquals(10, TileRange.getCharWidth(range, 0));
		assertEquals(7, TileRange.getCharWidth(layout.createRange(0, 3, 0), 0));
		layout.setMaskCharChecked(2, 0);
		assertTrue(TileRange.isBlocked(range, 4));
	}

	@Test
	void editsWordsAndTheClipboard() throws Exception
	{
		TextField field = field("foo bar", 200, 40);
		// From the end of foo, the next-word move goes to 7, the end of the text.
		field.setCaret(3, false, 400000000);
		field.moveToNextWord(false);
		assertEquals(7, caret(field));
		Clipboard clipboard = new Clipboard("test");
		field.setSelection(0, 3, 0);
		field.copySelection(clipboard);
		assertEquals("foo", clipboard.getData(DataFlavor.stringFlavor));
		field.setSelection(3, 7, 0);
		// This copy also removes the selected text, leaving foo.
		TextField.copyActiveStatic(field, clipboard, 0);
		assertEquals(" bar", clipboard.getData(DataFlavor.stringFlavor));
		assertEquals("foo", field.text.getTextB((byte) 0));
		clipboard.setContents(new StringSelection("d bar"), null);
		// The paste goes in at the caret, and the backward delete then leaves food followed by a
		// space.
		field.pasteText(clipboard, -453512179);
		field.deleteBackward(0);
		assertEquals("food ", field.text.getTextB((byte) 0));
		field.setCaret(0, false, 400000000);
		// From position 0, the forward delete and the static backward delete together leave a
		// single space.
		field.deleteForward();
		TextField.deleteBackwardStatic(field, 600000000);
		assertEquals(" ", field.text.getTextB((byte) 0));
	}

	/**
	 * The box is centred on the location. For example, (5, 5) with size 10 gives the box (0, 0,
	 * 10, 10) used below.
	 */
	static Actor entity(int x, int y, int width, int height, int world)
	{
		Actor entity = new Actor();
		entity.location = new Location(x, y, 0);
		entity.config = new WorldEntityDefinition();
		entity.config.boundingBox = new BoundingBox(width, height, 0, 0);
		entity.owner = new OwnerState();
		entity.owner.world = new GameWorld(world);
		return entity;
	}

	@Test
	void worldEntityOverlapsWhatIsTargetable()
	{
		client.players = new PlayerSync();
		// Both entities are placed in worlds relative to 301, and the other entity counts only
		// once its world also reads 301.
		client.currentWorldId = 301 * -1510611263;
		Bucket view = new Bucket(-1, 104, 104, 4, Choice.NORMAL);
		Actor local = entity(5, 5, 10, 10, 301);
		assertFalse(FontType.hasAnyTargetable(local, view, (short) 0));

		// Another entity whose box (10, 0, 5, 5) touches the local box (0, 0, 10, 10) at x 10.
		Actor other = entity(12, 2, 5, 5, 302);
		// The entity is registered both in the map and in the id list.
		view.actors.put(other, 7);
		view.actorIds.add(7);
		assertFalse(FontType.hasAnyTargetable(local, view, (short) 0));
		other.owner.world = new GameWorld(301);
		assertTrue(FontType.hasAnyTargetable(local, view, (short) 0));

		// An NPC inside the local box counts only once its definition has an action.
		view.actorIds.count = 0;
		Npc npc = new Npc();
		npc.definition = new NpcDefinition();
		// Scene position (3, 4) lies inside the local box (0, 0, 10, 10).
		npc.sceneX = 3 * -1960393713;
		npc.sceneY = 4 * -1695982841;
		view.npcs.put(npc, 3);
		view.npcIds.add(3);
		assertFalse(FontType.hasAnyTargetable(local, view, (short) 0));
		npc.definition.actions[1] = "Talk-to";
		assertTrue(FontType.hasAnyTargetable(local, view, (short) 0));
	}
}
