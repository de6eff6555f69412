/* Stand-in of Minecraft 1.21.1 (entity.Leashable) for running Daltevel here. */
package net.minecraft;


/** entity.Leashable: an entity that can be tied to a holder by a lead. */
public interface class_9817 {
    /** getLeashHolder */
    class_1297 method_60965();
    /** setLeashHolder (stand-in helper) */
    void setLeashHolder(class_1297 holder);

    default void method_60964(class_1297 a0, boolean a1) { // attachLeash
        setLeashHolder(a0);
    }

    /** isLeashed */
    default boolean method_60952() { return method_60965() != null; }

    /** detachLeash(sendPacket, dropItem) */
    default void method_60956(boolean sendPacket, boolean dropItem) { setLeashHolder(null); }
}
