/* Stand-in of Minecraft 1.21.1 (entity.damage.DamageSource) for running Daltevel here. */
package net.minecraft;


/**
 * entity.damage.DamageSource: a kind of damage (its message id and the damage type tags it is in),
 * the entity that dealt it directly (source), the one responsible (attacker), and a position.
 */
public class class_1282 {
    private final String msgId;
    private final java.util.Set<class_6862<?>> tags;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;
    private final float exhaustion;

    public class_1282(String msgId, java.util.Set<class_6862<?>> tags, float exhaustion, class_1297 source,
            class_1297 attacker, class_243 position) {
        this.msgId = msgId;
        this.tags = tags;
        this.exhaustion = exhaustion;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_243 method_5510() { // getPosition
        if (position != null) return position;
        return source != null ? source.method_19538() : null;
    }
    public class_1297 method_5526() { return source; } // getSource
    public class_1297 method_5529() { return attacker; } // getAttacker
    public boolean method_48789(class_6862 a0) { return tags.contains(a0); } // isIn
    /** getName: the message id, as in death.attack.&lt;id&gt;. */
    public String method_5525() { return msgId; }
    /** getExhaustion */
    public float method_5528() { return exhaustion; }
    /** isDirect */
    public boolean method_49708() { return source == attacker; }
    /** isSourceCreativePlayer */
    public boolean method_5530() { return attacker instanceof class_1657 p && p.method_31549().field_7477; }

    /** getDeathMessage(killed) */
    public class_2561 method_5506(class_1309 killed) {
        String key = "death.attack." + msgId;
        class_1297 by = attacker != null ? attacker : source;
        if (by == null) {
            class_1309 adversary = killed.method_6124();
            return adversary != null
                    ? class_2561.method_43469(key + ".player", killed.method_5476(), adversary.method_5476())
                    : class_2561.method_43469(key, killed.method_5476());
        }
        return class_2561.method_43469(key, killed.method_5476(), by.method_5476());
    }

    @Override public String toString() {
        return "DamageSource (" + msgId + (attacker != null ? ", by " + attacker.method_5820() : "") + ")";
    }
}
