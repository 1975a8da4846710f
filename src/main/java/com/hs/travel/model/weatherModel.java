package com.hs.travel.model;

import com.hs.model.entity.weatherInfo;

/**
 * The weather.com.cn city answer: {"weatherinfo": {...}}.
 */
public class weatherModel {

	public weatherInfo weatherinfo;
}
