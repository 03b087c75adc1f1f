/*
 * Gson fills apps from the JSON's "apps" array.
 */
package com.garrevel.animalbirdsounds.custom;

import java.util.List;

/**
 * The "promo_apps" list of promoted apps.
 */
public class ResponseModel {
    public List<CrossAppsModel> apps;
}
