/*
 * Holds one request to play a MIDI file from an archive, with its archive id, file id, priority,
 * repeat and playback flags served through the MidiRequest interface. Both constructors reset the
 * fields and then call initialize, which sets the jingle flag and stores the ids and priority in
 * encoded form. getArchiveId decodes the archive id when it is read. The class also carries a
 * static channel-closing helper and a static helper that paints tile pixels.
 */
package unnamed;

import net.runelite.api.MidiRequest;

public class MidiTrackRequest implements MidiRequest {
	
	// Stored encoded; decoded by multiplying with -814300461.
	public int archiveId;
	/**
	 * Stored encoded like archiveId; the first constructor reads it back by multiplying with
	 * 1152019827.
	 */
	public int fileId;
	/**
	 * Stored multiplied by -1412699281.
	 */
	public int priority;
	public boolean repeat;
	public boolean active;
	public boolean paused;
	public float volume;
	public boolean fading;
	public boolean muted;
	public Archive store;
	public MidiSynth soundSource;
	public boolean jingle;
	public LoadSettings track;
	public MidiSequence midiData;

	/**
	 * Resolves the archive id from archiveName, then looks up fileName inside that archive using
	 * the decoded id; each id is decoded again before initialize re-encodes it.
	 */
	public MidiTrackRequest(Archive store, String archiveName, String fileName, int priority, boolean repeat) {
		this.archiveId = 466164389;
		this.fileId = 1166901317;
		this.fading = false;
		this.muted = false;
		this.priority = 0;
		this.volume = 0.0f;
		this.repeat = false;
		int archiveId = Archive.getArchiveIdByName(store, archiveName, 433051199);
		this.archiveId = -466164389 * archiveId;
		int fileId = store.getFileIdByName(-814300461 * this.archiveId, fileName, (byte) 102);
		this.fileId = -1166901317 * fileId;
		this.initialize(store, -814300461 * this.archiveId, 1152019827 * this.fileId, priority, repeat, -962389735);
	}
	
	@Override
	public int getArchiveId() {
		return -814300461 * this.archiveId;
	}

  public MidiTrackRequest(Archive store, int archiveId, int fileId, int priority, boolean repeat) {
    this.archiveId = 466164389;
    this.fileId = 1166901317;
    this.fading = false;
    this.muted = false;
    this.priority = 0;
    this.volume = 0.0f;
    this.repeat = false;
    this.initialize(store, archiveId, fileId, priority, repeat, -962389735);
  }
  
  /**
   * A null channel is a no-op. Any Throwable from close, checked or not, propagates unchanged
   * through rethrow.
   */
  public static int safeCall(Channel channel) {
    try {
        if(channel != null) {
            channel.close();
        }
    } catch(Throwable thrown) {
        throw rethrow(thrown);
    }
    return 0;
  }
  
  /**
   * Paints a 4x4 block starting at index area, stepping width per row; for area 10 and width 512
   * it writes 10–13, 522–525, 1034–1037 and 1546–1549. A missing tile leaves the block untouched.
   */
  public static void fillTileShading(Canvas canvas, int[] pixels, int area, int width, int plane, int x, int y) {
    LongUtil tile = canvas.tiles[plane][x][y];
    if(tile == null) {
        return;
    }
    OverlayDef overlay = tile.overlay;
    if(overlay != null) {
        // A decoded colour of 0 leaves the block unpainted.
        int col = overlay.color * 327794079;
        if(col == 0) {
            return;
        }
        for(int row = 0; row < 4; ++row) {
            pixels[area] = col;
            pixels[area + 1] = col;
            pixels[area + 2] = col;
            pixels[area + 3] = col;
            area += width;
        }
    } else {
        UnderlayDef underlay = tile.underlay;
        if(underlay == null) {
            return;
        }
        int textureID = underlay.textureId;
        int shapeID = underlay.shapeId;
        int color = underlay.color;
        int overlayColour = underlay.overlayColour;
        int[] pixelOffsets = Canvas.shapeMasks[textureID];
        int[] pixelOrdering = Canvas.shapeOrderings[shapeID];
        // offset walks 16 entries of pixelOrdering, one per pixel in row order.
        int offset = 0;
        // Every pixel is written: a mask value of 0 picks color, anything else picks
        // overlayColour.
        if(color != 0) {
            for(int row = 0; row < 4; ++row) {
                pixels[area] = pixelOffsets[pixelOrdering[offset++]] == 0?color:overlayColour;
                pixels[area + 1] = pixelOffsets[pixelOrdering[offset++]] == 0?color:overlayColour;
                pixels[area + 2] = pixelOffsets[pixelOrdering[offset++]] == 0?color:overlayColour;
                pixels[area + 3] = pixelOffsets[pixelOrdering[offset++]] == 0?color:overlayColour;
                area += width;
            }
        } else {
            // Only pixels with a non-zero mask value get overlayColour; the rest keep their
            // existing value.
            for(int row = 0; row < 4; ++row) {
                if(pixelOffsets[pixelOrdering[offset++]] != 0) {
                    pixels[area] = overlayColour;
                }
                if(pixelOffsets[pixelOrdering[offset++]] != 0) {
                    pixels[area + 1] = overlayColour;
                }
                if(pixelOffsets[pixelOrdering[offset++]] != 0) {
                    pixels[area + 2] = overlayColour;
                }
                if(pixelOffsets[pixelOrdering[offset++]] != 0) {
                    pixels[area + 3] = overlayColour;
                }
                area += width;
            }
        }
    }
  }
	
	@Override
	public boolean isJingle() {
		return this.jingle;
	}
	
	 /**
	  * The unchecked cast lets any Throwable escape undeclared; it never returns, so callers write
	  * throw rethrow(x).
	  */
	 private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	    throw (T) thrown;
	 }
	
	/**
	 * Only archive is read, and it must be a CacheIndex or the cast throws; jingle is true exactly
	 * when its resource id is 11.
	 */
	public void setJingleFlag(Archive archive, int archiveId, int fileId, int priority, boolean repeat) {
		jingle  = ((CacheIndex) archive).getResourceId() == 11;
	}
	
	/**
	 * jingle is set first, so isJingle is valid once either constructor returns; a
	 * RuntimeException while storing is wrapped by ErrorWrapper.
	 */
	void initialize(Archive store, int archiveId, int fileId, int priority, boolean repeat, int check) {
		setJingleFlag(store, archiveId, fileId, priority, repeat);
		try {
			this.store = store;
			this.archiveId = -466164389 * archiveId;
			this.fileId = -1166901317 * fileId;
			this.priority = priority * -1412699281;
			this.repeat = repeat;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nv.ac(" + ')');
		}
	}
	
	/**
	 * Same encoded stores as initialize, without touching jingle or wrapping errors.
	 */
	void setFields(Archive store, int archiveId, int fileId, int priority, boolean repeat) {
		this.store = store;
		this.archiveId = -466164389 * archiveId;
		this.fileId = -1166901317 * fileId;
		this.priority = priority * -1412699281;
		this.repeat = repeat;
	}
	
	void setValues(Archive store, int archiveId, int fileId, int priority, boolean repeat) {
		this.store = store;
		this.archiveId = -466164389 * archiveId;
		this.fileId = -1166901317 * fileId;
		this.priority = priority * -1412699281;
		this.repeat = repeat;
	}

}
