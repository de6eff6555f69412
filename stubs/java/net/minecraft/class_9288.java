/* Stand-in of Minecraft 1.21.1 (component.type.ContainerComponent) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** component.type.ContainerComponent: the stacks stored in an item (a shulker box), slot by slot. */
public final class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of()); // DEFAULT

    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) { this.stacks = List.copyOf(stacks); }

    /** fromStacks: copies of the stacks, trailing empty ones left out. */
    public static class_9288 method_57493(List<class_1799> stacks) {
        int end = stacks.size();
        while (end > 0 && stacks.get(end - 1).method_7960()) end--;
        List<class_1799> copy = new ArrayList<>();
        for (int i = 0; i < end; i++) copy.add(stacks.get(i).method_7972());
        return new class_9288(copy);
    }

    /** copyTo: fills the list slot by slot, empty where this holds nothing. */
    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < stacks.size() ? stacks.get(i).method_7972() : class_1799.field_8037);
    }

    public Stream<class_1799> stream() { return stacks.stream().map(class_1799::method_7972); }
    public Iterable<class_1799> method_59714() { return stacks.stream().filter(s -> !s.method_7960()).toList(); } // iterateNonEmpty

    @Override public boolean equals(Object o) {
        if (!(o instanceof class_9288 c) || c.stacks.size() != stacks.size()) return false;
        for (int i = 0; i < stacks.size(); i++)
            if (!class_1799.method_31577(stacks.get(i), c.stacks.get(i)) || stacks.get(i).method_7947() != c.stacks.get(i).method_7947()) return false;
        return true;
    }
    @Override public int hashCode() { return stacks.size(); }
    @Override public String toString() { return "Container" + stacks; }
}
