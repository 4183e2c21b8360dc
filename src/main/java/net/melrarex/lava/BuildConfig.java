package net.melrarex.lava;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.melrarex.lava";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 20210728;
  public static final String VERSION_NAME = "P.2.27.06";
  public static final String BASE_URL = "https://api.vendor.example/api/v1.0/";
  public static final String BASE_URL_NEW = "https://api.vendor.example/api/v1.0/";
  public static final String MYZ_VIEW_ORDER_URL = "https://shop-testing.vendor.example/account";
  public static final String MYZ_NEW_ORDER_URL = "https://orders.vendor.example/index.aspx";
  public static final boolean API_AUTH_KEY = true;
  public static final boolean FORCE_UPDATE_CHECK = true;
}
