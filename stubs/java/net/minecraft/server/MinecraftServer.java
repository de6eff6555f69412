/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft.server;

import net.minecraft.*;

/** ? */
public abstract class MinecraftServer extends class_1255 implements class_2165, class_2994 {
    public Iterable<class_3218> method_3738() { return null; } // getWorlds TODO-STUB
    public class_3324 method_3760() { return null; } // getPlayerManager TODO-STUB
    public class_1928 method_3767() { return null; } // getGameRules TODO-STUB
    public int method_3780() { return 0; } // getTicks TODO-STUB
    public boolean method_3816() { return false; } // isDedicated TODO-STUB
    public class_2995 method_3845() { return null; } // getScoreboard TODO-STUB
    public class_3218 method_3847(class_5321 a0) { return null; } // getWorld TODO-STUB
    public String[] method_3858() { return null; } // getPlayerNames TODO-STUB
    public java.nio.file.Path method_27050(class_5218 a0) { return null; } // getSavePath TODO-STUB
    public class_5219 method_27728() { return null; } // getSaveProperties TODO-STUB
    public class_3218 method_30002() { return null; } // getOverworld TODO-STUB
    public class_5455.class_6890 method_30611() { return null; } // getRegistryManager TODO-STUB
    public class_2926.class_2927 method_49386() { return null; } // createMetadataPlayers TODO-STUB
    public float method_54832() { return 0; } // getAverageTickTime TODO-STUB
}
