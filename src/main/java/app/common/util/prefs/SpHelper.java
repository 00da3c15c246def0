/*
 * Wraps one private SharedPreferences file, opened by name through the context that App stores at
 * startup.
 */
package app.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.syritra.zhishi.App;

/**
 * SharedPreferences by file name, in private mode.
 */
public class SpHelper {

    public final SharedPreferences prefs;

    public SpHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Needs App.appContext, which App.onCreate sets; while it is still null this call throws a
     * NullPointerException.
     */
    public static SpHelper of(String name) {
        return new SpHelper(App.appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
