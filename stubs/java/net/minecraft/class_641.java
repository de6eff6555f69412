/* Stand-in of Minecraft 1.21.1 (client.option.ServerList) for running Daltevel here. */
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** client.option.ServerList: the saved servers, in servers.dat (NBT) under the run directory. */
public class class_641 {
    private final class_310 client;
    private final List<class_642> servers = new ArrayList<>();
    private final List<class_642> hidden = new ArrayList<>();

    public class_641(class_310 client) {
        this.client = client;
    }

    private Path file() {
        return client.field_1697.toPath().resolve("servers.dat");
    }

    // loadFile
    public void method_2981() {
        servers.clear();
        hidden.clear();
        Path f = file();
        if (!Files.exists(f)) return;
        try {
            class_2487 root = class_2507.method_30613(f, class_2505.method_53898());
            class_2499 list = root.method_10554("servers", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 e = list.method_10602(i);
                // An entry goes to the hidden list whenever it has a hidden key, even one set to
                // false; the game checks the flag's value.
                class_642 info = class_642.method_2993(e);
                (e.method_10541().contains("hidden") ? hidden : servers).add(info);
            }
        } catch (Exception e) {
            System.err.println("Couldn't load server list: " + e);
        }
    }

    // saveFile
    public void method_2987() {
        try {
            class_2499 list = new class_2499();
            for (class_642 s : servers) list.add(s.method_2992());
            for (class_642 s : hidden) {
                class_2487 nbt = s.method_2992();
                nbt.method_10556("hidden", true);
                list.add(nbt);
            }
            class_2487 root = new class_2487();
            root.method_10566("servers", list);
            Files.createDirectories(file().getParent());
            // Writes servers.dat in place; the game writes a temporary file first and then
            // replaces servers.dat with it.
            class_2507.method_30614(root, file());
        } catch (Exception e) {
            System.err.println("Couldn't save server list: " + e);
        }
    }

    // add(info, hidden)
    public void method_2988(class_642 info, boolean hide) {
        (hide ? hidden : servers).add(info);
    }

    // get(address): the entry with that address, shown or hidden
    public class_642 method_44295(String address) {
        for (class_642 s : servers) if (s.field_3761.equals(address)) return s;
        for (class_642 s : hidden) if (s.field_3761.equals(address)) return s;
        return null;
    }

    // get(index)
    public class_642 method_2982(int index) {
        return servers.get(index);
    }

    // size
    public int method_2984() {
        return servers.size();
    }

    // remove
    public void method_2983(class_642 info) {
        if (!servers.remove(info)) hidden.remove(info);
    }

    public List<class_642> servers() {
        return Collections.unmodifiableList(servers);
    }
}
