/* Stand-in of Minecraft 1.21.1 (entity.damage.DamageSources) for running Daltevel here. */
package net.minecraft;


/** entity.damage.DamageSources: makes the damage sources of each damage type, with its tags. */
public class class_8109 {
    public class_8109() {}

    private static java.util.Set<class_6862<?>> tags(class_6862<?>... t) {
        java.util.Set<class_6862<?>> s = new java.util.HashSet<>();
        for (class_6862<?> x : t) if (x != null) s.add(x);
        return s;
    }

    /**
     * Every source built here gets exhaustion 0 and only the tags passed in. In the game,
     * exhaustion and tags come from the damage type's registry data: inFire, lava, hotFloor and
     * cactus cost 0.1, and types such as starve, magic or fall also carry tags like
     * bypasses_armor.
     */
    private class_1282 plain(String msgId, class_6862<?>... t) {
        return new class_1282(msgId, tags(t), 0.0F, null, null, null);
    }

    private class_1282 by(String msgId, class_1297 source, class_1297 attacker, float exhaustion, class_6862<?>... t) {
        return new class_1282(msgId, tags(t), exhaustion, source, attacker, null);
    }

    public class_1282 method_48802(class_1657 a0) { return by("player", a0, a0, 0.1F); } // playerAttack
    public class_1282 method_48821(class_1297 a0) { return by("sonic_boom", a0, a0, 0.0F); } // sonicBoom
    public class_1282 method_48824() { return plain("drown", class_8103.field_42251); } // drown
    public class_1282 method_48828() { return plain("flyIntoWall"); } // flyIntoWall
    public class_1282 method_48834() { return plain("dryout"); } // dryOut
    public class_1282 method_48836() { return plain("freeze"); } // freeze
    public class_1282 method_51846() { return plain("outsideBorder"); } // outsideBorder
    /** generic */
    public class_1282 method_48830() { return plain("generic"); }
    /** genericKill */
    public class_1282 method_51847() { return plain("genericKill"); }
    /** fall */
    public class_1282 method_48827() { return plain("fall", class_8103.field_42250); }
    /** Same as method_48827. */
    public class_1282 fall() { return method_48827(); }
    /** inFire */
    public class_1282 method_48794() { return plain("inFire", class_8103.field_42246); }
    /** onFire */
    public class_1282 method_48817() { return plain("onFire", class_8103.field_42246); }
    /** lava */
    public class_1282 method_48818() { return plain("lava", class_8103.field_42246); }
    /** hotFloor */
    public class_1282 method_48822() { return plain("hotFloor", class_8103.field_42246); }
    /** inWall */
    public class_1282 method_48823() { return plain("inWall"); }
    /** cactus */
    public class_1282 method_48826() { return plain("cactus"); }
    /** starve */
    public class_1282 method_48829() { return plain("starve"); }
    /** magic */
    public class_1282 method_48831() { return plain("magic"); }
    /** wither */
    public class_1282 method_48832() { return plain("wither"); }
    /** outOfWorld */
    public class_1282 method_48838() { return plain("outOfWorld"); }
    /** lightningBolt */
    public class_1282 method_48825() { return plain("lightningBolt"); }
    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) { return by("mob", attacker, attacker, 0.1F); }
    /** mobProjectile */
    public class_1282 method_48811(class_1297 projectile, class_1309 attacker) { return by("mob", projectile, attacker, 0.1F); }
    /** thrown */
    public class_1282 method_48816(class_1297 projectile, class_1297 attacker) { return by("thrown", projectile, attacker, 0.1F); }
    /** arrow (yarn name) */
    public class_1282 arrow(class_1665 arrow, class_1297 attacker) { return by("arrow", arrow, attacker, 0.1F); }
    /** fireball */
    public class_1282 method_48808(class_1297 fireball, class_1297 attacker) {
        return by(attacker == null ? "onFire" : "fireball", fireball, attacker, 0.1F, class_8103.field_42246);
    }
    /** witherSkull */
    public class_1282 method_48810(class_1297 skull, class_1297 attacker) { return by("witherSkull", skull, attacker, 0.1F); }
    /** explosion(source, attacker) */
    public class_1282 method_48819(class_1297 source, class_1297 attacker) {
        return by(attacker != null ? "explosion.player" : "explosion", source, attacker, 0.1F, class_8103.field_42249);
    }
}
