package constant;

/**
 * App-wide constants.
 */
public final class AppConstants {
    /** Folder under the external files dir where the camera writes photos. */
    public static final String PHOTO_DIR = "photos";

    private AppConstants() {
    }
}
