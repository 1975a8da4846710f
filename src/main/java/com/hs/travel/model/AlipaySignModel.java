/*
 * Holds a single String obj alongside the inherited status fields.
 */
package com.hs.travel.model;

/**
 * 发送第一次请求返回model
 *
 */
public class AlipaySignModel extends BasicModel {
	public String obj;
}
