/*
 * Static logging helpers that use the tag "zhi_shi". Both methods print nothing unless
 * debugEnabled, which defaults to false, has been set to true.
 */
package app.util.log;

import android.util.Log;

public class AppLog
{

    public static boolean debugEnabled;


    public static void logDebug(String content)
    {
        if (debugEnabled) {
            Log.d("zhi_shi", content);
        }
    }

    public static void logError(String content)
    {
        if (debugEnabled) {
            Log.e("zhi_shi", content);
        }
    }
}
