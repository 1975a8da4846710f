/*
 * Builds and checks short MD5-based signatures for ESORequest and ESOResult objects. signRequest
 * and sign put fixed fields into a map, pass it to SignUtils.buildPayParams to form a string, sign
 * that with the "&key=" suffix through MD5.sign and keep part of the digest. checksign and
 * checkResultsign instead collect every readable property through beanToMap, drop sign and data,
 * and rebuild the same kind of value to compare with the carried one. Signing and checking must
 * share the key constant and substring range, or every check fails.
 */
package com.evrivex.baseService;

import com.evrivex.baseService.entity.ESORequest;
import com.evrivex.baseService.entity.ESOResult;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtilsBean;

/**
 * 接口签名 数据验证类
 */
public class SignDataUtils {
    /**
     * Signs the seven identity and paging fields of a request; sign and data are not included, so
     * the payload is not covered.
     */
    public static String signRequest(ESORequest request) {
        Map<String,String> requestMap = new HashMap<String,String>();
        requestMap.put("member_id", request.getMember_id());
        requestMap.put("member_type", request.getMember_type());
        requestMap.put("token", request.getToken());
        requestMap.put("framework", request.getFramework());
        requestMap.put("pageSize", request.getPageSize());
        requestMap.put("timestamp", request.getTimestamp());
        requestMap.put("pageIndex", request.getPageIndex());

        StringBuilder sb = new StringBuilder();
        SignUtils.buildPayParams(sb, requestMap, false);
        // substring(7, 16) keeps nine characters, indexes 7 through 15 of the MD5.sign output.
        return MD5.sign(sb.toString(), "&key=" + "YOUR_SIGN_KEY", "utf-8").substring(7, 16);
    }

    /**
     * Signs six status fields of a result; its sign and data properties are left out.
     */
    public static String sign(ESOResult data) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("desc", data.getDesc());
        requestMap.put("errDesc", data.getErrDesc());
        requestMap.put("errcode", data.getErrcode());
        requestMap.put("resultCode", data.getResultCode());
        requestMap.put("returnCode", data.getReturnCode());
        requestMap.put("timestamp",data.getTimestamp());
        StringBuilder sb = new StringBuilder();
        SignUtils.buildPayParams(sb, requestMap, false);
        return MD5.sign(sb.toString(), "&key=" + "YOUR_SIGN_KEY", "utf-8").substring(7, 16);
    }

    /**
     * 把bean转化为Map
     */
    public static Map<String, String> beanToMap(Object bean) {
        // Property names come from the bean's getters, and each value is stored as its toString();
        // any exception, such as one from a null value, is printed and the entries gathered so far
        // are returned.
        Map<String, String> hashMap = new HashMap<>(0);
        try {
            PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
            PropertyDescriptor[] srcPds = propertyUtilsBean.getPropertyDescriptors(bean);
            for (int i = 0; i < srcPds.length; i++) {
                String srcName = srcPds[i].getName();
                // Skips class, the generic data payload and empty names so they never enter the
                // signed string.
                if ("class".equals(srcName) || "data".equals(srcName) || StringUtils.isNullOrBank(srcName)) {
                } else {
                    String str = propertyUtilsBean.getNestedProperty(bean, srcName).toString();
                    hashMap.put(srcName, str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * 校验签名
     */
    public static boolean checksign(ESORequest request) {
        // For an ESORequest with no null fields, the remaining properties are the same seven that
        // signRequest uses, so a request signed there verifies here.
        Map<String, String> rsmap = beanToMap(request);
        if (rsmap.containsKey("sign")) {
            String sign = rsmap.get("sign");
            rsmap.remove("sign");
            rsmap.remove("data");
            StringBuilder sb = new StringBuilder();
            SignUtils.buildPayParams(sb, rsmap, false);
            String signStr = sb.toString();
            String datasign = MD5.sign(signStr, "&key=" + "YOUR_SIGN_KEY", "utf-8")
                .substring(7, 16);
            // The comparison ignores case; when no sign property is present the method returns
            // false.
            if (!sign.equalsIgnoreCase(datasign)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 校验签名
     */
    public static boolean checkResultsign(ESOResult request) {
        // Verifies only when ESOResult's other readable properties are exactly the six fields that
        // sign uses.
        Map<String, String> rsmap = beanToMap(request);
        if (rsmap.containsKey("sign")) {
            String sign = rsmap.get("sign");
            rsmap.remove("sign");
            rsmap.remove("data");
            StringBuilder sb = new StringBuilder();
            SignUtils.buildPayParams(sb, rsmap, false);
            String signStr = sb.toString();
            String datasign = MD5.sign(signStr, "&key=" + "YOUR_SIGN_KEY", "utf-8")
                .substring(7, 16);
            if (!sign.equalsIgnoreCase(datasign)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
