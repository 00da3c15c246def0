/*
 * Global settings: a debug flag and the download directory under external storage.
 */
package app.config;

import android.os.Environment;

public class AppConfig {
  public static boolean debugMode;
  public static String downloadDir =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhishi" + "/download";
}
