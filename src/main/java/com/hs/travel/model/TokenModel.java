/*
 * Response model wrapping a typed Token object.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Token;

public class TokenModel  extends BasicModel{
		/**
		 * 输出返回的数据json
		 */
		public Token token;
}
