package constant;

/**
 * Keys, extras and fixed texts shared by the web pages' native side.
 */
public final class WebConstants {
    /** Text of the right header button when it shares the page. */
    public static final String SHARE_TEXT = "分享";

    /** Intent extras read by MainActivity and CommonWebActivity. */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_UMLINK = "umlink";
    public static final String EXTRA_ENCODE = "encode";

    /** Preference keys. */
    public static final String DOMAIN_WHITE_LIST_KEY = "domain_white_list";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String FLAG_KEY = "flag";

    /** Referer sent with fetched resources when the page gives none. */
    public static final String REFERER_URL = "https://app.example/";

    /** The app's id at the WeChat open platform. */
    public static final String WX_APP_ID = "wx0000000000000000";

    private WebConstants() {
    }
}
