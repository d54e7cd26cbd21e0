/*
 * A list node carrying one int value, exposed through the IntegerNode interface, plus a static
 * step that advances a model's load state.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.IntegerNode;

public class LinkedIntNode extends LinkedNode implements IntegerNode
{
    
    public int value;
    
    @Override
    public void setValue(int value)
    {
        this.value = value;
    }
    
    
    /**
     * Leaves the state unchanged while any entry's loader is not yet loaded. Once all are loaded,
     * it sets one state if any loader returns non-empty data; otherwise it resets the model and
     * sets the other state.
     */
    public static void advanceState(Model3 model) {
        for (LoadEntry entry : model.group.entries) {
            if (entry.loader != null && !entry.loader.isLoaded(1314651443)) {
                return;
            }
        }
        
        for (LoadEntry entry : model.group.entries) {
            if (null != entry.loader) {
                byte[] data = entry.loader.getData((byte)20);
                if (data != null && data.length > 0) {
                    model.state = 1931236374;
                    return;
                }
            }
        }
        
        model.reset((byte)-1);
        model.state = 533123639;
    }
    
    @Override
    public int getValue()
    {
        return value;
    }
    
    public static int computeSize(WorldEntityDefinition definition) {
        return definition.priority * 1739622491;
    }
    
    public LinkedIntNode(int value) {
        this.value = value;
    }
}
