package constants;

/**
 * Storage locations.
 */
public final class StorageConstants {
    /** Folder under the external files dir where images are saved before they reach the gallery. */
    public static final String EXTERNAL_DIR_TYPE = "images";

    private StorageConstants() {
    }
}
