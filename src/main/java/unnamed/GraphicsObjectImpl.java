/*
 * Represents an animated graphic placed at a position in a world view and exposes it through the
 * GraphicsObject interface. The constructor stores id, level, coordinates and start cycle in
 * multiplied form, starts the definition's animation sequence and posts a GraphicsObjectCreated
 * event, and the getters decode those values. update advances the animation through
 * processAnimation, which brackets the frame step with Renderer3.current begin and end calls at
 * the object's decoded position. The readiness checks and model builders read the same
 * animationState: they use the current frame while the animation is active and otherwise fall back
 * to the definition's cached model. The class also holds static helpers for list insertion, sound
 * creation and packet type checks that touch no instance state.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class GraphicsObjectImpl extends AnimableEntity implements GraphicsObject {

    // Integer fields are stored multiplied by a constant; the getters multiply by its inverse to decode them.
    GraphicsObjectImpl(Bucket worldView, int id, int level, int x, int y, int z, int delay, int cycle) {
        // animationState has to exist before the setSequence call below, which writes into it.
        this.animationState = new AnimationState();
        this.worldView = worldView;
        this.id = id * 1204672213;
        this.level = -585893123 * level;
        this.x = x * 1810984321;
        this.y = y * -574850165;
        this.z = -501360751 * z;
        // The start cycle is the creation cycle plus the delay, so cycle 1000 with delay 30 stores
        // the encoded form of 1030.
        this.startCycle = (cycle + delay) * 1037159049;
        // The stored id is decoded with the same constant getId uses to look up the definition,
        // and that definition's sequenceId is then decoded and installed as the running sequence.
        animationState.setSequence(ClientRef.getDefinition(-140070275 * this.id, (byte) 124).sequenceId * -1030434629, (byte) 57);
        // Posting comes last so that event subscribers see an object whose position, id and
        // animation are already set.
        postCreatedEvent();
    }

   

    @Override
    public int getAnimationFrame() {
        return animationState.frame * -2687141;
    }

    /**
     * The byte argument is ignored, and the int is passed on as the sequence for processAnimation.
     */
    final void update(int i, byte b) {
        processAnimation(i);
    }

    @Override
    public int getId() {
        return id * -140070275;
    }

    @Override
    public int getLevel() {
        return level * 1858957909;
    }

  
 
    public void setY(int y) {
        this.y = y * -574850165;
    }

   
   
    /**
     * Only the field-setting constructor calls this, so objects built with the empty constructor
     * post no event.
     */
    public void postCreatedEvent() {
        GraphicsObjectCreated created = new GraphicsObjectCreated(this);
        ClientRef.client.getCallbacks().post(created);
    }

   

    @Override
    public int getZ() {
        return z * 1306773873;
    }

    public void setX(int x) {
        this.x = x * 1810984321;
    }

    @Override
    public void setFinished(boolean finished) {
        // Only finishing is supported, so passing false always throws instead of restarting the
        // animation.
        if (!finished)
            throw new UnsupportedOperationException();

        animationState.finish();
    }

    @Override
    public Bucket getWorldView() {
        return worldView;
    }

    public static boolean isValid(NodeRing node) {
        // Dereferences the null argument so that it throws.
        if (node == null)
            node.takeFirstB();
        return NodeRing.isEmptyStatic(node);
    }

    

    @Override
    public boolean finished() {
        // Reports finished as soon as animationState holds no animation.
        return animationState.animation == null;
    }

    public int getX() {
        return x * -1719348607;
    }

   

    @Override
    public Animation getAnimation() {
        return animationState.animation;
    }

    /**
     * Inserts value at index, shifting later elements one place right, and flag -377271419 either
     * throws or returns early without inserting. For example, with decoded size 3 and index 1,
     * capacity grows to 4, elements 1 and 2 move to 2 and 3, and value lands at 1. Index 3 appends
     * without any copy.
     */
    public static void insertAt(ObjectList list, int index, Object value, int flag) {
        try {
            Validator.validate(list, -1199699336);

            // A negative index skips this block and reaches the RuntimeException below.
            if(index >= 0) {
                if(flag == -377271419) throw new IllegalStateException();

                if(index <= list.size * 1338593105) {
                    list.ensureCapacity(list.size * 1338593105 + 1, (byte) 123);

                    if(index < list.size * 1338593105) {
                        if(flag == -377271419) return;
                        // The copy moves size minus index elements, so it runs only when the
                        // insertion point is inside the current contents.
                        ArrayUtil.copy(list, index, list, index + 1, list.size * 1338593105 - index, (byte) 99);
                    }

                    list.set(index, value, (byte) -9);
                    // The stored size is advanced in the same multiplied form that the size reads
                    // above decode.
                    list.size += 1747802545;
                    return;
                }

                // An index past the decoded size is rejected here unless flag matches.
                if(flag == -377271419) return;
            }
            throw new RuntimeException();
        } catch (RuntimeException e) {
            // Any runtime failure, including the deliberate ones above, is rethrown wrapped with a
            // fixed tag string.
            throw ErrorReporter.wrap(e, "ba.ar()");
        }
    }

    

  
    public int getY() {
        return y * 1480905763;
    }

    public GraphicsObjectImpl() {

    }

    Bucket worldView;
    AnimationState animationState;
    int level;
    int x;
    int y;
    int z;
    int startCycle;
    int id;
    static DrawTarget[] WIDGETS;

    static final int MAX_FRAMES = 71;

    /**
     * Returns -1 without creating a sound when the client is disabled or when
     * TileLoader.isActionAllowed rejects soundId at x. Otherwise it returns
     * SoundSystem.createSound's result. When the client is disabled, a flag at or below
     * -1787958520 throws instead of returning.
     */
    static
    final int createSound(String name, String path, int x, int y, int range, int volume, int delay, boolean loop, int soundId, int flag) {
        try {
            if(client.disabled) {
                if(flag <= -1787958520)
                    throw new IllegalStateException();
                return -1;
            }
            if(!TileLoader.isActionAllowed(soundId, x, 1101101845)) return -1;
            return SoundSystem.createSound(client.context, name, path, x, y, range, volume, delay, loop, soundId, (byte) -69);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.lx()");
        }
    }

    static final int DEFAULT_LEVEL = 15;

    @Override
    public LocalPoint getLocation() {
        // Only the decoded x and y go into the point, and z and level are left out.
        return new LocalPoint(getX(), getY(), worldView);
    }

    public static boolean isTypeTwo(PacketSender sender) {
        // Decodes the sender's stored type and compares it with 2.
        return 2 == -1082795221 * sender.type;
    }

    /**
     * Steps the animation exactly as processAnimation does, and the short argument to isInactive
     * differs between these variants. Every value passed is above 255, so the check returns a
     * boolean instead of throwing.
     */
    final void applyFirst(int sequenceId) {
        if (isInactive((short) 1895))
            return;

        Renderer3.current.begin(worldView, -1719348607 * x, y * 1480905763, false, 1964348473);
        int result = PlayerAppearance.readAppearance(
                animationState,
                sequenceId,
                Renderer3.current,
                (byte) 50
        );
        Renderer3.current.end(-699305143);
        // Bit 0 of the readAppearance result triggers a restart of the animation state.
        if (0 != (result & '\001'))
            AnimationState.restart(animationState, 1521427152);
    }

    final void applySecond(int sequenceId) {
        if (isInactive((short) 15349))
            return;

        Renderer3.current.begin(worldView, -1719348607 * x, y * 1480905763, false, 1837075446);
        int result = PlayerAppearance.readAppearance(
                animationState,
                sequenceId,
                Renderer3.current,
                (byte) 39
        );
        Renderer3.current.end(448058363);
        if (0 != (result & '\001'))
            AnimationState.restart(animationState, 1521427152);
    }

    boolean isNotVisible() {
        return !animationState.isLoaded(718105306);
    }

    boolean isNotActive() {
        return !animationState.isActive(231017799);
    }

    /**
     * Returns true when the animation is not active, but a value of 255 or less throws in that
     * case. When the animation is active it returns false for any value.
     */
    boolean isInactive(short value) {
        try {
            if(!animationState.isActive(1136605763)) {
                if(value <= 255)
                    throw new IllegalStateException();
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.ac()");
        }
    }

    @Override
    public int getStartCycle() {
        return startCycle * 1056623545;
    }

    final void applyThird(int sequenceId) {
        if (isInactive((short) 31864))
            return;

        Renderer3.current.begin(worldView, -1719348607 * x, y * 1480905763, false, 1441848568);
        int result = PlayerAppearance.readAppearance(
                animationState,
                sequenceId,
                Renderer3.current,
                (byte) 78
        );
        Renderer3.current.end(-442883022);
        if (0 != (result & '\001'))
            AnimationState.restart(animationState, 1521427152);
    }

    /**
     * True while an active animation has its current frame ready. Otherwise it depends on the
     * definition's cached model having renderData, and a missing model gives false. isReady,
     * hasModel and isRenderable apply the same test.
     */
    @Override
    protected boolean hasRenderData() {
        if (animationState.isActive(788849608) && animationState.getSequence(-556710462).isFrameReady(animationState.getFrameId(-568707203), 1493660799))
            return true;
        else {
            Model2 model = ClientRef.getDefinition(-140070275 * id, (byte) 37).getCachedModel((byte) 63);
            return (null != model && model.renderData != null);
        }
    }

    public void processAnimation(int sequenceId) {
        int sequence = sequenceId;
        int flag = 1;
        try {
            if (!isInactive((short) 14093))
            {
                Renderer3.current.begin(worldView, -1719348607 * x, y * 1480905763, false, 1918632087);
            int result = PlayerAppearance.readAppearance(
                    animationState,
                    sequence,
                    Renderer3.current,
                    (byte) 43
            );
            Renderer3.current.end(1466402251);
            if (0 != (result & 0b1))
                if(flag == 1) AnimationState.restart(animationState, 1521427152); else throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.ax()");
        }
    }

    @Override
    protected boolean isReady() {
        if (animationState.isActive(-85566807) && animationState.getSequence(-1456598208).isFrameReady(animationState.getFrameId(1614520390), 2054359335))
            return true;
        else {
            Model2 model = ClientRef.getDefinition(-140070275 * id, (byte) 86).getCachedModel((byte) -1);
            return (null != model && model.renderData != null);
        }
    }

    @Override
    protected boolean hasModel() {
        if (animationState.isActive(1140208446) && animationState.getSequence(-1462388088).isFrameReady(animationState.getFrameId(175401421), 1972058461))
            return true;
        else {
            Model2 model = ClientRef.getDefinition(-140070275 * id, (byte) 27).getCachedModel((byte) -13);
            return (null != model && model.renderData != null);
        }
    }


    /**
     * Applies the same test as hasRenderData but requires b to be 0 on every branch that finds an
     * active sequence or a cached model. With no active animation and no cached model, it returns
     * false even when b is nonzero.
     */
    @Override
    protected boolean canDraw(byte b) {
        try {
            if (animationState.isActive(-230342554)) {
                if (b != 0)
                    throw new IllegalStateException();
                if (animationState.getSequence(-1793075063).isFrameReady(animationState.getFrameId(-818371788), 1598261390)) {
                    if (b != 0)
                        throw new IllegalStateException();
                    return true;
                }
            }
            Model2 model = ClientRef.getDefinition(-140070275 * id, (byte) 24).getCachedModel((byte) 76);
            if (null != model) {
                if (b != 0)
                    throw new IllegalStateException();
                if (model.renderData != null) {
                    if (b != 0)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.af()");
        }
     }

    @Override
    protected boolean isRenderable() {
        if (animationState.isActive(599029385) && animationState.getSequence(-255358016).isFrameReady(animationState.getFrameId(352259984), 464966736))
            return true;
        else {
            Model2 model = ClientRef.getDefinition(-140070275 * id, (byte) 82).getCachedModel((byte) -3);
            return (null != model && model.renderData != null);
        }
    }

    /**
     * The argument has to equal 1169491444 only when the animation is active. The result is then
     * the decoded offset of the current sequence, and an inactive animation gives 0.
     */
    @Override
    protected int getOffset(int i) {
        try {
            int result;
            if (animationState.isActive(1457327976)) {
                if(i != 1169491444) throw new IllegalStateException();
                result = animationState.getSequence(-504510425).offset * 2029273801;
            } else {
                result = 0;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.ao()");
        }
    }

    /**
     * This and the three getters below return the current sequence's decoded offset while the
     * animation is active, and 0 otherwise.
     */
    @Override
    protected int getModelOffset() {
        return animationState.isActive(1167068351) ? animationState.getSequence(-595351547).offset * 2029273801 : 0;
    }

    @Override
    protected int getRenderOffset() {
        return animationState.isActive(1341362774) ? animationState.getSequence(-1189714593).offset * 2029273801 : 0;
    }

    @Override
    protected int getVerticalOffset() {
        return animationState.isActive(2075654424) ? animationState.getSequence(-213534587).offset * 2029273801 : 0;
    }

    @Override
    protected int getHeightOffset() {
        return animationState.isActive(696064691) ? animationState.getSequence(452336557).offset * 2029273801 : 0;
    }

    /**
     * Returns null when animationState reports expiry for the value 30, or when no animated model
     * loads for the current frame. In every other case it returns the model built from the
     * definition at that frame. buildModel, getModel and loadModel follow the same path.
     */
    @Override
    protected final Model2 createModel() {
        if (animationState.isExpired(30, -1757871399)) {
            return null;
        } else {
            Model2 model = ModelLoader.loadAnimated(
                    ClientRef.getDefinition(id * -140070275, (byte) 77),
                    animationState.getFrameId(864613232), -720460956
            );
            if (model == null) {
                return null;
            } else {
                return model;
            }
        }
    }

    /**
     * The argument is ignored and the work is delegated to loadModel.
     */
    @Override
    protected final Model2 fetchModel(int i) {
        return loadModel();
    }

    @Override
    protected final Model2 buildModel() {
        if (animationState.isExpired(30, -1390668924)) {
            return null;
        } else {
            Model2 model = ModelLoader.loadAnimated(
                    ClientRef.getDefinition(id * -140070275, (byte) 46),
                    animationState.getFrameId(1531509580), 90697653
            );
            if (model == null) {
                return null;
            } else {
                return model;
            }
        }
    }

    @Override
    protected final Model2 getModel() {
        if (animationState.isExpired(30, -1500601881)) {
            return null;
        } else {
            Model2 model = ModelLoader.loadAnimated(
                    ClientRef.getDefinition(id * -140070275, (byte) 60),
                    animationState.getFrameId(247680555), 475989156
            );
            if (model == null) {
                return null;
            } else {
                return model;
            }
        }
    }

    /**
     * Unlike createModel, this wraps any runtime failure with its own tag before rethrowing.
     */
    public Model2 loadModel() {
        GraphicsObjectImpl object = this;
        int i = -1712550247;
        try {
            if (object.animationState.isExpired(30, -1956246541)) {
                return null;
            } else {
                Model2 model = ModelLoader.loadAnimated(ClientRef.getDefinition(object.id * -140070275, (byte) 26), object.animationState.getFrameId(382350215), 15832992);
                if(model == null) {
                    return null;
                } else {
                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ba.ah()");
        }
    }

}
