package me.itangqi.greendao;

/**
 * A search result row: its name and icon.
 */
public class SearchLog {
    private String name;
    private int imgicon;

    public String getName() {
        return name;
    }

    public int getImgicon() {
        return imgicon;
    }
}
