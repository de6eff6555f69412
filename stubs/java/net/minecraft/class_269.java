/* Stand-in of Minecraft 1.21.1 (scoreboard.Scoreboard) for running Daltevel here. */
package net.minecraft;


/** scoreboard.Scoreboard */
public class class_269 {
    public class_268 method_1153(String a0) { return null; } // getTeam TODO-STUB
    public void method_1157(String a0, class_268 a1) {  } // removeScoreHolderFromTeam TODO-STUB
    public class_268 method_1164(String a0) { return null; } // getScoreHolderTeam TODO-STUB
    public class_268 method_1171(String a0) { return null; } // addTeam TODO-STUB
    public boolean method_1172(String a0, class_268 a1) { return false; } // addScoreHolderToTeam TODO-STUB
}
