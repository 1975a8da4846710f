/*
 * Standalone token holder with no base class whose fields use snake_case names; expires_in is an
 * int that defaults to 0.
 */
package com.hs.model;

    public class WxLoginTokenModel {
        public String access_token;
        public int expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid;

    }
