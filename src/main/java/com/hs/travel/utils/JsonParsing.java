package com.hs.travel.utils;

import com.hs.model.TrainDetailsModelNew;
import com.hs.model.entity.resultListNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsing {

    /**
     * Any missing top-level key, or a missing result array, makes the whole call return null.
     */
    public TrainDetailsModelNew parseJson(String str) {

        TrainDetailsModelNew model = new TrainDetailsModelNew();
        try {
            JSONObject jb = new JSONObject(str);
            // getString coerces non-string values such as numbers to text, but it throws when the
            // key is absent.
            model.setIsOurTrain(jb.getString("isOurTrain"));
            model.setN(jb.getString("n"));
            model.setOrderResult(jb.getString("orderResult"));
            model.setTripResult(jb.getString("tripResult"));
            JSONArray jsonArray = jb.getJSONArray("result");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    resultListNew resultListNew = new resultListNew();
                    // Every listed field must exist in each element. One missing field makes the
                    // whole call return null.
                    resultListNew.setCompanyNo(jsonObject.getString("companyNo"));
                    resultListNew.setIsDirect(jsonObject.getString("isDirect"));
                    resultListNew.setLengthType(jsonObject.getString("lengthType"));
                    resultListNew.setPartnerId(jsonObject.getString("partnerId"));
                    resultListNew.setPartnerName(jsonObject.getString("partnerName"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }
}
