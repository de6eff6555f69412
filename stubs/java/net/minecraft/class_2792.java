/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2792 {
    default void method_12046(class_2885 a0) {  } // onPlayerInteractBlock TODO-STUB
    default void method_12052(class_2879 a0) {  } // onHandSwing TODO-STUB
    default void method_12062(class_2824 a0) {  } // onPlayerInteractEntity TODO-STUB
    default void method_12063(class_2828 a0) {  } // onPlayerMove TODO-STUB
    default void method_12066(class_2846 a0) {  } // onPlayerAction TODO-STUB
    default void method_12070(class_2873 a0) {  } // onCreativeInventoryAction TODO-STUB
    default void method_12076(class_2813 a0) {  } // onClickSlot TODO-STUB
    default void method_43667(class_7472 a0) {  } // onCommandExecution TODO-STUB
    default void method_58580(class_9449 a0) {  } // onChatCommandSigned TODO-STUB
}
