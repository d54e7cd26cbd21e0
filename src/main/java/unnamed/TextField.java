/*
 * Models an editable text field over the TextLayout `text`. selStart and caret are the two ends of
 * the selection, and scrollX, scrollY, viewWidth and viewHeight place a view over the text's pixel
 * content. Mouse handlers turn view points into offsets through the scroll, getScrollBounds and
 * hitTest, and keyboard moves go through setCaret; both end in setSelection, which clamps, scrolls
 * the caret into view and notifies changeListener. Edits let isReadOnly remove any selection,
 * change `text`, run trimText and notify `listener`. Until `pressed` is set, setSelection and
 * setSelectionChecked store raw values and trimText does nothing.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextField {
	/**
	 * Anchor end of the selection; caret is the other end, and equal values mean there is no
	 * selection. Like every int field here, it is written through one fixed multiplier and read
	 * back through another (for example -550724893 * selStart), so new code must reuse the same
	 * factors as the existing reads and writes.
	 */
	int selStart;
	static final int MODE_NONE = 0;
	public static final int ORIGIN = 0;
	/**
	 * Character limit that trimText enforces by cutting `text` back to this many cells;
	 * setMaxLength and setCharLimit write it.
	 */
	int maxChars;
	static final int LINE_SPAN = 4;
	/**
	 * Receives onChange from notifyChange after each edit of the text content.
	 */
	TextFieldListener listener;
	/**
	 * Receives onChange from setSelection whenever the anchor or caret actually changes,
	 * separately from the content edits reported to `listener`.
	 */
	TextFieldListener changeListener;
	/**
	 * Keyboard focus. The setters here clear it whenever editable is false, and losing it through
	 * setEnabledState collapses the selection onto the caret. Drags are ignored unless it is set.
	 */
	boolean focused;
	boolean editable;
	/**
	 * Blink counter that tickBlink cycles through 0 to 59; the caret shows for values below 30. A
	 * caret move resets it to 0, so the caret is visible right after moving.
	 */
	int blinkTick;
	/**
	 * Gate returned by isActive. While it is false, the selection and scroll setters store raw
	 * values, trimText skips the limits and mouse presses hit offset 0. addListener sets it;
	 * clearPressed, deactivate and clearActive clear it.
	 */
	boolean pressed;
	int columnHint;
	/**
	 * Selects the character filter in isAcceptedChar: 0 and unknown values accept everything, 1
	 * uses CharFilter, 2 uses StrictCharFilter, 3 uses DigitChars.isDigit, and 4 accepts what
	 * isDigit accepts plus k, K, m, M, b and B.
	 */
	int inputMode;
	/**
	 * Vertical scroll in pixels. While the field is pressed, setSelectionChecked keeps it between
	 * 0 and the content height minus the view height plus 1.
	 */
	int scrollY;
	/**
	 * Active end of the selection, and the offset where typing and pasting insert.
	 */
	int caret;
	static int instanceCount;
	/**
	 * Anchor offset for mouse selection. A plain click stores the clicked offset and a word click
	 * stores the word start. Shift-clicks and drags extend from it, and a click counts as a repeat
	 * only when it lands on this same offset.
	 */
	int desiredColumn;
	static final int PADDING = 3;
	/**
	 * Limit passed to insertChar and insertText on each insertion; trimText does not use it.
	 */
	int maxLength;
	int viewWidth;
	/**
	 * The edited document; every selection and caret offset in this class indexes its cells.
	 */
	TextLayout text = new TextLayout();
	int viewHeight;
	int scrollX;
	/**
	 * Second layout that receives the same metrics and maximum width as `text`; setUndoText and
	 * appendText replace its whole content.
	 */
	TextLayout undoBuffer = new TextLayout();
	static final int SEL_WORD = 2;
	/**
	 * Mouse selection granularity read by the drag handlers: case 0 extends by offset, 1 by whole
	 * words and 2 by whole lines. The click handlers set it, and it stays in effect for drags
	 * until the next click.
	 */
	int selectionMode;
	static boolean initialized;
	/**
	 * Multi-click window. Each plain click restarts it, and tickBlink steps it down while it is
	 * positive. A plain click on the same offset inside the window selects a word, or a line if a
	 * selection already exists.
	 */
	int repeatDelay;
	static ArchiveCache sharedState;

	/**
	 * Removes the selected range, reports the edit and collapses the selection onto the offset
	 * removeRange returns. With equal anchor and caret it returns false and changes nothing.
	 */
	public static boolean deleteSelection(TextField textField) {
		if (textField == null)
			textField.clampScrollY();
		if (!textField.hasSelectionRange(987041335))
			return false;
		// Anchor and caret are passed in that order and are not sorted first, so the pair is
		// descending when the selection was made backwards.
		int position = textField.text.removeRange(-550724893 * textField.selStart, textField.caret * -1796706371, (byte) 39);
		textField.notifyChange(-1138994538);
		textField.setSelection(position, position, 1069178676);
		return true;
	}

	/**
	 * Forwards offset to TextLayout.updateScrollOffset for this field's text; no characters are
	 * inserted and check is not read.
	 */
	public static void insertText(TextField textField, int offset, int check) {
		if (textField == null)
			textField.applyScrollOffset(offset, offset);
		try {
			TextLayout.updateScrollOffset(textField.text, offset, (byte) 65);
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag for this
			// method; most methods below use the same wrapper.
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ai(").append(')').toString());
		}
	}

	/**
	 * Per-tick update: advances the blink counter and counts the multi-click window down.
	 */
	void tickBlink(int check) {
		try {
			// The new counter is (old + 1) mod 60, so 59 wraps to 0 and the blink pattern repeats
			// every 60 ticks.
			blinkTick = -110913035 * ((1 + -878212515 * blinkTick) % 60);
			if (repeatDelay * 1366813675 > 0) {
				// check only decides whether this guard fires: a value of 1320514615 or more
				// throws IllegalStateException before repeatDelay is touched.
				if (check >= 1320514615)
					throw new IllegalStateException();
				// Steps the window down by a fixed amount; because of the positive test above, it
				// stops changing once it reaches zero or below.
				repeatDelay -= -98638653;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ac(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to the end of the next word. Example: in "ab cd" with the caret
	 * at 2, getWordBounds(3) gives (3, 5), so the caret lands on 5. At the end of the text nothing
	 * happens.
	 */
	public void moveToNextWord(boolean extendSelection) {
		if (caret * -1796706371 < text.getCellCountChecked(79161313)) {
			Pair tuple = getWordBounds(1 + caret * -1796706371, (byte) 8);
			setCaret((Integer) tuple.second, extendSelection, 994889310);
		}
	}

	/**
	 * Applies metrics to both layouts, marks the field pressed, then re-applies the stored scroll
	 * and selection so they are clamped against the new layout, and trims the text. Returns true
	 * if the field was not pressed before or if any of these steps changed something.
	 */
	boolean addListener(TextMetrics metrics) {
		boolean changed = !pressed;
		text.setMetrics(metrics, 674453311);
		undoBuffer.setMetrics(metrics, -748688964);
		// pressed must be set before the two setters below run; otherwise they take their
		// raw-store branch and neither clamp nor report a change.
		pressed = true;
		changed |= setSelectionChecked(-1094344957 * scrollX, scrollY * 654771521, -1146913375);
		changed |= setSelection(-550724893 * selStart, caret * -1796706371, -54363708);
		// The new metrics can make trimText shorten the text; that counts as an edit, so
		// `listener` is told.
		if (trimText(-750797609)) {
			notifyChange(-1405420100);
			changed = true;
		}
		return changed;
	}

	/**
	 * Moves or extends the caret to the end of its line: the offset of the next '\n', or the text
	 * length.
	 */
	public void moveToLineEnd(boolean extendSelection) {
		Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
		setCaret((Integer) tuple.second, extendSelection, 1326197620);
	}

	/**
	 * Selects from one bounds pair to another so that both are covered whole. If `to` starts
	 * before `from`, the anchor goes to the end of from and the caret to the start of to;
	 * otherwise the anchor goes to the start of from and the caret to the end of to. Example: from
	 * (4, 7) and to (0, 3) give setSelection(7, 0).
	 */
	void normalizeRange(Pair from, Pair to) {
		if ((Integer) to.first < ((Integer) from.first))
			setSelection((Integer) from.second, (Integer) to.first, 203735669);
		else
			setSelection((Integer) from.first, (Integer) to.second, 676962387);
	}

	/**
	 * Returns a TileRange built from the anchor and the caret, in that order.
	 */
	public static TileRange selectionOf(TextField textField) {
		if (textField == null)
			textField.getSelStartX2();
		return textField.text.createRange(-550724893 * textField.selStart, -1796706371 * textField.caret, 475317292);
	}

	/**
	 * Runs the same steps as addListener behind a guard: a check of -899497514 throws when the
	 * field was not pressed or when trimming changed the text.
	 */
	boolean addListenerChecked(TextMetrics metrics, int check) {
		try {
			boolean wasReleased;
			if (!pressed) {
				if (check == -899497514)
					throw new IllegalStateException();
				wasReleased = true;
			} else
				wasReleased = false;
			boolean changed = wasReleased;
			text.setMetrics(metrics, 236413422);
			undoBuffer.setMetrics(metrics, 630653054);
			pressed = true;
			changed |= setSelectionChecked(-1094344957 * scrollX, scrollY * 654771521, -1138527922);
			changed |= setSelection(-550724893 * selStart, caret * -1796706371, -171634000);
			if (trimText(-1210380053)) {
				if (check == -899497514)
					throw new IllegalStateException();
				notifyChange(-1166496431);
				changed = true;
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ad(").append(')').toString());
		}
	}

	/**
	 * Returns text.getMaxWidthValue, the value that setCursor and setLengthTrim compare their
	 * width against, not the number of cells.
	 */
	public int getTextLength() {
		return text.getMaxWidthValue(1550596711);
	}

	/**
	 * Stores a new character limit and trims at once. Returns true only when text was cut, after
	 * notifying `listener`.
	 */
	public boolean setMaxLength(int limit, int check) {
		try {
			maxChars = limit * -1790610663;
			if (trimText(-879924606)) {
				if (check == -426514434)
					throw new IllegalStateException();
				notifyChange(-1615102313);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.aw(").append(')').toString());
		}
	}

	/**
	 * Accepts modes in 0..2 only and passes them to TextLayout.setWrapState, returning its result;
	 * a mode out of range returns false and changes nothing.
	 */
	public boolean applyRange(int modeX, int modeY, int check) {
		try {
			boolean valid = true;
			if (modeX >= 0) {
				if (modeX > 2) {
					// check must be above 1044911559. At or below it, the guards on the valid path
					// throw IllegalStateException.
					if (check <= 1044911559)
						throw new IllegalStateException();
					valid = false;
				}
			} else
				valid = false;
			if (modeY >= 0) {
				if (check <= 1044911559)
					throw new IllegalStateException();
				if (modeY > 2) {
					if (check <= 1044911559)
						throw new IllegalStateException();
					valid = false;
				}
			} else
				valid = false;
			if (valid) {
				if (check <= 1044911559)
					throw new IllegalStateException();
				return TextLayout.setWrapState(text, modeX, modeY, -829192686);
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.av(").append(')').toString());
		}
	}

	/**
	 * Returns the mode that isAcceptedChar switches on.
	 */
	public int getInputMode() {
		return -1885344601 * inputMode;
	}

	/**
	 * Unguarded twin of setMaxLength.
	 */
	public boolean setCharLimit(int limit) {
		maxChars = limit * -1790610663;
		if (trimText(-893321629)) {
			notifyChange(-2014677564);
			return true;
		}
		return false;
	}

	/**
	 * Copies the selected text to the clipboard. With no selection, or an empty string, the
	 * clipboard keeps its contents. No ClipboardOwner is registered.
	 */
	public void copySelection(Clipboard clipboard) {
		TileRange model = text.createRange(-550724893 * selStart, -1796706371 * caret, 1180928748);
		if (!model.isEmptyChecked(-1044222999)) {
			String string = TileRange.getTextOf(model, 270472554);
			if (!string.isEmpty())
				clipboard.setContents(new StringSelection(string), null);
		}
	}

	/**
	 * Backspace by word. With a selection, isReadOnly deletes it and the method stops. Otherwise
	 * it removes from the start of the word holding caret - 1 up to the caret. Example: in "foo
	 * bar", caret 7 removes 4..7; with caret 4, right after the space, getWordBounds(3) scans back
	 * to 0 and "foo " goes.
	 */
	public void deleteBackward(int check) {
		try {
			if (!isReadOnly(1287444996)) {
				// A check of 326694287 makes the guards throw instead of deleting.
				if (check == 326694287)
					throw new IllegalStateException();
				if (caret * -1796706371 > 0) {
					if (check == 326694287)
						throw new IllegalStateException();
					Pair tuple = getWordBounds(caret * -1796706371 - 1, (byte) 8);
					int position = text.removeRange((Integer) tuple.first, caret * -1796706371, (byte) 91);
					// `listener` is notified before the caret moves, so it sees the new text while
					// the old caret is still stored.
					notifyChange(-1817098758);
					setSelection(position, position, -524139386);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ar(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one, otherwise the single character at the caret; at the
	 * end of the text nothing happens.
	 */
	public void deleteForward() {
		if (!isReadOnly(1287444996) && caret * -1796706371 < text.getCellCountChecked(79161313)) {
			int position = text.removeCharAt(caret * -1796706371, 587167207);
			notifyChange(-1568967202);
			setSelection(position, position, 2111130708);
		}
	}

	public static boolean isEditable(TextField textField) {
		if (textField == null)
			textField.isPressedThird();
		return textField.editable;
	}

	/**
	 * Selects the whole text, with the anchor at 0 and the caret at the end; check is not read.
	 */
	public void selectAll(int check) {
		try {
			setSelection(0, text.getCellCountChecked(79161313), 710999185);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ak(").append(')').toString());
		}
	}

	/**
	 * Central selection setter. When unpressed, it stores both ends raw and returns false.
	 * Otherwise it lowers both ends to at most the cell count, stores the anchor, and moves the
	 * caret only if it changed. Returns whether either end changed, after notifying
	 * changeListener. Example: with 10 cells, setSelection(3, 15) stores anchor 3 and caret 10.
	 */
	public boolean setSelection(int start, int end, int check) {
		try {
			if (!isActive(-1157739758)) {
				// A check at or below -743223397 makes each guard in this method throw
				// IllegalStateException.
				if (check <= -743223397)
					throw new IllegalStateException();
				selStart = start * 1991998155;
				caret = end * -89996395;
				return false;
			}
			// Offsets past the end are pulled back to the cell count, so neither end points beyond
			// the text.
			if (start > text.getCellCountChecked(79161313)) {
				if (check <= -743223397)
					throw new IllegalStateException();
				start = text.getCellCountChecked(79161313);
			}
			if (end > text.getCellCountChecked(79161313)) {
				if (check <= -743223397)
					throw new IllegalStateException();
				end = text.getCellCountChecked(79161313);
			}
			boolean differs;
			if (-550724893 * selStart == start)
				if (-1796706371 * caret == end)
					differs = false;
				else {
					if (check <= -743223397)
						throw new IllegalStateException();
					differs = true;
				}
			else
				differs = true;
			// differs is computed from the old ends before either field is overwritten below.
			boolean changed = differs;
			selStart = start * 1991998155;
			// Only a caret move resets the blink and scrolls; changing just the anchor leaves the
			// view where it is.
			if (end != caret * -1796706371) {
				if (check <= -743223397)
					throw new IllegalStateException();
				caret = end * -89996395;
				blinkTick = 0;
				ensureCaretVisible((byte) -77);
			}
			if (changed) {
				if (check <= -743223397)
					throw new IllegalStateException();
				if (changeListener != null) {
					if (check <= -743223397)
						throw new IllegalStateException();
					changeListener.onChange(-1689580758);
				}
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.at(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to the start of its line: just after the previous '\n', or 0.
	 */
	public void moveToLineEndAt(boolean extendSelection, int check) {
		try {
			Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
			setCaret((Integer) tuple.first, extendSelection, 1235295233);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.am(").append(')').toString());
		}
	}

	/**
	 * For a non-null field, returns text.getWrapModeB.
	 */
	public static int getCaretRow(TextField textField, int check) {
		if (textField == null)
			return textField.getLimitValue(check);
		try {
			return textField.text.getWrapModeB();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cs(").append(')').toString());
		}
	}

	/**
	 * Returns the same value as getTextLength.
	 */
	public int getLengthAt(int check) {
		try {
			return text.getMaxWidthValue(1550596711);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cb(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to offset 0.
	 */
	public void moveToDocumentStart(boolean extendSelection, int check) {
		try {
			setCaret(0, extendSelection, 788181107);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.aj(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to the end of the text.
	 */
	public void moveToDocumentEnd(boolean extendSelection, byte check) {
		try {
			setCaret(text.getCellCountChecked(79161313), extendSelection, 858998920);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bm(").append(')').toString());
		}
	}

	/**
	 * Moves the caret to the offset findVerticalTargetStatic gives for one row up; skipped when
	 * the caret is already at 0.
	 */
	public void moveLineUp(boolean extendSelection) {
		if (-1796706371 * caret > 0) {
			int target = TextLayout.findVerticalTargetStatic(text, -1796706371 * caret, -1, (byte) -80);
			setCaret(target, extendSelection, 912052176);
		}
	}

	/**
	 * Left-arrow step. With a selection and no extend, the caret collapses to the earlier end
	 * instead of stepping; otherwise it steps back one offset if above 0. A check of -1434093472
	 * or more throws or returns early whenever a selection exists.
	 */
	public void moveUp(boolean extendSelection, int check) {
		try {
			if (hasSelectionRange(987041335)) {
				if (check >= -1434093472)
					throw new IllegalStateException();
				if (!extendSelection) {
					if (check >= -1434093472)
						return;
					int target = Math.min(-550724893 * selStart, caret * -1796706371);
					setCaret(target, extendSelection, 2138221362);
					return;
				}
			}
			if (-1796706371 * caret > 0)
				setCaret(caret * -1796706371 - 1, extendSelection, 1679451114);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bk(").append(')').toString());
		}
	}

	/**
	 * For a non-null field, clears pressed so the setters fall back to their raw-store branches.
	 */
	public static void clearActive(TextField textField) {
		if (textField == null)
			textField.ensureCaret();
		else
			textField.pressed = false;
	}

	/**
	 * Same word-forward move as moveToNextWord; a check of -443236103 makes it return without
	 * moving.
	 */
	public void moveWordRightAt(boolean extendSelection, int check) {
		try {
			if (caret * -1796706371 < text.getCellCountChecked(79161313)) {
				if (check == -443236103)
					return;
				Pair tuple = getWordBounds(1 + caret * -1796706371, (byte) 8);
				setCaret((Integer) tuple.second, extendSelection, 1708793574);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bq(").append(')').toString());
		}
	}

	public void moveLineDown(boolean extendSelection, byte check) {
		try {
			if (-1796706371 * caret > 0) {
				if (check != 114)
					throw new IllegalStateException();
				int target = TextLayout.findVerticalTargetStatic(text, -1796706371 * caret, -1, (byte) 7);
				setCaret(target, extendSelection, 1586844227);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bh(").append(')').toString());
		}
	}

	/**
	 * Requests focus, which is granted only if the field is editable. Losing focus collapses the
	 * selection onto the caret. Returns whether focus changed.
	 */
	public boolean setEnabledState(boolean enabled) {
		enabled = enabled && editable;
		boolean changed = enabled != focused;
		focused = enabled;
		if (!focused)
			setSelection(-1796706371 * caret, -1796706371 * caret, 1327344779);
		return changed;
	}

	/**
	 * Moves or extends the caret forward by the number of rows that fit in the view, using
	 * findVerticalTargetStatic. Nothing happens at the end of the text, and a check of 1 or below
	 * returns early.
	 */
	public void moveLineUpByPage(boolean extendSelection, byte check) {
		try {
			if (-1796706371 * caret < text.getCellCountChecked(79161313)) {
				if (check <= 1)
					return;
				int rows = getVisibleRowsAt((byte) 102);
				int target = TextLayout.findVerticalTargetStatic(text, -1796706371 * caret, rows, (byte) -63);
				setCaret(target, extendSelection, 1856770244);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bv(").append(')').toString());
		}
	}

	/**
	 * Clamps and stores a scroll position: horizontal 0..contentWidth - viewWidth + 2 and vertical
	 * 0..contentHeight - viewHeight + 1, each floored at 0. Example: content 300 wide and view 100
	 * wide turn x 250 into 202. Returns whether either axis moved; when unpressed, it stores raw
	 * values and returns false.
	 */
	public boolean setScrollPosition(int x, int y) {
		if (!isActive(587637655)) {
			scrollX = -1765063765 * x;
			scrollY = y * -1293907263;
			return false;
		}
		int oldX = scrollX * -1094344957;
		int oldY = scrollY * 654771521;
		int contentWidth = TextLayout.computeContentWidthStatic(text, 2126800650);
		int maxX = Math.max(0, contentWidth - -597885845 * viewWidth + 2);
		int contentHeight = text.getContentHeight(474123525);
		int maxY = Math.max(0, contentHeight - 813582339 * viewHeight + 1);
		x = Math.max(0, Math.min(maxX, x));
		scrollX = x * -1765063765;
		y = Math.max(0, Math.min(maxY, y));
		scrollY = y * -1293907263;
		return oldX != -1094344957 * scrollX || 654771521 * scrollY != oldY;
	}

	/**
	 * Stores the column hint that getModeValue returns.
	 */
	public void setColumnHintValue(int hint) {
		columnHint = 532064267 * hint;
	}

	/**
	 * Mouse-down handler: maps the point to an offset, then chooses a selection from the modifiers
	 * and from whether this click repeats the previous one.
	 */
	public void handleMousePress(int x, int y, boolean selectWord, boolean extend, byte check) {
		try {
			int unusedIndex = 0;
			int index;
			// An unpressed field treats every click as landing on offset 0. A check of 7 or more
			// makes this handler return or throw.
			if (!pressed) {
				if (check >= 7)
					return;
				index = 0;
			} else {
				// The view point becomes content pixels by adding the scroll, then the alignment
				// offsets are subtracted before hitTest.
				int contentX = x + -1094344957 * scrollX;
				int contentY = y + scrollY * 654771521;
				Pair tuple = getScrollBounds(this, (byte) 77);
				index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, 378511250);
			}
			if (selectWord) {
				if (check >= 7)
					return;
				// Word click with extend: switches to word mode and selects whole words from the
				// word at the stored anchor to the word clicked. The anchor itself is kept for
				// later drags.
				if (extend) {
					if (check >= 7)
						return;
					selectionMode = 685895327;
					Pair clicked = getWordBounds(index, (byte) 8);
					Pair anchor = getWordBounds(desiredColumn * -1771162515, (byte) 8);
					setRange(anchor, clicked, (byte) 1);
					return;
				}
			}
			// Word click: selects the clicked word and makes its start the new anchor.
			if (selectWord) {
				if (check >= 7)
					throw new IllegalStateException();
				selectionMode = 685895327;
				Pair tuple = getWordBounds(index, (byte) 8);
				setSelection((Integer) tuple.first, (Integer) tuple.second, -543599889);
				desiredColumn = (Integer) tuple.first * 1981674853;
			} else if (extend) {
				if (check >= 7)
					throw new IllegalStateException();
				setSelection(-1771162515 * desiredColumn, index, 620854532);
			} else {
				// Repeat click: inside the window and on the anchor offset. With no selection yet,
				// it selects the word; once a selection exists, the next repeat selects the line.
				// Example: three quick clicks on offset 5 inside a word give caret 5, then the
				// word, then the line.
				if (repeatDelay * 1366813675 > 0) {
					if (check >= 7)
						return;
					if (desiredColumn * -1771162515 == index) {
						if (caret * -1796706371 == selStart * -550724893) {
							if (check >= 7)
								throw new IllegalStateException();
							selectionMode = 685895327;
							Pair tuple = getWordBounds(index, (byte) 8);
							setSelection((Integer) tuple.first, (Integer) tuple.second, 958792674);
						} else {
							selectionMode = 1371790654;
							Pair tuple = getLineBoundsOf(index, -947746749);
							setSelection((Integer) tuple.first, (Integer) tuple.second, -155455870);
						}
					} else {
						// A click at a new point starts fresh in offset mode and becomes the
						// anchor.
						selectionMode = 0;
						setSelection(index, index, 1714776813);
						desiredColumn = 1981674853 * index;
					}
				} else {
					selectionMode = 0;
					setSelection(index, index, 1714776813);
					desiredColumn = 1981674853 * index;
				}
				// Each plain click restarts the window, so a run of quick clicks keeps escalating.
				repeatDelay = 1829000971;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bc(").append(')').toString());
		}
	}

	/**
	 * Drag handler, active only while pressed and focused. Maps the point to an offset as the
	 * press does, then extends by selectionMode: by offset from the current anchor, or by words or
	 * lines from the anchor recorded at press time, so a drag after a double click grows in whole
	 * words.
	 */
	public void handleMouseDrag(int x, int y, byte check) {
		try {
			if (pressed) {
				// A check of 4 or more throws or returns here.
				if (check >= 4)
					throw new IllegalStateException();
				if (isFocused(-835993688)) {
					if (check >= 4)
						return;
					int contentX = x + scrollX * -1094344957;
					int contentY = y + 654771521 * scrollY;
					Pair tuple = getScrollBounds(this, (byte) 93);
					int index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, 649660897);
					switch (selectionMode * 733588831) {
					case 0:
						setSelection(-550724893 * selStart, index, 963753653);
						break;
					case 1:
						Pair anchorWord = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
						Pair currentWord = getWordBounds(index, (byte) 8);
						setRange(anchorWord, currentWord, (byte) 1);
						break;
					case 2:
						Pair anchorLine = getLineBoundsOf(desiredColumn * -1771162515, -947746749);
						Pair currentLine = getLineBoundsOf(index, -947746749);
						setRange(anchorLine, currentLine, (byte) 1);
						break;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bs(").append(')').toString());
		}
	}

	/**
	 * Same copy as copySelection, but it does nothing unless check exceeds 27213729, and it throws
	 * if check is at or below that value when there is text to copy.
	 */
	public void copyIfNotEmpty(Clipboard clipboard, int check) {
		try {
			TileRange model = text.createRange(-550724893 * selStart, -1796706371 * caret, -1749878195);
			if (!model.isEmptyChecked(-909731384)) {
				if (check <= 27213729)
					return;
				String string = TileRange.getTextOf(model, -57458352);
				if (!string.isEmpty()) {
					if (check <= 27213729)
						throw new IllegalStateException();
					clipboard.setContents(new StringSelection(string), null);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bg(").append(')').toString());
		}
	}

	/**
	 * For a non-null field, returns inputMode.
	 */
	public static int getLastColumn(TextField textField, byte check) {
		if (textField == null)
			textField.getScaledViewHeight(check);
		try {
			return -1885344601 * textField.inputMode;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ca(").append(')').toString());
		}
	}

	/**
	 * Paste: takes the clipboard's string flavour, filters it by inputMode, deletes any selection,
	 * inserts at the caret under maxLength, moves the selection to the EditResult position, then
	 * trims and notifies. When the clipboard has contents, any check other than -453512179 throws.
	 */
	public void pasteText(Clipboard clipboard, int check) {
		try {
			Transferable transferable = clipboard.getContents(null);
			if (transferable != null) {
				if (check != -453512179)
					throw new IllegalStateException();
				if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					if (check != -453512179)
						throw new IllegalStateException();
					try {
						// The catch below covers every exception raised between here and the
						// notify, including ones from insertion and trimming, not only from
						// reading the transfer data.
						String string = ((String) transferable.getTransferData(DataFlavor.stringFlavor));
						// After filtering, the inserted string holds only characters that
						// isAcceptedChar accepts under the current mode.
						string = stripInvalid(string, (byte) 111);
						// The return value is ignored; the call only removes a selection so the
						// paste replaces it.
						isReadOnly(1287444996);
						EditResult result = text.insertText(string, caret * -1796706371, -1024433627 * maxLength, -14431975);
						setSelection(result.position((byte) 53), result.position((byte) 89), -609651315);
						trimText(-1187332443);
						notifyChange(-1514116148);
					} catch (Exception exception) {
						// unreadable clipboard contents are ignored
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bp(").append(')').toString());
		}
	}

	/**
	 * Sets the maximum width on both layouts, where a negative width becomes Integer.MAX_VALUE.
	 * Then trims, and notifies if text was cut. check must be 3, or the guards throw.
	 */
	public boolean setCursor(int width, byte check) {
		try {
			if (width < 0) {
				if (check != 3)
					throw new IllegalStateException();
				width = 2147483647;
			}
			boolean unchanged;
			if (width == text.getMaxWidthValue(1550596711)) {
				if (check != 3)
					throw new IllegalStateException();
				unchanged = true;
			} else
				unchanged = false;
			boolean result = unchanged;
			text.setMaxWidthChecked(width, (byte) 88);
			undoBuffer.setMaxWidthChecked(width, (byte) -54);
			if (trimText(-1722522256)) {
				if (check != 3)
					throw new IllegalStateException();
				notifyChange(-1288622740);
				result = true;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.al(").append(')').toString());
		}
	}

	/**
	 * Replaces the content listener; null stops notifications, since notifyChange checks for it.
	 */
	public void setListener(TextFieldListener listener, int check) {
		try {
			this.listener = listener;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.by(").append(')').toString());
		}
	}

	/**
	 * Sets the line limit on `text` through setMaxLines, then trims; returns true only when text
	 * was cut.
	 */
	public boolean scrollHorizontal(int lines) {
		text.setMaxLines(lines, (byte) 1);
		if (trimText(-557934727)) {
			notifyChange(-856669467);
			return true;
		}
		return false;
	}

	/**
	 * Returns the undo buffer layout; check is not read.
	 */
	public TextLayout getUndoBuffer(int check) {
		try {
			return undoBuffer;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bz(").append(')').toString());
		}
	}

	/**
	 * Returns the same anchor-to-caret range as selectionOf.
	 */
	public TileRange getSelectionSpan(byte check) {
		try {
			return text.createRange(-550724893 * selStart, -1796706371 * caret, 445711376);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.br(").append(')').toString());
		}
	}

	public boolean isFocused(int check) {
		try {
			return focused;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ba(").append(')').toString());
		}
	}

	public boolean isEnabledFlag(int check) {
		try {
			return editable;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bb(").append(')').toString());
		}
	}

	/**
	 * Caret visibility: on for ticks 0..29 and off for 30..59 while focused, and off whenever
	 * unfocused. A check of 1052688 throws while focused.
	 */
	public boolean isBlinkOn(int check) {
		try {
			if (isFocused(1527579734)) {
				if (check == 1052688)
					throw new IllegalStateException();
				if (-878212515 * blinkTick % 60 < 30)
					return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bn(").append(')').toString());
		}
	}

	/**
	 * Static form of moveToNextWord.
	 */
	public static void moveNextChar(TextField textField, boolean extendSelection) {
		if (textField.caret * -1796706371 < textField.text.getCellCountChecked(79161313)) {
			Pair tuple = textField.getWordBounds(1 + textField.caret * -1796706371, (byte) 8);
			textField.setCaret((Integer) tuple.second, extendSelection, 1115021476);
		}
	}

	/**
	 * For word scanning, whitespace means only space, '\n' and tab; '\r' and every other character
	 * count as part of a word. A check of 1915724095 or more throws on characters other than
	 * space.
	 */
	public static boolean isWhitespace(TextField textField, int ch, int check) {
		if (textField == null)
			return textField.isWhitespaceChecked(ch, ch);
		try {
			if (32 != ch) {
				if (check >= 1915724095)
					throw new IllegalStateException();
				if (10 != ch) {
					if (check >= 1915724095)
						throw new IllegalStateException();
					if (ch != 9)
						return false;
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cx(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one and returns true; with no selection it returns false
	 * and changes nothing. Deletion methods test it first and stop on true, so a key press with a
	 * selection removes only the selection. Insertion methods call it and ignore the result.
	 */
	boolean isReadOnly(int check) {
		try {
			if (!hasSelectionRange(987041335)) {
				// check must be 1287444996, or a call with no selection throws.
				if (check != 1287444996)
					throw new IllegalStateException();
				return false;
			}
			int position = text.removeRange(-550724893 * selStart, caret * -1796706371, (byte) 12);
			notifyChange(-2064609273);
			setSelection(position, position, 1181860803);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ae(").append(')').toString());
		}
	}

	/**
	 * Finds the line around index by scanning back for a '\n' before index and forward for one at
	 * or after it. The start follows the newline and the end is the newline itself, so the newline
	 * is excluded. Example: "ab\ncd" at index 4 gives (3, 5).
	 */
	Pair getLineBounds(int index) {
		int length = text.getCellCountChecked(79161313);
		int lineStart = 0;
		int lineEnd = length;
		for (int i = index; i > 0; i--) {
			if (text.cellAtPos(i - 1, (short) -3013).ch == '\n') {
				lineStart = i;
				break;
			}
		}
		for (int i = index; i < length; i++) {
			if (text.cellAtPos(i, (short) 5604).ch == '\n') {
				lineEnd = i;
				break;
			}
		}
		return new Pair(lineStart, lineEnd);
	}

	public boolean isActive(int check) {
		try {
			return pressed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cn(").append(')').toString());
		}
	}

	/**
	 * Returns the horizontal scroll, not a selection coordinate.
	 */
	public int getSelStartX(int check) {
		try {
			return -1094344957 * scrollX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ck(").append(')').toString());
		}
	}

	/**
	 * Same drag handling as handleMouseDrag, without the check guard.
	 */
	public void dragTo(int x, int y) {
		if (pressed && isFocused(-46368899)) {
			int contentX = x + scrollX * -1094344957;
			int contentY = y + 654771521 * scrollY;
			Pair tuple = getScrollBounds(this, (byte) 85);
			int index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, -1940813216);
			switch (selectionMode * 733588831) {
			case 0:
				setSelection(-550724893 * selStart, index, -179956089);
				break;
			case 1:
				Pair anchorWord = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
				Pair currentWord = getWordBounds(index, (byte) 8);
				setRange(anchorWord, currentWord, (byte) 1);
				break;
			case 2:
				Pair anchorLine = getLineBoundsOf(desiredColumn * -1771162515, -947746749);
				Pair currentLine = getLineBoundsOf(index, -947746749);
				setRange(anchorLine, currentLine, (byte) 1);
				break;
			}
		}
	}

	public void clearPressed(byte check) {
		try {
			pressed = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.au(").append(')').toString());
		}
	}

	/**
	 * Same tick as tickBlink, without the guard.
	 */
	void tickBlinkAgain() {
		blinkTick = -110913035 * ((1 + -878212515 * blinkTick) % 60);
		if (repeatDelay * 1366813675 > 0)
			repeatDelay -= -98638653;
	}

	/**
	 * Returns the character limit maxChars.
	 */
	public int getCaretX() {
		return maxChars * 322976041;
	}

	/**
	 * Sets the wrap mode of `text` only; undoBuffer keeps its own.
	 */
	public void setCaretX(int mode, byte check) {
		try {
			text.setWrapModeChecked(mode, -1772092883);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cm(").append(')').toString());
		}
	}

	/**
	 * Passes value to text.setMaskCharChecked.
	 */
	public void scrollLines(int value, byte check) {
		try {
			text.setMaskCharChecked(value, -1269804588);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cp(").append(')').toString());
		}
	}

	/**
	 * Static forward delete: removes the selection if there is one, otherwise the character at the
	 * caret. A check of -1852620699 or more throws when there is a character to delete.
	 */
	public static void deleteLineEnd(TextField textField, int check) {
		if (textField == null)
			textField.deleteForwardAlt(check);
		try {
			if (!textField.isReadOnly(1287444996)) {
				if (textField.caret * -1796706371 < textField.text.getCellCountChecked(79161313)) {
					if (check >= -1852620699)
						throw new IllegalStateException();
					int position = textField.text.removeCharAt(textField.caret * -1796706371, 1544337980);
					textField.notifyChange(-2101524895);
					textField.setSelection(position, position, 1088911355);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.az(").append(')').toString());
		}
	}

	/**
	 * True when the line limit from getRowHeight exceeds 1; check must then be 7, or it throws.
	 */
	public boolean hasMultipleLines(byte check) {
		try {
			boolean multiple;
			if (getRowHeight(-240844871) > 1) {
				if (check != 7)
					throw new IllegalStateException();
				multiple = true;
			} else
				multiple = false;
			return multiple;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cz(").append(')').toString());
		}
	}

	/**
	 * Returns the string keeping only the characters isAcceptedChar allows under the current mode.
	 * Example: if DigitChars.isDigit accepts '1' and '2' but not 'a' or 'b', mode 3 turns "a1b2"
	 * into "12". check must be positive, or a non-empty string throws.
	 */
	String stripInvalid(String string, byte check) {
		try {
			StringBuilder stringbuilder = new StringBuilder(string.length());
			for (int i = 0; i < string.length(); i++) {
				if (check <= 0)
					throw new IllegalStateException();
				char c = string.charAt(i);
				if (isAcceptedChar(c, (byte) 25)) {
					if (check <= 0)
						throw new IllegalStateException();
					stringbuilder.append(c);
				}
			}
			return stringbuilder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cc(").append(')').toString());
		}
	}

	/**
	 * Replaces the text when it differs from string, comparing before filtering. Then it
	 * re-applies the current selection and scroll so they clamp against the new length, trims,
	 * notifies and returns true. Equal text returns false with no notification.
	 */
	public static boolean setTextIfDifferent(TextField textField, String string) {
		if (!textField.text.getTextB((byte) 20).equals(string)) {
			string = textField.stripInvalid(string, (byte) 38);
			textField.text.replaceText(string, -677314921);
			textField.setSelection(textField.selStart * -550724893, -1796706371 * textField.caret, 1444943379);
			textField.setSelectionChecked(textField.scrollX * -1094344957, textField.scrollY * 654771521, -1983109510);
			textField.trimText(-1753296209);
			textField.notifyChange(-1087250219);
			return true;
		}
		return false;
	}

	/**
	 * Guarded twin of normalizeRange; the click and drag handlers use this one.
	 */
	void setRange(Pair from, Pair to, byte check) {
		try {
			if ((Integer) to.first < ((Integer) from.first))
				setSelection((Integer) from.second, (Integer) to.first, 906960311);
			else
				setSelection((Integer) from.first, (Integer) to.second, 1774185684);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ch(").append(')').toString());
		}
	}

	/**
	 * Returns text.getWrapModeB.
	 */
	public int getRowCount() {
		return text.getWrapModeB();
	}

	/**
	 * For a non-null field, returns the edited layout.
	 */
	public static TextLayout getDocument(TextField textField, int check) {
		if (textField == null)
			textField.getUndoLayout(check);
		try {
			return textField.text;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.be(").append(')').toString());
		}
	}

	/**
	 * Same scan as getLineBounds; check must be -947746749, or the loops throw.
	 */
	Pair getLineBoundsOf(int index, int check) {
		try {
			int length = text.getCellCountChecked(79161313);
			int lineStart = 0;
			int lineEnd = length;
			for (int i = index; i > 0; i--) {
				if (check != -947746749)
					throw new IllegalStateException();
				if (text.cellAtPos(i - 1, (short) -18462).ch == '\n') {
					if (check != -947746749)
						throw new IllegalStateException();
					lineStart = i;
					break;
				}
			}
			for (int i = index; i < length; i++) {
				if (check != -947746749)
					throw new IllegalStateException();
				if (text.cellAtPos(i, (short) 7442).ch == '\n') {
					if (check != -947746749)
						throw new IllegalStateException();
					lineEnd = i;
					break;
				}
			}
			return new Pair(lineStart, lineEnd);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.co(").append(')').toString());
		}
	}

	/**
	 * Rows that fit in the view: viewHeight divided by the value text.getScrollOffset gives, which
	 * ensureCaretVisible uses as the line height, truncated. Example: 100 pixels over 16 gives 6.
	 * A zero divisor throws ArithmeticException.
	 */
	int getVisibleRows() {
		return viewHeight * 813582339 / text.getScrollOffset(768127762);
	}

	/**
	 * Returns the byte overload of text.getScrollOffset, not the field's scrollY.
	 */
	public int getScrollY() {
		return text.getScrollOffset((byte) -96);
	}

	/**
	 * Same division as getVisibleRows; the page moves use this one.
	 */
	int getVisibleRowsAt(byte check) {
		try {
			int rows = viewHeight * 813582339 / text.getScrollOffset(768127762);
			return rows;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cr(").append(')').toString());
		}
	}

	/**
	 * Scrolls just far enough to show a box around the caret: 10 pixels on each side horizontally,
	 * 3 pixels above and the line height plus 3 below. The caret's pixel point is the end point of
	 * the range [0, caret].
	 */
	void ensureCaretVisible(byte check) {
		try {
			TileRange model = text.createRange(0, -1796706371 * caret, 495237351);
			Pair tuple = model.getEndPoint((byte) 97);
			int lineHeight = text.getScrollOffset(768127762);
			int left = (Integer) tuple.first - 10;
			int right = left + 20;
			int top = (Integer) tuple.second - 3;
			int bottom = top + (6 + lineHeight);
			int viewLeft = scrollX * -1094344957;
			int viewRight = -597885845 * viewWidth + viewLeft;
			int viewTop = 654771521 * scrollY;
			int viewBottom = viewTop + 813582339 * viewHeight;
			int newX = scrollX * -1094344957;
			int newY = scrollY * 654771521;
			// A box left of the view makes its left edge the new scroll; a box past the right edge
			// moves the view's right edge onto it. Example: caret x 250, scrollX 0 and a view 200
			// wide give a box of 240..260 and a new scrollX of 60.
			if (left < viewLeft) {
				if (check == 0)
					throw new IllegalStateException();
				newX = left;
			} else if (right > viewRight) {
				if (check == 0)
					throw new IllegalStateException();
				newX = right - viewWidth * -597885845;
			}
			// Vertical works the same way. Near the top the target can be negative, for example
			// -3, and setSelectionChecked lifts it to 0.
			if (top < viewTop) {
				if (check == 0)
					throw new IllegalStateException();
				newY = top;
			} else if (bottom > viewBottom) {
				if (check == 0)
					throw new IllegalStateException();
				newY = bottom - 813582339 * viewHeight;
			}
			// Going through setSelectionChecked clamps the target to the content size.
			setSelectionChecked(newX, newY, -1787208405);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cj(").append(')').toString());
		}
	}

	/**
	 * Sets the same field as setColumnHintValue; check is not read.
	 */
	public void setColumnHint(int hint, byte check) {
		try {
			columnHint = 532064267 * hint;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cy(").append(')').toString());
		}
	}

	/**
	 * Tells the content listener about an edit; no edit details are passed.
	 */
	void notifyChange(int check) {
		try {
			if (listener != null)
				listener.onChange(-562180614);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.df(").append(')').toString());
		}
	}

	/**
	 * Decides whether ch may enter the text under inputMode. In mode 4, a character isDigit
	 * rejects passes only if it is k, K, m, M, b or B. With check at -1 or below, such characters
	 * other than 'k' throw.
	 */
	boolean isAcceptedChar(int ch, byte check) {
		try {
			switch (inputMode * -1885344601) {
			case 0:
			default:
				return true;
			case 1:
				return CharFilter.accepts((char) ch, (byte) 68);
			case 2:
				return StrictCharFilter.accepts((char) ch, (byte) -1);
			case 3:
				return DigitChars.isDigit((char) ch, -307694508);
			case 4:
				char c = (char) ch;
				if (DigitChars.isDigit(c, 1356700847))
					return true;
				if (c != 'k') {
					if (check <= -1)
						throw new IllegalStateException();
					if (c != 'K' && c != 'm') {
						if (check <= -1)
							throw new IllegalStateException();
						if ('M' != c) {
							if (check <= -1)
								throw new IllegalStateException();
							if ('b' != c) {
								if (check <= -1)
									throw new IllegalStateException();
								if (c != 'B')
									return false;
							}
						}
					}
				}
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.dt(").append(')').toString());
		}
	}

	/**
	 * Returns the same value as getCaretX.
	 */
	public int getCaretX2(int check) {
		try {
			return maxChars * 322976041;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ct(").append(')').toString());
		}
	}

	/**
	 * True once client.instance is non-null; check is not read.
	 */
	public static boolean isClientReady(int check) {
		try {
			return client.instance != null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ov(").append(')').toString());
		}
	}

	/**
	 * Backspace by one character: deletes the selection if there is one, otherwise the character
	 * before the caret. A check of 2090483191 or more throws when there is a character to remove.
	 */
	public static void moveLineUpStatic(TextField textField, int check) {
		if (textField == null)
			textField.setUndoWrapMode(check);
		try {
			if (!textField.isReadOnly(1287444996)) {
				if (check >= 2090483191)
					throw new IllegalStateException();
				if (textField.caret * -1796706371 > 0) {
					if (check >= 2090483191)
						throw new IllegalStateException();
					int position = textField.text.removeCharAt(textField.caret * -1796706371 - 1, -16215549);
					textField.notifyChange(-1656008006);
					textField.setSelection(position, position, 275981793);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.aa(").append(')').toString());
		}
	}

	/**
	 * Static form of the drag handler.
	 */
	public static void handleMouseDragStatic(TextField textField, int x, int y) {
		if (textField.pressed && textField.isFocused(-333305876)) {
			int contentX = x + textField.scrollX * -1094344957;
			int contentY = y + 654771521 * textField.scrollY;
			Pair tuple = getScrollBounds(textField, (byte) 89);
			int index = textField.text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, 1566596784);
			switch (textField.selectionMode * 733588831) {
			case 0:
				textField.setSelection(-550724893 * textField.selStart, index, 1299394997);
				break;
			case 1:
				Pair anchorWord = textField.getWordBounds(-1771162515 * textField.desiredColumn, (byte) 8);
				Pair currentWord = textField.getWordBounds(index, (byte) 8);
				textField.setRange(anchorWord, currentWord, (byte) 1);
				break;
			case 2:
				Pair anchorLine = textField.getLineBoundsOf(textField.desiredColumn * -1771162515, -947746749);
				Pair currentLine = textField.getLineBoundsOf(index, -947746749);
				textField.setRange(anchorLine, currentLine, (byte) 1);
				break;
			}
		}
	}

	/**
	 * Replaces the undo buffer's whole text and returns true.
	 */
	boolean setUndoText(String string) {
		undoBuffer.replaceText(string, -1912892427);
		return true;
	}

	/**
	 * Unguarded version of applyRange.
	 */
	public boolean applyRangeUnchecked(int modeX, int modeY) {
		boolean valid = true;
		if (modeX < 0 || modeX > 2)
			valid = false;
		if (modeY < 0 || modeY > 2)
			valid = false;
		if (valid)
			return TextLayout.setWrapState(text, modeX, modeY, -237696886);
		return false;
	}

	/**
	 * Static left-arrow step, the same as moveUp without the guard.
	 */
	public static void moveLeftOrSelect(TextField textField, boolean extendSelection) {
		if (textField == null) {
			textField.tickBlinkThird();
		} else if (textField.hasSelectionRange(987041335) && !extendSelection) {
			int target = Math.min(-550724893 * textField.selStart, textField.caret * -1796706371);
			textField.setCaret(target, extendSelection, 1935893688);
		} else if (-1796706371 * textField.caret > 0)
			textField.setCaret(textField.caret * -1796706371 - 1, extendSelection, 1489432376);
	}

	/**
	 * Clearing editable also drops focus. Setting it leaves focus as it was, so a field does not
	 * gain focus just by becoming editable.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		focused = editable && focused;
	}

	/**
	 * Same as setEditable.
	 */
	public void setEditableState(boolean editable) {
		this.editable = editable;
		focused = editable && focused;
	}

	/**
	 * Same as setEditable.
	 */
	public void setEditableValue(boolean editable) {
		this.editable = editable;
		focused = editable && focused;
	}

	/**
	 * Moves or extends the caret to the offset hitTest finds at the caret's x on the view's bottom
	 * edge, scrollY + viewHeight.
	 */
	public void scrollToCaret(boolean extendSelection) {
		TileRange model = text.createRange(0, -1796706371 * caret, -495069509);
		Pair tuple = model.getEndPoint((byte) 12);
		setCaret(text.hitTest((Integer) tuple.first, scrollY * 654771521 + 813582339 * viewHeight, -2087005080), extendSelection, 1677054011);
	}

	/**
	 * Stores a new view size and re-clamps the scroll against it. Returns true if the size differs
	 * or the scroll had to move; for example, a taller view lowers the highest allowed scrollY and
	 * can pull the view up.
	 */
	public boolean setViewSize(int width, int height) {
		boolean changed = -597885845 * viewWidth != width || height != 813582339 * viewHeight;
		viewWidth = width * 1752813635;
		viewHeight = -1688427861 * height;
		changed |= setSelectionChecked(-1094344957 * scrollX, 654771521 * scrollY, -1212083182);
		return changed;
	}

	/**
	 * Unguarded form of setCursor.
	 */
	public boolean setLengthTrim(int width) {
		if (width < 0)
			width = 2147483647;
		boolean result = width == text.getMaxWidthValue(1550596711);
		text.setMaxWidthChecked(width, (byte) 30);
		undoBuffer.setMaxWidthChecked(width, (byte) -91);
		if (trimText(-1228160090)) {
			notifyChange(-750167521);
			result = true;
		}
		return result;
	}

	/**
	 * True when the anchor and the caret differ.
	 */
	boolean hasSelection() {
		return -550724893 * selStart != -1796706371 * caret;
	}

	/**
	 * Types one character. If the current mode accepts it, the method deletes any selection,
	 * inserts at the caret under the maxLength limit, moves the selection to the EditResult
	 * position, trims and notifies. Returns true even when the character is rejected. For accepted
	 * characters, check must be -980106113.
	 */
	public static boolean typeKey(TextField textField, int ch, int check) {
		if (textField == null)
			textField.setSelectionRaw(ch, ch);
		try {
			if (textField.isAcceptedChar(ch, (byte) 63)) {
				if (check != -980106113)
					throw new IllegalStateException();
				textField.isReadOnly(1287444996);
				EditResult result = textField.text.insertChar((char) ch, -1796706371 * textField.caret, textField.maxLength * -1024433627, 1265779040);
				textField.setSelection(result.position((byte) 127), result.position((byte) 91), 688708041);
				textField.trimText(-1894549816);
				textField.notifyChange(-873296319);
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.aq(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to the offset hitTest finds at the caret's x on the view's top
	 * edge, scrollY.
	 */
	public static void moveToLineEndStatic(TextField textField, boolean extendSelection) {
		TileRange model = textField.text.createRange(0, -1796706371 * textField.caret, 86957441);
		Pair tuple = model.getEndPoint((byte) 18);
		textField.setCaret(textField.text.hitTest((Integer) tuple.first, textField.scrollY * 654771521, 645331468), extendSelection, 1316975354);
	}

	/**
	 * Cut: copies the selection, then deletes it through isReadOnly; with no selection nothing
	 * happens.
	 */
	public void copyWhenActive(Clipboard clipboard) {
		if (hasSelectionRange(987041335)) {
			// The copy has to come first, because the deletion collapses the range that
			// copyIfNotEmpty reads; 880044267 passes its guard.
			copyIfNotEmpty(clipboard, 880044267);
			isReadOnly(1287444996);
		}
	}

	void tickBlinkThird() {
		blinkTick = -110913035 * ((1 + -878212515 * blinkTick) % 60);
		if (repeatDelay * 1366813675 > 0)
			repeatDelay -= -98638653;
	}

	/**
	 * Guarded twin of hasSelection; check is not read.
	 */
	boolean hasSelectionRange(int check) {
		try {
			return -550724893 * selStart != -1796706371 * caret;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cv(").append(')').toString());
		}
	}

	/**
	 * Returns the x and y alignment offsets text reports for the current view width and height.
	 */
	public static Pair getViewportSize(TextField textField) {
		int offsetX = textField.text.getAlignOffsetB(textField.viewWidth * -597885845, (byte) -40);
		int offsetY = TextLayout.getAlignOffsetC(textField.text, textField.viewHeight * 813582339, 694994019);
		return new Pair(offsetX, offsetY);
	}

	/**
	 * Replaces, rather than appends to, the undo buffer's text; returns true.
	 */
	boolean appendText(String string, byte check) {
		try {
			undoBuffer.replaceText(string, -1745273006);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ao(").append(')').toString());
		}
	}

	/**
	 * Static form of the blink tick.
	 */
	public static void tickBlinkStatic(TextField textField) {
		textField.blinkTick = -110913035 * ((1 + -878212515 * textField.blinkTick) % 60);
		if (textField.repeatDelay * 1366813675 > 0)
			textField.repeatDelay -= -98638653;
	}

	/**
	 * Same clamping as setScrollPosition.
	 */
	public boolean setScrollPositionChecked(int x, int y) {
		if (!isActive(-410630618)) {
			scrollX = -1765063765 * x;
			scrollY = y * -1293907263;
			return false;
		}
		int oldX = scrollX * -1094344957;
		int oldY = scrollY * 654771521;
		int contentWidth = TextLayout.computeContentWidthStatic(text, 2033973667);
		int maxX = Math.max(0, contentWidth - -597885845 * viewWidth + 2);
		int contentHeight = text.getContentHeight(-726155930);
		int maxY = Math.max(0, contentHeight - 813582339 * viewHeight + 1);
		x = Math.max(0, Math.min(maxX, x));
		scrollX = x * -1765063765;
		y = Math.max(0, Math.min(maxY, y));
		scrollY = y * -1293907263;
		return oldX != -1094344957 * scrollX || 654771521 * scrollY != oldY;
	}

	/**
	 * Unguarded form of pasteText.
	 */
	public void pasteClipboard(Clipboard clipboard) {
		Transferable transferable = clipboard.getContents(null);
		if (transferable != null) {
			if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				try {
					String string = ((String) transferable.getTransferData(DataFlavor.stringFlavor));
					string = stripInvalid(string, (byte) 84);
					isReadOnly(1287444996);
					EditResult result = text.insertText(string, caret * -1796706371, -1024433627 * maxLength, -1726365022);
					setSelection(result.position((byte) 13), result.position((byte) 127), -137822381);
					trimText(-1282344733);
					notifyChange(-1158647793);
				} catch (Exception exception) {
					// unreadable clipboard contents are ignored
				}
			}
		}
	}

	/**
	 * Same as setLengthTrim.
	 */
	public boolean setLengthChecked(int width) {
		if (width < 0)
			width = 2147483647;
		boolean result = width == text.getMaxWidthValue(1550596711);
		text.setMaxWidthChecked(width, (byte) 47);
		undoBuffer.setMaxWidthChecked(width, (byte) -53);
		if (trimText(-834540747)) {
			notifyChange(-1898064904);
			result = true;
		}
		return result;
	}

	/**
	 * Same as applyRangeUnchecked.
	 */
	public boolean applyRangeChecked(int modeX, int modeY) {
		boolean valid = true;
		if (modeX < 0 || modeX > 2)
			valid = false;
		if (modeY < 0 || modeY > 2)
			valid = false;
		if (valid)
			return TextLayout.setWrapState(text, modeX, modeY, 1519309474);
		return false;
	}

	/**
	 * Deletes the selection if there is one, otherwise the single character before the caret.
	 */
	public void deleteWordBackward() {
		if (!isReadOnly(1287444996) && caret * -1796706371 > 0) {
			int position = text.removeCharAt(caret * -1796706371 - 1, 1765351470);
			notifyChange(-1702844481);
			setSelection(position, position, -535148024);
		}
	}

	/**
	 * Forwards offset to TextLayout.updateScrollOffset.
	 */
	public void scrollUp(int offset) {
		TextLayout.updateScrollOffset(text, offset, (byte) 47);
	}

	/**
	 * Forwards offset to TextLayout.updateScrollOffset, as scrollUp does.
	 */
	public void scrollDown(int offset) {
		TextLayout.updateScrollOffset(text, offset, (byte) 12);
	}

	/**
	 * Moves or extends the caret one row down through findVerticalTargetStatic, unless it is at
	 * the end.
	 */
	public void moveRight(boolean extendSelection, int check) {
		try {
			if (-1796706371 * caret < text.getCellCountChecked(79161313)) {
				int target = TextLayout.findVerticalTargetStatic(text, caret * -1796706371, 1, (byte) -1);
				setCaret(target, extendSelection, 1709610129);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bo(").append(')').toString());
		}
	}

	/**
	 * Guarded scroll setter, called by ensureCaretVisible and by the resize and metric paths, with
	 * the same clamping as setScrollPosition. check must be below -919028353, or the raw-store
	 * branch and the unchanged-x branch throw.
	 */
	public boolean setSelectionChecked(int x, int y, int check) {
		try {
			if (!isActive(-855816747)) {
				if (check >= -919028353)
					throw new IllegalStateException();
				scrollX = -1765063765 * x;
				scrollY = y * -1293907263;
				return false;
			}
			int oldX = scrollX * -1094344957;
			int oldY = scrollY * 654771521;
			int contentWidth = TextLayout.computeContentWidthStatic(text, 1536262971);
			int maxX = Math.max(0, contentWidth - -597885845 * viewWidth + 2);
			int contentHeight = text.getContentHeight(-118646814);
			int maxY = Math.max(0, contentHeight - 813582339 * viewHeight + 1);
			x = Math.max(0, Math.min(maxX, x));
			scrollX = x * -1765063765;
			y = Math.max(0, Math.min(maxY, y));
			scrollY = y * -1293907263;
			if (oldX == -1094344957 * scrollX) {
				if (check >= -919028353)
					throw new IllegalStateException();
				if (654771521 * scrollY == oldY)
					return false;
				if (check >= -919028353)
					throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ab(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one, otherwise back to the start of the word holding caret
	 * - 1, as deleteBackward does.
	 */
	public void deleteLineBack() {
		if (!isReadOnly(1287444996) && caret * -1796706371 > 0) {
			Pair tuple = getWordBounds(caret * -1796706371 - 1, (byte) 8);
			int position = text.removeRange((Integer) tuple.first, caret * -1796706371, (byte) 66);
			notifyChange(-2075024966);
			setSelection(position, position, 926605380);
		}
	}

	/**
	 * Unguarded form of typeKey; returns true either way.
	 */
	public boolean typeChar(int ch) {
		if (isAcceptedChar(ch, (byte) 85)) {
			isReadOnly(1287444996);
			EditResult result = text.insertChar((char) ch, -1796706371 * caret, maxLength * -1024433627, 1571510021);
			setSelection(result.position((byte) 110), result.position((byte) 25), 744569018);
			trimText(-2006881187);
			notifyChange(-767166780);
		}
		return true;
	}

	/**
	 * Switches the input mode and refilters the existing text. If any character was dropped, the
	 * text is replaced, the scroll re-clamped, the text trimmed and the listener notified, and the
	 * method returns true. Example: if isDigit rejects letters, mode 3 on "ab12" leaves "12",
	 * going from length 4 to 2.
	 */
	public static boolean updateText(TextField textField, int mode) {
		if (textField == null)
			textField.getAnchor();
		textField.inputMode = -925435113 * mode;
		String string = textField.text.getTextB((byte) -37);
		int length = string.length();
		string = textField.stripInvalid(string, (byte) 17);
		if (string.length() != length) {
			textField.text.replaceText(string, 1269509337);
			textField.setSelectionChecked(textField.scrollX * -1094344957, 654771521 * textField.scrollY, -1640960557);
			textField.trimText(-1986992445);
			textField.notifyChange(-1046995200);
			return true;
		}
		return false;
	}

	/**
	 * Alignment offsets for hit testing: mouse coordinates have these subtracted before
	 * text.hitTest.
	 */
	public static Pair getScrollBounds(TextField textField, byte check) {
		if (textField == null)
			textField.getScrollBoundsAlt(check);
		try {
			int offsetX = textField.text.getAlignOffsetB(textField.viewWidth * -597885845, (byte) -82);
			int offsetY = TextLayout.getAlignOffsetC(textField.text, textField.viewHeight * 813582339, 1644491019);
			return new Pair(offsetX, offsetY);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.dk(").append(')').toString());
		}
	}

	/**
	 * Same whitespace test as isWhitespace, without the guard.
	 */
	boolean isWhitespace2(int ch) {
		if (32 != ch && 10 != ch && ch != 9)
			return false;
		return true;
	}

	/**
	 * Returns scrollY, not a cell count.
	 */
	public int getCellCountChecked2(int check) {
		try {
			return 654771521 * scrollY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cg(").append(')').toString());
		}
	}

	int getVisibleRows2() {
		return viewHeight * 813582339 / text.getScrollOffset(768127762);
	}

	/**
	 * Right-arrow step. With a selection and no extend, the caret collapses to the later end;
	 * otherwise it steps forward one offset if not at the end.
	 */
	public static void moveRightStatic(TextField textField, boolean extendSelection) {
		if (textField == null) {
			textField.selectAllDocument();
		} else if (textField.hasSelectionRange(987041335) && !extendSelection) {
			int target = Math.max(textField.selStart * -550724893, textField.caret * -1796706371);
			textField.setCaret(target, extendSelection, 1875186537);
		} else if (textField.caret * -1796706371 < textField.text.getCellCountChecked(79161313))
			textField.setCaret(textField.caret * -1796706371 + 1, extendSelection, 1130593794);
	}

	/**
	 * Guarded form of setEnabledState; check must be below -234750486, or most paths throw.
	 */
	public boolean setFocusedChecked(boolean enabled, int check) {
		try {
			boolean newFocus;
			if (enabled) {
				if (check >= -234750486)
					throw new IllegalStateException();
				if (editable) {
					if (check >= -234750486)
						throw new IllegalStateException();
					newFocus = true;
				} else
					newFocus = false;
			} else
				newFocus = false;
			boolean differs;
			if (newFocus != focused) {
				if (check >= -234750486)
					throw new IllegalStateException();
				differs = true;
			} else
				differs = false;
			boolean changed = differs;
			focused = newFocus;
			if (!focused) {
				if (check >= -234750486)
					throw new IllegalStateException();
				int start = -1796706371 * caret;
				int end = -1796706371 * caret;
				setSelection(start, end, 1998616072);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ax(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one, otherwise the character at the caret.
	 */
	public void deleteWordForward() {
		if (!isReadOnly(1287444996) && caret * -1796706371 < text.getCellCountChecked(79161313)) {
			int position = text.removeCharAt(caret * -1796706371, 1665213460);
			notifyChange(-980900415);
			setSelection(position, position, 1740113255);
		}
	}

	/**
	 * Same as tickBlinkAgain.
	 */
	void tickBlinkFourth() {
		blinkTick = -110913035 * ((1 + -878212515 * blinkTick) % 60);
		if (repeatDelay * 1366813675 > 0)
			repeatDelay -= -98638653;
	}

	public void clampScrollY() {
		scrollY = Math.min(Math.max(0, text.getContentHeight(86851375) - viewHeight * 813582339), 654771521 * scrollY + text.getScrollOffset(768127762)) * -1293907263;
	}

	/**
	 * Same as typeChar.
	 */
	public boolean typeKeyEvent(int ch) {
		if (isAcceptedChar(ch, (byte) 126)) {
			isReadOnly(1287444996);
			EditResult result = text.insertChar((char) ch, -1796706371 * caret, maxLength * -1024433627, 814802417);
			setSelection(result.position((byte) 102), result.position((byte) 78), 1197538399);
			trimText(-1596872308);
			notifyChange(-1550431855);
		}
		return true;
	}

	/**
	 * Selects the whole text.
	 */
	public void selectAllDocument() {
		setSelection(0, text.getCellCountChecked(79161313), 379618818);
	}

	/**
	 * Also selects the whole text; nothing is cleared.
	 */
	public void resetSelection() {
		setSelection(0, text.getCellCountChecked(79161313), -600197826);
	}

	/**
	 * Unguarded form of setSelection.
	 */
	public boolean setSelectionIfChanged(int start, int end) {
		if (!isActive(-113586325)) {
			selStart = 1991998155 * start;
			caret = end * -89996395;
			return false;
		}
		if (start > text.getCellCountChecked(79161313))
			start = text.getCellCountChecked(79161313);
		if (end > text.getCellCountChecked(79161313))
			end = text.getCellCountChecked(79161313);
		boolean changed = -550724893 * selStart != start || -1796706371 * caret != end;
		selStart = start * 1991998155;
		if (end != caret * -1796706371) {
			caret = end * -89996395;
			blinkTick = 0;
			ensureCaretVisible((byte) -61);
		}
		if (changed && changeListener != null)
			changeListener.onChange(455037680);
		return changed;
	}

	/**
	 * Moves or extends the caret to the start of its line.
	 */
	public void extendToLineEnd(boolean extendSelection) {
		Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
		setCaret((Integer) tuple.first, extendSelection, 1256779999);
	}

	/**
	 * Clears pressed.
	 */
	public void deactivate() {
		pressed = false;
	}

	/**
	 * Returns the byte overload of text.getScrollOffset.
	 */
	public int getColumnCount(int check) {
		try {
			return text.getScrollOffset((byte) -21);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cu(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to the end of its line.
	 */
	public void extendToLineStart(boolean extendSelection) {
		Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
		setCaret((Integer) tuple.second, extendSelection, 1003484667);
	}

	/**
	 * Static form of scrollToCaret: targets the view's bottom edge at the caret's x.
	 */
	public static void moveUpStatic(TextField textField, boolean extendSelection) {
		TileRange model = textField.text.createRange(0, -1796706371 * textField.caret, -415858307);
		Pair tuple = model.getEndPoint((byte) 32);
		int target = textField.text.hitTest((Integer) tuple.first, textField.scrollY * 654771521 + 813582339 * textField.viewHeight, 1087077543);
		textField.setCaret(target, extendSelection, 882331952);
	}

	public void extendToDocumentStart(boolean extendSelection) {
		setCaret(0, extendSelection, 2067052361);
	}

	public void extendToDocumentEnd(boolean extendSelection) {
		setCaret(text.getCellCountChecked(79161313), extendSelection, 624635784);
	}

	/**
	 * Static cut: copy, then delete the selection.
	 */
	public static void copyActive(TextField textField, Clipboard clipboard) {
		if (textField == null)
			textField.isPressedAlt();
		if (textField.hasSelectionRange(987041335)) {
			textField.copyIfNotEmpty(clipboard, 1820298421);
			textField.isReadOnly(1287444996);
		}
	}

	public void moveToDocumentEndSel(boolean extendSelection) {
		setCaret(text.getCellCountChecked(79161313), extendSelection, 1081609611);
	}

	/**
	 * Left-arrow step, the same as moveLeftOrSelect.
	 */
	public void extendRight(boolean extendSelection) {
		if (hasSelectionRange(987041335) && !extendSelection) {
			int target = Math.min(-550724893 * selStart, caret * -1796706371);
			setCaret(target, extendSelection, 1169557121);
		} else if (-1796706371 * caret > 0)
			setCaret(caret * -1796706371 - 1, extendSelection, 1312650092);
	}

	/**
	 * Right-arrow step, the same as moveRightStatic.
	 */
	public void extendLeft(boolean extendSelection) {
		if (hasSelectionRange(987041335) && !extendSelection) {
			int target = Math.max(selStart * -550724893, caret * -1796706371);
			setCaret(target, extendSelection, 1437687626);
		} else if (caret * -1796706371 < text.getCellCountChecked(79161313))
			setCaret(caret * -1796706371 + 1, extendSelection, 1113862615);
	}

	public void moveToNextWordStart(boolean extendSelection) {
		if (caret * -1796706371 < text.getCellCountChecked(79161313)) {
			Pair tuple = getWordBounds(1 + caret * -1796706371, (byte) 8);
			setCaret((Integer) tuple.second, extendSelection, 752538588);
		}
	}

	public void moveToLineEndSel(boolean extendSelection) {
		Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
		setCaret((Integer) tuple.second, extendSelection, 663714110);
	}

	/**
	 * Guarded form of updateText; a check of 1 throws when characters would be dropped.
	 */
	public static boolean updateTextBytes(TextField textField, int mode, byte check) {
		if (textField == null)
			textField.filterUndoText(mode, check);
		try {
			textField.inputMode = -925435113 * mode;
			String string = textField.text.getTextB((byte) -71);
			int length = string.length();
			string = textField.stripInvalid(string, (byte) 89);
			if (string.length() != length) {
				if (check == 1)
					throw new IllegalStateException();
				textField.text.replaceText(string, 20750844);
				textField.setSelectionChecked(textField.scrollX * -1094344957, 654771521 * textField.scrollY, -1877500816);
				textField.trimText(-766925222);
				textField.notifyChange(-1047614008);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ag(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret one row down, as moveRight does.
	 */
	public void moveLineLeft(boolean extendSelection) {
		if (-1796706371 * caret < text.getCellCountChecked(79161313)) {
			int target = TextLayout.findVerticalTargetStatic(text, caret * -1796706371, 1, (byte) -51);
			setCaret(target, extendSelection, 1624213502);
		}
	}

	/**
	 * Moves or extends the caret up by the number of rows that fit in the view; skipped at offset
	 * 0.
	 */
	public void moveLineRight(boolean extendSelection) {
		if (-1796706371 * caret > 0) {
			int rows = getVisibleRowsAt((byte) 85);
			int target = TextLayout.findVerticalTargetStatic(text, caret * -1796706371, -rows, (byte) -14);
			setCaret(target, extendSelection, 488736352);
		}
	}

	/**
	 * Moves or extends the caret to the start of the word holding caret - 1. Example: in "foo
	 * bar", caret 7 goes to 4, and from 4 it goes to 0, skipping back over the space.
	 */
	public void moveWordLeft(boolean extendSelection) {
		if (-1796706371 * caret > 0) {
			Pair tuple = getWordBounds(caret * -1796706371 - 1, (byte) 8);
			setCaret((Integer) tuple.first, extendSelection, 1891584303);
		}
	}

	public boolean isFocusedFlag() {
		return focused;
	}

	/**
	 * Moves or extends the caret down by the number of rows that fit in the view; skipped at the
	 * end.
	 */
	public void moveWordRightSel(boolean extendSelection) {
		if (-1796706371 * caret < text.getCellCountChecked(79161313)) {
			int rows = getVisibleRowsAt((byte) 77);
			int target = TextLayout.findVerticalTargetStatic(text, -1796706371 * caret, rows, (byte) -11);
			setCaret(target, extendSelection, 1845782658);
		}
	}

	/**
	 * Static form of normalizeRange.
	 */
	public static void setRangeStatic(TextField textField, Pair from, Pair to) {
		if (textField == null)
			textField.clampScrollYAlt();
		if ((Integer) to.first < (Integer) from.first)
			textField.setSelection((Integer) from.second, (Integer) to.first, 1924772499);
		else
			textField.setSelection((Integer) from.first, (Integer) to.second, 403052198);
	}

	/**
	 * Word bounds around index: scans back until the character before is whitespace, and forward
	 * until a character is whitespace. If index sits on whitespace, the end is index itself.
	 * Example: in "ab cd", index 2 gives (0, 2) and index 3 gives (3, 5). check must be 8, or the
	 * loops throw.
	 */
	Pair getWordBounds(int index, byte check) {
		try {
			int length = text.getCellCountChecked(79161313);
			int wordStart = 0;
			int wordEnd = length;
			for (int i = index; i > 0; i--) {
				if (check != 8)
					throw new IllegalStateException();
				if (isWhitespace(this, text.cellAtPos(i - 1, (short) -9125).ch, -206501374)) {
					wordStart = i;
					break;
				}
			}
			for (int i = index; i < length; i++) {
				if (!isWhitespace(this, text.cellAtPos(i, (short) -19584).ch, 393253306))
					continue;
				if (check != 8)
					throw new IllegalStateException();
				wordEnd = i;
				break;
			}
			return new Pair(wordStart, wordEnd);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cw(").append(')').toString());
		}
	}

	/**
	 * Replaces the selection listener; check is not read.
	 */
	public void setChangeListener(TextFieldListener changeListener, byte check) {
		try {
			this.changeListener = changeListener;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bf(").append(')').toString());
		}
	}

	/**
	 * Unguarded mouse-down handler with the same branches as handleMousePress.
	 */
	public void handleClick(int x, int y, boolean selectWord, boolean extend) {
		int unusedIndex = 0;
		int index;
		if (!pressed)
			index = 0;
		else {
			int contentX = x + -1094344957 * scrollX;
			int contentY = y + scrollY * 654771521;
			Pair tuple = getScrollBounds(this, (byte) 31);
			index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, -756322734);
		}
		if (selectWord && extend) {
			selectionMode = 685895327;
			Pair clicked = getWordBounds(index, (byte) 8);
			Pair anchor = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
			setRange(anchor, clicked, (byte) 1);
		} else if (selectWord) {
			selectionMode = 685895327;
			Pair tuple = getWordBounds(index, (byte) 8);
			setSelection((Integer) tuple.first, (Integer) tuple.second, -105080834);
			desiredColumn = (Integer) tuple.first * 1981674853;
		} else if (extend)
			setSelection(-1771162515 * desiredColumn, index, 1372018546);
		else {
			if (repeatDelay * 1366813675 > 0 && desiredColumn * -1771162515 == index) {
				if (caret * -1796706371 == selStart * -550724893) {
					selectionMode = 685895327;
					Pair tuple = getWordBounds(index, (byte) 8);
					setSelection((Integer) tuple.first, (Integer) tuple.second, 1920822542);
				} else {
					selectionMode = 1371790654;
					Pair tuple = getLineBoundsOf(index, -947746749);
					setSelection((Integer) tuple.first, (Integer) tuple.second, -259340401);
				}
			} else {
				selectionMode = 0;
				setSelection(index, index, 1981970307);
				desiredColumn = 1981674853 * index;
			}
			repeatDelay = 1829000971;
		}
	}

	/**
	 * Same handling as handleClick.
	 */
	public void handleClickAlt(int x, int y, boolean selectWord, boolean extend) {
		int unusedIndex = 0;
		int index;
		if (!pressed)
			index = 0;
		else {
			int contentX = x + -1094344957 * scrollX;
			int contentY = y + scrollY * 654771521;
			Pair tuple = getScrollBounds(this, (byte) 29);
			index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, 964434405);
		}
		if (selectWord && extend) {
			selectionMode = 685895327;
			Pair clicked = getWordBounds(index, (byte) 8);
			Pair anchor = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
			setRange(anchor, clicked, (byte) 1);
		} else if (selectWord) {
			selectionMode = 685895327;
			Pair tuple = getWordBounds(index, (byte) 8);
			setSelection((Integer) tuple.first, (Integer) tuple.second, 908165593);
			desiredColumn = (Integer) tuple.first * 1981674853;
		} else if (extend)
			setSelection(-1771162515 * desiredColumn, index, 716860450);
		else {
			if (repeatDelay * 1366813675 > 0 && desiredColumn * -1771162515 == index) {
				if (caret * -1796706371 == selStart * -550724893) {
					selectionMode = 685895327;
					Pair tuple = getWordBounds(index, (byte) 8);
					setSelection((Integer) tuple.first, (Integer) tuple.second, 1523695545);
				} else {
					selectionMode = 1371790654;
					Pair tuple = getLineBoundsOf(index, -947746749);
					setSelection((Integer) tuple.first, (Integer) tuple.second, -400358229);
				}
			} else {
				selectionMode = 0;
				setSelection(index, index, 1015661601);
				desiredColumn = 1981674853 * index;
			}
			repeatDelay = 1829000971;
		}
	}

	/**
	 * Returns the anchor-to-caret range for the given field.
	 */
	public static TileRange getTextModelStaticOfViewport(TextField textField) {
		return textField.text.createRange(-550724893 * textField.selStart, -1796706371 * textField.caret, 367091566);
	}

	/**
	 * Static form of setEnabledState.
	 */
	public static boolean setEditableStatic(TextField textField, boolean enabled) {
		if (textField == null)
			textField.getLength2();
		enabled = enabled && textField.editable;
		boolean changed = enabled != textField.focused;
		textField.focused = enabled;
		if (!textField.focused) {
			int start = -1796706371 * textField.caret;
			int end = -1796706371 * textField.caret;
			textField.setSelection(start, end, 1292065548);
		}
		return changed;
	}

	/**
	 * Same drag handling as dragTo.
	 */
	public void dragTo2(int x, int y) {
		if (pressed && isFocused(872951344)) {
			int contentX = x + scrollX * -1094344957;
			int contentY = y + 654771521 * scrollY;
			Pair tuple = getScrollBounds(this, (byte) 110);
			int index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, 1601528812);
			switch (selectionMode * 733588831) {
			case 0:
				setSelection(-550724893 * selStart, index, 1768190575);
				break;
			case 1:
				Pair anchorWord = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
				Pair currentWord = getWordBounds(index, (byte) 8);
				setRange(anchorWord, currentWord, (byte) 1);
				break;
			case 2:
				Pair anchorLine = getLineBoundsOf(desiredColumn * -1771162515, -947746749);
				Pair currentLine = getLineBoundsOf(index, -947746749);
				setRange(anchorLine, currentLine, (byte) 1);
				break;
			}
		}
	}

	/**
	 * Returns the line limit text reports through getMaxLinesChecked, the limit that trimText
	 * enforces.
	 */
	public int getRowHeight(int check) {
		try {
			return text.getMaxLinesChecked(1869747544);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cl(").append(')').toString());
		}
	}

	/**
	 * Same drag handling as dragTo.
	 */
	public void dragTo3(int x, int y) {
		if (pressed && isFocused(456904143)) {
			int contentX = x + scrollX * -1094344957;
			int contentY = y + 654771521 * scrollY;
			Pair tuple = getScrollBounds(this, (byte) 28);
			int index = text.hitTest(contentX - (Integer) tuple.first, contentY - (Integer) tuple.second, -298991603);
			switch (selectionMode * 733588831) {
			case 0:
				setSelection(-550724893 * selStart, index, 929574987);
				break;
			case 1:
				Pair anchorWord = getWordBounds(-1771162515 * desiredColumn, (byte) 8);
				Pair currentWord = getWordBounds(index, (byte) 8);
				setRange(anchorWord, currentWord, (byte) 1);
				break;
			case 2:
				Pair anchorLine = getLineBoundsOf(desiredColumn * -1771162515, -947746749);
				Pair currentLine = getLineBoundsOf(index, -947746749);
				setRange(anchorLine, currentLine, (byte) 1);
				break;
			}
		}
	}

	/**
	 * Same copy as copySelection.
	 */
	public void copyOnly(Clipboard clipboard) {
		TileRange model = text.createRange(-550724893 * selStart, -1796706371 * caret, 1014202671);
		if (!model.isEmptyChecked(-2085252514)) {
			String string = TileRange.getTextOf(model, 28975684);
			if (!string.isEmpty())
				clipboard.setContents(new StringSelection(string), null);
		}
	}

	/**
	 * Same scroll-down step as clampScrollY.
	 */
	public void clampScrollYAlt() {
		scrollY = Math.min(Math.max(0, text.getContentHeight(905018750) - viewHeight * 813582339), 654771521 * scrollY + text.getScrollOffset(768127762)) * -1293907263;
	}

	/**
	 * Same copy as copySelection.
	 */
	public void copySelectionAlt(Clipboard clipboard) {
		TileRange model = text.createRange(-550724893 * selStart, -1796706371 * caret, -1133527955);
		if (!model.isEmptyChecked(-2024334922)) {
			String string = TileRange.getTextOf(model, 388486868);
			if (!string.isEmpty())
				clipboard.setContents(new StringSelection(string), null);
		}
	}

	/**
	 * Routes keyboard moves into setSelection. Extending keeps the anchor and moves only the
	 * caret; otherwise both ends go to position. Extending with a check of 344758260 or below
	 * throws.
	 */
	void setCaret(int position, boolean extendSelection, int check) {
		try {
			if (extendSelection) {
				if (check <= 344758260)
					throw new IllegalStateException();
				setSelection(selStart * -550724893, position, 924780537);
			} else
				setSelection(position, position, 370979537);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cd(").append(')').toString());
		}
	}

	/**
	 * Scrolls up by one line height, floored at 0, with no re-clamp and no change report.
	 */
	public void scrollUpPx(int check) {
		try {
			scrollY = Math.max(0, scrollY * 654771521 - text.getScrollOffset(768127762)) * -1293907263;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bi(").append(')').toString());
		}
	}

	/**
	 * Unguarded paste, the same steps as pasteClipboard.
	 */
	public void pasteOnly(Clipboard clipboard) {
		Transferable transferable = clipboard.getContents(null);
		if (transferable != null) {
			if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				try {
					String string = ((String) transferable.getTransferData(DataFlavor.stringFlavor));
					string = stripInvalid(string, (byte) 122);
					isReadOnly(1287444996);
					EditResult result = text.insertText(string, caret * -1796706371, -1024433627 * maxLength, -1492290408);
					setSelection(result.position((byte) 31), result.position((byte) 98), 1115477357);
					trimText(-1190320615);
					notifyChange(-899633696);
				} catch (Exception exception) {
					// unreadable clipboard contents are ignored
				}
			}
		}
	}

	/**
	 * Returns the anchor offset.
	 */
	public int getSelStart(byte check) {
		try {
			return selStart * -550724893;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ci(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one, otherwise the character before the caret.
	 */
	public void deleteLineBackAlt() {
		if (!isReadOnly(1287444996) && caret * -1796706371 > 0) {
			int position = text.removeCharAt(caret * -1796706371 - 1, -1378005852);
			notifyChange(-753279135);
			setSelection(position, position, -42100266);
		}
	}

	/**
	 * Moves or extends the caret to the end of its line.
	 */
	public void moveCaretRight(boolean extendSelection, int check) {
		try {
			Pair tuple = getLineBoundsOf(-1796706371 * caret, -947746749);
			setCaret((Integer) tuple.second, extendSelection, 1542230757);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ap(").append(')').toString());
		}
	}

	/**
	 * Replaces the content listener.
	 */
	public void attachListener(TextFieldListener listener) {
		this.listener = listener;
	}

	public void replaceListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves or extends the caret up by the visible row count; a check of 1 or below throws when
	 * the caret is above 0.
	 */
	public static void moveLeftStatic(TextField textField, boolean extendSelection, byte check) {
		if (textField == null)
			textField.moveToUndoEnd(extendSelection, check);
		try {
			if (-1796706371 * textField.caret > 0) {
				if (check <= 1)
					throw new IllegalStateException();
				int rows = textField.getVisibleRowsAt((byte) 122);
				int target = TextLayout.findVerticalTargetStatic(textField.text, textField.caret * -1796706371, -rows, (byte) 59);
				textField.setCaret(target, extendSelection, 1808768779);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bj(").append(')').toString());
		}
	}

	public void bindListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Forward delete by word: deletes the selection if there is one, otherwise from the caret to
	 * the end of the word holding it. Example: in "foo bar", caret 0 removes "foo"; caret 3, on
	 * the space, gives the empty range 3..3. check must exceed 500739079.
	 */
	public static void deleteBackwardStatic(TextField textField, int check) {
		if (textField == null) {
			textField.deleteWordForwardAlt(check);
		} else {
			try {
				if (!textField.isReadOnly(1287444996)) {
					if (textField.caret * -1796706371 < textField.text.getCellCountChecked(79161313)) {
						if (check <= 500739079)
							throw new IllegalStateException();
						Pair tuple = textField.getWordBounds(textField.caret * -1796706371, (byte) 8);
						int position = textField.text.removeRange(-1796706371 * textField.caret, (Integer) tuple.second, (byte) 74);
						textField.notifyChange(-934863211);
						textField.setSelection(position, position, -271584385);
					}
				}
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.an(").append(')').toString());
			}
		}
	}

	public void installListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the caret offset of a non-null field.
	 */
	public static int getCaret(TextField textField, int check) {
		if (textField == null)
			textField.getBlinkValue(check);
		try {
			return textField.caret * -1796706371;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cq(").append(')').toString());
		}
	}

	/**
	 * Guarded form of setTextIfDifferent; a check of 2024049477 or more throws when the text
	 * differs.
	 */
	public static boolean setTextStatic(TextField textField, String string, int check) {
		if (textField == null)
			return textField.setTextAlt(string, check);
		try {
			if (!textField.text.getTextB((byte) -50).equals(string)) {
				if (check >= 2024049477)
					throw new IllegalStateException();
				string = textField.stripInvalid(string, (byte) 22);
				textField.text.replaceText(string, -1237254947);
				textField.setSelection(textField.selStart * -550724893, -1796706371 * textField.caret, 1717932794);
				textField.setSelectionChecked(textField.scrollX * -1094344957, textField.scrollY * 654771521, -1841953603);
				textField.trimText(-1495315498);
				textField.notifyChange(-1729153952);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.af(").append(')').toString());
		}
	}

	public TextLayout getTextModel() {
		return text;
	}

	public TextLayout getTextModelAlt() {
		return text;
	}

	public TextLayout getUndoModel() {
		return undoBuffer;
	}

	public TextLayout getUndoModelAlt() {
		return undoBuffer;
	}

	public TileRange getSelectionSpanAlt() {
		return text.createRange(-550724893 * selStart, -1796706371 * caret, 994759383);
	}

	/**
	 * Moves or extends the caret up by the visible row count; skipped at offset 0.
	 */
	public void pageUp(boolean extendSelection) {
		if (-1796706371 * caret > 0) {
			int rows = getVisibleRowsAt((byte) 125);
			int target = TextLayout.findVerticalTargetStatic(text, caret * -1796706371, -rows, (byte) -2);
			setCaret(target, extendSelection, 799159667);
		}
	}

	/**
	 * Returns the same offsets as getScrollBounds.
	 */
	public static Pair getViewportBounds(TextField textField) {
		if (textField == null)
			textField.ensureCaretAlt();
		int offsetX = textField.text.getAlignOffsetB(textField.viewWidth * -597885845, (byte) 89);
		int offsetY = TextLayout.getAlignOffsetC(textField.text, textField.viewHeight * 813582339, 624292828);
		return new Pair(offsetX, offsetY);
	}

	/**
	 * Guarded right-arrow step; a check of -550142509 or below throws on the moving paths.
	 */
	public void moveRightChecked(boolean extendSelection, int check) {
		try {
			if (hasSelectionRange(987041335)) {
				if (check <= -550142509)
					throw new IllegalStateException();
				if (!extendSelection) {
					if (check <= -550142509)
						throw new IllegalStateException();
					int target = Math.max(selStart * -550724893, caret * -1796706371);
					setCaret(target, extendSelection, 1451441257);
					return;
				}
			}
			if (caret * -1796706371 < text.getCellCountChecked(79161313)) {
				if (check <= -550142509)
					throw new IllegalStateException();
				setCaret(caret * -1796706371 + 1, extendSelection, 1872174652);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bd(").append(')').toString());
		}
	}

	public boolean isEditableFlag() {
		return editable;
	}

	public boolean isEditableFlagAlt() {
		return editable;
	}

	/**
	 * Same blink test as isBlinkOn, without the guard.
	 */
	public boolean isBlinkVisible() {
		if (isFocused(-9020923)) {
			if (-878212515 * blinkTick % 60 < 30)
				return true;
		}
		return false;
	}

	/**
	 * Same blink test as isBlinkVisible.
	 */
	public boolean isBlinkVisibleAlt() {
		if (isFocused(529322711)) {
			if (-878212515 * blinkTick % 60 < 30)
				return true;
		}
		return false;
	}

	public int getCaretPos() {
		return caret * -1796706371;
	}

	/**
	 * Static form of hasSelection.
	 */
	public static boolean hasSelectionStatic(TextField textField) {
		return -550724893 * textField.selStart != -1796706371 * textField.caret;
	}

	public int getCursorPos() {
		return caret * -1796706371;
	}

	/**
	 * Enforces the limits after edits: cuts the text to maxChars cells, then cuts lines beyond
	 * getRowHeight, then clamps the anchor and caret to the new length. While unpressed it does
	 * nothing and returns false; otherwise it returns true if anything was cut. check must be
	 * below 8396800, or any cut throws.
	 */
	boolean trimText(int check) {
		try {
			if (!isActive(-1605783432)) {
				if (check >= 8396800)
					throw new IllegalStateException();
				return false;
			}
			boolean trimmed = false;
			// Example: maxChars 5 and the text "hello world" remove cells 5..11, leaving "hello".
			if (text.getCellCountChecked(79161313) > 322976041 * maxChars) {
				if (check >= 8396800)
					throw new IllegalStateException();
				text.removeRange(322976041 * maxChars, text.getCellCountChecked(79161313), (byte) 87);
				trimmed = true;
			}
			int maxLines = getRowHeight(-715596126);
			if (text.getLineCount(-1266743652) > maxLines) {
				if (check >= 8396800)
					throw new IllegalStateException();
				// The cut starts one before the offset findVerticalTargetStatic gives for maxLines
				// rows below offset 0, so the character just before that offset is removed too.
				int cut = TextLayout.findVerticalTargetStatic(text, 0, maxLines, (byte) -58) - 1;
				text.removeRange(cut, text.getCellCountChecked(79161313), (byte) 46);
				trimmed = true;
			}
			if (trimmed) {
				if (check >= 8396800)
					throw new IllegalStateException();
				// The anchor and caret may now lie past the end; both are pulled back before
				// setSelection, which also notifies changeListener if they moved.
				int end = -1796706371 * caret;
				int start = -550724893 * selStart;
				int length = text.getCellCountChecked(79161313);
				if (-1796706371 * caret > length)
					end = length;
				if (-550724893 * selStart > length)
					start = length;
				setSelection(start, end, -8976687);
			}
			return trimmed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ce(").append(')').toString());
		}
	}

	/**
	 * True when the line limit exceeds 1.
	 */
	public boolean isPressedSecond() {
		return getRowHeight(-38632169) > 1;
	}

	public boolean isPressed() {
		return pressed;
	}

	/**
	 * Static move or extend of the caret to the start of its line.
	 */
	public static void moveLeftOrSelectStatic(TextField textField, boolean extendSelection) {
		Pair tuple = textField.getLineBoundsOf(-1796706371 * textField.caret, -947746749);
		textField.setCaret((Integer) tuple.first, extendSelection, 798150622);
	}

	public boolean isPressedAlt() {
		return pressed;
	}

	/**
	 * Static form of moveToLineEndStatic: targets the view's top edge at the caret's x.
	 */
	public static void moveLineDownStaticAltHelper(TextField textField, boolean extendSelection, byte check) {
		if (textField == null) {
			textField.moveToUndoLineStart(extendSelection, check);
		} else {
			try {
				TileRange model = textField.text.createRange(0, -1796706371 * textField.caret, -1863760212);
				Pair tuple = model.getEndPoint((byte) 43);
				int target = textField.text.hitTest((Integer) tuple.first, textField.scrollY * 654771521, 451761975);
				textField.setCaret(target, extendSelection, 1630290134);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bu(").append(')').toString());
			}
		}
	}

	public boolean isPressedThird2() {
		return pressed;
	}

	/**
	 * Word bounds with the same scan as getWordBounds, without the guard.
	 */
	public static Pair getLineBoundsStatic(TextField textField, int index) {
		int length = textField.text.getCellCountChecked(79161313);
		int wordStart = 0;
		int wordEnd = length;
		for (int i = index; i > 0; i--) {
			if (isWhitespace(textField, textField.text.cellAtPos(i - 1, (short) 1651).ch, 889217390)) {
				wordStart = i;
				break;
			}
		}
		for (int i = index; i < length; i++) {
			if (isWhitespace(textField, textField.text.cellAtPos(i, (short) 16127).ch, 1106155077)) {
				wordEnd = i;
				break;
			}
		}
		return new Pair(wordStart, wordEnd);
	}

	public int getSelStartX2() {
		return -1094344957 * scrollX;
	}

	/**
	 * Returns scrollX.
	 */
	public int getSelStartY() {
		return -1094344957 * scrollX;
	}

	public int getScrollYPx() {
		return 654771521 * scrollY;
	}

	public int getScrollYPxAlt() {
		return 654771521 * scrollY;
	}

	/**
	 * Static move to the view's bottom edge at the caret's x.
	 */
	public static void moveLineDownStatic(TextField textField, boolean extendSelection, byte check) {
		if (textField == null)
			textField.moveToPageBottomAlt(extendSelection, check);
		else {
			try {
				TileRange model = textField.text.createRange(0, -1796706371 * textField.caret, -1850791751);
				Pair tuple = model.getEndPoint((byte) 60);
				int target = textField.text.hitTest((Integer) tuple.first, textField.scrollY * 654771521 + 813582339 * textField.viewHeight, 1029138722);
				textField.setCaret(target, extendSelection, 2061480442);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bl(").append(')').toString());
			}
		}
	}

	/**
	 * Returns text.getMaxWidthValue.
	 */
	public int getLength2() {
		return text.getMaxWidthValue(1550596711);
	}

	public void clearActiveAlt() {
		pressed = false;
	}

	/**
	 * Guarded line-limit setter; check must be -98892625 when trimming cuts text.
	 */
	public boolean handleKey(int lines, int check) {
		try {
			text.setMaxLines(lines, (byte) 1);
			if (trimText(-808732264)) {
				if (check != -98892625)
					throw new IllegalStateException();
				notifyChange(-1955455307);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.as(").append(')').toString());
		}
	}

	public int getRows() {
		return text.getMaxLinesChecked(875961200);
	}

	public int getCaretX4() {
		return maxChars * 322976041;
	}

	/**
	 * Same clamping as setScrollPosition.
	 */
	public boolean setSelectionRange(int x, int y) {
		if (!isActive(-1531941828)) {
			scrollX = -1765063765 * x;
			scrollY = y * -1293907263;
			return false;
		}
		int oldX = scrollX * -1094344957;
		int oldY = scrollY * 654771521;
		int contentWidth = TextLayout.computeContentWidthStatic(text, 1533602124);
		int maxX = Math.max(0, contentWidth - -597885845 * viewWidth + 2);
		int contentHeight = text.getContentHeight(927864139);
		int maxY = Math.max(0, contentHeight - 813582339 * viewHeight + 1);
		x = Math.max(0, Math.min(maxX, x));
		scrollX = x * -1765063765;
		y = Math.max(0, Math.min(maxY, y));
		scrollY = y * -1293907263;
		return oldX != -1094344957 * scrollX || 654771521 * scrollY != oldY;
	}

	public int getScrollX2() {
		return text.getScrollOffset((byte) -62);
	}

	/**
	 * Static form of clampScrollY.
	 */
	public static void scrollTextStatic(TextField textField, byte check) {
		if (textField == null)
			textField.clampUndoScroll(check);
		else {
			try {
				textField.scrollY = Math.min(Math.max(0, textField.text.getContentHeight(136359221) - textField.viewHeight * 813582339),
						654771521 * textField.scrollY + textField.text.getScrollOffset(768127762)) * -1293907263;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bx(").append(')').toString());
			}
		}
	}

	/**
	 * Sets the wrap mode of `text`.
	 */
	public void scrollRight(int mode) {
		text.setWrapModeChecked(mode, -1772092883);
	}

	/**
	 * Deletes the selection and collapses the caret onto its start, as deleteSelection does.
	 */
	boolean deleteAllIfActive() {
		if (!hasSelectionRange(987041335))
			return false;
		int position = text.removeRange(-550724893 * selStart, caret * -1796706371, (byte) 68);
		notifyChange(-1173859542);
		setSelection(position, position, 1584747357);
		return true;
	}

	public int getSelectionColumn() {
		return -1885344601 * inputMode;
	}

	public int getSelectionColumnAlt() {
		return -1885344601 * inputMode;
	}

	public int getSelectionColumnSecond() {
		return -1885344601 * inputMode;
	}

	public int getRowHeightAlt() {
		return text.getWrapModeB();
	}

	/**
	 * Same upward step as scrollUpPx.
	 */
	public void scrollUp2() {
		scrollY = Math.max(0, scrollY * 654771521 - text.getScrollOffset(768127762)) * -1293907263;
	}

	public int getLines2() {
		return text.getWrapModeB();
	}

	public void scrollToColumn(int value) {
		text.setMaskCharChecked(value, -874035255);
	}

	public void scrollToColumnAlt(int value) {
		text.setMaskCharChecked(value, -1144396308);
	}

	public void scrollToColumnSecond(int value) {
		text.setMaskCharChecked(value, -32344732);
	}

	/**
	 * Sets the line limit, trims, and returns true only when text was cut.
	 */
	public boolean setCaret2(int lines) {
		text.setMaxLines(lines, (byte) 1);
		if (trimText(-1940818861)) {
			notifyChange(-2104676741);
			return true;
		}
		return false;
	}

	public boolean hasMultiLines3() {
		if (getRowHeight(-911873376) > 1)
			return true;
		return false;
	}

	/**
	 * Returns focused.
	 */
	public boolean isAlive() {
		return focused;
	}

	boolean hasSelection2() {
		return -550724893 * selStart != -1796706371 * caret;
	}

	/**
	 * Unguarded form of stripInvalid.
	 */
	String stripInvalidChars(String string) {
		StringBuilder stringbuilder = new StringBuilder(string.length());
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (isAcceptedChar(c, (byte) 19))
				stringbuilder.append(c);
		}
		return stringbuilder.toString();
	}

	/**
	 * Sets editable, and keeps focus only when the field is both editable and already focused.
	 */
	public void setEnabledFlag(boolean enabled, int check) {
		try {
			editable = enabled;
			enabled = editable;
			if (enabled) {
				if (check >= -1315090644)
					throw new IllegalStateException();
				if (focused) {
					if (check >= -1315090644)
						return;
					enabled = true;
				} else
					enabled = false;
			}
			focused = enabled;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ah(").append(')').toString());
		}
	}

	/**
	 * Same as normalizeRange.
	 */
	void normalizeRange2(Pair from, Pair to) {
		if ((Integer) to.first < (Integer) from.first)
			setSelection((Integer) from.second, (Integer) to.first, -527075184);
		else
			setSelection((Integer) from.first, (Integer) to.second, 54672074);
	}

	public int getAnchor() {
		return -550724893 * selStart;
	}

	/**
	 * For a non-null field, true when the line limit exceeds 1.
	 */
	public static boolean isActiveStatic(TextField textField) {
		if (textField == null)
			return textField.hasSelection3();
		if (textField.getRowHeight(-906039913) > 1)
			return true;
		return false;
	}

	/**
	 * Word bounds, the same scan as getWordBounds.
	 */
	Pair getLineBoundsAt(int index) {
		int length = text.getCellCountChecked(79161313);
		int wordStart = 0;
		int wordEnd = length;
		for (int i = index; i > 0; i--) {
			if (isWhitespace(this, text.cellAtPos(i - 1, (short) 18240).ch, -929494169)) {
				wordStart = i;
				break;
			}
		}
		for (int i = index; i < length; i++) {
			if (isWhitespace(this, text.cellAtPos(i, (short) -2217).ch, 8130300)) {
				wordEnd = i;
				break;
			}
		}
		return new Pair(wordStart, wordEnd);
	}

	public void registerListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Guarded static form of setViewSize; check must be -650973462 when only the height changes.
	 */
	public static boolean setBounds(TextField textField, int width, int height, int check) {
		if (textField == null)
			textField.resizeView(width, width, width);
		try {
			boolean differs;
			if (-597885845 * textField.viewWidth == width) {
				if (height == 813582339 * textField.viewHeight)
					differs = false;
				else {
					if (check != -650973462)
						throw new IllegalStateException();
					differs = true;
				}
			} else
				differs = true;
			boolean changed = differs;
			textField.viewWidth = width * 1752813635;
			textField.viewHeight = -1688427861 * height;
			changed |= textField.setSelectionChecked(-1094344957 * textField.scrollX, 654771521 * textField.scrollY, -1522911785);
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ay(").append(')').toString());
		}
	}

	/**
	 * Static form of isAcceptedChar.
	 */
	public static boolean isAcceptedCharStatic(TextField textField, int ch) {
		switch (textField.inputMode * -1885344601) {
		case 0:
		default:
			return true;
		case 1:
			return CharFilter.accepts((char) ch, (byte) 30);
		case 2:
			return StrictCharFilter.accepts((char) ch, (byte) -1);
		case 3:
			return DigitChars.isDigit((char) ch, 431794239);
		case 4:
			char c = (char) ch;
			if (DigitChars.isDigit(c, -379657671))
				return true;
			if (c != 'k' && c != 'K' && c != 'm' && 'M' != c && ('b' != c && c != 'B'))
				return false;
			return true;
		}
	}

	/**
	 * Same limits and clamping as trimText, without the guard.
	 */
	boolean trimTextLines() {
		if (!isActive(-1693220179))
			return false;
		boolean trimmed = false;
		if (text.getCellCountChecked(79161313) > 322976041 * maxChars) {
			text.removeRange(322976041 * maxChars, text.getCellCountChecked(79161313), (byte) 94);
			trimmed = true;
		}
		int maxLines = getRowHeight(-623944657);
		if (text.getLineCount(-661718539) > maxLines) {
			int cut = TextLayout.findVerticalTargetStatic(text, 0, maxLines, (byte) 14) - 1;
			text.removeRange(cut, text.getCellCountChecked(79161313), (byte) 40);
			trimmed = true;
		}
		if (trimmed) {
			int end = -1796706371 * caret;
			int start = -550724893 * selStart;
			int length = text.getCellCountChecked(79161313);
			if (-1796706371 * caret > length)
				end = length;
			if (-550724893 * selStart > length)
				start = length;
			setSelection(start, end, 1934967636);
		}
		return trimmed;
	}

	/**
	 * Static form of setSelection.
	 */
	public static boolean setCaretStatic(TextField textField, int start, int end) {
		if (textField == null)
			return textField.setCaret2(start);
		if (!textField.isActive(-1246801578)) {
			textField.selStart = 1991998155 * start;
			textField.caret = end * -89996395;
			return false;
		}
		if (start > textField.text.getCellCountChecked(79161313))
			start = textField.text.getCellCountChecked(79161313);
		if (end > textField.text.getCellCountChecked(79161313))
			end = textField.text.getCellCountChecked(79161313);
		boolean changed = -550724893 * textField.selStart != start || -1796706371 * textField.caret != end;
		textField.selStart = start * 1991998155;
		if (end != textField.caret * -1796706371) {
			textField.caret = end * -89996395;
			textField.blinkTick = 0;
			textField.ensureCaretVisible((byte) -37);
		}
		if (changed && textField.changeListener != null)
			textField.changeListener.onChange(-870983006);
		return changed;
	}

	/**
	 * Deletes the selection if there is one, otherwise the character before the caret.
	 */
	public void deleteCharBefore() {
		if (!isReadOnly(1287444996) && caret * -1796706371 > 0) {
			int position = text.removeCharAt(caret * -1796706371 - 1, 101752277);
			notifyChange(-895491412);
			setSelection(position, position, 258686760);
		}
	}

	/**
	 * Same limits and clamping as trimText, without the guard.
	 */
	boolean trimTextAlt() {
		if (!isActive(-998194827))
			return false;
		boolean trimmed = false;
		if (text.getCellCountChecked(79161313) > 322976041 * maxChars) {
			text.removeRange(322976041 * maxChars, text.getCellCountChecked(79161313), (byte) 31);
			trimmed = true;
		}
		int maxLines = getRowHeight(1285842635);
		if (text.getLineCount(1297981101) > maxLines) {
			int cut = TextLayout.findVerticalTargetStatic(text, 0, maxLines, (byte) -36) - 1;
			text.removeRange(cut, text.getCellCountChecked(79161313), (byte) 80);
			trimmed = true;
		}
		if (trimmed) {
			int end = -1796706371 * caret;
			int start = -550724893 * selStart;
			int length = text.getCellCountChecked(79161313);
			if (-1796706371 * caret > length)
				end = length;
			if (-550724893 * selStart > length)
				start = length;
			setSelection(start, end, 1944609837);
		}
		return trimmed;
	}

	/**
	 * Static word-left move, as moveWordLeft does.
	 */
	public static void moveLineDownStaticAlt(TextField textField, boolean extendSelection, int check) {
		if (textField == null)
			textField.moveToStartAlt(extendSelection, check);
		try {
			if (-1796706371 * textField.caret > 0) {
				Pair tuple = textField.getWordBounds(textField.caret * -1796706371 - 1, (byte) 8);
				textField.setCaret((Integer) tuple.first, extendSelection, 485167027);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bt(").append(')').toString());
		}
	}

	int getVisibleRows3() {
		return viewHeight * 813582339 / text.getScrollOffset(768127762);
	}

	/**
	 * Returns columnHint.
	 */
	public int getModeValue(byte check) {
		try {
			return columnHint * 832349091;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cf(").append(')').toString());
		}
	}

	int getVisibleRows4() {
		return viewHeight * 813582339 / text.getScrollOffset(768127762);
	}

	/**
	 * Same caret-into-view scrolling as ensureCaretVisible, without the guard.
	 */
	void ensureCaret() {
		TileRange model = text.createRange(0, caret * -1796706371, -204289549);
		Pair tuple = model.getEndPoint((byte) 98);
		int lineHeight = text.getScrollOffset(768127762);
		int left = (Integer) tuple.first - 10;
		int right = left + 20;
		int top = (Integer) tuple.second - 3;
		int bottom = top + (6 + lineHeight);
		int viewLeft = scrollX * -1094344957;
		int viewRight = -597885845 * viewWidth + viewLeft;
		int viewTop = 654771521 * scrollY;
		int viewBottom = viewTop + 813582339 * viewHeight;
		int newX = scrollX * -1094344957;
		int newY = scrollY * 654771521;
		if (left < viewLeft)
			newX = left;
		else if (right > viewRight)
			newX = right - viewWidth * -597885845;
		if (top < viewTop)
			newY = top;
		else if (bottom > viewBottom)
			newY = bottom - 813582339 * viewHeight;
		setSelectionChecked(newX, newY, -1784554957);
	}

	/**
	 * Same caret-into-view scrolling as ensureCaretVisible, without the guard.
	 */
	void ensureCaretAlt() {
		TileRange model = text.createRange(0, caret * -1796706371, -1599801179);
		Pair tuple = model.getEndPoint((byte) 92);
		int lineHeight = text.getScrollOffset(768127762);
		int left = (Integer) tuple.first - 10;
		int right = left + 20;
		int top = (Integer) tuple.second - 3;
		int bottom = top + (6 + lineHeight);
		int viewLeft = scrollX * -1094344957;
		int viewRight = -597885845 * viewWidth + viewLeft;
		int viewTop = 654771521 * scrollY;
		int viewBottom = viewTop + 813582339 * viewHeight;
		int newX = scrollX * -1094344957;
		int newY = scrollY * 654771521;
		if (left < viewLeft)
			newX = left;
		else if (right > viewRight)
			newX = right - viewWidth * -597885845;
		if (top < viewTop)
			newY = top;
		else if (bottom > viewBottom)
			newY = bottom - 813582339 * viewHeight;
		setSelectionChecked(newX, newY, -1586969174);
	}

	/**
	 * Same limits and clamping as trimText, without the guard.
	 */
	boolean trimTextSecond() {
		if (!isActive(-1638106004))
			return false;
		boolean trimmed = false;
		if (text.getCellCountChecked(79161313) > 322976041 * maxChars) {
			text.removeRange(322976041 * maxChars, text.getCellCountChecked(79161313), (byte) 73);
			trimmed = true;
		}
		int maxLines = getRowHeight(-1291651883);
		if (text.getLineCount(986908149) > maxLines) {
			int cut = TextLayout.findVerticalTargetStatic(text, 0, maxLines, (byte) -96) - 1;
			text.removeRange(cut, text.getCellCountChecked(79161313), (byte) 101);
			trimmed = true;
		}
		if (trimmed) {
			int end = -1796706371 * caret;
			int start = -550724893 * selStart;
			int length = text.getCellCountChecked(79161313);
			if (-1796706371 * caret > length)
				end = length;
			if (-550724893 * selStart > length)
				start = length;
			setSelection(start, end, -280563776);
		}
		return trimmed;
	}

	/**
	 * Static backspace by word, as deleteBackward does.
	 */
	public static void deleteLineBackStatic(TextField textField) {
		if (textField == null) {
			textField.resetSelection();
		} else {
			if (!textField.isReadOnly(1287444996) && textField.caret * -1796706371 > 0) {
				Pair tuple = textField.getWordBounds(textField.caret * -1796706371 - 1, (byte) 8);
				int position = textField.text.removeRange((Integer) tuple.first, textField.caret * -1796706371, (byte) 84);
				textField.notifyChange(-2121986318);
				textField.setSelection(position, position, -292874137);
			}
		}
	}

	boolean isWhitespace3(int ch) {
		if (32 != ch && 10 != ch && ch != 9)
			return false;
		return true;
	}

	boolean isWhitespace4(int ch) {
		if (32 != ch && 10 != ch && ch != 9)
			return false;
		return true;
	}

	public boolean isBlinkVisibleSecond() {
		if (isFocused(-113727440)) {
			if (-878212515 * blinkTick % 60 < 30)
				return true;
		}
		return false;
	}

	/**
	 * Static form of setViewSize.
	 */
	public static boolean setViewSizeStatic(TextField textField, int width, int height) {
		boolean changed = -597885845 * textField.viewWidth != width || height != 813582339 * textField.viewHeight;
		textField.viewWidth = width * 1752813635;
		textField.viewHeight = -1688427861 * height;
		changed |= textField.setSelectionChecked(-1094344957 * textField.scrollX, 654771521 * textField.scrollY, -963271031);
		return changed;
	}

	public static int getAnchorStatic(TextField textField) {
		return textField.selStart * -550724893;
	}

	/**
	 * Same notification as notifyChange.
	 */
	void notifyChangeAlt() {
		if (listener != null)
			listener.onChange(-1374833097);
	}

	void notifyChangeSecond() {
		if (listener != null)
			listener.onChange(-1355019041);
	}

	void notifyChangeThird() {
		if (listener != null)
			listener.onChange(353502457);
	}

	/**
	 * Same filter as stripInvalid.
	 */
	String stripInvalidChars2(String string) {
		StringBuilder stringbuilder = new StringBuilder(string.length());
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (isAcceptedChar(c, (byte) 59))
				stringbuilder.append(c);
		}
		return stringbuilder.toString();
	}

	/**
	 * Same filter as isAcceptedChar, without the guard.
	 */
	boolean isAcceptedChar2(int ch) {
		switch (inputMode * -1885344601) {
		case 0:
		default:
			return true;
		case 1:
			return CharFilter.accepts((char) ch, (byte) 112);
		case 2:
			return StrictCharFilter.accepts((char) ch, (byte) -1);
		case 3:
			return DigitChars.isDigit((char) ch, 2065908210);
		case 4:
			char c = (char) ch;
			if (DigitChars.isDigit(c, -447757034))
				return true;
			if (c != 'k' && (c != 'K' && c != 'm' && ('M' != c && 'b' != c && c != 'B')))
				return false;
			return true;
		}
	}

	/**
	 * A new field starts unfocused, editable and unpressed, in mode 0, which accepts every
	 * character, with no selection and no scroll. Both layouts get wrap mode 1. maxLength and
	 * maxChars start from fixed stored constants.
	 */
	TextField() {
		focused = false;
		editable = true;
		blinkTick = 0;
		pressed = false;
		columnHint = 0;
		selectionMode = 0;
		inputMode = 0;
		caret = 0;
		selStart = 0;
		desiredColumn = 0;
		repeatDelay = 0;
		maxLength = 483202643;
		maxChars = -356872985;
		viewWidth = 0;
		viewHeight = 0;
		scrollX = 0;
		scrollY = 0;
		text.setWrapModeChecked(1, -1772092883);
		undoBuffer.setWrapModeChecked(1, -1772092883);
	}

	/**
	 * Moves or extends the caret up by the visible row count, as pageUp does.
	 */
	public void pageUpAlt(boolean extendSelection) {
		if (-1796706371 * caret > 0) {
			int rows = getVisibleRowsAt((byte) 81);
			int target = TextLayout.findVerticalTargetStatic(text, caret * -1796706371, -rows, (byte) -90);
			setCaret(target, extendSelection, 980875995);
		}
	}

	/**
	 * Returns the length of DataTables.entries; no field of this class is involved.
	 */
	static int getEntryCount(int check) {
		try {
			return DataTables.entries.length;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ah(").append(')').toString());
		}
	}

	public boolean resizeView(int width, int height, int check) {
		try {
			boolean differs;
			if (-597885845 * selStart == width) {
				if (height == 813582339 * inputMode)
					differs = false;
				else {
					if (check != -650973462)
						throw new IllegalStateException();
					differs = true;
				}
			} else
				differs = true;
			boolean changed = differs;
			selectionMode = width * 1752813635;
			maxLength = -1688427861 * height;
			return changed | setSelectionChecked(-1094344957 * columnHint, 654771521 * viewHeight, -1522911785);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ay(").append(')').toString());
		}
	}

	public boolean setTextAlt(String string, int check) {
		try {
			if (!undoBuffer.getTextB((byte) -50).equals(string)) {
				if (check >= 2024049477)
					throw new IllegalStateException();
				string = stripInvalid(string, (byte) 22);
				text.replaceText(string, -1237254947);
				applyRange(selectionMode * -550724893, -1796706371 * caret, 1717932794);
				applyRange(maxLength * -1094344957, viewHeight * 654771521, -1841953603);
				isWhitespace2(-1495315498);
				notifyChange(-1729153952);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.af(").append(')').toString());
		}
	}

	/**
	 * Forwards offset to TextLayout.updateScrollOffset for `text`.
	 */
	public void applyScrollOffset(int offset, int check) {
		try {
			TextLayout.updateScrollOffset(text, offset, (byte) 65);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ai(").append(')').toString());
		}
	}

	/**
	 * Sets the undo buffer's wrap mode only.
	 */
	public void setUndoWrapMode(int mode) {
		undoBuffer.setWrapModeChecked(mode, -1772092883);
	}

	public void deleteForwardAlt(int check) {
		try {
			if (!isReadOnly(1287444996) && repeatDelay * -1796706371 < text.getCellCountChecked(79161313)) {
				if (check >= -1852620699)
					throw new IllegalStateException();
				int position = text.removeCharAt(viewWidth * -1796706371, 1544337980);
				tickBlink(-2101524895);
				applyRange(position, position, 1088911355);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.az(").append(')').toString());
		}
	}

	public void moveToUndoEnd(boolean extendSelection, byte check) {
		try {
			setCaret(undoBuffer.getContentHeight(79161313), extendSelection, 858998920);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bm(").append(')').toString());
		}
	}

	public void copyChecked(Clipboard clipboard, int check) {
		try {
			if (trimText(987041335)) {
				copyIfNotEmpty(clipboard, 1543802067);
				isWhitespace3(1287444996);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bw(").append(')').toString());
		}
	}

	public boolean setSelectionRaw(int start, int end) {
		if (!setLengthTrim(-113586325)) {
			maxChars = 1991998155 * start;
			selectionMode = -89996395 * end;
			return false;
		}
		if (start > text.getMaxWidthValue(79161313))
			start = text.getMaxLinesChecked(79161313);
		if (end > undoBuffer.getLineCount(79161313))
			end = text.getMaxLinesChecked(79161313);
		boolean changed = -550724893 * caret != start || -1796706371 * maxLength != end;
		repeatDelay = start * 1991998155;
		if (end != maxChars * -1796706371) {
			repeatDelay = end * -89996395;
			blinkTick = 0;
			ensureCaretVisible((byte) -61);
		}
		if (changed && listener != null)
			changeListener.onChange(455037680);
		return changed;
	}

	public boolean filterUndoText(int value, byte check) {
		try {
			scrollY = value * -925435113;
			String string = undoBuffer.getTextB((byte) -71);
			int length = string.length();
			string = stripInvalid(string, (byte) 89);
			if (string.length() != length) {
				if (check == 1)
					throw new IllegalStateException();
				undoBuffer.replaceText(string, 20750844);
				setSelectionChecked(scrollX * -1094344957, 654771521 * selStart, -1877500816);
				isWhitespace2(-766925222);
				tickBlink(-1047614008);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.ag(").append(')').toString());
		}
	}

	public int getBlinkValue(int check) {
		try {
			return blinkTick * -1796706371;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cq(").append(')').toString());
		}
	}

	/**
	 * Sets inputMode and filters the current text against it; the text is replaced only when a
	 * character was dropped.
	 */
	public boolean setInputModeAlt(int mode) {
		inputMode = -925435113 * mode;
		String string = text.getTextB((byte) -37);
		int length = string.length();
		string = stripInvalid(string, (byte) 17);
		if (string.length() != length) {
			text.replaceText(string, 1269509337);
			applyRange(caret * 1580579990, 419438133 * inputMode, -1640960557);
			isWhitespace2(-1986992445);
			tickBlink(-1046995200);
			return true;
		}
		return false;
	}

	/**
	 * Returns the cell count of `text`.
	 */
	public int getLimitValue(int check) {
		try {
			return text.getCellCountChecked(-1558309561);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cs(").append(')').toString());
		}
	}

	Pair getScrollBoundsAlt(byte check) {
		try {
			int offsetX = undoBuffer.getAlignOffsetB(maxChars * -597885845, (byte) -82);
			int offsetY = TextLayout.getAlignOffsetC(text, scrollY * 813582339, 1644491019);
			return new Pair(offsetX, offsetY);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.dk(").append(')').toString());
		}
	}

	public void deleteWordForwardAlt(int check) {
		try {
			if (!isWhitespace4(1287444996) && viewWidth * -1796706371 < undoBuffer.getCellCountChecked(79161313)) {
				if (check <= 500739079)
					throw new IllegalStateException();
				Pair tuple = getWordBounds(inputMode * -1796706371, (byte) 8);
				int position = undoBuffer.removeRange(-1796706371 * maxChars, (Integer) tuple.first, (byte) 74);
				tickBlink(-934863211);
				applyRange(position, position, -271584385);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.an(").append(')').toString());
		}
	}

	/**
	 * For a non-null field, returns focused.
	 */
	public static boolean isFocusedStatic(TextField textField) {
		if (textField == null)
			textField.resetSelection();
		return textField.focused;
	}

	public int getScaledViewHeight(byte check) {
		try {
			return viewHeight * 832349091;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cf(").append(')').toString());
		}
	}

	/**
	 * Moves or extends the caret to offset 0.
	 */
	public void moveToStartAlt(boolean extendSelection, int check) {
		try {
			setCaret(0, extendSelection, 788181107);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.aj(").append(')').toString());
		}
	}

	/**
	 * Static form of setSelection.
	 */
	public static boolean setSelectionStatic(TextField textField, int start, int end) {
		if (textField == null)
			textField.getVisibleRows4();
		if (!textField.isActive(-1680907299)) {
			textField.selStart = 1991998155 * start;
			textField.caret = end * -89996395;
			return false;
		}
		if (start > textField.text.getCellCountChecked(79161313))
			start = textField.text.getCellCountChecked(79161313);
		if (end > textField.text.getCellCountChecked(79161313))
			end = textField.text.getCellCountChecked(79161313);
		boolean changed = -550724893 * textField.selStart != start || -1796706371 * textField.caret != end;
		textField.selStart = start * 1991998155;
		if (end != textField.caret * -1796706371) {
			textField.caret = end * -89996395;
			textField.blinkTick = 0;
			textField.ensureCaretVisible((byte) -90);
		}
		if (changed && textField.changeListener != null)
			textField.changeListener.onChange(922191168);
		return changed;
	}

	public TextLayout getUndoModelSecond() {
		return undoBuffer;
	}

	public void clampUndoScroll(byte check) {
		try {
			desiredColumn = Math.min(Math.max(0, undoBuffer.getLineCount(136359221) - viewHeight * 813582339), 654771521 * maxChars + text.getCellCountChecked(768127762))
					* -1293907263;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bx(").append(')').toString());
		}
	}

	public boolean isPressedThird() {
		return pressed;
	}

	public void moveToUndoLineStart(boolean extendSelection, byte check) {
		try {
			TileRange model = undoBuffer.createRange(0, -1796706371 * viewWidth, -1863760212);
			Pair tuple = model.getEndPoint((byte) 43);
			int target = text.hitTest((Integer) tuple.second, caret * 654771521, 451761975);
			setCaret(target, extendSelection, 1630290134);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bu(").append(')').toString());
		}
	}

	public void moveToPageBottomAlt(boolean extendSelection, byte check) {
		try {
			TileRange model = text.createRange(0, -1796706371 * selectionMode, -1850791751);
			Pair tuple = model.getEndPoint((byte) 60);
			int target = text.hitTest((Integer) tuple.second, repeatDelay * 654771521 + 813582339 * repeatDelay, 1029138722);
			setCaret(target, extendSelection, 2061480442);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bl(").append(')').toString());
		}
	}

	/**
	 * Returns the undo buffer layout.
	 */
	public TextLayout getUndoLayout(int check) {
		try {
			return undoBuffer;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.be(").append(')').toString());
		}
	}

	/**
	 * Instance whitespace test with the same guard as isWhitespace.
	 */
	boolean isWhitespaceChecked(int ch, int check) {
		try {
			if (32 != ch) {
				if (check >= 1915724095)
					throw new IllegalStateException();
				if (10 != ch) {
					if (check >= 1915724095)
						throw new IllegalStateException();
					if (ch != 9)
						return false;
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.cx(").append(')').toString());
		}
	}

	/**
	 * Static cut: copies the selection, then deletes it through isReadOnly.
	 */
	public static void copyActiveStatic(TextField textField, Clipboard clipboard, int check) {
		if (textField == null)
			textField.copyChecked(clipboard, check);
		try {
			if (textField.hasSelectionRange(987041335)) {
				textField.copyIfNotEmpty(clipboard, 1543802067);
				textField.isReadOnly(1287444996);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("oh.bw(").append(')').toString());
		}
	}

	public boolean hasSelection3() {
		return -550724893 * desiredColumn != -1796706371 * inputMode;
	}
}
