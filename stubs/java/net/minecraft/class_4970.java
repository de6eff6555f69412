/* Stand-in of Minecraft 1.21.1 (block.AbstractBlock) for running Daltevel here. */
package net.minecraft;

import java.util.Map;

/**
 * block.AbstractBlock: the settings every block is made with (hardness, light, collision, map
 * colour, ...) and the block state base class. The behaviour lives in {@link class_2248}.
 */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 getSettings() { return settings; }

    public class_1792 method_8389() { // asItem
        return class_1792.fromBlock((class_2248) this);
    }

    /** Random tick: the world calls it on blocks whose state has random ticks. Nothing by default. */
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
    }

    /** Scheduled tick: the world calls it when a tick scheduled for this block at pos is due. */
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // scheduledTick
    }

    /** block.AbstractBlock$Settings: plain values a block is made with. */
    public static class class_2251 {
        float hardness;
        float resistance;
        int luminance;
        boolean collidable = true;
        boolean fullCube = true;
        boolean opaque = true;
        boolean air;
        boolean replaceable;
        boolean toolRequired;
        boolean randomTicks;
        boolean dropsNothing;
        boolean burnable;
        class_3620 mapColor = class_3620.field_16008;

        public static class_2251 create() { return new class_2251(); }

        public static class_2251 copy(class_4970 block) {
            class_2251 o = block.settings, s = new class_2251();
            s.hardness = o.hardness; s.resistance = o.resistance; s.luminance = o.luminance;
            s.collidable = o.collidable; s.fullCube = o.fullCube; s.opaque = o.opaque; s.air = o.air; s.replaceable = o.replaceable;
            s.toolRequired = o.toolRequired; s.randomTicks = o.randomTicks; s.dropsNothing = o.dropsNothing;
            s.burnable = o.burnable; s.mapColor = o.mapColor;
            return s;
        }

        public class_2251 strength(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 strength(float strength) { return strength(strength, strength); }
        public class_2251 breakInstantly() { return strength(0.0F); }
        public class_2251 luminance(int light) { this.luminance = light; return this; }
        public class_2251 noCollision() { this.collidable = false; this.fullCube = false; this.opaque = false; return this; }
        /** A block with a collision box smaller than a full cube (slab, stairs, chest, bed, ...). */
        public class_2251 nonFullCube() { this.fullCube = false; this.opaque = false; return this; }
        public class_2251 nonOpaque() { this.opaque = false; return this; }
        public class_2251 air() { this.air = true; this.replaceable = true; this.dropsNothing = true; return noCollision(); }
        public class_2251 replaceable() { this.replaceable = true; return this; }
        public class_2251 requiresTool() { this.toolRequired = true; return this; }
        public class_2251 ticksRandomly() { this.randomTicks = true; return this; }
        public class_2251 dropsNothing() { this.dropsNothing = true; return this; }
        public class_2251 burnable() { this.burnable = true; return this; }
        public class_2251 mapColor(class_3620 color) { this.mapColor = color; return this; }

        public float getHardness() { return hardness; }
        public float getResistance() { return resistance; }
        public boolean isBurnable() { return burnable; }
    }

    /** block.AbstractBlock$AbstractBlockState: reads the block's settings and behaviour. */
    public static abstract class class_4971 extends class_2688<class_2248,class_2680> {
        private class_3610 fluidState;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        private class_2680 self() { return (class_2680) this; }

        public boolean method_26164(class_6862 tag) { // isIn
            @SuppressWarnings("unchecked") class_6862<class_2248> t = (class_6862<class_2248>) tag;
            return owner.isIn(t);
        }

        public boolean method_26184(class_4538 world, class_2338 pos) { // canPlaceAt
            return owner.canPlaceAt(self(), world, pos);
        }

        public class_2248 method_26204() { return owner; } // getBlock

        public class_3620 method_26205(class_1922 world, class_2338 pos) { return owner.getMapColor(self()); } // getMapColor

        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) { // isSideSolidFullSquare
            return owner.isSideSolid(self(), side);
        }

        public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock
            return owner.isFullCube(self()) && owner.settings.opaque;
        }

        public int method_26213() { return owner.getLuminance(self()); } // getLuminance

        public float method_26214(class_1922 world, class_2338 pos) { return owner.settings.hardness; } // getHardness

        public boolean method_26215() { return owner.settings.air; } // isAir

        public boolean method_26216(class_1922 world, class_2338 pos) { // isOpaqueFullCube
            return owner.settings.opaque && owner.isFullCube(self());
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) { // getCollisionShape
            return owner.hasCollision(self()) ? class_2248.FULL_CUBE : class_2248.EMPTY_SHAPE;
        }

        public class_3610 method_26227() { // getFluidState (the block's, worked out once as the game's state caches it)
            if (fluidState == null) fluidState = owner.getFluidState(self());
            return fluidState;
        }

        public boolean method_27852(class_2248 block) { return owner == block; } // isOf

        public boolean method_29291() { return owner.settings.toolRequired; } // isToolRequired

        public boolean method_45474() { return owner.settings.replaceable; } // isReplaceable

        /** Whether the world gives this state random ticks. */
        public boolean hasRandomTicks() { return owner.hasRandomTicks(self()); }
        /** Whether this state stops movement (has a collision box). */
        public boolean blocksMovement() { return owner.hasCollision(self()); }
        public boolean isOpaque() { return owner.settings.opaque; }
        public float getResistance() { return owner.settings.resistance; }
    }
}
