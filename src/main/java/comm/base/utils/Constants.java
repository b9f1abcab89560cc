/*
 * Holds shared state strings and type and key numbers, and builds maps from option keys to string
 * resources, which VersionCheckTask passes to DialogFactory.
 */
package comm.base.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.vellerex.discount.R;

public final class Constants implements Serializable
{
  public static String STATE_OFF = "0";
  private static String STATE_INVALID = "-1";
  public static String STATE_ON = "1";
  private static String STATE_PENDING = "2";
  private static String STATE_DONE = "3";
  /** 以自有连接打开数据库的口令 */
  public static final String DB_OPEN_KEY = "1";
  private static int TYPE_NONE = 0;
  private static int TYPE_INVALID = -1;
  private static int TYPE_FIRST = 1;
  private static int TYPE_SECOND = 2;
  private static int TYPE_THIRD = 3;
  
  private static int KEY_NONE = 0;
  private static int KEY_FIRST = 1;
  private static int KEY_SECOND = 2;
  
  /**
   * Builds a new map on each call with one entry, KEY_NONE (0) to R.string.ok, so a caller may add
   * to it without touching other callers' maps.
   */
  public static Map buildOptions()
  {
    Map map = new HashMap();
    map.put(KEY_NONE, R.string.ok);
    return map;
  }
  
  
  /**
   * Adds KEY_SECOND (2) to R.string.yes on top of buildOptions, giving keys 0 and 2 but not 1.
   */
  public static Map buildExtendedOptions()
  {
    Map m = buildOptions();
    m.put(KEY_SECOND, R.string.yes);
    return m;
  }
 
}
