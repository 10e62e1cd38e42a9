/*
 * Compile-time build constants: debug flag, application id, build type, flavor, version code and
 * version name.
 */
package app.web;

public final class AppConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.example.app";
  public static final String buildType = "release";
  public static final String flavor = "tecent";
  public static final int versionCode = 18;
  public static final String versionName = "2.0.11";
}
