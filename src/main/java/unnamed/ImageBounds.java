/*
 * Holds an image's size and offset, fixed at construction together with derived half sizes, and
 * formats them as text. Two unrelated static helpers store a sound-volume preference and flush a
 * pending queue.
 */
package unnamed;

public class ImageBounds
{
    
    /**
     * Each field is stored multiplied by a constant and read back through a different constant, so
     * new reads must use the same multipliers as the formatting code.
     */
    final int width;
    
    final int height;
    
    final int halfWidth;
    
    final int halfDiagonal;
    
    final int offsetX;
    public static final long NO_BITS = -1L;
    
    final int offsetY;
    
    final int halfHeight;
    
    /**
     * describe, toString, formatBounds and describeFull all produce the same text, width x height
     * followed by the offset pair, such as 32x16 (offset 2,3).
     */
    public String describe() {
        return String.format("%dx%d (offset %d,%d)", 524919101 * this.width, -2118960761 * this.height, -1007936723 * this.offsetX, 251344497 * this.offsetY);
    }
    
    @Override
    public String toString()
    {
        try {
            return String.format(
                    "%dx%d (offset %d,%d)",
                    new Object[]{
                            524919101 * width,
                            -2118960761 * height,
                            -1007936723 * offsetX,
                            251344497 * offsetY
                    }
                                );
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vi.toString(" + ')');
        }
    }
    
    public static String formatBounds(ImageBounds bounds)
    {
        return String.format("%dx%d (offset %d,%d)", 524919101 * bounds.width, -2118960761 * bounds.height, -1007936723 * bounds.offsetX, 251344497 * bounds.offsetY);
    }
    
    
    ImageBounds(int width, int height, int offsetX, int offsetY, int paddingX, int paddingY)
    {
        this.width = width * 236797461;
        this.height = height * -878363593;
        this.offsetX = offsetX * -973476699;
        this.offsetY = offsetY * -1588475247;
        // Half sizes use integer division, so an odd width of 7 gives 3.
        this.halfWidth = width / 2 * 472750877;
        this.halfHeight = -673604535 * (height / 2);
        // halfDiagonal squares halfWidth and halfHeight, each read through its multiplier, then
        // sums them and scales the sum for storage. No square root is taken.
        this.halfDiagonal = ((this.halfWidth * 380763957) * (this.halfWidth * 380763957) + (this.halfHeight * 89986553) * (this.halfHeight * 89986553)) * -1078186261;
    }
    
    public static void assignIndex(GamePreferences prefs, int index) {
        if (prefs == null) {
            prefs.isAutoLoginValue();
        }
        
        // Stores index as the sound effect volume, then saves the configuration straight away.
        prefs.soundEffectVolume = index * -1822774073;
        ConfigSaver.save(-2010139000);
    }
    
    
    public String describeFull()
    {
        return String.format(
                "%dx%d (offset %d,%d)",
                new Object[]{
                        524919101 * width,
                        -2118960761 * height,
                        -1007936723 * offsetX,
                        251344497 * offsetY
                }
                            );
    }
    
    /**
     * Flushes the shared pending queue held by IconDefinition. A RuntimeException is wrapped with
     * a tag and rethrown.
     */
    public static void flushPending(int index)
    {
        try {
            IconDefinition.pending.flush();
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vi.ah(" + ')');
        }
    }
}
