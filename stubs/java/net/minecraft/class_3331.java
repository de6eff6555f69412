/* Stand-in of Minecraft 1.21.1 (server.ServerConfigList) for running Daltevel here. */
package net.minecraft;


/**
 * server.ServerConfigList: entries by key (a string made from K); expired entries are dropped when
 * read. Its file holds them as a JSON array, written at each change (load reads it).
 */
public abstract class class_3331<K,V extends class_3330<K>> {
    private final java.io.File file;
    private final java.util.Map<String, V> map = new java.util.LinkedHashMap<>();

    public class_3331(java.io.File file) { this.file = file; }

    /** Stand-in helper (the game's fromJson): an entry read from the file. */
    protected abstract V fromJson(com.google.gson.JsonObject json);

    /** toString(key): the map key of a K. */
    protected String method_14634(K key) { return String.valueOf(key); }

    public synchronized void method_14633(V a0) { // add
        map.put(method_14634(a0.method_14626()), a0);
        trySave();
    }

    public synchronized void method_14635(K a0) { // remove
        map.remove(method_14634(a0));
        trySave();
    }

    private void trySave() {
        try {
            save();
        } catch (java.io.IOException e) {
            System.err.println("Could not save the list after adding a user: " + e);
        }
    }

    /** Stand-in helper (the game's save): writes the entries to the file. */
    public synchronized void save() throws java.io.IOException {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        for (V v : map.values()) {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            v.write(json);
            array.add(json);
        }
        java.nio.file.Files.writeString(file.toPath(), new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(array));
    }

    /** Stand-in helper (the game's load): reads the entries from the file, when there is one. */
    public synchronized void load() throws java.io.IOException {
        if (!file.isFile()) return;
        map.clear();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(file.toPath())).getAsJsonArray()) {
            V v = fromJson(e.getAsJsonObject());
            if (v.method_14626() != null) map.put(method_14634(v.method_14626()), v);
        }
    }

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
