/*
 * Produces an integer that moves from a start value toward an end value as a Transition
 * progresses. The base class supplies timing and progress; this class holds the endpoints and
 * rounds the result. Static helpers read a two-byte signed value from a ByteReader and mark an
 * Interpolation active.
 */
package unnamed;

public class InterpolatedValue extends Transition
{
    
    int startValue = 0;
    
    int endValue = 0;
    
    public static RasterBuffer sharedCache;
    
    public static Archive sharedQueue;
    
    static final int LAYOUT_MODE = 3;
    
    static String lastLabel;
    
    /**
     * Moves the reader on two bytes and reads those as a big-endian value. The low byte is stored
     * offset by 128 and is un-offset here.
     */
    public static int readSignedShort(ByteReader reader) {
        if (reader == null) {
            reader.release();
        }
        
        reader.offset -= 1924779470;
        // For stored bytes 0xFF and 0x81 this gives (255 << 8) + 1 = 65281, which the check below
        // turns into -255.
        int value = ((reader.data[reader.offset * 1342780201 - 2] & 0xFF) << 8) + (reader.data[reader.offset * 1342780201 - 1] - 128 & 0xFF);
        if (value > 32767) {
            value -= 65536;
        }
        
        return value;
    }
    
    
    /**
     * All four interpolate methods compute round(start + progress * (end - start)). For example,
     * start 10, end 20 and progress 0.25 give 12.5, which Math.round makes 13.
     */
    public int interpolateAt(int index)
    {
        try {
            double progress = Transition.getProgress(this, (byte)-21);
            return (int) Math.round(this.startValue * -832972461 + progress * (this.endValue * -1272897063 - this.startValue * -832972461));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vh.ac(" + ')');
        }
    }
    
    public int interpolate() {
        double step = Transition.getProgress(this, (byte)-44);
        return (int)Math.round((double)(-832972461 * this.startValue) + step * (double)(-1272897063 * this.endValue - -832972461 * this.startValue));
    }
    
    public static void applyFlag(Interpolation interpolation, ByteReader reader, int flag) {
        if (interpolation == null) {
            interpolation.decode(reader);
        }
        
        // Only flag 2 changes the interpolation, by setting it active.
        if (2 == flag) {
            interpolation.active = true;
        }
        
    }
    
    
    public InterpolatedValue(int start, int end, int startTime, int duration) {
        // Start time and duration go to Transition. The endpoints are stored scaled by constants
        // and read back through their own multipliers.
        super(startTime, duration);
        this.startValue = -1290808613 * start;
        this.endValue = 507596393 * end;
    }
    
    public int interpolateMax() {
        double progress = Transition.getProgress(this, (byte)-12);
        return (int)Math.round((double)(-832972461 * this.startValue) + progress * (double)(-1272897063 * this.endValue - -832972461 * this.startValue));
    }
    
    
    
    public int interpolateMin()
    {
        double progress = Transition.getProgress(this, (byte)-55);
        return (int)Math.round((double)(-832972461 * this.startValue)
                + progress * (double)(-1272897063 * this.endValue - -832972461 * this.startValue));
    }
}
