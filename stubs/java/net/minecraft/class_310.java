/* Stand-in of Minecraft 1.21.1 (client.MinecraftClient) for running Daltevel here. */
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.impl.networking.PayloadTransport;

/**
 * client.MinecraftClient: one game client. The stand-in game drives it:
 *   new class_310(runDir, username, width, height)  a client (becomes the current instance)
 *   onStarted()                          after the mod initializers: CLIENT_STARTED, title screen
 *   joinWorld(handler, gameJoin)         the server's join packet arrived: the client's world and player (JOIN event)
 *   tick()                               a client tick (tasks, screen tick, keys, END_CLIENT_TICK)
 *   renderFrame(tickDelta)               one frame: world, HUD, screen, each recorded (lastHudFrame...)
 *   keyboard.method_1466 / pressKey / typeText, mouseClick / mouseRelease / mouseScroll / mouseMove
 *   resize(width, height), disconnect (method_18099), scheduleStop (method_1592) then stop()
 */
public class class_310 extends class_1255 {
    private static class_310 instance;

    public class_638 field_1687; // world
    public class_315 field_1690; // options
    public class_1297 field_1692; // targetedEntity
    public File field_1697; // runDirectory
    public class_1297 field_1719; // cameraEntity
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761; // interactionManager
    public class_761 field_1769; // worldRenderer
    public class_327 field_1772; // textRenderer
    public class_757 field_1773; // gameRenderer
    public class_309 field_1774; // keyboard
    public class_239 field_1765; // crosshairTarget

    private final class_1041 window;
    private final class_320 session;
    private final class_1144 soundManager;
    private final class_1060 textureManager;
    private final class_276 framebuffer;
    private final class_4599 bufferBuilders = new class_4599();
    private final class_918 itemRenderer = new class_918();
    private final class_776 blockRenderManager = new class_776();
    private final class_898 entityRenderDispatcher;
    private final class_3300 resourceManager = class_3300.classpath(class_3264.field_14188);
    private final class_340 debugHud = new class_340();
    private final class_9779.Simple renderTickCounter = new class_9779.Simple(0f, 1f);
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final List<class_2561> messages = new ArrayList<>();
    private final Thread thread = Thread.currentThread();
    private class_634 networkHandler;
    private class_642 currentServerEntry;
    private class_1132 integratedServer;
    private boolean running = true;
    private double mouseX, mouseY;
    private int mouseButtonsDown;
    private long ticks;
    private long fpsWindowStart = System.nanoTime();
    private int framesThisWindow, currentFps;

