/* Stand-in of Minecraft 1.21.1 (world.EntityView) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** world.EntityView: entities by box, class and predicate; the players. */
public interface class_1924 {
    /** Every entity except except whose box intersects box and that passes predicate (null for all). */
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate); // getOtherEntities
    List<? extends class_1657> method_18456(); // getPlayers

    default List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> !(e instanceof class_1657 p && p.method_7325())); } // getOtherEntities

    default <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : method_8333(null, box, null)) {
            if (type.isInstance(e) && (predicate == null || predicate.test(type.cast(e)))) out.add(type.cast(e));
        }
        return out;
    }
}
