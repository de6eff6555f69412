/* Stand-in of Minecraft 1.21.1 (util.TypeFilter) for running Daltevel here. */
package net.minecraft;


/** util.TypeFilter: narrows a base type to T, or gives null. */
public interface class_5575<B, T extends B> {
    /** downcast */
    T method_31796(B obj);
    /** getBaseClass */
    Class<? extends B> method_31794();

    /** instanceOf(cls) */
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> cls) {
        return new class_5575<B, T>() {
            @Override public T method_31796(B obj) { return cls.isInstance(obj) ? cls.cast(obj) : null; }
            @Override public Class<? extends B> method_31794() { return cls; }
        };
    }
}
