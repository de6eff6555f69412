/* Stand-in of Minecraft 1.21.1 (util.InvalidIdentifierException) for running Daltevel here. */
package net.minecraft;

/** util.InvalidIdentifierException: an identifier with characters the game does not allow. */
public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}
