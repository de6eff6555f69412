/*
 * Prices items in a common abstract unit so that trades can be compared. A static table maps
 * specific items to hand-set unit values. unit() looks items up there, falls back to three tag
 * checks, and returns 0 for anything unpriced. value() turns a whole stack into units, scaled for
 * damage and enchantments. price(), ratio() and fairCount() compare such a stack value against a
 * count of a chosen price item. The only state is the table, which is filled once during class
 * initialization and only read afterwards.
 */
package com.daltevel.market;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Değer denetçisi: eşya = N birim. Bilinen eşyalar elle verilen tabandan,
 * diğerleri etiketlerine göre değerlenir. Hasar değeri düşürür, her büyü +%20.
 */
public final class Valuation {
    private Valuation() {
    }

    /**
     * Written only by seed() in the static block. If an item is seeded twice, the later call's
     * value wins.
     */
    private static final Map<class_1792, Integer> UNIT = new HashMap<>();

    /** Para birimi olarak kullanılabilen eşyalar. */
    public static final List<class_1792> CURRENCIES = List.of(
            class_1802.field_8477, class_1802.field_8687, class_1802.field_8620, class_1802.field_8695,
            class_1802.field_27022, class_1802.field_8713, class_1802.field_8725,
            class_1802.field_8759, class_1802.field_8155, class_1802.field_22020, class_1802.field_8229,
            class_1802.field_8176, class_1802.field_8583, class_1802.field_8745,
            class_1802.field_8634, class_1802.field_8287);

    public static final float STATE_MAX_RATIO = 1.0f;

    static {
        // — elle verilen taban değerler —
        seed(4, class_1802.field_8713);
        seed(3, class_1802.field_8665);
        seed(5, class_1802.field_27022);
        seed(4, class_1802.field_33401);
        seed(10, class_1802.field_8620);
        seed(8, class_1802.field_33400);
        seed(1, class_1802.field_8675, class_1802.field_8397);
        seed(20, class_1802.field_8695);
        seed(16, class_1802.field_33402);
        seed(3, class_1802.field_8725);
        seed(4, class_1802.field_8759);
        seed(5, class_1802.field_8155, class_1802.field_27063);
        seed(100, class_1802.field_8477);
        seed(60, class_1802.field_8687);
        seed(400, class_1802.field_22021, class_1802.field_22019);
        seed(1700, class_1802.field_22020);
        seed(36, class_1802.field_8797);
        seed(45, class_1802.field_27071);
        seed(90, class_1802.field_8773);
        seed(180, class_1802.field_8494);
        seed(27, class_1802.field_8793);
        seed(36, class_1802.field_8055);
        seed(900, class_1802.field_8603);
        seed(540, class_1802.field_8733);
        seed(10, class_1802.field_8281);
        seed(4, class_1802.field_8601);
        seed(3, class_1802.field_8229, class_1802.field_8279, class_1802.field_8373);
        seed(5, class_1802.field_8176, class_1802.field_8261, class_1802.field_8741);
        seed(4, class_1802.field_8544, class_1802.field_8347, class_1802.field_8509, class_1802.field_8752);
        seed(2, class_1802.field_8512, class_1802.field_8186);
        seed(1, class_1802.field_8179, class_1802.field_8567, class_1802.field_8861, class_1802.field_17531,
                class_1802.field_8803, class_1802.field_8153, class_1802.field_8407,
                class_1802.field_8280, class_1802.field_17520, class_1802.field_8497);
        seed(15, class_1802.field_8071, class_1802.field_17534, class_1802.field_8287);
        seed(180, class_1802.field_8463);
        seed(2000, class_1802.field_8367);
        seed(6, class_1802.field_20417);
        seed(6, class_1802.field_8745, class_1802.field_8054);
        seed(2, class_1802.field_8276, class_1802.field_8606, class_1802.field_8794);
        seed(3, class_1802.field_8680);
        seed(8, class_1802.field_8777);
        seed(25, class_1802.field_8634);
        seed(30, class_1802.field_8894);
        seed(40, class_1802.field_8070);
        seed(10, class_1802.field_8529);
        seed(60, class_1802.field_8448);
        seed(80, class_1802.field_8175);
        seed(300, class_1802.field_8288);
        seed(2000, class_1802.field_8833);
        seed(3000, class_1802.field_8137);
        seed(20, class_1802.field_8371, class_1802.field_8609);
        seed(30, class_1802.field_8403, class_1802.field_8475);
        seed(10, class_1802.field_8699);
        seed(50, class_1802.field_8743);
        seed(80, class_1802.field_8523);
        seed(70, class_1802.field_8396);
        seed(40, class_1802.field_8660);
        seed(200, class_1802.field_8802, class_1802.field_8527);
        seed(300, class_1802.field_8377, class_1802.field_8556);
        seed(100, class_1802.field_8250);
        seed(500, class_1802.field_8805);
        seed(800, class_1802.field_8058);
        seed(700, class_1802.field_8348);
        seed(400, class_1802.field_8285);
        seed(1900, class_1802.field_22022, class_1802.field_22026);
        seed(2000, class_1802.field_22024, class_1802.field_22025);
        seed(1800, class_1802.field_22023);
        seed(2200, class_1802.field_22027, class_1802.field_22030);
        seed(2500, class_1802.field_22028, class_1802.field_22029);
        seed(12, class_1802.field_8102, class_1802.field_8255);
        seed(25, class_1802.field_8399);
        seed(1, class_1802.field_8107);
        seed(40, class_1802.field_8547);
    }

