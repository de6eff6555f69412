/* Stand-in of authlib (com.mojang.authlib) for running Daltevel here: a player's account id and name. */
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = Objects.requireNonNull(id, "id");
        this.name = Objects.requireNonNull(name, "name");
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile p && p.id.equals(id) && p.name.equals(name);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + name.hashCode();
    }

    @Override
    public String toString() {
        // Authlib's text also lists the profile properties; this stub gives only id and name.
        return "GameProfile{id=" + id + ", name=" + name + "}";
    }
}