    public class_310(File runDirectory, String username, int width, int height) {
        instance = this;
        this.field_1697 = runDirectory;
        runDirectory.mkdirs();
        this.field_1690 = new class_315(this, runDirectory);
        this.window = new class_1041(width, height);
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), false));
        this.session = class_320.offline(username);
        this.field_1772 = new class_327();
        this.soundManager = new class_1144(field_1690);
        this.textureManager = new class_1060();
        this.framebuffer = new class_276(true) {};
        framebuffer.method_1234(width, height, false);
        this.entityRenderDispatcher = new class_898(itemRenderer, blockRenderManager);
        this.field_1773 = new class_757(this, new class_759(this, entityRenderDispatcher, itemRenderer));
        this.field_1769 = new class_761(this);
        this.field_1774 = new class_309(this);
    }

    // getInstance
    public static class_310 method_1551() {
        return instance;
    }

    /** After the client mod initializers ran: fires CLIENT_STARTED and shows the title screen. */
    public void onStarted() {
        field_1690.method_1636();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
        if (field_1755 == null) method_1507(new class_442());
    }

    // ------------------------------------------------------------------ tasks and ticks

    @Override
    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    @Override
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** Runs the queued tasks (and any they queue). */
    public void runTasks() {
        while (true) {
            Runnable r;
            synchronized (tasks) {
                r = tasks.poll();
            }
            if (r == null) return;
            r.run();
        }
    }

    /** The tasks waiting for the next tick. */
    public int pendingTasks() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    // tick: one client tick
    public void method_1574() {
        ticks++;
        runTasks();
        if (field_1761 != null) field_1761.method_2927();
        if (networkHandler != null) networkHandler.tick();
        if (field_1687 != null) field_1687.tick();
        if (field_1724 != null) field_1724.method_5773();
        updateCrosshairTarget();
        if (field_1755 != null) {
            field_1755.method_25393();
        } else {
            handleInputEvents();
        }
        soundManager.method_4876(method_1493());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A client tick (the game's tick()). */
    public void tick() {
        method_1574();
    }

    public long ticks() {
        return ticks;
    }

    private void updateCrosshairTarget() {
        if (field_1724 == null || field_1687 == null) {
            field_1765 = null;
            return;
        }
        field_1765 = field_1724.method_5745(field_1724.method_55754(), 1f, false);
    }

    /** The vanilla key bindings' presses while no screen is open. */
    private void handleInputEvents() {
        class_304 perspective = field_1690.key("key.togglePerspective");
        while (perspective.method_1436()) field_1690.method_31043(field_1690.method_31044().method_31036());
        class_304 inventory = field_1690.key("key.inventory");
        while (inventory.method_1436()) {
            if (field_1724 != null && field_1755 == null) method_1507(new class_490(field_1724));
        }
        while (field_1690.field_1886.method_1436()) doAttack();
        for (int i = 1; i <= 9; i++) {
            class_304 hotbar = field_1690.key("key.hotbar." + i);
            while (hotbar.method_1436()) {
                if (field_1724 != null) field_1724.method_31548().field_7545 = i - 1;
            }
        }
        for (class_304 k : field_1690.vanillaKeys()) {
            while (k.method_1436()) { /* the other vanilla keys have nothing to do in this stand-in */ }
        }
    }

    /** The attack key: hits the block under the crosshair (through the interaction manager). */
    private void doAttack() {
        if (field_1724 == null || field_1761 == null || field_1765 == null) return;
        if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
            field_1761.method_2910(hit.method_17777(), hit.method_17780());
        }
        field_1724.method_6104(class_1268.field_5808);
    }

    // ------------------------------------------------------------------ frames

    /** Draws one frame (world, HUD, screen); the recordings are lastWorldFrame/lastHudFrame/lastScreenFrame. */
    public void renderFrame(float tickDelta) {
        runTasks();
        long now = System.nanoTime();
        framesThisWindow++;
        if (now - fpsWindowStart >= 1_000_000_000L) {
            currentFps = framesThisWindow;
            framesThisWindow = 0;
            fpsWindowStart = now;
        }
        renderTickCounter.set(tickDelta, 1f);
        field_1773.method_3192(renderTickCounter, true);
    }

    public class_332 lastWorldFrame() { return field_1773.lastWorldFrame(); }
    public class_332 lastHudFrame() { return field_1773.lastHudFrame(); }
    public class_332 lastScreenFrame() { return field_1773.lastScreenFrame(); }

    // getRenderTickCounter
    public class_9779 method_60646() {
        return renderTickCounter;
    }

    // getCurrentFps
    public int method_47599() {
        return currentFps;
    }

    // ------------------------------------------------------------------ screens and input

    // setScreen
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        class_437 old = field_1755;
        if (old != null && screen != old) old.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** Changes the window size; the open screen is laid out again. */
    public void resize(int width, int height) {
        window.resize(width, height);
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), false));
        framebuffer.method_1234(width, height, false);
        if (field_1755 != null) field_1755.method_25410(this, window.method_4486(), window.method_4502());
    }

    public double mouseX() { return mouseX; }
    public double mouseY() { return mouseY; }

    /** The mouse moved to (x, y) in scaled GUI pixels; with the left button down this drags. */
    public void mouseMove(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) {
            field_1755.method_16014(x, y);
            if ((mouseButtonsDown & 1) != 0) field_1755.method_25403(x, y, 0, dx, dy);
        }
    }

    /** A mouse button went down at (x, y) (scaled GUI pixels); false when nothing took it. */
    public boolean mouseClick(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        mouseButtonsDown |= 1 << button;
        class_3675.setKeyPressed(window.method_4490(), button, true);
        class_437 screen = field_1755;
        if (screen != null) {
            if (!ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, x, y, button)) return false;
            return screen.method_25402(x, y, button);
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, true);
        class_304.method_1420(key);
        return true;
    }

    /** A mouse button went up at (x, y). */
    public boolean mouseRelease(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        mouseButtonsDown &= ~(1 << button);
        class_3675.setKeyPressed(window.method_4490(), button, false);
        if (field_1755 != null) return field_1755.method_25406(x, y, button);
        class_304.method_1416(class_3675.class_307.field_1672.method_1447(button), false);
        return true;
    }

    /** The wheel turned at (x, y). */
    public boolean mouseScroll(double x, double y, double horizontal, double vertical) {
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) return field_1755.method_25401(x, y, horizontal, vertical);
        if (field_1724 != null && vertical != 0) {
            class_1661 inv = field_1724.method_31548();
            inv.field_7545 = Math.floorMod(inv.field_7545 - (int) Math.signum(vertical), 9);
        }
        return true;
    }

    /** A key goes down and up again (a tap), with modifiers (1 shift, 2 control, 4 alt). */
    public void pressKey(int key, int modifiers) {
        field_1774.method_1466(window.method_4490(), key, 0, 1, modifiers);
        field_1774.method_1466(window.method_4490(), key, 0, 0, modifiers);
    }

    /** Types each character of text into the open screen. */
    public void typeText(String text) {
        text.codePoints().forEach(cp -> field_1774.method_1457(window.method_4490(), cp, 0));
    }

    // ------------------------------------------------------------------ messages

    /** A chat or system message shown to this client. */
    public void addMessage(class_2561 message) {
        messages.add(message);
    }

    /** The messages this client was shown, in order. */
    public List<class_2561> messages() {
        return Collections.unmodifiableList(messages);
    }

    // ------------------------------------------------------------------ world and connection

    /**
     * The server's join packet arrived on handler's connection: the client's world (empty until its
     * chunks arrive) and its player with the server's entity id, the interaction manager in the game
     * mode given, then JOIN fires.
     */
    public void joinWorld(class_634 handler, class_2678 join) {
        networkHandler = handler;
        field_1761 = new class_636(this, networkHandler);
        field_1761.method_2907(join.gameMode());
        enterWorld(class_5321.method_29179(class_7924.field_41223, join.dimension()), join.dimensionType(), join.comp_1727());
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, PayloadTransport.clientSender(), this);
    }

    /** The server put the player into a (new) world, after a respawn or a change of dimension: a new world and player. */
    public void changeWorld(class_2724 respawn) {
        field_1761.method_2907(respawn.gameMode());
        enterWorld(respawn.dimension(), respawn.dimensionType(), field_1724.method_5628());
        if (field_1755 instanceof class_418) method_1507(null);
    }

    private void enterWorld(class_5321<class_1937> key, String dimensionType, int playerId) {
        field_1687 = new class_638(networkHandler, key, class_2874.byId(dimensionType));
        field_1724 = new class_746(this, field_1687, networkHandler);
        field_1724.method_5838(playerId);
        field_1687.method_8649(field_1724);
        field_1719 = field_1724;
    }

    /** The server closed the connection: the client leaves and shows why (the game's disconnected screen). */
    public void disconnected(class_2561 reason) {
        method_18099();
        method_1507(new class_419(new class_442(), class_2561.method_43470("Connection Lost"), reason));
    }

    // getNetworkHandler
    public class_634 method_1562() {
        return networkHandler;
    }

    // disconnect
    public void method_18099() {
        class_634 handler = networkHandler;
        if (handler != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
            handler.close();
        }
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
        field_1719 = null;
        field_1761 = null;
        field_1765 = null;
        currentServerEntry = null;
        soundManager.method_4881();
        // Back to the menu, as the game's quit and disconnected paths do (setScreen(new TitleScreen())).
        if (handler != null && !(field_1755 instanceof class_442)) method_1507(new class_442());
    }

    // getCurrentServerEntry
    public class_642 method_1558() {
        return currentServerEntry;
    }

    // setCurrentServerEntry
    public void setCurrentServerEntry(class_642 entry) {
        this.currentServerEntry = entry;
    }

    /** Attaches the integrated (singleplayer) server this client runs, or null for a remote one. */
    public void setIntegratedServer(class_1132 server) {
        this.integratedServer = server;
    }

    // getServer: the integrated server, null when connected to a dedicated one
    public class_1132 method_1576() {
        return integratedServer;
    }

    // isIntegratedServerRunning
    public boolean method_1496() {
        return integratedServer != null;
    }

    // isInSingleplayer
    public boolean method_1542() {
        return integratedServer != null;
    }

    // isPaused: only a singleplayer game pauses, behind a screen that pauses it
    public boolean method_1493() {
        return integratedServer != null && field_1755 != null && field_1755.method_25421();
    }

    // scheduleStop
    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The client closes: CLIENT_STOPPING fires, the connection ends and the options are saved. */
    public void stop() {
        running = false;
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        if (networkHandler != null) method_18099();
        field_1690.method_1640();
        textureManager.close();
    }

    // ------------------------------------------------------------------ parts

    // getResourceManager
    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Reloads the resources (F3+T): language files, then the client reload listeners. */
    public void reloadResources() {
        class_1074.reload();
        field_1769.method_3279();
        net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl.reloadAll(class_3264.field_14188, resourceManager);
    }

    // getSoundManager
    public class_1144 method_1483() {
        return soundManager;
    }

    // getFramebuffer
    public class_276 method_1522() {
        return framebuffer;
    }

    // getTextureManager
    public class_1060 method_1531() {
        return textureManager;
    }

    // getBlockRenderManager
    public class_776 method_1541() {
        return blockRenderManager;
    }

    // getItemRenderer
    public class_918 method_1480() {
        return itemRenderer;
    }

    // getSession
    public class_320 method_1548() {
        return session;
    }

    // getCameraEntity
    public class_1297 method_1560() {
        return field_1719;
    }

    // setCameraEntity
    public void method_1504(class_1297 entity) {
        this.field_1719 = entity;
    }

    // getEntityRenderDispatcher
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    // getWindow
    public class_1041 method_22683() {
        return window;
    }

    // getBufferBuilders
    public class_4599 method_22940() {
        return bufferBuilders;
    }

    // getDebugHud
    public class_340 method_53526() {
        return debugHud;
    }

    @Override
    public String toString() {
        return "MinecraftClient[" + session.method_1676() + "]";
    }
}
