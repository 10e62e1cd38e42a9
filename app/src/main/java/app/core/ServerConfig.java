package app.core;

import app.web.AppConfig;

/**
 * The server environment of this build and its home page.
 */
public final class ServerConfig {
    /** Environments: development, test, pre-release and production. */
    public static final int ENV_DEV = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_PRE = 2;
    public static final int ENV_PROD = 3;

    private static final String[] HOSTS = {"dev.app.example", "test.app.example", "pre.app.example", "app.example"};

    private ServerConfig() {
    }

    /** The environment follows the build type: release, pre, test, anything else is development. */
    public static int getEnv() {
        switch (AppConfig.buildType) {
            case "release":
                return ENV_PROD;
            case "pre":
                return ENV_PRE;
            case "test":
                return ENV_TEST;
            default:
                return ENV_DEV;
        }
    }

    /** The home page of the environment. */
    public static String getBaseUrl() {
        return "https://" + HOSTS[getEnv()] + "/hr/home";
    }
}
