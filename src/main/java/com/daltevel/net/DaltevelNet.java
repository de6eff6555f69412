/*
 * Defines the records for every custom network message the server and client exchange, plus
 * registerPayloads, which binds each message's ID to its codec. Most records implement class_8710,
 * hold a static ID built with Daltevel.id and a static CODEC, and return that ID from method_56479.
 * MarketEntry and ClaimInfo have no ID and reach the wire only as list elements inside MarketData
 * and ClaimSync. A message's byte layout is fixed by the order of its codec pairs or of its
 * explicit reads and writes, so both ends must encode and decode each message the same way.
 * registerPayloads must run before any of these messages is sent or received.
 */
package com.daltevel.net;

import com.daltevel.Daltevel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Общие сетевые payload'ы сервера и клиента.
 */
public final class DaltevelNet {
    /** Версия сетевой схемы. */
    public static final int PROTOCOL = 4;

    /**
     * The class holds only static members and nested records, so it is never instantiated.
     */
    private DaltevelNet() {}

    /**
     * Carries an entity id and a morph name from server to client, because registerPayloads puts
     * it in playS2C. entityId is written first and morph second.
     */
    public record MorphSync(int entityId, String morph) implements class_8710 {
        /**
         * The ID path comes from Daltevel.id. registerPayloads binds codecs by ID, so every path
         * must differ from the others registered in the same direction. The record name can change
         * without touching the wire, but changing the path cannot.
         */
        public static final class_8710.class_9154<MorphSync> ID =
                new class_8710.class_9154<>(Daltevel.id("morph_sync"));
        /**
         * method_56435 takes two codec/getter pairs and then a constructor. Decoded values are
         * passed to MorphSync::new in pair order, so the pair order must match the record's
         * component order. Reordering either one changes the byte layout that the other end
         * expects.
         */
        public static final class_9139<class_9129, MorphSync> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550, MorphSync::entityId,
                        class_9135.field_48554, MorphSync::morph,
                        MorphSync::new);

