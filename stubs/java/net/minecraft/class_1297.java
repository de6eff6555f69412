/* Stand-in of Minecraft 1.21.1 (entity.Entity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.Entity: a thing in a world with an id, a UUID, a position, a velocity, a rotation and a
 * box sized by its type and pose. Its world is kept in a field (setWorld) and the world ticks it
 * through method_5773. Plain movement: gravity, drag and collision against the blocks whose
 * collision shape is not empty, taken as full cubes.
 */
public abstract class class_1297 implements class_1275, class_5568, class_2165, class_9015, net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private static final java.util.concurrent.atomic.AtomicInteger CURRENT_ID = new java.util.concurrent.atomic.AtomicInteger();

    private final class_1299<?> type;
    private int id = CURRENT_ID.incrementAndGet();
    protected java.util.UUID uuid = java.util.UUID.randomUUID();
    protected String uuidString = uuid.toString();
    private class_1937 world;
    private double x, y, z;
    private class_243 pos = new class_243(0, 0, 0);
    private class_2338 blockPos = new class_2338(0, 0, 0);
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw, pitch;
    private class_238 boundingBox;
    private class_4048 dimensions;
    private float standingEyeHeight;
    private class_4050 pose = class_4050.field_18076;
    private boolean onGround;
    public boolean field_5992; // verticalCollision
    private boolean inLava;
    private int fireTicks;
    private int frozenTicks;
    private int air = 300;
    private final java.util.Set<String> commandTags = new java.util.LinkedHashSet<>();
    private class_2561 customName;
    private boolean customNameVisible, silent, noGravity, invulnerable, invisible, sneaking, sprinting, swimming, glowing;
    private class_1297.class_5529 removalReason;
    private class_1297 vehicle;
    private final java.util.List<class_1297> passengers = new java.util.ArrayList<>();
    protected final class_5819 random = class_5819.method_43049(java.util.concurrent.ThreadLocalRandom.current().nextLong());
    private int portalCooldown;

    public boolean field_5957; // touchingWater
    public double field_5969; // prevZ
    public double field_5971; // lastRenderY
    public boolean field_5976; // horizontalCollision
    public float field_5982; // prevYaw
    public double field_5989; // lastRenderZ
    public boolean field_6000; // submergedInWater
    public float field_6004; // prevPitch
    public int field_6012; // age
    public double field_6014; // prevX
    public float field_6017; // fallDistance
    public double field_6036; // prevY
    public boolean field_6037; // velocityModified
    public double field_6038; // lastRenderX
    public boolean field_27857; // inPowderSnow

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        this.standingEyeHeight = dimensions.comp_2187();
        this.method_5814(0.0, 0.0, 0.0);
    }

    // ------------------------------------------------------------------ identity and world

    public int method_5628() { return id; } // getId
    /** setId */
    public void method_5838(int id) { this.id = id; }
    public java.util.UUID method_5667() { return uuid; } // getUuid
    /** setUuid */
    public void method_5826(java.util.UUID uuid) { this.uuid = uuid; this.uuidString = uuid.toString(); }
    public String method_5845() { return uuidString; } // getUuidAsString
    public class_1299<?> method_5864() { return type; } // getType
    public class_1937 method_37908() { return world; } // getWorld
    /** Stand-in helper: the world this entity is in (set by the world when it is added). */
    public void setWorld(class_1937 world) { this.world = world; }
    public net.minecraft.server.MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer
    public class_5819 method_59922() { return random; } // getRandom
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources
    @Override public String method_5820() { return uuidString; } // getNameForScoreboard

    // ------------------------------------------------------------------ names

    @Override public class_2561 method_5477() { // getName
        return customName != null ? customName : type.method_5897();
    }
    @Override public class_2561 method_5797() { return customName; } // getCustomName
    @Override public boolean method_16914() { return customName != null; } // hasCustomName
    /**
     * Returns the bare name; Minecraft's display name also carries the scoreboard team's
     * decoration, a hover event and the UUID as insertion text.
     */
    @Override public class_2561 method_5476() { return method_5477(); } // getDisplayName
    public void method_5665(class_2561 a0) { this.customName = a0; } // setCustomName
    public void method_5880(boolean a0) { this.customNameVisible = a0; } // setCustomNameVisible
    /** isCustomNameVisible */
    public boolean method_5807() { return customNameVisible; }

    // ------------------------------------------------------------------ command output and permissions

    @Override public void method_43496(class_2561 a0) {} // sendMessage
    @Override public boolean method_9200() { return false; }
    @Override public boolean method_9202() { return false; }
    @Override public boolean method_9201() { return false; }
    /** getPermissionLevel */
    public int method_5691() { return 0; }
    public boolean method_5687(int a0) { return method_5691() >= a0; } // hasPermissionLevel

    /** getCommandSource: a source at this entity, with its permission level. */
    public class_2168 method_5671() {
        return new class_2168(this, method_19538(), yaw, pitch,
                world instanceof class_3218 sw ? sw : null, method_5691(), method_5477().getString(),
                method_5476(), method_5682(), this);
    }

    public java.util.Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String a0) { return commandTags.size() < 1024 && commandTags.add(a0); } // addCommandTag
    /** removeCommandTag */
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    // ------------------------------------------------------------------ position

    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public class_243 method_19538() { return pos; } // getPos
    @Override public class_2338 method_24515() { return blockPos; } // getBlockPos
    public int method_31477() { return blockPos.method_10263(); } // getBlockX
    public int method_31478() { return blockPos.method_10264(); } // getBlockY
    public int method_31479() { return blockPos.method_10260(); } // getBlockZ
    public class_1923 method_31476() { return new class_1923(blockPos.method_10263() >> 4, blockPos.method_10260() >> 4); } // getChunkPos
    public double method_23320() { return y + standingEyeHeight; } // getEyeY
    public double method_23323(double a0) { return y + dimensions.comp_2186() * a0; } // getBodyY
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public class_243 method_30950(float a0) { // getLerpedPos
        return new class_243(field_6014 + (x - field_6014) * a0, field_6036 + (y - field_6036) * a0, field_5969 + (z - field_5969) * a0);
    }
    public class_243 method_5836(float a0) { // getCameraPosVec
        class_243 p = method_30950(a0);
        return new class_243(p.field_1352, p.field_1351 + standingEyeHeight, p.field_1350);
    }
    public class_2338 method_43260() { // getLandingPos
        return class_2338.method_49637(x, y - 0.2, z);
    }

    public void method_23327(double a0, double a1, double a2) { // setPos
        if (x == a0 && y == a1 && z == a2) return;
        x = a0;
        y = a1;
        z = a2;
        pos = new class_243(a0, a1, a2);
        int bx = class_3532.method_15357(a0), by = class_3532.method_15357(a1), bz = class_3532.method_15357(a2);
        if (bx != blockPos.method_10263() || by != blockPos.method_10264() || bz != blockPos.method_10260()) {
            blockPos = new class_2338(bx, by, bz);
        }
    }

    public void method_5814(double a0, double a1, double a2) { // setPosition
        method_23327(a0, a1, a2);
        boundingBox = dimensions.method_30231(a0, a1, a2);
    }

    /** setPosition(Vec3d) */
    public void method_33574(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); }

    public void method_5808(double a0, double a1, double a2, float a3, float a4) { // refreshPositionAndAngles
        method_5814(a0, a1, a2);
        method_36456(a3);
        method_36457(a4);
        method_22862();
        field_5982 = yaw;
        field_6004 = pitch;
    }

    /** resetPosition: the previous position becomes the current one. */
    public void method_22862() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
    }

    public void method_5859(double a0, double a1, double a2) { // requestTeleport
        method_5808(a0, a1, a2, yaw, pitch);
    }

    public class_238 method_5829() { return boundingBox; } // getBoundingBox
    /** setBoundingBox */
    public void method_5857(class_238 box) { this.boundingBox = box; }

    // ------------------------------------------------------------------ rotation

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    /**
     * This stub wraps yaw into (-360, 360) and clamps pitch to -90..90 on every set, while
     * Minecraft's setYaw and setPitch store any finite value unchanged.
     */
    public void method_36456(float a0) { if (Float.isFinite(a0)) yaw = a0 % 360.0F; } // setYaw
    public void method_36457(float a0) { if (Float.isFinite(a0)) pitch = Math.max(-90.0F, Math.min(90.0F, a0 % 360.0F)); } // setPitch
    public float method_5705(float a0) { return a0 == 1.0F ? yaw : field_5982 + (yaw - field_5982) * a0; } // getYaw(tickDelta)
    public float method_5695(float a0) { return a0 == 1.0F ? pitch : field_6004 + (pitch - field_6004) * a0; } // getPitch(tickDelta)
    public float method_5791() { return 0.0F; } // getHeadYaw
    public void method_5847(float a0) {} // setHeadYaw
    public float method_43078() { return 0.0F; } // getBodyYaw
    public void method_5636(float a0) {} // setBodyYaw

    public class_243 method_5828(float a0) { return rotationVector(method_5695(a0), method_5705(a0)); } // getRotationVec
    /** getRotationVector(): the look direction now. */
    public final class_243 method_5720() { return rotationVector(pitch, yaw); }

    /** getRotationVector(pitch, yaw) */
    protected final class_243 rotationVector(float pitchDeg, float yawDeg) {
        double f = pitchDeg * (Math.PI / 180.0);
        double g = -yawDeg * (Math.PI / 180.0);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    public class_2350 method_5735() { // getHorizontalFacing
        return class_2350.method_10139(class_3532.method_15357(yaw / 90.0 + 0.5) & 3);
    }

    // ------------------------------------------------------------------ distances

    public float method_5739(class_1297 a0) { return (float) Math.sqrt(method_5858(a0)); } // distanceTo
    public double method_5858(class_1297 a0) { return method_5649(a0.x, a0.y, a0.z); } // squaredDistanceTo(entity)
    public double method_5707(class_243 a0) { return method_5649(a0.field_1352, a0.field_1351, a0.field_1350); } // squaredDistanceTo(vec)
    public double method_5649(double a0, double a1, double a2) { // squaredDistanceTo(x, y, z)
        double dx = x - a0, dy = y - a1, dz = z - a2;
        return dx * dx + dy * dy + dz * dz;
    }

    // ------------------------------------------------------------------ velocity

    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 a0) { this.velocity = a0; } // setVelocity
    public void method_18800(double a0, double a1, double a2) { this.velocity = new class_243(a0, a1, a2); } // setVelocity
    public void method_5762(double a0, double a1, double a2) { method_18800(velocity.field_1352 + a0, velocity.field_1351 + a1, velocity.field_1350 + a2); } // addVelocity
    public void method_5875(boolean a0) { this.noGravity = a0; } // setNoGravity
    /** hasNoGravity */
    public boolean method_5740() { return noGravity; }
    /** getFinalGravity: the downward acceleration per tick. */
    public double method_55693() { return noGravity ? 0.0 : method_7490(); }
    /** getGravity */
    protected double method_7490() { return 0.0; }

    // ------------------------------------------------------------------ dimensions and pose

    public float method_17681() { return dimensions.comp_2185(); } // getWidth
    public float method_17682() { return dimensions.comp_2186(); } // getHeight
    public float method_5751() { return standingEyeHeight; } // getStandingEyeHeight
    public float method_5871() { return 0.0F; } // getTargetingMargin
    /** getPose */
    public class_4050 method_18376() { return pose; }
    public void method_18380(class_4050 a0) { // setPose
        if (pose == a0) return;
        pose = a0;
        method_18382();
    }
    /** getDimensions(pose) */
    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }

    public void method_18382() { // calculateDimensions
        class_4048 next = method_18377(pose);
        dimensions = next;
        standingEyeHeight = next.comp_2187();
        boundingBox = next.method_30231(x, y, z);
    }

    // ------------------------------------------------------------------ flags

    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5728(boolean a0) { sprinting = a0; } // setSprinting
    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean a0) { sneaking = a0; } // setSneaking
    /** isInSneakingPose */
    public boolean method_18276() { return pose == class_4050.field_18081; }
    public boolean method_5681() { return swimming; } // isSwimming
    /** setSwimming */
    public void method_5796(boolean swimming) { this.swimming = swimming; }
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean a0) { invisible = a0; } // setInvisible
    /**
     * Scoreboard teams are ignored here; in Minecraft a teammate on a team that shows friendly
     * invisibles can still see this entity.
     */
    public boolean method_5756(class_1657 a0) { return !a0.method_7325() && invisible; } // isInvisibleTo
    /** isGlowing */
    public boolean method_5851() { return glowing; }
    /** setGlowing */
    public void method_5834(boolean glowing) { this.glowing = glowing; }
    /** isSilent */
    public boolean method_5701() { return silent; }
    public void method_5803(boolean a0) { silent = a0; } // setSilent
    /** isInvulnerable */
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean a0) { invulnerable = a0; } // setInvulnerable
    public boolean method_7325() { return false; } // isSpectator
    /** isInvulnerableTo(source): invulnerable entities take only kill and void damage. */
    public boolean method_5679(class_1282 source) {
        if (method_31481()) return true;
        String name = source.method_5525();
        // Invulnerability is bypassed by matching these two message ids instead of the
        // bypasses_invulnerability damage type tag, and the fall-damage immunity Minecraft gives
        // to some entity types is missing.
        if (invulnerable && !"genericKill".equals(name) && !"outOfWorld".equals(name) && !source.method_5530()) return true;
        return isFireSource(source) && method_5753();
    }
    static boolean isFireSource(class_1282 source) { return source.method_48789(class_8103.field_42246); }
    /** isFireImmune */
    public boolean method_5753() { return type.method_19946(); }

    // ------------------------------------------------------------------ fire, freezing, air

    public int method_20802() { return fireTicks; } // getFireTicks
    public void method_20803(int a0) { fireTicks = a0; } // setFireTicks
    public void method_5639(float a0) { method_20803(Math.max(fireTicks, (int) Math.ceil(a0 * 20.0F))); } // setOnFireFor
    public void method_5646() { fireTicks = 0; } // extinguish
    public boolean method_5809() { return !method_5753() && fireTicks > 0; } // isOnFire
    /** getFrozenTicks */
    public int method_32312() { return frozenTicks; }
    public void method_32317(int a0) { frozenTicks = a0; } // setFrozenTicks
    public int method_32315() { return 140; } // getMinFreezeDamageTicks
    /** isFrozen */
    public boolean method_32314() { return frozenTicks >= method_32315(); }
    public int method_5669() { return air; } // getAir

    /**
     * Stand-in helper: what clients see of the entity besides its position and equipment (the
     * game's tracked data): its flags, fire, air, name, pose and freezing; subclasses add theirs.
     * The server's tracker sends it again whenever its bytes change.
     */
    public void writeTracked(class_9129 buf) {
        // The flag byte here puts no-gravity, silent and custom-name-visible in bits 0, 2 and 7;
        // Minecraft's flag byte uses bits 0 and 7 for on fire and fall flying and tracks those
        // three as separate entries.
        buf.writeByte((sneaking ? 2 : 0) | (sprinting ? 8 : 0) | (swimming ? 16 : 0) | (invisible ? 32 : 0) | (glowing ? 64 : 0)
                | (customNameVisible ? 128 : 0) | (silent ? 4 : 0) | (noGravity ? 1 : 0));
        class_2540.writeVarInt(buf, fireTicks);
        class_2540.writeVarInt(buf, air);
        buf.writeBoolean(customName != null);
        if (customName != null) buf.writeText(customName);
        buf.writeEnum(pose);
        class_2540.writeVarInt(buf, frozenTicks);
    }

    /** Stand-in helper: the client applies what writeTracked wrote. */
    public void readTracked(class_9129 buf) {
        int flags = buf.readUnsignedByte();
        noGravity = (flags & 1) != 0;
        sneaking = (flags & 2) != 0;
        silent = (flags & 4) != 0;
        sprinting = (flags & 8) != 0;
        swimming = (flags & 16) != 0;
        invisible = (flags & 32) != 0;
        glowing = (flags & 64) != 0;
        customNameVisible = (flags & 128) != 0;
        fireTicks = class_2540.readVarInt(buf);
        air = class_2540.readVarInt(buf);
        customName = buf.readBoolean() ? buf.readText() : null;
        class_4050 p = buf.readEnum(class_4050.class);
        if (p != pose) method_18380(p);
        frozenTicks = class_2540.readVarInt(buf);
    }
    public void method_5855(int a0) { air = a0; } // setAir
    public int method_5748() { return 300; } // getMaxAir

    // ------------------------------------------------------------------ fluids and surroundings

    public boolean method_5799() { return field_5957; } // isTouchingWater
    public boolean method_5869() { return field_6000; } // isSubmergedInWater
    public boolean method_5771() { return inLava; } // isInLava
    public boolean method_5721() { return field_5957 || isBeingRainedOn(); } // isTouchingWaterOrRain
    public boolean method_5637() { return method_5721() || isInBubbleColumn(); } // isWet
    public boolean method_5816() { return field_5957 || isInBubbleColumn(); } // isInsideWaterOrBubbleColumn

    private boolean isBeingRainedOn() {
        return world != null && world.method_8419() && world.method_8311(blockPos);
    }

    private boolean isInBubbleColumn() {
        return world != null && world.method_8320(blockPos).method_27852(class_2246.field_10422);
    }

    public float method_5718() { // getBrightnessAtEyes
        if (world == null) return 0.0F;
        // Light is scaled linearly, so level 7 gives 7/15, about 0.47; Minecraft passes the level
        // through the dimension's brightness curve, where with no ambient light level 7 gives
        // about 0.18.
        return world.method_22339(class_2338.method_49637(x, method_23320(), z)) / 15.0F;
    }

    /** Updates touchingWater, submergedInWater, inLava and inPowderSnow from the blocks in the box. */
    protected void updateFluidState() {
        // Fluids only set flags in this stub; Minecraft also pushes the entity along flowing water
        // and lava.
        boolean water = false, lava = false, snow = false;
        double eye = method_23320();
        boolean eyeWater = false;
        class_238 box = boundingBox;
        int x0 = class_3532.method_15357(box.field_1323 + 0.001), x1 = class_3532.method_15357(box.field_1320 - 0.001);
        int y0 = class_3532.method_15357(box.field_1322 + 0.001), y1 = class_3532.method_15357(box.field_1325 - 0.001);
        int z0 = class_3532.method_15357(box.field_1321 + 0.001), z1 = class_3532.method_15357(box.field_1324 - 0.001);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    class_2338 p = new class_2338(bx, by, bz);
                    class_2680 state = world.method_8320(p);
                    if (state.method_27852(class_2246.field_27879)) snow = true;
                    class_3610 fluid = state.method_26227();
                    if (fluid.method_15769()) continue;
                    double top = by + fluid.method_15763(world, p);
                    if (top < box.field_1322) continue;
                    if (fluid.method_15767(class_3486.field_15517)) {
                        water = true;
                        if (eye >= by && eye <= top) eyeWater = true;
                    } else if (fluid.method_15767(class_3486.field_15518)) {
                        lava = true;
                    }
                }
            }
        }
        field_5957 = water;
        field_6000 = eyeWater;
        inLava = lava;
        field_27857 = snow;
        if (water) {
            field_6017 = 0.0F;
            method_5646();
        }
    }

    // ------------------------------------------------------------------ ticking

    public void method_5773() { method_5670(); } // tick

    /** baseTick: age, fluids, fire, freezing and the void. */
    public void method_5670() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
        if (vehicle != null && vehicle.method_31481()) method_5848();
        updateFluidState();
        if (world.field_9236) return;
        if (fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0 && !inLava) method_5643(method_48923().method_48817(), 1.0F);
                fireTicks--;
            }
        }
        if (inLava) {
            if (!method_5753()) {
                method_5639(15.0F);
                method_5643(method_48923().method_48818(), 4.0F);
            }
            field_6017 *= 0.5F;
        } else if (isInFireBlock() && !method_5753()) {
            if (fireTicks <= 0) method_5639(8.0F);
            method_5643(method_48923().method_48794(), 1.0F);
        }
        // Every entity freezes here in its base tick, whatever it wears; in Minecraft only living
        // entities freeze, in their movement tick, and those that cannot freeze (such as ones in
        // leather armour) thaw instead.
        if (field_27857) frozenTicks = Math.min(method_32315(), frozenTicks + 1);
        else frozenTicks = Math.max(0, frozenTicks - 2);
        if (y < world.method_31607() - 64) method_5825();
    }

    private boolean isInFireBlock() {
        class_2680 s = world.method_8320(blockPos);
        return s.method_27852(class_2246.field_10036) || s.method_27852(class_2246.field_22089);
    }

    /** tickInVoid */
    protected void method_5825() { method_31472(); }

    /**
     * Clips a movement against the solid blocks around (collision shape not empty, taken as full
     * cubes): vertical first, then x and z. Sets horizontalCollision and verticalCollision and
     * returns the movement that fits.
     */
    public class_243 collide(class_243 movement) {
        // Unlike Minecraft, there is no stepping up onto low blocks, no world border and no entity
        // collision, and x is always clipped before z, where the game clips z first when the z
        // movement is larger.
        double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
        class_238 box = boundingBox;
        java.util.List<class_238> solids = collisions(box.method_18804(movement));
        for (class_238 b : solids) dy = clipY(b, box, dy);
        box = box.method_989(0, dy, 0);
        for (class_238 b : solids) dx = clipX(b, box, dx);
        box = box.method_989(dx, 0, 0);
        for (class_238 b : solids) dz = clipZ(b, box, dz);
        field_5976 = movement.field_1352 != dx || movement.field_1350 != dz;
        field_5992 = movement.field_1351 != dy;
        return new class_243(dx, dy, dz);
    }

    /** Moves by the given offset as far as the blocks allow; sets onGround and handles falling. */
    public void move(class_243 movement) {
        class_243 fit = collide(movement);
        method_5814(x + fit.field_1352, y + fit.field_1351, z + fit.field_1350);
        boolean landed = field_5992 && movement.field_1351 < 0.0;
        onGround = landed;
        fall(fit.field_1351, landed);
        if (field_5976) {
            method_18800(movement.field_1352 != fit.field_1352 ? 0.0 : velocity.field_1352, velocity.field_1351,
                    movement.field_1350 != fit.field_1350 ? 0.0 : velocity.field_1350);
        }
        // Landing only zeroes vertical velocity here; in Minecraft the block landed on decides, so
        // slime blocks and beds bounce, and block speed multipliers and sneak edge-stopping also
        // apply, none of which happen in this stub.
        if (field_5992) method_18800(velocity.field_1352, 0.0, velocity.field_1350);
    }

    /** fall(heightDifference, onGround): adds to the fall distance, or lands on the block below. */
    protected void fall(double heightDifference, boolean landed) {
        if (landed) {
            if (field_6017 > 0.0F) {
                class_2338 landing = method_43260();
                class_2680 state = world.method_8320(landing);
                state.method_26204().method_9554(world, state, landing, this, field_6017);
            }
            field_6017 = 0.0F;
        } else if (heightDifference < 0.0) {
            field_6017 -= (float) heightDifference;
        }
    }

    /** handleFallDamage(fallDistance, damageMultiplier, source): false for entities that take none. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    /** Same as method_5747 (the name the block stand-ins call). */
    public final boolean handleFallDamage(float fallDistance, float damageMultiplier, class_1282 source) {
        return method_5747(fallDistance, damageMultiplier, source);
    }

    /** The boxes of the blocks that stop movement inside the area. */
    protected java.util.List<class_238> collisions(class_238 area) {
        java.util.List<class_238> out = new java.util.ArrayList<>();
        int x0 = class_3532.method_15357(area.field_1323), x1 = class_3532.method_15357(area.field_1320);
        int y0 = class_3532.method_15357(area.field_1322) - 1, y1 = class_3532.method_15357(area.field_1325);
        int z0 = class_3532.method_15357(area.field_1321), z1 = class_3532.method_15357(area.field_1324);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    class_2338 p = new class_2338(bx, by, bz);
                    if (blocksMovement(p)) out.add(new class_238(bx, by, bz, bx + 1, by + 1, bz + 1));
                }
            }
        }
        return out;
    }

    /** isInsideWall: the box overlaps a solid block. */
    public boolean method_5757() {
        class_238 box = boundingBox.method_1014(-1.0E-7);
        int x0 = class_3532.method_15357(box.field_1323), x1 = class_3532.method_15357(box.field_1320);
        int y0 = class_3532.method_15357(box.field_1322), y1 = class_3532.method_15357(box.field_1325);
        int z0 = class_3532.method_15357(box.field_1321), z1 = class_3532.method_15357(box.field_1324);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++)
                    if (blocksMovement(new class_2338(bx, by, bz))) return true;
        return false;
    }

    /** Same as method_5757. */
    public boolean isInsideWall() { return method_5757(); }

    /** Whether the block at p stops entities: its collision shape is not empty. */
    protected boolean blocksMovement(class_2338 p) {
        class_2680 state = world.method_8320(p);
        if (state.method_26215()) return false;
        class_265 shape = state.method_26220(world, p);
        return shape != null && !shape.method_1110();
    }

    /** Whether two boxes overlap. */
    protected static boolean intersects(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325 && a.field_1325 > b.field_1322
                && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    private static double clipY(class_238 b, class_238 box, double dy) {
        if (box.field_1320 <= b.field_1323 || box.field_1323 >= b.field_1320 || box.field_1324 <= b.field_1321 || box.field_1321 >= b.field_1324) return dy;
        if (dy > 0 && box.field_1325 <= b.field_1322) return Math.min(dy, b.field_1322 - box.field_1325);
        if (dy < 0 && box.field_1322 >= b.field_1325) return Math.max(dy, b.field_1325 - box.field_1322);
        return dy;
    }

    private static double clipX(class_238 b, class_238 box, double dx) {
        if (box.field_1325 <= b.field_1322 || box.field_1322 >= b.field_1325 || box.field_1324 <= b.field_1321 || box.field_1321 >= b.field_1324) return dx;
        if (dx > 0 && box.field_1320 <= b.field_1323) return Math.min(dx, b.field_1323 - box.field_1320);
        if (dx < 0 && box.field_1323 >= b.field_1320) return Math.max(dx, b.field_1320 - box.field_1323);
        return dx;
    }

    private static double clipZ(class_238 b, class_238 box, double dz) {
        if (box.field_1325 <= b.field_1322 || box.field_1322 >= b.field_1325 || box.field_1320 <= b.field_1323 || box.field_1323 >= b.field_1320) return dz;
        if (dz > 0 && box.field_1324 <= b.field_1321) return Math.min(dz, b.field_1321 - box.field_1324);
        if (dz < 0 && box.field_1321 >= b.field_1324) return Math.max(dz, b.field_1324 - box.field_1321);
        return dz;
    }

    /** Plain falling motion for things without their own: gravity, move, drag, ground friction. */
    protected void applyGravityAndMove(double drag) {
        class_243 v = velocity;
        if (!noGravity) v = new class_243(v.field_1352, v.field_1351 - method_7490(), v.field_1350);
        velocity = v;
        move(velocity);
        double friction = onGround ? drag * 0.6 : drag;
        velocity = new class_243(velocity.field_1352 * friction, velocity.field_1351 * drag, velocity.field_1350 * friction);
    }

    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean a0) { onGround = a0; } // setOnGround

    // ------------------------------------------------------------------ damage and removal

    public boolean method_5643(class_1282 a0, float a1) { return !method_5679(a0); } // damage

    /** kill */
    public void method_5768() { method_5650(class_5529.field_26998); }

    public boolean method_5805() { return !method_31481(); } // isAlive
    public boolean method_31481() { return removalReason != null; } // isRemoved
    public class_1297.class_5529 method_35049() { return removalReason; } // getRemovalReason
    public void method_31472() { method_5650(class_5529.field_26999); } // discard

    /** remove(reason) */
    public void method_5650(class_1297.class_5529 reason) { method_31745(reason); }

    /** setRemoved(reason): marks the entity removed and takes it out of its world. */
    public void method_31745(class_1297.class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        if (removalReason.method_31486()) method_5848();
        for (class_1297 p : new java.util.ArrayList<>(passengers)) p.method_5848();
        if (world != null) world.removeEntity(this);
        net.fabricmc.fabric.impl.networking.EntityTracking.forget(this);
    }

    /** unsetRemoved */
    public void method_31482() { removalReason = null; }

    // ------------------------------------------------------------------ teleport

    public class_1297 method_5731(class_5454 a0) { // teleportTo
        class_3218 target = a0.comp_2820();
        class_243 p = a0.comp_2821();
        if (target == world || target == null) {
            method_5808(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
            method_18799(a0.comp_2822());
            if (a0.comp_2826() != null) a0.comp_2826().onTransition(this);
            return this;
        }
        // Changing worlds keeps this same object and re-adds it to the target, whereas Minecraft
        // creates a fresh copy of the entity in the new world, removes the old one and returns the
        // copy.
        method_5848();
        removalReason = class_5529.field_27002;
        if (world != null) world.removeEntity(this);
        method_31482();
        setWorld(target);
        method_5808(p.field_1352, p.field_1351, p.field_1350, a0.comp_2823(), a0.comp_2824());
        method_18799(a0.comp_2822());
        target.method_8649(this);
        if (a0.comp_2826() != null) a0.comp_2826().onTransition(this);
        return this;
    }

    /** interact(player, hand): a player uses this entity; PASS when nothing happens. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** interactAt(player, hitPos, hand): a player uses this entity at a point of it. */
    public class_1269 method_5664(class_1657 player, class_243 hitPos, class_1268 hand) { return class_1269.field_5811; }

    // ------------------------------------------------------------------ riding

    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public class_1297 method_5854() { return vehicle; } // getVehicle
    /** getPassengerList */
    public java.util.List<class_1297> method_5685() { return java.util.List.copyOf(passengers); }
    /** hasPassengers */
    public boolean method_5782() { return !passengers.isEmpty(); }

    /** startRiding(entity) */
    public boolean method_5804(class_1297 entity) {
        // Only riding itself or its current vehicle is refused here; Minecraft also checks that
        // the vehicle accepts the passenger, that the pose allows riding and that the two are not
        // already linked through a chain of vehicles.
        if (entity == this || entity == vehicle) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    public void method_5848() { // stopRiding
        if (vehicle == null) return;
        class_1297 v = vehicle;
        vehicle = null;
        v.passengers.remove(this);
    }

    /** removeAllPassengers */
    public void method_5772() {
        for (class_1297 p : new java.util.ArrayList<>(passengers)) p.method_5848();
    }

    // ------------------------------------------------------------------ sounds and raycast

    public void method_5783(class_3414 a0, float a1, float a2) { // playSound
        if (!silent && world != null) world.method_43128(null, x, y, z, a0, method_5634(), a1, a2);
    }

    /** getSoundCategory */
    public class_3419 method_5634() { return class_3419.field_15254; }

    public class_239 method_5745(double a0, float a1, boolean a2) { // raycast
        class_243 start = method_5836(a1);
        class_243 dir = method_5828(a1);
        class_243 end = start.method_1031(dir.field_1352 * a0, dir.field_1351 * a0, dir.field_1350 * a0);
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                a2 ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    // ------------------------------------------------------------------ NBT

    /** saveNbt(nbt): writes the id and the data; false for entities that are not saved. */
    public boolean method_5662(class_2487 nbt) {
        if (method_31481() && !removalReason.method_31487()) return false;
        class_2960 id = class_7923.field_41177.method_10221(type);
        if (id == null) return false;
        nbt.method_10582("id", id.toString());
        method_5647(nbt);
        return true;
    }

    /** writeNbt */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        // Rotation is written as doubles, and Fire and Air as ints, where Minecraft writes
        // Rotation as floats and Fire and Air as shorts.
        nbt.method_10566("Rotation", doubles(yaw, pitch));
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10569("PortalCooldown", portalCooldown);
        nbt.method_25927("UUID", uuid);
        // CustomName is stored as plain text in this stub; Minecraft stores it as JSON text and
        // parses it back as such.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (glowing) nbt.method_10556("Glowing", true);
        if (invisible) nbt.method_10556("Invisible", true);
        if (frozenTicks > 0) nbt.method_10569("TicksFrozen", frozenTicks);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String t : commandTags) tags.add(class_2519.method_23256(t));
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        net.fabricmc.fabric.impl.attachment.AttachmentStore.writeNbt(this, nbt);
        return nbt;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        java.util.Set<String> keys = nbt.method_10541();
        if (keys.contains("Pos")) {
            class_2499 p = nbt.method_10554("Pos", 6);
            // Loaded positions are used as given; Minecraft clamps x and z to about ±3.0E7 and y
            // to ±2.0E7, and throws on a non-finite position.
            method_23327(nbtDouble(p, 0), nbtDouble(p, 1), nbtDouble(p, 2));
        }
        if (keys.contains("Motion")) {
            class_2499 m = nbt.method_10554("Motion", 6);
            // Minecraft zeroes any saved motion component larger than 10 in size; this stub loads
            // it unchanged.
            method_18800(nbtDouble(m, 0), nbtDouble(m, 1), nbtDouble(m, 2));
        }
        if (keys.contains("Rotation")) {
            class_2499 r = nbt.method_10554("Rotation", 6);
            method_36456((float) nbtDouble(r, 0));
            method_36457((float) nbtDouble(r, 1));
        }
        method_22862();
        field_5982 = yaw;
        field_6004 = pitch;
        if (keys.contains("FallDistance")) field_6017 = nbt.method_10583("FallDistance");
        if (keys.contains("Fire")) fireTicks = nbt.method_10550("Fire");
        if (keys.contains("Air")) air = nbt.method_10550("Air");
        onGround = nbtBool(nbt, "OnGround");
        invulnerable = nbtBool(nbt, "Invulnerable");
        if (keys.contains("UUID")) method_5826(nbt.method_25926("UUID"));
        if (keys.contains("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        customNameVisible = nbtBool(nbt, "CustomNameVisible");
        silent = nbtBool(nbt, "Silent");
        noGravity = nbtBool(nbt, "NoGravity");
        glowing = nbtBool(nbt, "Glowing");
        invisible = nbtBool(nbt, "Invisible");
        frozenTicks = keys.contains("TicksFrozen") ? nbt.method_10550("TicksFrozen") : 0;
        if (keys.contains("Tags")) {
            commandTags.clear();
            class_2499 tags = nbt.method_10554("Tags", 8);
            for (int i = 0; i < tags.size(); i++) commandTags.add(nbtString(tags, i));
        }
        method_5749(nbt);
        net.fabricmc.fabric.impl.attachment.AttachmentStore.readNbt(this, nbt);
        method_18382();
    }

    /** readCustomDataFromNbt */
    protected void method_5749(class_2487 nbt) {}
    /** writeCustomDataToNbt */
    protected void method_5652(class_2487 nbt) {}

    protected static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(class_2489.method_23241(v));
        return list;
    }

    protected static double nbtDouble(class_2499 list, int i) {
        return i < list.size() ? list.method_10611(i) : 0.0;
    }

    protected static String nbtString(class_2499 list, int i) {
        return i < list.size() ? list.method_10608(i) : "";
    }

    protected static boolean nbtBool(class_2487 nbt, String key) {
        return nbt.method_10541().contains(key) && nbt.method_10577(key);
    }

    @Override public String toString() {
        String w = world == null ? "~NULL~" : String.valueOf(world.method_27983() == null ? world : world.method_27983().method_29177());
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]",
                getClass().getSimpleName(), method_5477().getString(), id, w, x, y, z)
                + (removalReason != null ? ", removed=" + removalReason : "");
    }

    /** entity.Entity$RemovalReason */
    public enum class_5529 {
        field_26998(true, false), // KILLED
        field_26999(true, false), // DISCARDED
        field_27000(false, true), // UNLOADED_TO_CHUNK
        field_27001(false, false), // UNLOADED_WITH_PLAYER
        field_27002(false, false); // CHANGED_DIMENSION

        private final boolean destroy;
        private final boolean save;

        class_5529(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean method_31486() { return destroy; } // shouldDestroy
        /** shouldSave */
        public boolean method_31487() { return save; }
    }
}