    /**
     * Varargs lets one call give many items the same value.
     */
    private static void seed(int v, class_1792... items) {
        for (class_1792 i : items)
            UNIT.put(i, v);
    }

    public static int unit(class_1792 item) {
        // A table hit returns at once, so the tag fallbacks below apply only to items that were
        // never seeded.
        Integer v = UNIT.get(item);
        if (v != null)
            return v;
        // The tag tests run against e in order, and the first match decides. An item carrying two
        // of these tags gets the earlier tag's value.
        var e = item.method_40131();
        // Tabloda yoksa etikete göre taban değer.
        if (e.method_40220(class_3489.field_15539))
            return 3;
        if (e.method_40220(class_3489.field_15537))
            return 1;
        if (e.method_40220(class_3489.field_15544))
            return 3;
        // 0 marks an item as unpriced; value, ratio and fairCount all treat it as unknown.
        return 0;
    }

    /** Yığının değeri: birim × adet, hasar ve büyülere göre ayarlı. */
    public static long value(class_1799 s) {
        if (s.method_7960())
            return 0;
        // Kept as a double so the damage and enchantment factors can be fractional; rounding
        // happens once, at the end.
        double v = unit(s.method_7909());
        if (v <= 0)
            return 0; // değeri bilinmeyen eşya
        // Scales by the remaining fraction 1 - method_7919()/method_7936(), floored at 0.1 so a
        // nearly used-up item keeps a tenth of its value. The > 0 guard avoids dividing by zero.
        // Example: unit 100, method_7936() 250 and method_7919() 200 give 100 × 0.2 = 20. At 240
        // the factor 0.04 is raised to 0.1, giving 10.
        if (s.method_7963() && s.method_7936() > 0)
            v *= Math.max(0.1, 1.0 - (double) s.method_7919() / s.method_7936());
        class_9304 ench = s.method_57824(class_9334.field_49633);
        if (ench != null && !ench.method_57543())
            v *= 1.0 + 0.2 * ench.method_57541();
        // Multiplies by stack size last, then rounds half up. For example, unit 3 with factor 1.2
        // and 5 items gives 3.6 × 5 = 18.
        return Math.round(v * s.method_7947());
    }

    /** "price" eşyasından count adedin değeri. */
    public static long price(class_1792 item, int count) {
        // Uses the raw unit, with no damage or enchantment adjustment. The long cast keeps a large
        // count from overflowing int multiplication. Unpriced items give 0.
        return (long) unit(item) * count;
    }

    /** Fiyat ÷ yığın değeri. Değerlerden biri bilinmiyorsa -1. */
    public static float ratio(class_1799 s, class_1792 priceItem, int count) {
        long v = value(s);
        long p = price(priceItem, count);
        // Above 1 means the asking price exceeds the stack's value. A stack worth 20 priced at 3
        // items of unit 10 gives 30 / 20 = 1.5. -1 flags that either side is 0.
        return v > 0 && p > 0 ? (float) p / v : -1f;
    }

    /** Yığının değerini karşılayan price eşyası adedi, 1..576. */
    public static int fairCount(class_1799 s, class_1792 priceItem) {
        long v = value(s);
        int u = unit(priceItem);
        // Returns 1 instead of failing when either the stack or the price item is unpriced.
        if (v <= 0 || u <= 0)
            return 1; // değer bilinmiyor
        // Rounds value / unit to the nearest whole count and clamps it to 1..576. A stack worth
        // 900 priced in an item of unit 100 needs 9. A stack worth 40 in the same item rounds to 0
        // and is lifted to 1.
        return (int) Math.max(1, Math.min(576L, Math.round((double) v / u)));
    }
}
