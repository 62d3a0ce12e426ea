package com.example.sealsignbao.bean;

/**
 * A district of the address list; id is its area code.
 */
public class AreaData {
    private String areaName;
    private String id;

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
