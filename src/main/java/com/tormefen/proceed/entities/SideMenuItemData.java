/*
 * Pairs an id with a name for a side menu row; only the name can be read.
 */
package com.tormefen.proceed.entities;

public class SideMenuItemData {

    private int id;
    private String name;

    public SideMenuItemData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
