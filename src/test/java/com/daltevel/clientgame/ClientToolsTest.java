package com.daltevel.clientgame;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The player tools on the client: chest buttons, the trash slot and smart tool switching. */
class ClientToolsTest extends ClientGameTest {
    /** A chest in the open, its screen opened by Ali standing next to it. */
    private static final String[] CHEST = {"join Ali", "tp 500 64 500", "setblock 502 64 500 chest"};

    @Test
    void theChestButtonsQuickStackSortAndAskForOrganizing() {
        start(OPEN, CHEST);
        run("give dirt 10", "give stone 5", "tick 1", "use 502 64 500");
        // Shift-clicks put the dirt and the stone into the chest (slots 0 and 1); more dirt goes by
        // hand into chest slot 2 (284 122) and into the inventory's first main slot (248 189).
        run("keydown left.shift", "click " + item("minecraft:dirt x10"), "click " + item("minecraft:stone x5"), "keyup left.shift");
        run("give dirt 7", "tick 1");
        run("click " + item("minecraft:dirt x7"), "click 284 122", "give dirt 4", "tick 1");
        run("click " + item("minecraft:dirt x4"), "click 248 189");
        // Quick-stack moves the inventory's dirt in; sorting merges the dirt and puts the stone first.
        clickOn("Aynıları At");
        clickOn("Sırala");
        List<String> chest = run("close", "use 502 64 500");
        has(chest, "slot 0: 5 minecraft:stone", "slot 1: 21 minecraft:dirt");
        lacks(chest, "slot 2:", "slot 54:");
        has(clickOn("Evi Düzenle"), "[Ali client] sends daltevel:organize_home OrganizeHome[radius=16]", "[Ali] payload daltevel:notice");
    }

    @Test
    void theTrashSlotDeletesTheCarriedStackAndGivesItBack() {
        start(OPEN, "join Ali", "give dirt 10", "give stone 5", "tick 1", "open inventory");
        // The bin: a 20-pixel button beside the inventory's lower right corner.
        String[] xy = first(run("screen all"), "mesh @([\\d.]+,[\\d.]+) 20\\.0x20\\.0").split(",");
        String bin = ((int) Double.parseDouble(xy[0]) + 10) + " " + ((int) Double.parseDouble(xy[1]) + 10);
        run("click " + item("minecraft:stone x5"));
        has(run("click " + bin), "[Ali client] sends daltevel:trash TrashAction[mode=0]");
        lacks(run("inv"), "minecraft:stone");
        // With nothing carried the bin gives the last deleted stack back; it is put down in slot 9.
        has(run("click " + bin), "TrashAction[mode=1]");
        has(run("click 248 189", "inv"), "slot 9: 5 minecraft:stone", "slot 0: 10 minecraft:dirt");
    }

    @Test
    void hittingABlockSwitchesToTheBestToolAndBackWhenDone() {
        start(OPEN, "join Ali", "tp 500 64 500", "give diamond_pickaxe", "slot 3", "setblock 501 64 500 stone", "tick 1");
        has(run("break 501 64 500", "inv"), "stone} -> Block{minecraft:air}", "selected slot 0:");
        // Broken with the pickaxe: the stone drops cobblestone.
        has(run("entities 3"), "minecraft:item 1 minecraft:cobblestone");
        has(run("tick 10", "inv"), "selected slot 3:");
    }
}
