/*
 * Data holder extending BasicModel that keeps integralCount as a string, not a number.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class GetLuckDrawCountModel extends BasicModel {

    public String integralCount;
}
