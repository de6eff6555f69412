/* Stand-in of Minecraft 1.21.1 (entity.mob.VexEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.VexEntity */
public class class_1634 extends class_1308 implements class_1569 {
    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
    }

    @Override protected boolean flies() { return true; }
}
