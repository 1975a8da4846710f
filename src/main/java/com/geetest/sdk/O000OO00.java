/*
 * Adapter for the O00Oo00o callback that casts each result to JSONObject and passes code, message
 * and JSON to its O000O0o owner.
 */
package com.geetest.sdk;

import org.json.JSONObject;

final class O000OO00 implements O00Oo00o {
   final O000O0o O000000o;

   O000OO00(O000O0o owner) {
      this.O000000o = owner;
   }

   @Override
   public final void O000000o(int code, String message, Object result) {
      JSONObject json = (JSONObject)result;
      O000O0o.access$6700(this.O000000o, code, message, json);
   }
}
