package com.example.sealsignbao.bean;

import java.util.List;

/**
 * A province or city of the address list, with the places under it.
 */
public class AddressData {
    private String areaName;
    private String areaCode;
    private List<AddressData> son;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public List<AddressData> getSon() {
        return son;
    }
}
