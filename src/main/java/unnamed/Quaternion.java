/*
 * Represents a rotation as four float components and supplies the arithmetic for it. It can build
 * a rotation from an axis and angle or from yaw, pitch and roll, compose two rotations by the
 * Hamilton product, conjugate, take dot products, normalize, and compare, hash and print by value.
 * Scratch instances are recycled through a bounded static stack, and every push and pop locks the
 * pool array: obtainPooled, obtainPooledAlt, fromComponents and pooledFromComponents pop an
 * instance (or allocate one when the stack is empty) and reset it, while release, returnToPool,
 * recycle and returnToPoolChecked push the current instance back while room remains. The Euler
 * builders borrow a scratch quaternion from GamePreferences.acquireQuaternion and recycle it
 * before returning. Many methods rethrow any RuntimeException through ErrorWrapper.wrap with a
 * short label for the method.
 */
package unnamed;

public final class Quaternion {
    public static final int CAPACITY_MASK = 63;
    public static final int DEFAULT_CAPACITY = 64;
    /**
     * Combined with a constant factor, this gives both the length of pool and the fullness limit
     * that the push methods test against.
     */
    final static int poolCapacity;
    /**
     * Count of pooled instances, never read directly: each access multiplies it by the same
     * constant before comparing it or using it as an index, and pushes and pops step it by
     * opposite amounts.
     */
    static int poolSize;
    /**
     * Backing array of the free-instance stack; its monitor serializes every push and pop in this
     * class.
     */
    static final Quaternion[] pool;

    static {
        new Quaternion();
        poolSize = 0;
        poolCapacity = -1013707088;
        // The array length is the same product of poolCapacity and a constant that the push
        // methods compare the count against, so a full stack stops accepting instances.
        pool = new Quaternion[210724803 * poolCapacity];
    }

    float componentX;
    float componentY;
    float componentZ;
    float componentW;

    /**
     * Within this class the pop methods call this when the stack is empty, so callers of
     * fromComponents get the requested values either way.
     */
    Quaternion(float x, float y, float z, float w) {
        setComponents(x, y, z, w, -993988208);
    }

