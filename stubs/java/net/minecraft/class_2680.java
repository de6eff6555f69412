/* Stand-in of Minecraft 1.21.1 (block.BlockState) for running Daltevel here. */
package net.minecraft;

import java.util.Map;

/** block.BlockState: one state of a block; made by the block for every combination of its properties. */
public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }
}
