package com.example.xixin.baen;

/**
 * A stamping session on a networked seal: the seal, the document, the time left of the time
 * allowed (seconds), the stamps left of the stamps allowed (-1: no limit), and the unit's battery.
 */
public class NbSignetData {
    private String signetName;
    private String fileName;
    private long residueTimer;
    private long allTimer;
    private int residueCount;
    private int allCount;
    private String battery;
    private String unit;

    public String getSignetName() {
        return signetName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getResidueTimer() {
        return residueTimer;
    }

    public long getAllTimer() {
        return allTimer;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public String getBattery() {
        return battery;
    }

    public String getUnit() {
        return unit;
    }
}
