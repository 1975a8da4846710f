/*
 * Response model whose dynamicList holds typed DynamicList entries.
 */
package com.hs.travel.model;

import com.elrania.dto.DynamicList;

import java.util.List;

public class DynamicsModel extends BasicModel{
    public List<DynamicList> dynamicList;
}
