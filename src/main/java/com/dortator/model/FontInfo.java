package com.dortator.model;

/**
 * One selectable font: its index (stored by SettingsStore), display name and asset file.
 */
public class FontInfo {

    private final int id;
    private final String name;
    private final String fontFile;

    public FontInfo(int id, String name, String fontFile) {
        this.id = id;
        this.name = name;
        this.fontFile = fontFile;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFontFile() {
        return fontFile;
    }
}
