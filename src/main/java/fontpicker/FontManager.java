/*
 * Holds the selectable fonts, built from two parallel string-array resources, and resolves the
 * font id saved in SettingsStore to a FontInfo. The list is static and shared by every instance.
 * getInstance lazily creates one instance with double-checked locking. The constructor, getFonts
 * and findFontById all reload the list when it is empty.
 */
package fontpicker;

import com.dortator.model.FontInfo;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

import settings.SettingsStore;

public class FontManager {
    private static volatile FontManager instance;
    /**
     * getFonts hands out this same list, so callers see the clear-and-refill done by any later
     * load.
     */
    private static List<FontInfo> fonts = new ArrayList<>();

    public FontManager() {
        loadFonts();
    }

    /**
     * An id with no match falls back to the first entry; for example, a saved id of 15 yields the
     * font with id 0.
     */
    private FontInfo findFontById(int id) {
        if (fonts == null || fonts.size() == 0) {
            loadFonts();
        }
        for (FontInfo fontInfo : fonts) {
            if (fontInfo.getId() == id) {
                return fontInfo;
            }
        }
        return fonts.get(0);
    }

    public static FontManager getInstance() {
        // Reads the volatile field once, so the fast path costs one read when the instance already
        // exists.
        FontManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FontManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FontManager();
                }
            }
        }
        return localInstance;
    }

    private static void loadFonts() {
        // Both arrays must have at least twelve entries paired by position, because ids 0 to 11
        // are taken as indices; shorter arrays throw ArrayIndexOutOfBoundsException.
        String[] fontNames = ApplicationLoader.applicationContext.getResources().getStringArray(R.array.font_name);
        String[] fontFiles = ApplicationLoader.applicationContext.getResources().getStringArray(R.array.font_file);
        // Clearing first keeps repeated loads, including one from each new instance, from
        // duplicating entries.
        fonts.clear();
        fonts.add(new FontInfo(0, fontNames[0], fontFiles[0]));
        fonts.add(new FontInfo(1, fontNames[1], fontFiles[1]));
        fonts.add(new FontInfo(2, fontNames[2], fontFiles[2]));
        fonts.add(new FontInfo(3, fontNames[3], fontFiles[3]));
        fonts.add(new FontInfo(4, fontNames[4], fontFiles[4]));
        fonts.add(new FontInfo(5, fontNames[5], fontFiles[5]));
        fonts.add(new FontInfo(6, fontNames[6], fontFiles[6]));
        fonts.add(new FontInfo(7, fontNames[7], fontFiles[7]));
        fonts.add(new FontInfo(8, fontNames[8], fontFiles[8]));
        fonts.add(new FontInfo(9, fontNames[9], fontFiles[9]));
        fonts.add(new FontInfo(10, fontNames[10], fontFiles[10]));
        fonts.add(new FontInfo(11, fontNames[11], fontFiles[11]));
    }

    public FontInfo getCurrentFont() {
        return findFontById(SettingsStore.getInstance().getFont());
    }

    public List<FontInfo> getFonts() {
        if (fonts == null || fonts.size() == 0) {
            loadFonts();
        }
        return fonts;
    }
}
