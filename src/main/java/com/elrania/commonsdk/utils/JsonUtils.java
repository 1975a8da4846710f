/*
 * Reads optional values from an org.json JSONObject. Each getter checks isNull first, so a missing
 * key or an explicit JSON null yields null for arrays, strings and objects, or the supplied
 * default for int and double. No exception is thrown in those cases. A present value of the wrong
 * type still throws JSONException from the underlying getter.
 */
package com.elrania.commonsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 获取JsonArray
	 * 
	 * @param jsonObj
	 * @param jsonKey
	 * @return
	 * @throws JSONException 
	 */
	public static JSONArray getJsonArray(JSONObject jsonObj,String jsonKey) throws JSONException{
		JSONArray rtnArray=null;		
		if(!jsonObj.isNull(jsonKey)){
			rtnArray=jsonObj.getJSONArray(jsonKey);
		}		
		return rtnArray;
	}
	
	/**
	 * 获取字符串
	 * 
	 * @param jsonObj
	 * @param jsonKey
	 * @return
	 * @throws JSONException 
	 */
	public static String getJsonString(JSONObject jsonObj,String jsonKey) throws JSONException{
		String rtnString=null;		
		if(!jsonObj.isNull(jsonKey)){
			// getString converts numbers and booleans to their string form.
			rtnString=jsonObj.getString(jsonKey);
		}		
		return rtnString;
	}
	
	/**
	 * 获取JsonObject
	 * 
	 * @param jsonObj
	 * @param jsonKey
	 * @return
	 * @throws JSONException 
	 */
	public static JSONObject getJsonObj(JSONObject jsonObj,String jsonKey) throws JSONException{
		JSONObject rtnObject=null;		
		if(!jsonObj.isNull(jsonKey)){
			rtnObject=jsonObj.getJSONObject(jsonKey);
		}
		
		return rtnObject;
	}
	
	public static int getInt(JSONObject jsonObj,String jsonKey,int defVal) throws JSONException{
		int rtnInt=defVal;
		if(!jsonObj.isNull(jsonKey)){
			// getInt truncates doubles and parses numeric strings, e.g. "3.9" gives 3.
			rtnInt=jsonObj.getInt(jsonKey);
		}
		
		return rtnInt;
	}
	
	public static double getDouble(JSONObject jsonObj,String jsonKey,double defVal) throws JSONException{
		double rtnValue=defVal;
		if(!jsonObj.isNull(jsonKey)){
			rtnValue=jsonObj.getDouble(jsonKey);
		}
		
		return rtnValue;
	}
	
	
}
