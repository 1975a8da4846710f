/*
 * Extends BasicModel with a single string result and nothing else.
 */
package com.hs.travel.model;

public class UploadHeadModel extends BasicModel {

	public String result;

}
