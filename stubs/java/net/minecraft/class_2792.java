/* Stand-in of Minecraft 1.21.1 (network.listener.ServerPlayPacketListener) for running Daltevel here. */
package net.minecraft;


/** network.listener.ServerPlayPacketListener: the server's handlers of play packets from a client. */
public interface class_2792 {
    void method_12046(class_2885 a0); // onPlayerInteractBlock
    void method_12052(class_2879 a0); // onHandSwing
    void method_12062(class_2824 a0); // onPlayerInteractEntity
    void method_12063(class_2828 a0); // onPlayerMove
    void method_12066(class_2846 a0); // onPlayerAction
    void method_12070(class_2873 a0); // onCreativeInventoryAction
    void method_12076(class_2813 a0); // onClickSlot
    void method_43667(class_7472 a0); // onCommandExecution
    void method_58580(class_9449 a0); // onChatCommandSigned
    void method_12065(class_2886 a0); // onPlayerInteractItem
    void method_12080(class_2868 a0); // onUpdateSelectedSlot
    void method_12048(class_2797 a0); // onChatMessage
    void method_12045(class_2848 a0); // onClientCommand
    void method_12068(class_2799 a0); // onClientStatus
    void method_12059(class_2842 a0); // onUpdatePlayerAbilities
    /** onCustomPayload */
    void onCustomPayload(class_2817 a0);
    /** onCloseHandledScreen */
    void onCloseHandledScreen(class_2815 a0);
}
