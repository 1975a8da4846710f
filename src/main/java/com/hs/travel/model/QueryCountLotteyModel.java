/*
 * Response model holding a single count as a String.
 */
package com.hs.travel.model;

public class QueryCountLotteyModel extends BasicModel{

	public String count;
}
