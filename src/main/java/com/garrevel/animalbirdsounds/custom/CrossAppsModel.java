/*
 * Gson fills crossName and crossPackage from JSON keys of the same names; only getters exist.
 */
package com.garrevel.animalbirdsounds.custom;

/**
 * One promoted app of the "promo_apps" list.
 */
public class CrossAppsModel {
    private String crossName;
    private String crossPackage;

    public String getCrossName() {
        return crossName;
    }

    public String getCrossPackage() {
        return crossPackage;
    }
}
