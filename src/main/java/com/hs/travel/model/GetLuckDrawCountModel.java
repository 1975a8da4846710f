/*
 * Response model whose single added field holds a count as a String.
 */
package com.hs.travel.model;

public class GetLuckDrawCountModel extends BasicModel {
	/**
	 * 可转次数
	 */
	public String integralCount;
}
