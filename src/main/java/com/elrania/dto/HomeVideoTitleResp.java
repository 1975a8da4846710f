/*
 * Holds an entry with an id, a name and a boolean selection state.
 */
package com.elrania.dto;

public class HomeVideoTitleResp {

    public String id;
    public String name;
    public boolean selectStatus;
}
