/* Stand-in of Minecraft 1.21.1 (block.AttachedStemBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.AttachedStemBlock: a grown stem bent toward its fruit. */
public class class_2195 extends class_2261 {
    public class_2195(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(class_2741.HORIZONTAL_FACING); }

    @Override protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_26204() instanceof class_2344;
    }
}