        /**
         * Returns this record's own static ID, which is what ties an outgoing instance to the
         * codec registered under that ID. Every payload record here returns its own ID in the same
         * way.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: список открытых морфов. */
    public record Unlocked(List<String> types) implements class_8710 {
        public static final class_8710.class_9154<Unlocked> ID =
                new class_8710.class_9154<>(Daltevel.id("unlocked"));
        /**
         * A list of strings is built by lifting field_48554 into a list codec through method_56433
         * with the method_56363 collection factory. The same pattern encodes every other
         * List<String> in the class except ClientMods.
         */
        public static final class_9139<class_9129, Unlocked> CODEC =
                class_9139.method_56434(
                        class_9135.field_48554.method_56433(class_9135.method_56363()),
                        Unlocked::types, Unlocked::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: поглощение души (источник, позиция, тип, fresh). */
    public record SoulAbsorb(int sourceEntityId, double x, double y, double z,
                             String type, boolean fresh) implements class_8710 {
        /**
         * The path is soul rather than the record name. Only the path is matched across the wire.
         */
        public static final class_8710.class_9154<SoulAbsorb> ID =
                new class_8710.class_9154<>(Daltevel.id("soul"));
        /**
         * Uses six pairs through method_58025, in component order: the source id as an int, then
         * x, y, z through field_48553, then the type string, then fresh through field_48547.
         * field_48553 is the codec every pair-encoded double in this class uses, and field_48547
         * is used for every boolean.
         */
        public static final class_9139<class_9129, SoulAbsorb> CODEC =
                class_9139.method_58025(
                        class_9135.field_48550, SoulAbsorb::sourceEntityId,
                        class_9135.field_48553, SoulAbsorb::x,
                        class_9135.field_48553, SoulAbsorb::y,
                        class_9135.field_48553, SoulAbsorb::z,
                        class_9135.field_48554, SoulAbsorb::type,
                        class_9135.field_48547, SoulAbsorb::fresh,
                        SoulAbsorb::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: уведомление с цветом. */
    public record Notice(String text, int color) implements class_8710 {
        public static final class_8710.class_9154<Notice> ID =
                new class_8710.class_9154<>(Daltevel.id("notice"));
        /**
         * Writes text first and color second. color goes through field_48550, the codec used for
         * all pair-encoded int components here.
         */
        public static final class_9139<class_9129, Notice> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, Notice::text,
                        class_9135.field_48550, Notice::color,
                        Notice::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Падение дерева: базовая позиция + yaw + позиции и состояния блоков. */
    public record TreeFall(class_2338 base, float yaw, List<Long> positions,
                           List<Integer> states) implements class_8710 {
        public static final class_8710.class_9154<TreeFall> ID =
                new class_8710.class_9154<>(Daltevel.id("tree_fall"));
        /**
         * method_56905 takes four pairs. positions is a List<Long> through field_48551, and states
         * is a List<Integer> through field_48550. Each list is written with its own length, and
         * nothing checks that the two lengths match. A sender must keep them parallel so that
         * index i in positions lines up with index i in states.
         */
        public static final class_9139<class_9129, TreeFall> CODEC =
                class_9139.method_56905(
                        class_2338.field_48404, TreeFall::base,
                        class_9135.field_48552, TreeFall::yaw,
                        class_9135.field_48551.method_56433(class_9135.method_56363()),
                                TreeFall::positions,
                        class_9135.field_48550.method_56433(class_9135.method_56363()),
                                TreeFall::states,
                        TreeFall::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: FX способности сущности. */
    public record AbilityFx(int entityId, String ability) implements class_8710 {
        public static final class_8710.class_9154<AbilityFx> ID =
                new class_8710.class_9154<>(Daltevel.id("ability_fx"));
        /**
         * Writes entityId first, then the ability name as a string. The pair order matches the
         * record's component order.
         */
        public static final class_9139<class_9129, AbilityFx> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550, AbilityFx::entityId,
                        class_9135.field_48554, AbilityFx::ability,
                        AbilityFx::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> игрок: оставшийся кд способности (тик). */
    public record AbilityCooldown(int ticks) implements class_8710 {
        public static final class_8710.class_9154<AbilityCooldown> ID =
                new class_8710.class_9154<>(Daltevel.id("ability_cd"));
        /**
         * A single int goes through method_56434, the one-pair factory used for every
         * single-component record here.
         */
        public static final class_9139<class_9129, AbilityCooldown> CODEC =
                class_9139.method_56434(class_9135.field_48550, AbilityCooldown::ticks,
                        AbilityCooldown::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Полёт метеорита от начальной точки к конечной за ticks тиков. */
    public record MeteorFx(double sx, double sy, double sz,
                           double ex, double ey, double ez, int ticks)
            implements class_8710 {
        public static final class_8710.class_9154<MeteorFx> ID =
                new class_8710.class_9154<>(Daltevel.id("meteor"));
        /**
         * A hand-written codec from method_56438: the first lambda writes and the second reads.
         * Nothing marks field boundaries, so the read order must match the write order exactly:
         * sx, sy, sz, ex, ey, ez, ticks. The reader reads inline inside the constructor call,
         * which works because Java evaluates arguments left to right.
         */
        public static final class_9139<class_9129, MeteorFx> CODEC =
                class_9139.method_56438(
                        (e, b) -> {
                            // Each double is written with method_52940 and read back with
                            // readDouble, so each takes eight bytes.
                            b.method_52940(e.sx); b.method_52940(e.sy); b.method_52940(e.sz);
                            b.method_52940(e.ex); b.method_52940(e.ey); b.method_52940(e.ez);
                            // ticks is written with method_10804 and read with method_10816. Every
                            // hand-written codec in this class uses that same pair for int
                            // components.
                            b.method_10804(e.ticks);
                        },
                        b -> new MeteorFx(
                                b.readDouble(), b.readDouble(), b.readDouble(),
                                b.readDouble(), b.readDouble(), b.readDouble(),
                                b.method_10816()));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sends an int season and a boolean gameplay flag from server to client, in that order,
     * through method_56435.
     */
    public record SeasonSync(int season, boolean gameplay) implements class_8710 {
        public static final class_8710.class_9154<SeasonSync> ID =
                new class_8710.class_9154<>(Daltevel.id("season"));
        public static final class_9139<class_9129, SeasonSync> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550, SeasonSync::season,
                        class_9135.field_48547, SeasonSync::gameplay,
                        SeasonSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: скрыть себя на карте. */
    public record MapHide(boolean hidden) implements class_8710 {
        /**
         * Registered in playC2S, so it carries a single boolean from client to server. The
         * server-to-client MapHidden sends a UUID list instead.
         */
        public static final class_8710.class_9154<MapHide> ID =
                new class_8710.class_9154<>(Daltevel.id("map_hide"));
        public static final class_9139<class_9129, MapHide> CODEC =
                class_9139.method_56434(class_9135.field_48547, MapHide::hidden,
                        MapHide::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: строки списка игр. */
    public record Games(List<String> rows) implements class_8710 {
        public static final class_8710.class_9154<Games> ID =
                new class_8710.class_9154<>(Daltevel.id("games"));
        /**
         * Uses the same string-list encoding as Unlocked. Only the ID separates the two on the
         * wire.
         */
        public static final class_9139<class_9129, Games> CODEC =
                class_9139.method_56434(class_9135.field_48554.method_56433(class_9135.method_56363()),
                        Games::rows, Games::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sent from client to server as a list of strings. Each element uses method_56364(128), and
     * the list uses method_58000(512) instead of method_56363. This makes it the only list in the
     * class built with explicit numbers on both the element and the collection.
     */
    public record ClientMods(List<String> mods) implements class_8710 {
        public static final class_8710.class_9154<ClientMods> ID =
                new class_8710.class_9154<>(Daltevel.id("client_mods"));
        public static final class_9139<class_9129, ClientMods> CODEC =
                class_9139.method_56434(
                        class_9135.method_56364(128).method_56433(class_9135.method_58000(512)),
                        ClientMods::mods, ClientMods::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sends a list of UUIDs from server to client. Each element goes through
     * class_4844.field_48453, lifted with method_56433 and method_56363.
     */
    public record MapHidden(List<UUID> players) implements class_8710 {
        public static final class_8710.class_9154<MapHidden> ID =
                new class_8710.class_9154<>(Daltevel.id("map_hidden"));
        public static final class_9139<class_9129, MapHidden> CODEC =
                class_9139.method_56434(class_4844.field_48453.method_56433(class_9135.method_56363()),
                        MapHidden::players, MapHidden::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Состояние TV: base, id видео, прошедшее время и флаг воспроизведения. */
    public record TvState(String base, String id, long elapsed, boolean playing)
            implements class_8710 {
        public static final class_8710.class_9154<TvState> ID =
                new class_8710.class_9154<>(Daltevel.id("tv"));
        /**
         * method_56905 with four pairs: base and id as strings, elapsed as a long through
         * field_48551 (the same codec used for TreeFall's positions), then playing as a boolean.
         */
        public static final class_9139<class_9129, TvState> CODEC =
                class_9139.method_56905(
                        class_9135.field_48554, TvState::base,
                        class_9135.field_48554, TvState::id,
                        class_9135.field_48551, TvState::elapsed,
                        class_9135.field_48547, TvState::playing,
                        TvState::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Интенсивность метели. */
    public record BlizzardSync(int intensity) implements class_8710 {
        public static final class_8710.class_9154<BlizzardSync> ID =
                new class_8710.class_9154<>(Daltevel.id("blizzard"));
        /**
         * A single int intensity goes through method_56434. The record is registered server to
         * client.
         */
        public static final class_9139<class_9129, BlizzardSync> CODEC =
                class_9139.method_56434(class_9135.field_48550, BlizzardSync::intensity,
                        BlizzardSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> игрок: запертые блоки, в доступе к которым отказано. */
    public record LockDeny(List<class_2338> blocks) implements class_8710 {
        public static final class_8710.class_9154<LockDeny> ID =
                new class_8710.class_9154<>(Daltevel.id("lock_deny"));
        /**
         * A list of block positions, each through class_2338.field_48404.
         */
        public static final class_9139<class_9129, LockDeny> CODEC =
                class_9139.method_56434(
                        class_2338.field_48404.method_56433(class_9135.method_56363()),
                        LockDeny::blocks, LockDeny::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> игрок: синхронизация набора замков. */
    public record LockSync(List<class_2338> blocks) implements class_8710 {
        public static final class_8710.class_9154<LockSync> ID =
                new class_8710.class_9154<>(Daltevel.id("lock_sync"));
        /**
         * Byte for byte the same layout as LockDeny. Only the ID tells a receiver which of the two
         * messages arrived, so the two paths must stay distinct.
         */
        public static final class_9139<class_9129, LockSync> CODEC =
                class_9139.method_56434(
                        class_2338.field_48404.method_56433(class_9135.method_56363()),
                        LockSync::blocks, LockSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: выбор морфа. */
    public record SelectMorph(String morph) implements class_8710 {
        public static final class_8710.class_9154<SelectMorph> ID =
                new class_8710.class_9154<>(Daltevel.id("select_morph"));
        /**
         * A single morph string from client to server. The server-to-client MorphSync uses the
         * same string codec for its morph field.
         */
        public static final class_9139<class_9129, SelectMorph> CODEC =
                class_9139.method_56434(class_9135.field_48554, SelectMorph::morph,
                        SelectMorph::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: использовать способность. */
    public record UseAbility() implements class_8710 {
        /**
         * Must stay declared before CODEC. Static fields initialize in textual order, and CODEC
         * passes INSTANCE to method_56431 while it initializes. If the two lines were swapped,
         * INSTANCE would still be null at that point.
         */
        public static final UseAbility INSTANCE = new UseAbility();
        public static final class_8710.class_9154<UseAbility> ID =
                new class_8710.class_9154<>(Daltevel.id("use_ability"));
        /**
         * Built from one fixed value with no field codecs, because the record has no components.
         * Sending the ID alone is the whole request.
         */
        public static final class_9139<class_9129, UseAbility> CODEC =
                class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Лот рынка: предмет, цена, продавец, свой ли лот и возраст в минутах. */
    public record MarketEntry(int id, class_1799 item, String priceItem,
                              int priceCount, String seller, boolean mine, int ageMin) {
        /**
         * MarketEntry has no ID and is never registered itself. It is encoded only as an element
         * of MarketData.listings. The writer emits id, item, priceItem, priceCount, seller, mine
         * and ageMin in that order, and the reader rebuilds them in the same order, relying on
         * left-to-right argument evaluation.
         */
        public static final class_9139<class_9129, MarketEntry> CODEC =
                class_9139.method_56438(
                        (e, b) -> {
                            b.method_10804(e.id);
                            // The item stack is delegated to class_1799.field_48349 on the same
                            // buffer, so its bytes sit between id and priceItem. The reader calls
                            // that same codec's decode at the matching point.
                            class_1799.field_48349.encode(b, e.item);
                            // Strings are written with method_10814 and read back with
                            // method_19772. This holds for priceItem and seller here, and for
                            // every hand-written string in the class.
                            b.method_10814(e.priceItem);
                            b.method_10804(e.priceCount);
                            b.method_10814(e.seller);
                            // mine is written with method_52964 and read back with readBoolean.
                            b.method_52964(e.mine);
                            b.method_10804(e.ageMin);
                        },
                        b -> new MarketEntry(b.method_10816(),
                                class_1799.field_48349.decode(b),
                                b.method_19772(), b.method_10816(), b.method_19772(),
                                b.readBoolean(), b.method_10816()));
    }

    /** Сервер -> клиент: лоты рынка, почта и сообщение. */
    public record MarketData(boolean open, List<MarketEntry> listings,
                             List<class_1799> mail, String message)
            implements class_8710 {
        public static final class_8710.class_9154<MarketData> ID =
                new class_8710.class_9154<>(Daltevel.id("market_data"));
        /**
         * Four pairs in order: open, listings, mail, message. listings nests MarketEntry.CODEC
         * inside a list. mail uses class_1799.field_49268, a different item codec from the
         * field_48349 used inside MarketEntry, so each list must be decoded with its own codec.
         */
        public static final class_9139<class_9129, MarketData> CODEC =
                class_9139.method_56905(
                        class_9135.field_48547, MarketData::open,
                        MarketEntry.CODEC.method_56433(class_9135.method_56363()),
                                MarketData::listings,
                        class_1799.field_49268.method_56433(class_9135.method_56363()),
                                MarketData::mail,
                        class_9135.field_48554, MarketData::message,
                        MarketData::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: действие на рынке. */
    public record MarketAction(int action, int id, int slot, String priceItem,
                               int count) implements class_8710 {
        public static final class_8710.class_9154<MarketAction> ID =
                new class_8710.class_9154<>(Daltevel.id("market_action"));
        /**
         * Five pairs through method_56906: action, id and slot as ints, priceItem as a string,
         * then count. This class does not define what the action values mean.
         */
        public static final class_9139<class_9129, MarketAction> CODEC =
                class_9139.method_56906(
                        class_9135.field_48550, MarketAction::action,
                        class_9135.field_48550, MarketAction::id,
                        class_9135.field_48550, MarketAction::slot,
                        class_9135.field_48554, MarketAction::priceItem,
                        class_9135.field_48550, MarketAction::count,
                        MarketAction::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Registers each ID with its codec in Fabric's PayloadTypeRegistry, using playS2C for
     * server-to-client and playC2S for client-to-server messages. Fabric needs a type registered
     * before a receiver is added or a payload is sent, so this must run early on both sides. A
     * record missing from this list has an ID and CODEC but no registration.
     */
    public static void registerPayloads() {
        PayloadTypeRegistry.playS2C().register(MorphSync.ID, MorphSync.CODEC);
        PayloadTypeRegistry.playS2C().register(Unlocked.ID, Unlocked.CODEC);
        PayloadTypeRegistry.playS2C().register(SoulAbsorb.ID, SoulAbsorb.CODEC);
        PayloadTypeRegistry.playS2C().register(Notice.ID, Notice.CODEC);
        PayloadTypeRegistry.playS2C().register(TreeFall.ID, TreeFall.CODEC);
        PayloadTypeRegistry.playS2C().register(AbilityFx.ID, AbilityFx.CODEC);
        PayloadTypeRegistry.playS2C().register(AbilityCooldown.ID, AbilityCooldown.CODEC);
        PayloadTypeRegistry.playS2C().register(MeteorFx.ID, MeteorFx.CODEC);
        PayloadTypeRegistry.playS2C().register(SeasonSync.ID, SeasonSync.CODEC);
        // WorldEventFx and many of the records that follow are declared lower in the file. Nested
        // types may be referenced before their declaration, so where a record sits in the file
        // makes no difference here.
        PayloadTypeRegistry.playS2C().register(WorldEventFx.ID, WorldEventFx.CODEC);
        PayloadTypeRegistry.playS2C().register(AuthRequest.ID, AuthRequest.CODEC);
        PayloadTypeRegistry.playS2C().register(AuthResult.ID, AuthResult.CODEC);
        PayloadTypeRegistry.playS2C().register(LobbyMenu.ID, LobbyMenu.CODEC);
        PayloadTypeRegistry.playC2S().register(AuthSubmit.ID, AuthSubmit.CODEC);
        PayloadTypeRegistry.playC2S().register(AuthRecover.ID, AuthRecover.CODEC);
        PayloadTypeRegistry.playC2S().register(TrashAction.ID, TrashAction.CODEC);
        PayloadTypeRegistry.playC2S().register(PaintingSet.ID, PaintingSet.CODEC);
        PayloadTypeRegistry.playC2S().register(PaintingImgReq.ID, PaintingImgReq.CODEC);
        PayloadTypeRegistry.playS2C().register(PaintingMap.ID, PaintingMap.CODEC);
        PayloadTypeRegistry.playS2C().register(PaintingImg.ID, PaintingImg.CODEC);
        PayloadTypeRegistry.playC2S().register(Travel.ID, Travel.CODEC);
        PayloadTypeRegistry.playS2C().register(ClaimSync.ID, ClaimSync.CODEC);
        PayloadTypeRegistry.playS2C().register(Version.ID, Version.CODEC);
        PayloadTypeRegistry.playS2C().register(ServerConfigSync.ID, ServerConfigSync.CODEC);
        PayloadTypeRegistry.playC2S().register(ServerConfigSet.ID, ServerConfigSet.CODEC);
        PayloadTypeRegistry.playC2S().register(ClaimAction.ID, ClaimAction.CODEC);
        PayloadTypeRegistry.playC2S().register(MapHide.ID, MapHide.CODEC);
        PayloadTypeRegistry.playC2S().register(ClientMods.ID, ClientMods.CODEC);
        PayloadTypeRegistry.playS2C().register(Games.ID, Games.CODEC);
        PayloadTypeRegistry.playC2S().register(OrganizeHome.ID, OrganizeHome.CODEC);
        PayloadTypeRegistry.playC2S().register(ChestConfigGet.ID, ChestConfigGet.CODEC);
        // ChestConfig is the only record registered in both directions, once in each registry,
        // with the same ID and codec. Its canEdit flag is therefore also encoded when the client
        // sends it.
        PayloadTypeRegistry.playC2S().register(ChestConfig.ID, ChestConfig.CODEC);
        PayloadTypeRegistry.playS2C().register(ChestConfig.ID, ChestConfig.CODEC);
        PayloadTypeRegistry.playC2S().register(TpWaypoint.ID, TpWaypoint.CODEC);
        PayloadTypeRegistry.playS2C().register(TpaIncoming.ID, TpaIncoming.CODEC);
        PayloadTypeRegistry.playS2C().register(MapHidden.ID, MapHidden.CODEC);
        PayloadTypeRegistry.playS2C().register(LockSync.ID, LockSync.CODEC);
        PayloadTypeRegistry.playS2C().register(LockDeny.ID, LockDeny.CODEC);
        PayloadTypeRegistry.playS2C().register(BlizzardSync.ID, BlizzardSync.CODEC);
        PayloadTypeRegistry.playS2C().register(TvState.ID, TvState.CODEC);
        PayloadTypeRegistry.playC2S().register(SelectMorph.ID, SelectMorph.CODEC);
        // UseAbility has no fields, so an arriving message with this ID is itself the whole
        // request.
        PayloadTypeRegistry.playC2S().register(UseAbility.ID, UseAbility.CODEC);
        PayloadTypeRegistry.playS2C().register(MarketData.ID, MarketData.CODEC);
        PayloadTypeRegistry.playC2S().register(MarketAction.ID, MarketAction.CODEC);
    }

    /** Сервер -> клиент: конфиг сервера в JSON и флаг админа. */
    public record ServerConfigSync(String json, boolean admin) implements class_8710 {
        public static final class_8710.class_9154<ServerConfigSync> ID =
                new class_8710.class_9154<>(Daltevel.id("server_config"));
        /**
         * Writes json as a string first, then admin as a boolean. This mirrors ServerConfigSet,
         * which sends only the string back.
         */
        public static final class_9139<class_9129, ServerConfigSync> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, ServerConfigSync::json,
                        class_9135.field_48547, ServerConfigSync::admin,
                        ServerConfigSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: новый конфиг в JSON. */
    public record ServerConfigSet(String json) implements class_8710 {
        public static final class_8710.class_9154<ServerConfigSet> ID =
                new class_8710.class_9154<>(Daltevel.id("server_config_set"));
        /**
         * A single JSON string through method_56434. The string is not parsed or validated here.
         */
        public static final class_9139<class_9129, ServerConfigSet> CODEC =
                class_9139.method_56434(class_9135.field_48554, ServerConfigSet::json,
                        ServerConfigSet::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: восстановление пароля (режим, код, новый пароль). */
    public record AuthRecover(int mode, String code, String password)
            implements class_8710 {
        public static final class_8710.class_9154<AuthRecover> ID =
                new class_8710.class_9154<>(Daltevel.id("auth_recover"));
        /**
         * Three pairs through method_56436, in component order: mode as an int, then code and
         * password as strings.
         */
        public static final class_9139<class_9129, AuthRecover> CODEC =
                class_9139.method_56436(
                        class_9135.field_48550, AuthRecover::mode,
                        class_9135.field_48554, AuthRecover::code,
                        class_9135.field_48554, AuthRecover::password,
                        AuthRecover::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: пароль и его подтверждение. */
    public record AuthSubmit(String password, String confirm)
            implements class_8710 {
        public static final class_8710.class_9154<AuthSubmit> ID =
                new class_8710.class_9154<>(Daltevel.id("auth_submit"));
        /**
         * Two strings, password then confirm, through method_56435. Nothing compares them here.
         */
        public static final class_9139<class_9129, AuthSubmit> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, AuthSubmit::password,
                        class_9135.field_48554, AuthSubmit::confirm,
                        AuthSubmit::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: зарегистрирован ли игрок и время в секундах. */
    public record AuthRequest(boolean registered, int seconds)
            implements class_8710 {
        public static final class_8710.class_9154<AuthRequest> ID =
                new class_8710.class_9154<>(Daltevel.id("auth_request"));
        /**
         * registered is written first as a boolean, then seconds as an int.
         */
        public static final class_9139<class_9129, AuthRequest> CODEC =
                class_9139.method_56435(
                        class_9135.field_48547, AuthRequest::registered,
                        class_9135.field_48550, AuthRequest::seconds,
                        AuthRequest::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: результат входа/регистрации и сообщение. */
    public record AuthResult(boolean ok, String message) implements class_8710 {
        public static final class_8710.class_9154<AuthResult> ID =
                new class_8710.class_9154<>(Daltevel.id("auth_result"));
        /**
         * ok is written first as a boolean, then message as a string.
         */
        public static final class_9139<class_9129, AuthResult> CODEC =
                class_9139.method_56435(
                        class_9135.field_48547, AuthResult::ok,
                        class_9135.field_48554, AuthResult::message,
                        AuthResult::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Меню лобби: кровати и последнее место. */
    public record LobbyMenu(boolean inLobby, boolean hasLast, List<String> beds,
                            String lastWhere, boolean open)
            implements class_8710 {
        public static final class_8710.class_9154<LobbyMenu> ID =
                new class_8710.class_9154<>(Daltevel.id("lobby_menu"));
        /**
         * Five pairs through method_56906, in component order. The beds string list sits between
         * the hasLast and lastWhere pairs, so moving any record component shifts every field after
         * it. class_9139 is spelled fully qualified here, but it is the same class imported at the
         * top.
         */
        public static final class_9139<class_9129, LobbyMenu> CODEC =
                net.minecraft.class_9139.method_56906(
                        class_9135.field_48547, LobbyMenu::inLobby,
                        class_9135.field_48547, LobbyMenu::hasLast,
                        class_9135.field_48554.method_56433(class_9135.method_56363()),
                        LobbyMenu::beds,
                        class_9135.field_48554, LobbyMenu::lastWhere,
                        class_9135.field_48547, LobbyMenu::open,
                        LobbyMenu::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: эффект мирового события. */
    public record WorldEventFx(int type, class_2338 pos, int delay) implements class_8710 {
        public static final class_8710.class_9154<WorldEventFx> ID =
                new class_8710.class_9154<>(Daltevel.id("world_event"));
        /**
         * Three pairs through method_56436: type as an int, pos through class_2338.field_48404,
         * then delay as an int.
         */
        public static final class_9139<class_9129, WorldEventFx> CODEC =
                class_9139.method_56436(
                        class_9135.field_48550, WorldEventFx::type,
                        class_2338.field_48404, WorldEventFx::pos,
                        class_9135.field_48550, WorldEventFx::delay,
                        WorldEventFx::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sends the claim list plus seven ints from server to client. The codec is hand-written
     * because eight components are more than any pair-based factory used elsewhere in this class
     * accepts.
     */
    public record ClaimSync(List<ClaimInfo> claims, int count, int max,
                            int minSide, int maxSide,
                            int used, int allowance, int perHour)
            implements class_8710 {
        public static final class_8710.class_9154<ClaimSync> ID =
                new class_8710.class_9154<>(Daltevel.id("claims"));
        /**
         * Built once from ClaimInfo.CODEC and kept as a field, so the writer and reader below use
         * the same list codec.
         */
        private static final class_9139<class_9129, List<ClaimInfo>> LIST =
                ClaimInfo.CODEC.method_56433(class_9135.method_56363());
        public static final class_9139<class_9129, ClaimSync> CODEC =
                class_9139.method_56438(
                        (e, b) -> {
                            // The list goes first, then count, max, minSide, maxSide, used,
                            // allowance and perHour. The reader decodes LIST and then reads seven
                            // ints in that same sequence inside the constructor call.
                            LIST.encode(b, e.claims);
                            b.method_10804(e.count);
                            b.method_10804(e.max);
                            b.method_10804(e.minSide);
                            b.method_10804(e.maxSide);
                            b.method_10804(e.used);
                            b.method_10804(e.allowance);
                            b.method_10804(e.perHour);
                        },
                        b -> new ClaimSync(
                                LIST.decode(b), b.method_10816(), b.method_10816(),
                                b.method_10816(), b.method_10816(),
                                b.method_10816(), b.method_10816(), b.method_10816()));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Привал: flags — 1 свой, 2 участник, 4 выставлен на продажу. */
    public record ClaimInfo(int id, String name, String owner,
                            int minX, int minZ, int maxX, int maxZ,
                            int flags, List<String> trusted,
                            String saleItem, int salePrice) {
        /**
         * ClaimInfo is not a payload. It travels only inside ClaimSync through LIST. The writer
         * emits id, name, owner, the four bounds, flags, the trusted count and names, then
         * saleItem and salePrice. The reader takes them back in that order into locals.
         */
        public static final class_9139<class_9129, ClaimInfo> CODEC =
                class_9139.method_56438(
                        (e, b) -> {
                            b.method_10804(e.id);
                            b.method_10814(e.name);
                            b.method_10814(e.owner);
                            // The four bounds are read back with readInt, so each takes a fixed
                            // four bytes whatever its sign.
                            b.method_53002(e.minX);
                            b.method_53002(e.minZ);
                            b.method_53002(e.maxX);
                            b.method_53002(e.maxZ);
                            b.method_10804(e.flags);
                            // trusted is written as a count followed by that many strings. The
                            // reader uses the count to size its ArrayList and to bound its loop.
                            // Encoding calls size() on trusted, so trusted must not be null.
                            b.method_10804(e.trusted.size());
                            for (String t : e.trusted) b.method_10814(t);
                            // A null saleItem is written as an empty string, so it arrives as an
                            // empty string, never as null.
                            b.method_10814(e.saleItem == null ? "" : e.saleItem);
                            b.method_10804(e.salePrice);
                        },
                        b -> {
                            // Each value is read into a local in write order before the
                            // constructor call, because the trusted loop needs its count first.
                            int id = b.method_10816();
                            String name = b.method_19772();
                            String owner = b.method_19772();
                            int minX = b.readInt(); int minZ = b.readInt();
                            int maxX = b.readInt(); int maxZ = b.readInt();
                            int flags = b.method_10816();
                            // tn is the count written above. Exactly tn strings are read, which
                            // keeps saleItem and salePrice aligned with the bytes that follow.
                            int tn = b.method_10816();
                            List<String> trusted = new ArrayList<>(tn);
                            for (int i = 0; i < tn; i++) trusted.add(b.method_19772());
                            String saleItem = b.method_19772();
                            int salePrice = b.method_10816();
                            return new ClaimInfo(id, name, owner,
                                    minX, minZ, maxX, maxZ, flags, trusted,
                                    saleItem, salePrice);
                        });

        /**
         * Both bit 4 of flags and a positive salePrice are required. For example, flags 5 with
         * salePrice 0 gives false, and flags 4 with salePrice 10 gives true.
         */
        public boolean forSale() { return (flags & 4) != 0 && salePrice > 0; }
        /**
         * Bounds are inclusive. For example, minX 10 and maxX 12 give a width of 3, and equal
         * bounds give 1.
         */
        public int width() { return maxX - minX + 1; }
        /**
         * Uses the same inclusive rule along Z. For example, minZ -2 and maxZ 1 give a depth of 4.
         */
        public int depth() { return maxZ - minZ + 1; }
        /**
         * Each bit is tested on its own. For example, flags 6 makes member true and mine false,
         * and flags 3 makes both true.
         */
        public boolean mine() { return (flags & 1) != 0; }
        public boolean member() { return (flags & 2) != 0; }
    }

    /** Клиент -> сервер: действие с приватом. */
    public record ClaimAction(int action, int id, int value, String text)
            implements class_8710 {
        public static final class_8710.class_9154<ClaimAction> ID =
                new class_8710.class_9154<>(Daltevel.id("claim_action"));
        /**
         * Four pairs through method_56905: action, id and value as ints, then text. The receiver
         * decides how to read value and text for each action.
         */
        public static final class_9139<class_9129, ClaimAction> CODEC =
                class_9139.method_56905(
                        class_9135.field_48550, ClaimAction::action,
                        class_9135.field_48550, ClaimAction::id,
                        class_9135.field_48550, ClaimAction::value,
                        class_9135.field_48554, ClaimAction::text,
                        ClaimAction::new);

        @Override
        public class_8710.class_9154<? extends class_8710>
        method_56479() { return ID; }
    }

    /** Клиент -> сервер: выбор варианта перемещения. */
    public record Travel(int choice) implements class_8710 {
        public static final class_8710.class_9154<Travel> ID =
                new class_8710.class_9154<>(Daltevel.id("travel"));
        /**
         * A single int choice through method_56434. Its meaning is not defined in this class.
         */
        public static final class_9139<class_9129, Travel> CODEC =
                class_9139.method_56434(class_9135.field_48550, Travel::choice,
                        Travel::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: телепорт к точке (измерение, координаты, имя). */
    public record TpWaypoint(String dim, double x, double y, double z, String name)
            implements class_8710 {
        public static final class_8710.class_9154<TpWaypoint> ID =
                new class_8710.class_9154<>(Daltevel.id("tp_waypoint"));
        /**
         * Five pairs through method_56906: dim as a string, x, y and z through field_48553, then
         * name.
         */
        public static final class_9139<class_9129, TpWaypoint> CODEC =
                class_9139.method_56906(
                        class_9135.field_48554, TpWaypoint::dim,
                        class_9135.field_48553, TpWaypoint::x,
                        class_9135.field_48553, TpWaypoint::y,
                        class_9135.field_48553, TpWaypoint::z,
                        class_9135.field_48554, TpWaypoint::name,
                        TpWaypoint::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: входящий запрос телепорта. */
    public record TpaIncoming(String from, boolean here) implements class_8710 {
        public static final class_8710.class_9154<TpaIncoming> ID =
                new class_8710.class_9154<>(Daltevel.id("tpa_incoming"));
        /**
         * from is written first as a string, then here as a boolean.
         */
        public static final class_9139<class_9129, TpaIncoming> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, TpaIncoming::from,
                        class_9135.field_48547, TpaIncoming::here,
                        TpaIncoming::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: запрос настроек сундука. */
    public record ChestConfigGet(class_2338 pos) implements class_8710 {
        public static final class_8710.class_9154<ChestConfigGet> ID =
                new class_8710.class_9154<>(Daltevel.id("chest_cfg_get"));
        /**
         * Carries only a block position, through class_2338.field_48404.
         */
        public static final class_9139<class_9129, ChestConfigGet> CODEC =
                class_9139.method_56434(class_2338.field_48404, ChestConfigGet::pos,
                        ChestConfigGet::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Настройки сундука (в обе стороны). */
    public record ChestConfig(class_2338 pos, String name, int mode, int mask,
                              boolean canEdit) implements class_8710 {
        public static final class_8710.class_9154<ChestConfig> ID =
                new class_8710.class_9154<>(Daltevel.id("chest_cfg"));
        /**
         * Five pairs through method_56906: pos, name, mode and mask as ints, then canEdit. The
         * same layout is used in both directions.
         */
        public static final class_9139<class_9129, ChestConfig> CODEC =
                class_9139.method_56906(
                        class_2338.field_48404, ChestConfig::pos,
                        class_9135.field_48554, ChestConfig::name,
                        class_9135.field_48550, ChestConfig::mode,
                        class_9135.field_48550, ChestConfig::mask,
                        class_9135.field_48547, ChestConfig::canEdit,
                        ChestConfig::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: действие с мусоркой. */
    public record TrashAction(int mode) implements class_8710 {
        public static final class_8710.class_9154<TrashAction> ID =
                new class_8710.class_9154<>(Daltevel.id("trash"));
        /**
         * A single int mode through method_56434, sent from client to server.
         */
        public static final class_9139<class_9129, TrashAction> CODEC =
                class_9139.method_56434(class_9135.field_48550, TrashAction::mode,
                        TrashAction::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: задать картинку картине (url до 600 символов). */
    public record PaintingSet(int entityId, String url) implements class_8710 {
        public static final class_8710.class_9154<PaintingSet> ID =
                new class_8710.class_9154<>(Daltevel.id("painting_set"));
        /**
         * entityId goes first. The url uses method_56364(600) rather than the plain field_48554
         * used for most strings, and the 600 matches the length given in the record's doc.
         */
        public static final class_9139<class_9129, PaintingSet> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550, PaintingSet::entityId,
                        class_9135.method_56364(600), PaintingSet::url,
                        PaintingSet::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: запрос изображения по хешу. */
    public record PaintingImgReq(String hash) implements class_8710 {
        public static final class_8710.class_9154<PaintingImgReq> ID =
                new class_8710.class_9154<>(Daltevel.id("painting_req"));
        /**
         * hash uses method_56364(40) instead of field_48554.
         */
        public static final class_9139<class_9129, PaintingImgReq> CODEC =
                class_9139.method_56434(class_9135.method_56364(40), PaintingImgReq::hash,
                        PaintingImgReq::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: соответствие ключей картин хешам изображений. */
    public record PaintingMap(List<String> keys, List<String> hashes) implements class_8710 {
        public static final class_8710.class_9154<PaintingMap> ID =
                new class_8710.class_9154<>(Daltevel.id("painting_map"));
        /**
         * Two independent string lists, keys then hashes, each written with its own length. A
         * sender must keep them the same length so that index i of keys pairs with index i of
         * hashes.
         */
        public static final class_9139<class_9129, PaintingMap> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554.method_56433(class_9135.method_56363()),
                        PaintingMap::keys,
                        class_9135.field_48554.method_56433(class_9135.method_56363()),
                        PaintingMap::hashes,
                        PaintingMap::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Сервер -> клиент: данные изображения по хешу. */
    public record PaintingImg(String hash, byte[] data) implements class_8710 {
        public static final class_8710.class_9154<PaintingImg> ID =
                new class_8710.class_9154<>(Daltevel.id("painting_img"));
        /**
         * The byte array goes through method_56895(1000000). Because data is a byte[] record
         * component, the generated equals and hashCode compare the array by reference, not by
         * content.
         */
        public static final class_9139<class_9129, PaintingImg> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, PaintingImg::hash,
                        class_9135.method_56895(1000000), PaintingImg::data,
                        PaintingImg::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Клиент -> сервер: упорядочить дом в заданном радиусе. */
    public record OrganizeHome(int radius) implements class_8710 {
        public static final class_8710.class_9154<OrganizeHome> ID =
                new class_8710.class_9154<>(Daltevel.id("organize_home"));
        /**
         * A single int radius through method_56434, sent from client to server.
         */
        public static final class_9139<class_9129, OrganizeHome> CODEC =
                class_9139.method_56434(class_9135.field_48550, OrganizeHome::radius,
                        OrganizeHome::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Маркер версии сетевого протокола. */
    public record Version() implements class_8710 {
        /**
         * The path ends in proto_4, while PROTOCOL is 4. Nothing in the code links the two, so
         * changing one leaves the other as it is.
         */
        public static final class_8710.class_9154<Version> ID =
                new class_8710.class_9154<>(Daltevel.id("proto_4"));
        /**
         * With no components, the codec wraps one fixed new Version(). All Version instances are
         * equal as records, so it makes no difference which one is decoded.
         */
        public static final class_9139<class_9129, Version> CODEC =
                class_9139.method_56431(new Version());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
