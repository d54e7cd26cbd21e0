/*
 * Wraps a RandomAccessFile over one file with a size cap, keeping the field position in step with
 * the file pointer as each read, write and seek runs. The constructor may delete an oversized
 * file, opens it, and leaves the pointer at zero. Reads, writes and seeks then move the file
 * pointer and position together. A write that would pass the cap writes one byte at the cap offset
 * and throws EOFException instead. Close methods optionally sync the descriptor, close it and set
 * raf to null, so later reads or writes on the same instance hit a null raf.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class CacheFile {

	/**
	 * Returns the file field of the given instance; any RuntimeException is rewrapped through
	 * ErrorWrapper with a method tag.
	 */
	public static File fileOf(final CacheFile cacheFile, final int dummy) {
		if (cacheFile == null) {
			cacheFile.getFileChecked(dummy);
		}
		try {
			return cacheFile.file;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ac(" + ')');
		}
	}

	/**
	 * Reads position and maxSize through fixed multipliers and updates position by adding length
	 * times another fixed multiplier. Any new code that changes these fields must use the same
	 * factors as the existing writes, or the cap check goes wrong.
	 */
	public static void writeLimited(final CacheFile cacheFile, final byte[] buffer, final int offset, final int length, final byte dummy) throws IOException {
		if (cacheFile == null) {
			cacheFile.writeGuarded(buffer, offset, offset, dummy);
			return;
		}
		try {
			// When the write would pass the cap, a zero dummy throws IllegalStateException.
			// Otherwise one byte is written at the cap offset, extending the file through it, and
			// EOFException is thrown, so nothing from buffer is written.
			if (cacheFile.position * 5555114252422103239L + length > cacheFile.maxSize * -6381306095376540109L) {
				if (dummy == 0) {
					throw new IllegalStateException();
				}
				cacheFile.raf.seek(cacheFile.maxSize * -6381306095376540109L);
				cacheFile.raf.write(1);
				throw new EOFException();
			}
			cacheFile.raf.write(buffer, offset, length);
			// Position advances only after the whole write returns; an IOException from write
			// leaves it unchanged.
			cacheFile.position += length * 5904027476402536695L;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ah(" + ')');
		}
	}

	/**
	 * Returns raf.read's count: -1 at end of file, 0 for a zero length. Only a positive count is
	 * added to position, so end of file never lowers it. A positive read with dummy at or above
	 * -919227050 throws IllegalStateException after the bytes are already in buffer.
	 */
	public static int readChecked(final CacheFile cacheFile, final byte[] buffer, final int offset, final int length, final int dummy) throws IOException {
		if (cacheFile == null) {
			return cacheFile.readSafely(buffer, offset, offset, offset);
		}
		try {
			final int read = cacheFile.raf.read(buffer, offset, length);
			if (read > 0) {
				if (dummy >= -919227050) {
					throw new IllegalStateException();
				}
				cacheFile.position += read * 5904027476402536695L;
			}
			return read;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ay(" + ')');
		}
	}

	/**
	 * Same read-and-advance as readChecked, without the dummy guard or the exception wrapping.
	 */
	public static int readCounted(final CacheFile cacheFile, final byte[] buffer, final int offset, final int length) throws IOException {
		final int read = cacheFile.raf.read(buffer, offset, length);
		if (read > 0) {
			cacheFile.position += read * 5904027476402536695L;
		}
		return read;
	}

	/**
	 * A SyncFailedException is swallowed so the close still runs. Nulling raf makes a second call
	 * a no-op.
	 */
	public static void closeStatic(final CacheFile cacheFile, final boolean sync) throws IOException {
		if (cacheFile.raf != null) {
			if (sync) {
				try {
					cacheFile.raf.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
					// continue
				}
			}
			cacheFile.raf.close();
			cacheFile.raf = null;
		}
	}

	/**
	 * Closes through close, which never syncs.
	 */
	public static void closeIfOpen(final CacheFile cacheFile) throws Throwable {
		if (cacheFile.raf != null) {
			cacheFile.close(1479501410);
		}
	}

	/**
	 * Same optional sync, close and null steps as closeStatic, applied to this instance;
	 * closeFlush and closeOptionallySync repeat them.
	 */
	public final void closeWithFlush(final boolean sync) throws IOException {
		if (this.raf != null) {
			if (sync) {
				try {
					this.raf.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
					// continue
				}
			}
			this.raf.close();
			this.raf = null;
		}
	}

	public final void closeFlush(final boolean sync) throws IOException {
		if (this.raf != null) {
			if (sync) {
				try {
					this.raf.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
					// continue
				}
			}
			this.raf.close();
			this.raf = null;
		}
	}

	/**
	 * Reports the current length of the file on disk, not the cap.
	 */
	public final long getSize() throws IOException {
		return this.raf.length();
	}

	/**
	 * Passes sync false and a negative dummy, so closeFile's guard never throws here.
	 */
	public final void close(final int dummy) throws IOException {
		try {
			this.closeFile(false, (byte) -84);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.af(" + ')');
		}
	}

	/**
	 * A non-negative dummy throws IllegalStateException while the file is open. Each call in this
	 * class passes a negative byte.
	 */
	public final void closeFile(final boolean sync, final byte dummy) throws IOException {
		try {
			if (this.raf != null) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				if (sync) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					try {
						this.raf.getFD().sync();
					} catch (SyncFailedException syncFailedException) {
						// continue
					}
				}
				this.raf.close();
				this.raf = null;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ao(" + ')');
		}
	}

	public final long getLengthValue() throws IOException {
		return this.raf.length();
	}

	public final void closeOptionallySync(final boolean sync) throws IOException {
		if (this.raf != null) {
			if (sync) {
				try {
					this.raf.getFD().sync();
				} catch (SyncFailedException syncFailedException) {
					// continue
				}
			}
			this.raf.close();
			this.raf = null;
		}
	}

	/**
	 * Closes without sync; closeQuiet and closeNoSync do the same with other negative dummies.
	 */
	public final void closeFast() throws IOException {
		this.closeFile(false, (byte) -6);
	}

	public final void closeQuiet() throws IOException {
		this.closeFile(false, (byte) -76);
	}

	public final void closeNoSync() throws IOException {
		this.closeFile(false, (byte) -21);
	}

	/**
	 * Uses the same cap check and position update as writeLimited, without the dummy branch;
	 * writeChecked repeats it.
	 */
	public final void writeBytes(final byte[] buffer, final int offset, final int length) throws IOException {
		if (this.position * 5555114252422103239L + length > this.maxSize * -6381306095376540109L) {
			this.raf.seek(this.maxSize * -6381306095376540109L);
			this.raf.write(1);
			throw new EOFException();
		}
		this.raf.write(buffer, offset, length);
		this.position += length * 5904027476402536695L;
	}

	public final void writeChecked(final byte[] buffer, final int offset, final int length) throws IOException {
		if (this.position * 5555114252422103239L + length > this.maxSize * -6381306095376540109L) {
			this.raf.seek(this.maxSize * -6381306095376540109L);
			this.raf.write(1);
			throw new EOFException();
		}
		this.raf.write(buffer, offset, length);
		this.position += length * 5904027476402536695L;
	}

	public final long fileSize() throws IOException {
		return this.raf.length();
	}

	/**
	 * Seeks first, so a failed seek (for example a negative offset) leaves position untouched. No
	 * cap check is made here; a later write from beyond the cap throws EOFException.
	 */
	final void jumpTo(final long position) throws IOException {
		this.raf.seek(position);
		this.position = position * 5904027476402536695L;
	}

	/**
	 * Same seek-then-store as jumpTo, rewrapping RuntimeException through ErrorWrapper; moveTo and
	 * seekTo repeat it unwrapped.
	 */
	final void setPosition(final long position) throws IOException {
		try {
			this.raf.seek(position);
			this.position = position * 5904027476402536695L;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ax(" + ')');
		}
	}

	final void moveTo(final long position) throws IOException {
		this.raf.seek(position);
		this.position = position * 5904027476402536695L;
	}

	protected void releaseResources() throws Throwable {
		if (this.raf != null) {
			this.close(225965970);
		}
	}

	/**
	 * Closes a file that was never closed, without sync, when the object is finalized.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (this.raf != null) {
				this.close(1274245987);
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.finalize(" + ')');
		}
	}

	/**
	 * Rethrows an IOException from fileLength unchecked through sneakyThrow, so callers need not
	 * declare it.
	 */
	public long getLength() {
		try {
			return this.fileLength(-1136503817);
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	public final long fileLength(final int dummy) throws IOException {
		try {
			return this.raf.length();
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ad(" + ')');
		}
	}

	final void seekTo(final long position) throws IOException {
		this.raf.seek(position);
		this.position = position * 5904027476402536695L;
	}

	public final int readInto(final byte[] buffer, final int offset, final int length) throws IOException {
		final int read = this.raf.read(buffer, offset, length);
		if (read > 0) {
			this.position += read * 5904027476402536695L;
		}
		return read;
	}

	public final int readBytes(final byte[] buffer, final int offset, final int length) throws IOException {
		final int read = this.raf.read(buffer, offset, length);
		if (read > 0) {
			this.position += read * 5904027476402536695L;
		}
		return read;
	}

	public void writeSafely(final byte[] buffer, final int offset, final int length) {
		try {
			CacheFile.writeLimited(this, buffer, offset, length, (byte) 88);
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	/**
	 * Loops until length bytes arrive. For length 10 read as 6 then 4, position advances by 10 in
	 * total. A -1 before that throws EOFException with the earlier bytes already in buffer and
	 * counted in position.
	 */
	public void readFully(final byte[] buffer, int offset, int length) {
		try {
			while (length > 0) {
				final int read = this.raf.read(buffer, offset, length);
				if (read == -1) {
					throw new EOFException();
				}
				this.position += read * 5904027476402536695L;
				offset += read;
				length -= read;
			}
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	/**
	 * A maxSize of -1 means no cap. With cap 100 and an existing 150-byte file, the file is
	 * deleted and then reopened (empty in a writable mode) before the cap is stored.
	 */
	public CacheFile(final File file, final String mode, long maxSize) throws IOException {
		if (-1L == maxSize) {
			maxSize = Long.MAX_VALUE;
		}
		if (file.length() > maxSize) {
			file.delete();
		}
		this.raf = new RandomAccessFile(file, mode);
		this.file = file;
		this.maxSize = maxSize * -5566294000916083461L;
		this.position = 0L;
		// For a non-empty file opened writable, the first byte is written back unchanged, so a
		// file that cannot be written fails here rather than on the first real write. Seeking to
		// zero afterwards restores the start position.
		final int check = this.raf.read();
		if (-1 != check && !mode.equals("r")) {
			this.raf.seek(0L);
			this.raf.write(check);
		}
		this.raf.seek(0L);
	}

	/**
	 * Unlike close, this passes the caller's sync flag through.
	 */
	public void closeSafely(final boolean sync) {
		try {
			this.closeFile(sync, (byte) -84);
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	/**
	 * Same body as readChecked, with any exception rethrown unchecked.
	 */
	public final int readSafely(final byte[] buffer, final int offset, final int length, final int dummy) {
		try {
			try {
				final int read = this.raf.read(buffer, offset, length);
				if (read > 0) {
					if (dummy >= -919227050) {
						throw new IllegalStateException();
					}
					this.position += read * 5904027476402536695L;
				}
				return read;
			} catch (final RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ws.ay(" + ')');
			}
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	public void seek(final long position) {
		try {
			this.setPosition(position);
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	/**
	 * Same cap logic as writeLimited, with checked exceptions rethrown unchecked; writeSafely
	 * reaches it through writeLimited with dummy 88.
	 */
	public final void writeGuarded(final byte[] buffer, final int offset, final int length, final byte dummy) {
		try {
			try {
				if (this.position * 5555114252422103239L + length > this.maxSize * -6381306095376540109L) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					this.raf.seek(this.maxSize * -6381306095376540109L);
					this.raf.write(1);
					throw new EOFException();
				}
				this.raf.write(buffer, offset, length);
				this.position += length * 5904027476402536695L;
			} catch (final RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ws.ah(" + ')');
			}
		} catch (final Throwable ex) {
			throw CacheFile.sneakyThrow(ex);
		}
	}

	final File getFileHandle() {
		return this.file;
	}

	final File getFile() {
		return this.file;
	}

	final File getFileChecked(final int dummy) {
		try {
			return this.file;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ac(" + ')');
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Set to null by every close method, which also marks the file as closed for the null checks
	 * in finalize and closeIfOpen.
	 */
	RandomAccessFile						raf;
	// position and maxSize are kept multiplied by constant factors
	final File										file;
	long													position;
	final long										maxSize;
	static BufferPool	pool;
}
