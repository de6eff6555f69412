/* Stand-in of Minecraft 1.21.1 (world.explosion.Explosion) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * world.explosion.Explosion: collectBlocksAndDamageEntities picks the blocks in a sphere around the
 * centre that the blast is strong enough to break (weaker toward the edge, stopped by blast
 * resistance) and hurts and pushes entities within twice the power; affectWorld (method_8350)
 * then breaks the picked blocks with drops and, for fiery blasts, lights some fires.
 */
public class class_1927 {
    /** world.explosion.Explosion$DestructionType */
    public enum DestructionType { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }

    private final class_1937 field_9187; // world
    private final class_1297 entity;
    private final double x, y, z;
    private final float power;
    private final boolean createFire;
    private final DestructionType destructionType;
    private final class_5819 random = class_5819.method_43053();
    private final List<class_2338> affectedBlocks = new ArrayList<>();
    private final Map<class_1657, class_243> affectedPlayers = new HashMap<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean createFire,
            DestructionType destructionType) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
        this.destructionType = destructionType;
    }

    public class_1937 getWorld() { return field_9187; }
    public class_1297 getEntity() { return entity; }
    public class_243 getPosition() { return new class_243(x, y, z); }
    public float getPower() { return power; }
    public DestructionType getDestructionType() { return destructionType; }
    public Map<class_1657, class_243> getAffectedPlayers() { return affectedPlayers; }

    /** getCausingEntity: the living entity behind the blast (its own entity, or the owner of a projectile). */
    public class_1309 getCausingEntity() {
        // TNT and projectiles give null here, unlike Minecraft, which returns their owner when it
        // is living.
        return entity instanceof class_1309 l ? l : null;
    }

    public List<class_2338> method_8346() { return affectedBlocks; } // getAffectedBlocks

    public void clearAffectedBlocks() { affectedBlocks.clear(); }

    public void collectBlocksAndDamageEntities() {
        // Blocks are picked by one random roll per position in the sphere, not by Minecraft's rays
        // from the centre, so a resistant block does not shield those behind it.
        float radius = power * 1.3F;
        int r = class_3532.method_15386(radius);
        int cx = class_3532.method_15357(x), cy = class_3532.method_15357(y), cz = class_3532.method_15357(z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 p = new class_2338(cx + dx, cy + dy, cz + dz);
                    double dist = Math.sqrt((p.method_10263() + 0.5 - x) * (p.method_10263() + 0.5 - x)
                            + (p.method_10264() + 0.5 - y) * (p.method_10264() + 0.5 - y)
                            + (p.method_10260() + 0.5 - z) * (p.method_10260() + 0.5 - z));
                    if (dist > radius || field_9187.isOutOfHeightLimit(p.method_10264())) continue;
                    class_2680 s = field_9187.method_8320(p);
                    if (s.method_26215()) continue;
                    if (!s.method_26227().method_15769() && s.method_26204() instanceof class_2404) continue;
                    float strength = power * (1.0F - (float) (dist / radius)) * (0.7F + random.method_43057() * 0.6F);
                    strength -= (s.getResistance() + 0.3F) * 0.3F;
                    if (strength > 0.0F && s.method_26214(field_9187, p) >= 0.0F) affectedBlocks.add(p);
                }
            }
        }
        double reach = power * 2.0;
        class_238 box = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (class_1297 e : field_9187.method_8333(entity, box, null)) {
            class_243 pos = e.method_19538();
            double dist = Math.sqrt(e.method_5649(x, y, z)) / reach;
            if (dist > 1.0) continue;
            double ex = pos.field_1352 - x, ey = e.method_23320() - y, ez = pos.field_1350 - z;
            double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (len == 0.0) continue;
            ex /= len; ey /= len; ez /= len;
            double impact = 1.0 - dist;
            // There is no exposure factor, so walls do not lessen damage or push, unlike
            // Minecraft.
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.method_5643(field_9187.method_48963().method_48819(entity, getCausingEntity()), damage);
            class_243 push = new class_243(ex * impact, ey * impact, ez * impact);
            e.method_5762(push.field_1352, push.field_1351, push.field_1350);
            if (e instanceof class_1657 p && !p.method_7325()) affectedPlayers.put(p, push);
        }
    }

    /** affectWorld: breaks the affected blocks (with drops) and lights fires for fiery blasts. */
    public void method_8350(boolean particles) {
        // The particles argument is ignored and the sound is recorded on either side; Minecraft
        // plays them only on the client.
        field_9187.recordParticle(power >= 2.0F ? "minecraft:explosion_emitter" : "minecraft:explosion", x, y, z, 1);
        field_9187.recordSound(x, y, z, "minecraft:entity.generic.explode", 4.0F, 0.7F + random.method_43057() * 0.2F);
        if (destructionType != DestructionType.KEEP && destructionType != DestructionType.TRIGGER_BLOCK && !field_9187.field_9236) {
            for (class_2338 p : affectedBlocks) {
                class_2680 s = field_9187.method_8320(p);
                if (s.method_26215()) continue;
                boolean drop = destructionType == DestructionType.DESTROY || random.method_43057() <= 1.0F / power;
                if (drop && field_9187.method_8450().method_8355(class_1928.DO_TILE_DROPS))
                    class_2248.dropStacks(s, field_9187, p, field_9187.method_8321(p), entity, class_1799.field_8037);
                field_9187.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
        }
        if (createFire && !field_9187.field_9236) {
            for (class_2338 p : affectedBlocks) {
                if (random.method_43048(3) != 0 || !field_9187.method_22347(p)) continue;
                class_2338 below = p.method_10074();
                if (field_9187.method_8320(below).method_26216(field_9187, below))
                    field_9187.method_8652(p, class_2246.field_10036.method_9564(), 3);
            }
        }
    }
}
