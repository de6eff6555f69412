/* Stand-in of Minecraft 1.21.1 (server.ServerConfigList) for running Daltevel here. */
package net.minecraft;


/** server.ServerConfigList: entries by key (a string made from K); expired entries are dropped when read. */
public abstract class class_3331<K,V extends class_3330<K>> {
    private final java.util.Map<String, V> map = new java.util.LinkedHashMap<>();

    /** toString(key): the map key of a K. */
    protected String method_14634(K key) { return String.valueOf(key); }

    public synchronized void method_14633(V a0) { map.put(method_14634(a0.method_14626()), a0); } // add
    public synchronized void method_14635(K a0) { map.remove(method_14634(a0)); } // remove

    /** get(key): the live entry, or null. */
    public synchronized V method_14640(K key) {
        removeInvalidEntries();
        return map.get(method_14634(key));
    }

    /** contains(key) */
    protected synchronized boolean method_14644(K key) {
        removeInvalidEntries();
        return map.containsKey(method_14634(key));
    }

    /** values */
    public synchronized java.util.Collection<V> method_14632() {
        removeInvalidEntries();
        return java.util.List.copyOf(map.values());
    }

    /** getNames */
    public synchronized String[] method_14636() { return map.keySet().toArray(new String[0]); }
    /** isEmpty */
    public synchronized boolean method_14641() { return map.isEmpty(); }

    private void removeInvalidEntries() { map.values().removeIf(class_3330::method_14627); }
}
