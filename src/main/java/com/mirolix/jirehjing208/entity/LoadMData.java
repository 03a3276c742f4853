/*
 * Root of the map catalogue, a list of MapGroup readable only through its getter.
 */
package com.mirolix.jirehjing208.entity;

import java.util.List;

public class LoadMData {

    private List<MapGroup> groupList;

    public List<MapGroup> getGroupList() {
        return groupList;
    }
}
