/*
 * Parses a train-details JSON string into a TrainDetailsModelNew. It copies four top-level string
 * fields and builds a resultList entry for each object in the "result" array.
 */
package com.hs.travel.utils;

import com.hs.model.TrainDetailsModelNew;
import com.hs.model.entity.resultList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonParsing {

    public TrainDetailsModelNew parseJson(String str) {

        TrainDetailsModelNew model = new TrainDetailsModelNew();
        try {
            // Any missing key or wrong type throws JSONException, and the whole parse then returns
            // null rather than a partly filled model.
            JSONObject jb = new JSONObject(str);
            model.setIsOurTrain(jb.getString("isOurTrain"));
            model.setN(jb.getString("n"));
            model.setOrderResult(jb.getString("orderResult"));
            model.setTripResult(jb.getString("tripResult"));
            JSONArray jsonArray = jb.getJSONArray("result");
            if (jsonArray != null && jsonArray.length() > 0) {
                // The list is assigned only when the array has items. For an empty array setResult
                // is never called and the model keeps its default result.
                model.setResult(new ArrayList<resultList>());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    resultList item = new resultList();
                    item.companyNo = jsonObject.getString("companyNo");
                    item.isDirect = jsonObject.getString("isDirect");
                    item.lengthType = jsonObject.getString("lengthType");
                    item.partnerId = jsonObject.getString("partnerId");
                    item.partnerName = jsonObject.getString("partnerName");
                    model.getResult().add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }
}
