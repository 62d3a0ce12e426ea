package com.example.sealsignbao.bean;

/**
 * A signing certificate the user may sign with: its authority's name and its kind (sent with each
 * placed seal as certarfactId).
 */
public class UserSignCerBean {
    private String caName;
    private String providerType;

    public String getCaName() {
        return caName;
    }

    public String getProviderType() {
        return providerType;
    }
}
