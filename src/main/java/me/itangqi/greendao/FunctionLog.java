package me.itangqi.greendao;

/**
 * A function the user searched for: its name and icon.
 */
public class FunctionLog {
    private String name;
    private int imgicon;

    public String getName() {
        return name;
    }

    public int getImgicon() {
        return imgicon;
    }
}
