/* Stand-in of Minecraft 1.21.1 (stat.ServerStatHandler) for running Daltevel here. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * stat.ServerStatHandler: a player's stats on the server, kept in a JSON file when it has one
 * ({"stats": {"minecraft:custom": {"minecraft:play_time": 20}}, "DataVersion": 3955}).
 */
public class class_3442 extends class_3469 {
    private final File file;

    public class_3442(net.minecraft.server.MinecraftServer server, File file) {
        this.file = file;
        if (file != null && file.isFile()) {
            try {
                method_14906(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger(class_3442.class).error("Couldn't read statistics file {}", file, e);
            }
        }
    }

    /** A handler kept in memory only (helper for a player without a stats file). */
    public class_3442(net.minecraft.server.MinecraftServer server, class_3222 player) { this(server, (File) null); }

    /** parse: reads the stats JSON into this handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_14906(String json) {
        JsonObject stats = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("stats");
        if (stats == null) return;
        for (var t : stats.entrySet()) {
            class_3448 type = class_3468.typeById(class_2960.method_12829(t.getKey()));
            if (type == null) continue;
            for (var e : t.getValue().getAsJsonObject().entrySet()) {
                class_2960 key = class_2960.method_12829(e.getKey());
                Object value = key == null ? null : type.method_14959().method_17966(key).orElse(null);
                if (value != null) field_15431.put(type.method_14956(value), e.getValue().getAsInt());
            }
        }
    }

    /** asString: the stats JSON. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String method_14911() {
        JsonObject stats = new JsonObject();
        synchronized (field_15431) {
            for (var e : field_15431.object2IntEntrySet()) {
                class_3445 stat = e.getKey();
                String type = stat.method_14949().id().toString();
                if (!stats.has(type)) stats.add(type, new JsonObject());
                stats.getAsJsonObject(type).addProperty(String.valueOf(stat.method_14949().idOf(stat.method_14951())), e.getIntValue());
            }
        }
        JsonObject root = new JsonObject();
        root.add("stats", stats);
        root.addProperty("DataVersion", 3955);
        return root.toString();
    }

    /** save: writes the JSON file, when this handler has one. */
    public void method_14912() {
        if (file == null) return;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), method_14911(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            org.slf4j.LoggerFactory.getLogger(class_3442.class).error("Couldn't save stats", e);
        }
    }
}
