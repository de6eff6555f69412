/* Stand-in of Minecraft 1.21.1 (resource.ResourceType) for running Daltevel here. */
package net.minecraft;

/** resource.ResourceType: client resources (assets) or server data (data). */
public enum class_3264 {
    /** CLIENT_RESOURCES */ field_14188("assets"),
    /** SERVER_DATA */ field_14190("data");

    private final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }

    // getDirectory
    public String method_14413() {
        return directory;
    }
}
