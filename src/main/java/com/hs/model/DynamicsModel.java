/*
 * Data holder extending BasicModel with a typed list of DynamicList entries.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;
import com.elrania.dto.DynamicList;

import java.util.List;

public class DynamicsModel extends BasicModel {

    public List<DynamicList> dynamicList;
}
