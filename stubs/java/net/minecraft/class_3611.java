/* Stand-in of Minecraft 1.21.1 (fluid.Fluid) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** fluid.Fluid: a fluid type with its states; the flowing behaviour is in {@link class_3609}. */
public abstract class class_3611 {
    /** Every state of every fluid, in registration order. */
    public static final class_2361<class_3610> STATE_IDS = new class_2361<>();
    private final List<class_3610> states;
    private class_3610 defaultState;

    protected class_3611() {
        List<class_2769<?>> props = new ArrayList<>();
        appendProperties(props);
        this.states = List.copyOf(class_2688.createStates(this, props, class_3610::new));
        this.defaultState = states.get(0);
    }

    protected void appendProperties(List<class_2769<?>> properties) {}
    protected final void setDefaultState(class_3610 state) { this.defaultState = state; }
    public class_3610 getDefaultState() { return defaultState; }
    public List<class_3610> getStates() { return states; }

    /** Scheduled fluid tick at pos. Nothing for fluids that do not flow. */
    public void method_15778(class_1937 world, class_2338 pos, class_3610 state) { // onScheduledTick
    }

    public boolean isStill(class_3610 state) { return false; }
    public int getLevel(class_3610 state) { return 0; }
    public boolean isEmpty() { return false; }
    /** Same kind of fluid (still and flowing water match). */
    public boolean matchesType(class_3611 fluid) { return fluid == this; }
    public float getHeight(class_3610 state, class_1922 world, class_2338 pos) { return 0.0F; }
    public class_2680 toBlockState(class_3610 state) { return class_2246.field_10124.method_9564(); }
    public int getTickRate(class_1937 world) { return 5; }
    public boolean isIn(class_6862<class_3611> tag) { return class_7923.field_41173.isIn(this, tag); }
    /** The bucket item holding this fluid (empty for none). */
    public class_1792 getBucketItem() { return class_1802.field_8162; }
}
