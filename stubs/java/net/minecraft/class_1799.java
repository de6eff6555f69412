/* Stand-in of Minecraft 1.21.1 (item.ItemStack) for running Daltevel here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * item.ItemStack: an item, a count and the stack's own component changes (damage, custom name,
 * ...) on top of the item's default components. EMPTY (field_8037) is the one empty stack; any
 * stack with no item or a count of 0 or less is empty.
 */
public final class class_1799 implements class_9322 {
    /** Marks a default component the stack removed. */
    private static final Object REMOVED = new Object();

    public static final class_1799 field_8037 = new class_1799(); // EMPTY
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438( // OPTIONAL_PACKET_CODEC
            (stack, buf) -> write(buf, stack), class_1799::read);
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56438( // PACKET_CODEC
            (stack, buf) -> {
                if (stack.method_7960()) throw new io.netty.handler.codec.EncoderException("Empty ItemStack not allowed");
                write(buf, stack);
            },
            buf -> {
                class_1799 s = read(buf);
                if (s.method_7960()) throw new io.netty.handler.codec.DecoderException("Empty ItemStack not allowed");
                return s;
            });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> changes = new LinkedHashMap<>();

    private class_1799() {
        this.item = null;
        this.count = 0;
    }

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    // ---- item and count ----

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_7960() { // isEmpty
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int count) { this.count = count; } // setCount
    public void method_7933(int amount) { method_7939(count + amount); } // increment
    public void method_7934(int amount) { method_7939(count - amount); } // decrement
    public int method_7914() { // getMaxCount
        Integer n = method_57824(class_9334.field_50071);
        return n != null ? n : 1;
    }
    /**
     * Unlike the game, which also lets a damageable stack stack while its damage is 0, this stub
     * refuses every damageable stack, even one with a max count above 1.
     */
    public boolean isStackable() { return method_7914() > 1 && !method_7963(); }
    public boolean method_31574(class_1792 item) { return method_7909() == item; } // isOf

    public boolean method_31573(class_6862 tag) { // isIn
        @SuppressWarnings("unchecked") class_6862<class_1792> t = (class_6862<class_1792>) tag;
        return ((class_2370<class_1792>) class_7923.field_41178).isIn(method_7909(), t);
    }

    public class_2561 method_7964() { // getName
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().getName(this);
    }

    // ---- copies ----

    public class_1799 method_7972() { return method_7960() ? field_8037 : copyWith(count); } // copy

    public class_1799 method_46651(int count) { return method_7960() ? field_8037 : copyWith(count); } // copyWithCount

    private class_1799 copyWith(int n) {
        class_1799 c = new class_1799(item, n);
        c.changes.putAll(changes);
        return c;
    }

