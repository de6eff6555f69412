/*
 * Forwards a player's hide flag to squaremap's player manager, keeping every reference to
 * squaremap's API in this one class.
 */
package com.daltevel.server;

import java.util.UUID;

import xyz.jpenilla.squaremap.api.SquaremapProvider;

/**
 * squaremap erişimini tek yerde toplar — sınıf yüklenirken kütüphane çözülüyor, bu
 * yüzden çağrı yapan taraf önce kütüphanenin gerçekten kurulu olduğundan emin olmalı.
 */
final class MapBridge {
    private MapBridge() {}

    static void hidden(UUID id, boolean hide) {
        SquaremapProvider.get().playerManager().hidden(id, hide, true);
    }
}
