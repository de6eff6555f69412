package com.daltevel.game;

import org.junit.jupiter.api.Test;

/** Player tools through the stand-in game. */
class ToolsJobsTest extends GameTest {
    @Test
    void tpaTeleportsTheAskerToThePlayerWhoAccepts() {
        start(OPEN, "join Ali", "join Veli", "tick 3", "as Veli", "tp 40 64 40", "as Ali");
        has(run("/tpa Veli"), "TpaIncoming[from=Ali, here=false]", "İstek gönderildi: Veli");
        has(run("as Veli", "/tpkabul"), "[Ali] position 40.00 64.00 40.00", "Veli yanına ışınlandın.");
    }
}
