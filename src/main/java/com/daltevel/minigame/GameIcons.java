/*
 * Maps a game id to its icon item and its floor block through two switches. Each switch returns a
 * shared default for any id it does not list.
 */
package com.daltevel.minigame;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;

/** Her oyunun ikon eşyası ve zemin bloğu. */
public final class GameIcons {
    /**
     * Holds only static lookups and is never instantiated.
     */
    private GameIcons() {}

    /**
     * Ids are matched exactly and are case-sensitive; anything unmatched gets the default item.
     */
    public static class_1792 item(String id) {
        return switch (id) {
            case "saklambac" -> class_1802.field_8835;
            case "zeminkirma" -> class_1802.field_8250;
            case "renkkosusu" -> class_1802.field_19046;
            case "parkur" -> class_1802.field_8073;
            case "dusenzemin" -> class_1802.field_8153;
            case "okcu" -> class_1802.field_8102;
            case "duello" -> class_1802.field_8371;
            case "sonkalan" -> class_1802.field_8463;
            case "bayrak" -> class_1802.field_8586;
            default -> class_1802.field_8137;
        };
    }

    /**
     * Uses the same id set as item, each falling back to its own default block.
     */
    static class_2248 floor(String id) {
        return switch (id) {
            case "saklambac" -> class_2246.field_10206;
            case "zeminkirma" -> class_2246.field_10242;
            case "renkkosusu" -> class_2246.field_10585;
            case "parkur" -> class_2246.field_10421;
            case "dusenzemin" -> class_2246.field_10542;
            case "okcu" -> class_2246.field_10367;
            case "duello" -> class_2246.field_10210;
            case "sonkalan" -> class_2246.field_10058;
            case "bayrak" -> class_2246.field_10011;
            default -> class_2246.field_10107;
        };
    }
}