    /** split: takes up to amount off this stack as a new stack. */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = method_46651(n);
        method_7934(n);
        return out;
    }

    /** Same item and same components (damage included), counts aside. */
    public static boolean method_31577(class_1799 a, class_1799 b) { // areItemsAndComponentsEqual
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.method_7909() == b.method_7909() && a.changes.equals(b.changes);
    }

    /** Same item, components and count. */
    public static boolean areEqual(class_1799 a, class_1799 b) {
        return method_31577(a, b) && a.method_7947() == b.method_7947();
    }

    // ---- components ----

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { // get
        if (method_7960()) return null;
        if (changes.containsKey(type)) {
            Object v = changes.get(type);
            return v == REMOVED ? null : (T) v;
        }
        return (T) item.getComponents().get(type);
    }

    @Override public boolean method_57826(class_9331<?> type) { return method_57824(type) != null; } // contains

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { // set
        T old = method_57824((class_9331<? extends T>) (class_9331<?>) type);
        if (value == null) {
            if (item != null && item.getComponents().containsKey(type)) changes.put(type, REMOVED);
            else changes.remove(type);
        } else if (item != null && value.equals(item.getComponents().get(type))) {
            changes.remove(type);
        } else {
            changes.put(type, value);
        }
        return old;
    }

    public <T> T remove(class_9331<? extends T> type) {
        T old = method_57824(type);
        method_57379((class_9331<? super Object>) (class_9331<?>) type, null);
        return old;
    }

    /** The stack's own changes to its item's components (removed defaults map to null). */
    public Map<class_9331<?>, Object> getChanges() {
        Map<class_9331<?>, Object> out = new LinkedHashMap<>();
        changes.forEach((k, v) -> out.put(k, v == REMOVED ? null : v));
        return out;
    }

    public class_9326 method_57380() { return new class_9326(getChanges()); } // getComponentChanges

    // ---- damage and tools ----

    public boolean method_7963() { return method_7936() > 0 && method_57826(class_9334.field_49629); } // isDamageable
    public int method_7936() { // getMaxDamage
        Integer n = method_57824(class_9334.field_50072);
        return n != null ? n : 0;
    }
    /**
     * The game clamps the damage it reads to 0..getMaxDamage. This stub returns the stored value
     * as it is, so a damage set directly through method_57379 above the maximum comes back
     * unclamped.
     */
    public int method_7919() { // getDamage
        Integer n = method_57824(class_9334.field_49629);
        return n != null ? n : 0;
    }
    public void setDamage(int damage) { method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936()))); }
    public boolean isDamaged() { return method_7963() && method_7919() > 0; }

    /** Wears the stack by amount; at its maximum damage it breaks (loses one item). Creative players take no wear. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) { // damage
        // Unlike the game, this wear is not reduced by Unbreaking and runs no break callback. On
        // breaking, the game leaves the new damage stored, but this stub resets it to 0. For
        // example, with max 10, damage 8 and a wear of 2, next is 10, so one item is removed and
        // the damage goes back to 0.
        if (!method_7963() || amount <= 0) return;
        if (entity instanceof class_1657 p && p.method_7337()) return;
        int next = method_7919() + amount;
        if (next >= method_7936()) {
            method_7934(1);
            setDamage(0);
        } else {
            setDamage(next);
        }
    }

    public boolean method_7951(class_2680 state) { return method_7909().isSuitableFor(this, state); } // isSuitableFor
    public float method_7924(class_2680 state) { return method_7909().getMiningSpeed(this, state); } // getMiningSpeedMultiplier

    public int method_7935(class_1309 user) { return method_7909().getMaxUseTime(this, user); } // getMaxUseTime

    // ---- use (the item's hooks) ----

    public class_1269 useOnBlock(class_1838 context) { return method_7909().useOnBlock(context); }
    public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) { return method_7909().use(world, player, hand); }
    /** The user finished using the stack (ate, drank): returns the stack left in hand. */
    public class_1799 finishUsing(class_1937 world, class_1309 user) { return method_7909().finishUsing(this, world, user); }
    /** The user let go of the use key (a bow shoots). */
    public void onStoppedUsing(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().onStoppedUsing(this, world, user, remainingUseTicks); }

    // ---- NBT ----

    /**
     * The stack as a compound: id, count, and the components this stand-in keeps (damage, custom
     * name, dyed color, enchantments, stored enchantments, container contents).
     */
    public class_2520 method_57358(class_7225.class_7874 registries) { // encode
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", method_7909().getId().toString());
        nbt.method_10569("count", count);
        class_2487 comps = new class_2487();
        if (method_7919() > 0) comps.method_10569("minecraft:damage", method_7919());
        class_2561 name = method_57824(class_9334.field_49631);
        if (name != null && changes.containsKey(class_9334.field_49631)) comps.method_10582("minecraft:custom_name", name.getString());
        class_9282 dyed = changes.get(class_9334.field_49644) instanceof class_9282 d ? d : null;
        if (dyed != null) comps.method_10569("minecraft:dyed_color", dyed.comp_2384());
        for (class_9331<class_9304> type : enchantmentTypes()) {
            if (changes.get(type) instanceof class_9304 e && !e.method_57543()) {
                class_2487 levels = new class_2487();
                for (var en : e.method_57539()) {
                    en.getKey().method_40230().ifPresent(k -> levels.method_10569(k.method_29177().toString(), en.getIntValue()));
                }
                comps.method_10566(type == class_9334.field_49633 ? "minecraft:enchantments" : "minecraft:stored_enchantments", levels);
            }
        }
        if (changes.get(class_9334.field_49622) instanceof class_9288 box) {
            class_2499 list = new class_2499();
            int slot = 0;
            for (class_1799 st : box.stream().toList()) {
                if (!st.method_7960()) {
                    class_2487 c = (class_2487) st.method_57358(registries);
                    c.method_10569("slot", slot);
                    list.add(c);
                }
                slot++;
            }
            comps.method_10566("minecraft:container", list);
        }
        if (!comps.method_10541().isEmpty()) nbt.method_10566("components", comps);
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) { // fromNbtOrEmpty
        if (nbt == null || !nbt.method_10545("id")) return field_8037;
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null || item == class_1802.field_8162) return field_8037;
        class_1799 s = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        if (nbt.method_10545("components")) {
            class_2487 comps = nbt.method_10562("components");
            if (comps.method_10545("minecraft:damage")) s.setDamage(comps.method_10550("minecraft:damage"));
            if (comps.method_10545("minecraft:custom_name"))
                s.method_57379(class_9334.field_49631, class_2561.method_43470(comps.method_10558("minecraft:custom_name")));
            if (comps.method_10545("minecraft:dyed_color"))
                s.method_57379(class_9334.field_49644, new class_9282(comps.method_10550("minecraft:dyed_color"), true));
            for (class_9331<class_9304> type : enchantmentTypes()) {
                String key = type == class_9334.field_49633 ? "minecraft:enchantments" : "minecraft:stored_enchantments";
                if (!comps.method_10545(key)) continue;
                class_2487 levels = comps.method_10562(key);
                it.unimi.dsi.fastutil.objects.Object2IntMap<class_6880<class_1887>> map = new it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap<>();
                for (String eid : levels.method_10541()) {
                    class_6880<class_1887> e = class_1887.entry(eid);
                    if (e != null) map.put(e, levels.method_10550(eid));
                }
                s.method_57379(type, new class_9304(map, true));
            }
            if (comps.method_10545("minecraft:container")) {
                class_2499 list = comps.method_10554("minecraft:container", 10);
                java.util.List<class_1799> stacks = new java.util.ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    class_2487 c = list.method_10602(i);
                    int slot = c.method_10550("slot");
                    while (stacks.size() <= slot) stacks.add(field_8037);
                    stacks.set(slot, method_57359(registries, c));
                }
                s.method_57379(class_9334.field_49622, class_9288.method_57493(stacks));
            }
        }
        return s;
    }

    private static java.util.List<class_9331<class_9304>> enchantmentTypes() {
        return java.util.List.of(class_9334.field_49633, class_9334.field_49643);
    }

    // ---- packets ----

    /**
     * Count (VarInt); then the raw item id, damage, an optional custom name and dye colour, the
     * enchantments and stored enchantments (count, then id and level each) and the contents of a
     * container item (count, or -1 for none, then each stack).
     */
    private static void write(class_9129 buf, class_1799 stack) {
        if (stack.method_7960()) {
            class_2540.writeVarInt(buf, 0);
            return;
        }
        // Unlike the game, whose packet codec writes the item entry and the stack's whole
        // component change set after the count, this stub writes only the fixed fields below. Any
        // other changed component is lost over a write and read round trip.
        class_2540.writeVarInt(buf, stack.method_7947());
        class_2540.writeVarInt(buf, class_1792.method_7880(stack.method_7909()));
        class_2540.writeVarInt(buf, stack.method_7919());
        class_2561 name = stack.changes.get(class_9334.field_49631) instanceof class_2561 t ? t : null;
        buf.writeBoolean(name != null);
        if (name != null) class_8824.PACKET_CODEC.encode(buf, name);
        class_9282 dyed = stack.changes.get(class_9334.field_49644) instanceof class_9282 d ? d : null;
        buf.writeBoolean(dyed != null);
        if (dyed != null) buf.writeInt(dyed.comp_2384());
        for (class_9331<class_9304> type : enchantmentTypes()) {
            class_9304 e = stack.changes.get(type) instanceof class_9304 x ? x : null;
            java.util.List<java.util.Map.Entry<String, Integer>> levels = new java.util.ArrayList<>();
            if (e != null) for (var en : e.method_57539())
                en.getKey().method_40230().ifPresent(k -> levels.add(java.util.Map.entry(k.method_29177().toString(), en.getIntValue())));
            class_2540.writeVarInt(buf, levels.size());
            for (var l : levels) {
                class_9135.field_48554.encode(buf, l.getKey());
                class_2540.writeVarInt(buf, l.getValue());
            }
        }
        class_9288 box = stack.changes.get(class_9334.field_49622) instanceof class_9288 b ? b : null;
        java.util.List<class_1799> inside = box == null ? java.util.List.of() : box.stream().toList();
        class_2540.writeVarInt(buf, box == null ? -1 : inside.size());
        for (class_1799 st : inside) write(buf, st);
    }

    private static class_1799 read(class_9129 buf) {
        int count = class_2540.readVarInt(buf);
        if (count <= 0) return field_8037;
        class_1792 item = class_7923.field_41178.method_10200(class_2540.readVarInt(buf));
        class_1799 s = new class_1799(item, count);
        int damage = class_2540.readVarInt(buf);
        if (damage > 0) s.setDamage(damage);
        if (buf.readBoolean()) s.method_57379(class_9334.field_49631, class_8824.PACKET_CODEC.decode(buf));
        if (buf.readBoolean()) s.method_57379(class_9334.field_49644, new class_9282(buf.readInt(), true));
        for (class_9331<class_9304> type : enchantmentTypes()) {
            int n = class_2540.readVarInt(buf);
            if (n == 0) continue;
            it.unimi.dsi.fastutil.objects.Object2IntMap<class_6880<class_1887>> map = new it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap<>();
            for (int i = 0; i < n; i++) {
                class_6880<class_1887> e = class_1887.entry(class_9135.field_48554.decode(buf));
                int level = class_2540.readVarInt(buf);
                if (e != null) map.put(e, level);
            }
            s.method_57379(type, new class_9304(map, true));
        }
        int boxed = class_2540.readVarInt(buf);
        if (boxed >= 0) {
            java.util.List<class_1799> inside = new java.util.ArrayList<>();
            for (int i = 0; i < boxed; i++) inside.add(read(buf));
            s.method_57379(class_9334.field_49622, class_9288.method_57493(inside));
        }
        return s;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
