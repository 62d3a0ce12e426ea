package me.itangqi.greendao;

/**
 * A phone that has logged in on this device.
 */
public class NameLog {
    private Long id;
    private String name;

    public NameLog(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
