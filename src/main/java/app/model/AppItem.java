/*
 * label and iconRes fill a grid row; a tap reports appId.
 */
package app.model;

/**
 * One entry of the sound list. appId is its index in AnimalData's arrays.
 */
public class AppItem {
    public int appId;
    public String label;
    public int iconRes;
}
