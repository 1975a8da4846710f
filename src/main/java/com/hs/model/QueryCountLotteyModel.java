/*
 * Data holder extending BasicModel that keeps count as a string rather than a number.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class QueryCountLotteyModel extends BasicModel {

    public String count;
}
