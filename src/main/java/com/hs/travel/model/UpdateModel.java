/*
 * Extends BasicModel with one updatesObj held in the public field model.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.updatesObj;

public class UpdateModel extends BasicModel {

	public updatesObj model;

}
