/*
 * Plain holder for a place's name, code and count, fixed at construction, plus a selected flag
 * that starts false and is the only field that can change.
 */
package com.norroro.casasapo.c;

public class PlaceItem {
    private String name;
    private int code;
    private int count;
    private boolean selected;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public PlaceItem(String pName, int pCode, int pCount) {
        name = pName;
        code = pCode;
        count = pCount;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean pSelected) {
        selected = pSelected;
    }
}
