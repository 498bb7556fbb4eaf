/*
 * Fills a caller-supplied map from the bundled currencies.json asset, mapping each top-level
 * currency key to the integer "exp" field of its JSON object.
 */
package app.util2;

import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Charsets;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

public class CurrencyLoader {
    public static void loadExponents(Map<String, Integer> map) {
        // A non-empty map is treated as already loaded, so repeat calls return immediately.
        if (!map.isEmpty()) {
            return;
        }
        try {
            InputStream in = ApplicationLoader.applicationContext.getAssets().open("currencies.json");
            JSONObject json = new JSONObject(new String(Util.toByteArray(in), Charsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String code = it.next();
                // optInt yields 0 when an entry has no "exp" field.
                map.put(code, json.optJSONObject(code).optInt("exp"));
            }
            in.close();
        } catch (Exception e) {
            // Errors are only logged; entries added before the failure stay in the map.
            FileLog.e(e);
        }
    }
}
