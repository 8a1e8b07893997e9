package si.garleno.moboswms;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "si.garleno.moboswms.geni";

  public static final String BUILD_TYPE = "release_geni";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "8.5.2";

  public static final Boolean DEBUG_MODE = true;
}