    /**
     * Stores the four values as given with no normalization; a caller that needs a unit rotation
     * must normalize afterwards.
     */
    void setComponents(float x, float y, float z, float w, int i) {
        try {
            componentX = x;
            componentY = y;
            componentZ = z;
            componentW = w;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "rg.ad("
                    + ')');
        }
    }

    /**
     * Uses the half-angle form: the vector part is the axis scaled by sin(angle/2) and w is
     * cos(angle/2), with the angle in radians. The axis is not normalized here, so the result has
     * unit length only when (x, y, z) does. Example: axis (0, 0, 1) with angle π gives sin(π/2) =
     * 1 and cos(π/2) ≈ 0, so the quaternion becomes about (0, 0, 1, 0), a half turn about z.
     */
    public void setFromAxisAngle(float x, float y, float z, float angle,
                                 int i) {
        try {
            float s = (float) Math.sin(angle * 0.5F);
            float c = (float) Math.cos(angle * 0.5F);
            componentX = s * x;
            componentY = y * s;
            componentZ = z * s;
            componentW = c;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.as("
                    + ')');
        }
    }

    /**
     * Starts from the yaw rotation about y, then left-multiplies by pitch about x and then by roll
     * about z, so the final value is roll * pitch * yaw; swapping the two multiply calls would
     * give a different rotation. The scratch quaternion goes back through recycle at the end, so
     * it must not be kept past this call.
     */
    public void setFromEulerAngles(float yaw, float pitch, float roll,
                                   byte b) {
        try {
            setFromAxisAngle(0.0F, 1.0F, 0.0F, yaw, 1026107561);
            Quaternion quaternion = GamePreferences.acquireQuaternion(-1637454624);
            quaternion.setFromAxisAngle(1.0F, 0.0F, 0.0F, pitch, 489400161);
            multiply(quaternion, -2011455341);
            quaternion.setFromAxisAngle(0.0F, 0.0F, 1.0F, roll, -50884551);
            multiply(quaternion, -2057167964);
            quaternion.recycle((byte) -5);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.aw("
                    + ')');
        }
    }

    // Stores the product other * this in this quaternion.
    public final void multiply(Quaternion other, int i) {
        try {
            // All four results go into locals before any field is written, because each formula
            // reads every current component of this; writing componentX first would corrupt the
            // later terms, and it also keeps the result right when other is this. Example: this =
            // identity (0, 0, 0, 1) and other = (1, 0, 0, 0) gives newX = 1 * 1 = 1 and the rest
            // 0, so the product equals other.
            float newX = componentW * other.componentX + other.componentW * componentX + other.componentY
                    * componentZ - componentY * other.componentZ;
            float newY = componentY * other.componentW - componentZ * other.componentX + componentW
                    * other.componentY + componentX * other.componentZ;
            float newZ = other.componentZ * componentW + (componentY * other.componentX + other.componentW
                    * componentZ - componentX * other.componentY);
            float newW = other.componentW * componentW - componentX * other.componentX - componentY
                    * other.componentY - other.componentZ * componentZ;
            setComponents(newX, newY, newZ, newW, -981962007);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.au("
                    + ')');
        }
    }

    public static void negate(Quaternion quaternion, int i) {
        if (quaternion == null) {
            quaternion.negateAllComponents(i);
            return;
        }
        // Flips only x, y and z and leaves w, which yields the conjugate; for a unit quaternion
        // that is the inverse rotation.
        try {
            quaternion.componentX = -quaternion.componentX;
            quaternion.componentY = -quaternion.componentY;
            quaternion.componentZ = -quaternion.componentZ;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.av("
                    + ')');
        }
    }

    public void recycleNow() {
        recycle((byte) -5);
    }

    /**
     * Pushes this instance if the decoded count is below the capacity limit; when the stack is
     * full the instance is simply not stored. The caller must stop using the instance afterwards,
     * since a later pop can hand it to other code.
     */
    public void release() {
        synchronized (pool) {
            if (poolSize * -1115175541 < poolCapacity * 210724803)
                pool[-1115175541 * (poolSize -= 1176782301) - 1] = this;
        }
    }

    /**
     * Four-term sum of products; for two unit quaternions its absolute value is the cosine of half
     * the angle between the rotations.
     */
    final float dot(Quaternion other, int i) {
        try {
            return componentZ * other.componentZ + (other.componentY * componentY + componentX
                    * other.componentX) + componentW * other.componentW;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ag("
                    + ')');
        }
    }

    public void setEuler(float yaw, float pitch, float roll) {
        setFromEulerAngles(yaw, pitch, roll, (byte) 0);
    }

    public void assignAxisAngle(float x, float y, float z, float angle) {
        setFromAxisAngle(x, y, z, angle, 1026107561);
    }

    public void makeIdentity() {
        setIdentity(this, 1696252346);
    }

    /**
     * Compares components with float ==, so 0.0 and -0.0 count as equal and any NaN component
     * makes the result false; q and its negation describe the same rotation but are not equal
     * here.
     */
    public boolean equals(Object object) {
        try {
            if (object instanceof Quaternion) {
                Quaternion other = (Quaternion) object;
                return (componentX == other.componentX && (componentY == other.componentY)
                        && (other.componentZ == componentZ) && componentW == other.componentW);
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.equals("
                    + ')');
        }
    }

    /**
     * Delegates to GamePreferences.acquireQuaternion instead of popping this class's own stack.
     */
    public static Quaternion obtain() {
        return GamePreferences.acquireQuaternion(-1637454624);
    }

    /**
     * Folds the components as (((31 + x) * 31 + y) * 31 + z) * 31 + w in float, then truncates
     * toward zero; identity (0, 0, 0, 1) gives 923522. Sums beyond int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE under Java's float-to-int narrowing. Since 0.0 and -0.0 add
     * the same amount, instances that equals accepts hash alike.
     */
    public int hashCode() {
        try {
            float hash = 1.0F * 31.0F + componentX;
            hash = componentY + 31.0F * hash;
            return (int) ((componentZ + 31.0F * hash) * 31.0F + componentW);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.hashCode("
                    + ')');
        }
    }

    /**
     * Same product as multiply, other * result, written into result, with no exception wrapping.
     */
    public static void multiplyStatic(Quaternion result, Quaternion other) {
        float x = result.componentW * other.componentX + other.componentW * result.componentX
                + other.componentY * result.componentZ - result.componentY * other.componentZ;
        float y = result.componentY * other.componentW - result.componentZ * other.componentX
                + result.componentW * other.componentY + result.componentX * other.componentZ;
        float z = other.componentZ * result.componentW + (result.componentY * other.componentX
                + other.componentW * result.componentZ - result.componentX * other.componentY);
        float w = other.componentW * result.componentW - result.componentX * other.componentX
                - result.componentY * other.componentY - other.componentZ * result.componentZ;
        result.setComponents(x, y, z, w, -575436344);
    }

    /**
     * Comma-separated Float.toString of x, y, z and w; the identity prints 0.0,0.0,0.0,1.0.
     */
    public String toString() {
        try {
            return ("" + componentX + "," + componentY + "," + componentZ + "," + componentW);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.toString("
                    + ')');
        }
    }

    /**
     * Same exact float comparison as equals, without the exception wrapper; componentsMatch and
     * equalsComponents behave the same way.
     */
    public boolean componentsEqual(Object obj) {
        if (obj instanceof Quaternion) {
            Quaternion other = (Quaternion) obj;
            return (componentX == other.componentX && componentY == other.componentY
                    && (other.componentZ == componentZ) && componentW == other.componentW);
        }
        return false;
    }

    void assign(Quaternion src) {
        componentX = src.componentX;
        componentY = src.componentY;
        componentZ = src.componentZ;
        componentW = src.componentW;
    }

    public boolean componentsMatch(Object obj) {
        if (obj instanceof Quaternion) {
            Quaternion other = (Quaternion) obj;
            return (componentX == other.componentX && componentY == other.componentY
                    && (other.componentZ == componentZ) && componentW == other.componentW);
        }
        return false;
    }

    public static int hashStatic(Quaternion quaternion) {
        if (quaternion == null) {
            quaternion.returnToPool();
        }
        // Same folding as hashCode, applied to the given instance.
        float hash = 1.0F * 31.0F + quaternion.componentX;
        hash = quaternion.componentY + 31.0F * hash;
        return (int) ((quaternion.componentZ + 31.0F * hash) * 31.0F + quaternion.componentW);
    }

    public static void setStatic(Quaternion q, float x, float y, float z, float w) {
        if (q == null) {
            q.setRaw(x, x, x, x);
        }
        // Assigns the four values verbatim, like setComponents.
        q.componentX = x;
        q.componentY = y;
        q.componentZ = z;
        q.componentW = w;
    }

    public String describeComponents() {
        return ("" + componentX + "," + componentY + "," + componentZ + "," + componentW);
    }

    public static void setAxisAngleOf(Quaternion quaternion, float x, float y, float z,
                                      float angle) {
        if (quaternion == null) {
            quaternion.computeHash();
        }
        // Same half-angle construction as setFromAxisAngle, written directly into the given
        // instance.
        float sinHalf = (float) Math.sin(angle * 0.5F);
        float cosHalf = (float) Math.cos(angle * 0.5F);
        quaternion.componentX = sinHalf * x;
        quaternion.componentY = y * sinHalf;
        quaternion.componentZ = z * sinHalf;
        quaternion.componentW = cosHalf;
    }

    public String describeFields() {
        return ("" + componentX + "," + componentY + "," + componentZ + "," + componentW);
    }

    public String describeValues() {
        return ("" + componentX + "," + componentY + "," + componentZ + "," + componentW);
    }

    /**
     * Same formula as hashCode, without the exception wrapper.
     */
    public int computeHashCopy() {
        float hash = 1.0F * 31.0F + componentX;
        hash = componentY + 31.0F * hash;
        return (int) ((componentZ + 31.0F * hash) * 31.0F + componentW);
    }

    /**
     * Same bounded push as release.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (poolSize * -1115175541 < poolCapacity * 210724803)
                pool[-1115175541 * (poolSize -= 1176782301) - 1] = this;
        }
    }

    /**
     * Pops an instance and resets it to the identity; with an empty stack it allocates one, which
     * the no-argument constructor also sets to identity, so either way the caller receives (0, 0,
     * 0, 1).
     */
    public static Quaternion obtainPooled() {
        synchronized (pool) {
            if (0 == poolSize * -1115175541)
                return new Quaternion();
            // The count is stepped before it is used as an index, and the slot at the updated
            // count is the one that is both reset and returned.
            setIdentity(pool[-1115175541 * (poolSize -= -1176782301)], 743916041);
            return pool[poolSize * -1115175541];
        }
    }

    /**
     * Identical to obtainPooled.
     */
    public static Quaternion obtainPooledAlt() {
        synchronized (pool) {
            if (0 == poolSize * -1115175541)
                return new Quaternion();
            setIdentity(pool[-1115175541 * (poolSize -= -1176782301)], 519310870);
            return pool[poolSize * -1115175541];
        }
    }

    /**
     * New instances start as the identity rotation.
     */
    Quaternion() {
        setIdentity(this, 1696252346);
    }

    Quaternion(Quaternion src) {
        copyFrom(src, (byte) 0);
    }

    /**
     * Copies all four components; passing this instance itself leaves it unchanged.
     */
    void copyFrom(Quaternion source, byte b) {
        try {
            componentX = source.componentX;
            componentY = source.componentY;
            componentZ = source.componentZ;
            componentW = source.componentW;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ay("
                    + ')');
        }
    }

    void setRaw(float x, float y, float z, float w) {
        componentX = x;
        componentY = y;
        componentZ = z;
        componentW = w;
    }

    /**
     * dotFirst through dotFourth all delegate to dot and return the same sum for the same
     * arguments.
     */
    static final float dotFirst(Quaternion quaternion, Quaternion other) {
        return quaternion.dot(other, -1270997562);
    }

    void setRawAlt(float x, float y, float z, float w) {
        componentX = x;
        componentY = y;
        componentZ = z;
        componentW = w;
    }

    static final float dotSecond(Quaternion quaternion, Quaternion other) {
        return quaternion.dot(other, -915757463);
    }

    /**
     * Another copy of the other * this product; like multiply, it buffers all four results before
     * writing.
     */
    public final void multiplyFirst(Quaternion other) {
        float newX = componentW * other.componentX + other.componentW * componentX + other.componentY
                * componentZ - componentY * other.componentZ;
        float newY = componentY * other.componentW - componentZ * other.componentX + componentW
                * other.componentY + componentX * other.componentZ;
        float newZ = other.componentZ * componentW + (componentY * other.componentX + other.componentW
                * componentZ - componentX * other.componentY);
        float newW = other.componentW * componentW - componentX * other.componentX - componentY
                * other.componentY - other.componentZ * componentZ;
        setComponents(newX, newY, newZ, newW, -688746211);
    }

    static final float dotThird(Quaternion quaternion, Quaternion other) {
        return quaternion.dot(other, -1118413749);
    }

    static final float dotFourth(Quaternion quaternion, Quaternion other) {
        return quaternion.dot(other, 809333005);
    }

    void setFrom(Quaternion source) {
        componentX = source.componentX;
        componentY = source.componentY;
        componentZ = source.componentZ;
        componentW = source.componentW;
    }

    public static void setIdentity(Quaternion quaternion, int i) {
        if (quaternion == null) {
            quaternion.setIdentityPartial(i);
            return;
        }
        try {
            // Identity rotation: zero vector part and w = 1.
            quaternion.componentZ = 0.0F;
            quaternion.componentY = 0.0F;
            quaternion.componentX = 0.0F;
            quaternion.componentW = 1.0F;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ab("
                    + ')');
        }
    }

    /**
     * Scales by the reciprocal of what QuaternionMath.magnitude returns for this instance, so one
     * division serves all four components. If that value is 0 the scale is infinite and zero
     * components turn into NaN, so a zero quaternion must not be normalized. Example: if magnitude
     * returns 5 for (0, 0, 3, 4), the result is (0, 0, 0.6, 0.8).
     */
    public final void normalize() {
        float scale = 1.0F / QuaternionMath.magnitude(this, -540466960);
        componentX *= scale;
        componentY *= scale;
        componentZ *= scale;
        componentW *= scale;
    }

    /**
     * Square root of Model3.dot of the quaternion with itself; magnitude below performs the same
     * computation.
     */
    static final float length(Quaternion quaternion) {
        return (float) Math.sqrt(Model3.dot(quaternion, quaternion, 1686548960));
    }

    void copyComponentsFrom(Quaternion source) {
        componentX = source.componentX;
        componentY = source.componentY;
        componentZ = source.componentZ;
        componentW = source.componentW;
    }

    /**
     * Same reciprocal scaling as normalize.
     */
    public final void normalizeCopy() {
        float scale = 1.0F / QuaternionMath.magnitude(this, 1359405857);
        componentX *= scale;
        componentY *= scale;
        componentZ *= scale;
        componentW *= scale;
    }

    /**
     * Same other * this product as multiply, with buffered results.
     */
    public final void multiplySecond(Quaternion other) {
        float newX = componentW * other.componentX + other.componentW * componentX + other.componentY
                * componentZ - componentY * other.componentZ;
        float newY = componentY * other.componentW - componentZ * other.componentX + componentW
                * other.componentY + componentX * other.componentZ;
        float newZ = other.componentZ * componentW + (componentY * other.componentX + other.componentW
                * componentZ - componentX * other.componentY);
        float newW = other.componentW * componentW - componentX * other.componentX - componentY
                * other.componentY - other.componentZ * componentZ;
        setComponents(newX, newY, newZ, newW, -1586655818);
    }

    static final float magnitude(Quaternion quaternion) {
        return (float) Math.sqrt(Model3.dot(quaternion, quaternion, -1661522435));
    }

    final void setIdentityPartial(int i) {
        try {
            componentY = 0.0F;
            componentX = 0.0F;
            componentX = 0.0F;
            componentZ = 1.0F;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ab("
                    + ')');
        }
    }

    final void negateAllComponents(int i) {
        try {
            componentZ = -componentW;
            componentX = -componentW;
            componentX = -componentZ;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.av("
                    + ')');
        }
    }

    /**
     * Same other * this product as multiply, with buffered results.
     */
    public final void multiplyThird(Quaternion other) {
        float newX = componentW * other.componentX + other.componentW * componentX + other.componentY
                * componentZ - componentY * other.componentZ;
        float newY = componentY * other.componentW - componentZ * other.componentX + componentW
                * other.componentY + componentX * other.componentZ;
        float newZ = other.componentZ * componentW + (componentY * other.componentX + other.componentW
                * componentZ - componentX * other.componentY);
        float newW = other.componentW * componentW - componentX * other.componentX - componentY
                * other.componentY - other.componentZ * componentZ;
        setComponents(newX, newY, newZ, newW, -1331631611);
    }

    /**
     * Instance form of negate: conjugates by flipping the vector part only.
     */
    final void negateSelf() {
        componentX = -componentX;
        componentY = -componentY;
        componentZ = -componentZ;
    }

    /**
     * Sets the identity rotation in place, as setIdentity does; identityReset matches it.
     */
    final void identityInit() {
        componentZ = 0.0F;
        componentY = 0.0F;
        componentX = 0.0F;
        componentW = 1.0F;
    }

    public static float dotProduct(Quaternion q1, Quaternion q2) {
        if (q1 == null) {
            q1.release();
        }
        // Same four-term sum as dot, without the exception wrapper.
        return q1.componentZ * q2.componentZ + (q2.componentY * q1.componentY
                + q1.componentX * q2.componentX) + q1.componentW * q2.componentW;
    }

    final void identityReset() {
        componentZ = 0.0F;
        componentY = 0.0F;
        componentX = 0.0F;
        componentW = 1.0F;
    }

    public final void negateComponents(int i) {
        try {
            componentZ = -componentY;
            componentX = -componentZ;
            componentW = -componentW;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.av("
                    + ')');
        }
    }

    public static void normalizeStatic(Quaternion quaternion, int i) {
        if (quaternion == null) {
            quaternion.negateComponents(i);
            return;
        }
        try {
            // Same reciprocal scaling as normalize, applied to the argument; a zero magnitude
            // produces NaN or infinite components.
            float scale = 1.0F / QuaternionMath.magnitude(quaternion, 171289420);
            quaternion.componentX *= scale;
            quaternion.componentY *= scale;
            quaternion.componentZ *= scale;
            quaternion.componentW *= scale;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ai("
                    + ')');
        }
    }

    public boolean equalsComponents(Object obj) {
        if (obj instanceof Quaternion) {
            Quaternion other = (Quaternion) obj;
            return componentX == other.componentX && componentY == other.componentY
                    && (other.componentZ == componentZ) && componentW == other.componentW;
        }
        return false;
    }

    /**
     * Pops an instance and overwrites it with the given components, or allocates one with them
     * when the stack is empty; pooledFromComponents is identical.
     */
    static Quaternion fromComponents(float x, float y, float z, float w) {
        synchronized (pool) {
            if (-1115175541 * poolSize == 0)
                return new Quaternion(x, y, z, w);
            pool[-1115175541 * (poolSize -= -1176782301)]
                    .setComponents(x, y, z, w, -2064468378);
            return pool[(-1115175541 * poolSize)];
        }
    }

    static Quaternion pooledFromComponents(float x, float y, float z, float w) {
        synchronized (pool) {
            if (-1115175541 * poolSize == 0)
                return new Quaternion(x, y, z, w);
            pool[-1115175541 * (poolSize -= -1176782301)]
                    .setComponents(x, y, z, w, -1054953143);
            return pool[(-1115175541 * poolSize)];
        }
    }

    /**
     * Takes the axis from the x, y and z of a Location; as in setFromAxisAngle the axis is not
     * normalized, and setFromRotationAngle and setFromRotationAxis do the same.
     */
    public void setFromRotationVector(Location rotation, float angle) {
        setFromAxisAngle(rotation.x, rotation.y, rotation.z, angle,
                -571730266);
    }

    public void setFromRotationAngle(Location rotation, float angle) {
        setFromAxisAngle(rotation.x, rotation.y, rotation.z, angle,
                -1265671596);
    }

    /**
     * Same roll * pitch * yaw composition as setFromEulerAngles, with a scratch quaternion that is
     * recycled at the end.
     */
    public void setEulerAlt(float yaw, float pitch, float roll) {
        setFromAxisAngle(0.0F, 1.0F, 0.0F, yaw, -573061022);
        Quaternion temp = GamePreferences.acquireQuaternion(402525626);
        temp.setFromAxisAngle(1.0F, 0.0F, 0.0F, pitch, 1807001546);
        multiply(temp, -1849165573);
        temp.setFromAxisAngle(0.0F, 0.0F, 1.0F, roll, 51279519);
        multiply(temp, -1999144677);
        temp.recycle((byte) -56);
    }

    public void setFromRotationAxis(Location rotation, float angle, byte b) {
        try {
            setFromAxisAngle(rotation.x, rotation.y, rotation.z, angle,
                    683540222);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.al("
                    + ')');
        }
    }

    /**
     * Same bounded push as release, with any RuntimeException rethrown through ErrorWrapper.wrap;
     * the Euler builders call it to hand back their scratch instance.
     */
    public void recycle(byte b) {
        try {
            synchronized (pool) {
                if (-1115175541 * poolSize < poolCapacity * 210724803)
                    pool[(-1115175541 * (poolSize -= 1176782301) - 1)] = this;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ao("
                    + ')');
        }
    }

    /**
     * Same composition and scratch handling as setEulerAlt.
     */
    public void setEulerOther(float yaw, float pitch, float roll) {
        setFromAxisAngle(0.0F, 1.0F, 0.0F, yaw, 741347537);
        Quaternion temp = GamePreferences.acquireQuaternion(-1793459278);
        temp.setFromAxisAngle(1.0F, 0.0F, 0.0F, pitch, -2028944948);
        multiply(temp, -1862765804);
        temp.setFromAxisAngle(0.0F, 0.0F, 1.0F, roll, 16945450);
        multiply(temp, -1761013246);
        temp.recycle((byte) -101);
    }

    /**
     * Same bounded push as release.
     */
    public void returnToPoolChecked() {
        synchronized (pool) {
            if (poolSize * -1115175541 < poolCapacity * 210724803)
                pool[-1115175541 * (poolSize -= 1176782301) - 1] = this;
        }
    }

    /**
     * Returns true for codes 1 to 13, 16 to 22, 61 to 67 and 1001, checked in four cascading
     * blocks that each run only while result is still false. Example: 20 fails the first two
     * blocks and passes the third because it lies between 18 and 22, while 15 fails all four. When
     * guard equals the one value tested, the first check reached after code differs from 1 throws
     * IllegalStateException, which the catch rethrows through ErrorWrapper.wrap; code 1 returns
     * true before any guard check.
     */
    static final boolean isCodeInRange(int code, int guard) {
        try {
            boolean result;
            if (code != 1) {
                if (guard == 900046559)
                    throw new IllegalStateException();
                if (code != 2) {
                    if (guard == 900046559)
                        throw new IllegalStateException();
                    if (code >= 3) {
                        if (guard == 900046559)
                            throw new IllegalStateException();
                        result = code <= 6 || code == 1001;
                    } else
                        result = code == 1001;
                } else
                    result = true;
            } else
                result = true;
            if (!result) {
                if (guard == 900046559)
                    throw new IllegalStateException();
                if (code != 7 && 8 != code) {
                    if (guard == 900046559)
                        throw new IllegalStateException();
                    if (code >= 9) {
                        if (guard == 900046559)
                            throw new IllegalStateException();
                        result = code <= 13;
                    } else
                        result = false;
                } else
                    result = true;
            }
            if (!result) {
                if (guard == 900046559)
                    throw new IllegalStateException();
                if (code != 16) {
                    if (guard == 900046559)
                        throw new IllegalStateException();
                    if (code != 17) {
                        if (guard == 900046559)
                            throw new IllegalStateException();
                        if (code >= 18) {
                            if (guard == 900046559)
                                throw new IllegalStateException();
                            if (code <= 22) {
                                if (guard == 900046559)
                                    throw new IllegalStateException();
                                result = true;
                            } else
                                result = false;
                        } else
                            result = false;
                    } else
                        result = true;
                } else
                    result = true;
            }
            if (!result) {
                if (guard == 900046559)
                    throw new IllegalStateException();
                if (code >= 61) {
                    if (guard == 900046559)
                        throw new IllegalStateException();
                    if (code <= 67) {
                        if (guard == 900046559)
                            throw new IllegalStateException();
                        result = true;
                    } else
                        result = false;
                } else
                    result = false;
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ax("
                    + ')');
        }
    }

    /**
     * The name the menu code uses for {@link #isCodeInRange}.
     */
    static boolean isActionType(int code, int guard) {
        return isCodeInRange(code, guard);
    }

    /**
     * Writes the four values into Region's static fields, each multiplied by its own constant, so
     * the fields do not hold the plain arguments; the int products wrap on overflow.
     */
    public static void setRegion(int x, int y, int w, int h, byte b) {
        try {
            Region.x = 195053043 * x;
            Region.y = -29390251 * y;
            Region.width = w * 1968233861;
            Region.height = h * 863627733;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "rg.ag("
                    + ')');
        }
    }

    /**
     * Another copy of the other * this product, with all four results buffered before any field is
     * written.
     */
    public final void multiplyInPlace(Quaternion other) {
        float newX = componentW * other.componentX + other.componentW * componentX + other.componentY
                * componentZ - componentY * other.componentZ;
        float newY = componentY * other.componentW - componentZ * other.componentX + componentW
                * other.componentY + componentX * other.componentZ;
        float newZ = other.componentZ * componentW + (componentY * other.componentX + other.componentW
                * componentZ - componentX * other.componentY);
        float newW = other.componentW * componentW - componentX * other.componentX - componentY
                * other.componentY - other.componentZ * componentZ;
        setComponents(newX, newY, newZ, newW, -749385236);
    }

    /**
     * Same formula as hashCode.
     */
    public int computeHash() {
        float hash = 1.0F * 31.0F + componentX;
        hash = componentY + 31.0F * hash;
        return (int) ((componentZ + 31.0F * hash) * 31.0F + componentW);
    }

}
