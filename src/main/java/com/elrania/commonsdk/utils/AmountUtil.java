package com.elrania.commonsdk.utils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;

/**
 * 处理金融金额计算统一封装
 */
public class AmountUtil {

    /**
     * 除法计算
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static BigDecimal divide(String amount1, String amount2) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }
        // ROUND_DOWN truncates toward zero: 10/3 gives 3.33 and -10/3 gives -3.33.
        return divide(amount1, amount2, 2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 除法计算
     *
     * @param amount1             被除数
     * @param amount2             除数
     * @param decimalNums         小数位
     * @param roundingModeEnumNum 舍入规则 {@link RoundingMode}
     * @return
     */
    public static BigDecimal divide(String amount1, String amount2, int decimalNums, int roundingModeEnumNum) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }
        // A zero divisor throws ArithmeticException. An explicit scale is needed because a result
        // like 1/3 has no exact decimal form.
        return new BigDecimal(amount1).divide(new BigDecimal(amount2), decimalNums, roundingModeEnumNum);
    }


    /**
     * 乘法计算
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static BigDecimal multiply(String amount1, String amount2) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }
        return multiply(amount1, amount2, 2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 乘法计算
     *
     * @param amount1
     * @param amount2
     * @param decimalNums
     * @param roundingModeEnumNum
     * @return
     */
    public static BigDecimal multiply(String amount1, String amount2, int decimalNums, int roundingModeEnumNum) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }
        // The product is rounded only once, at the end, e.g. 1.005 x 3 = 3.015 gives 3.01 with
        // ROUND_DOWN.
        return new BigDecimal(amount1).multiply(new BigDecimal(amount2)).setScale(decimalNums, roundingModeEnumNum);
    }

    /**
     * 加法计算
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static BigDecimal add(String amount1, String amount2) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }

        return add(amount1, amount2, 2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 加法计算
     *
     * @param amount1
     * @param amount2
     * @param decimalNums
     * @param roundingModeEnumNum
     * @return
     */
    public static BigDecimal add(String amount1, String amount2, int decimalNums, int roundingModeEnumNum) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }

        return new BigDecimal(amount1).add(new BigDecimal(amount2)).setScale(decimalNums, roundingModeEnumNum);
    }


    /**
     * 减法计算
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static BigDecimal subtract(String amount1, String amount2) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }

        return subtract(amount1, amount2, 2, BigDecimal.ROUND_DOWN);
    }

    /**
     * 减法计算
     *
     * @param amount1
     * @param amount2
     * @param decimalNums
     * @param roundingModeEnumNum
     * @return
     */
    public static BigDecimal subtract(String amount1, String amount2, int decimalNums, int roundingModeEnumNum) {
        if (StringUtils.isEmpty(amount1) || StringUtils.isEmpty(amount2)) {
            return new BigDecimal(0);
        }

        return new BigDecimal(amount1).subtract(new BigDecimal(amount2)).setScale(decimalNums, roundingModeEnumNum);
    }

    /**
     * 分 -->元
     *
     * @param centStr 分
     * @return
     */
    public static String centToYuan(String centStr) {
        BigDecimal cent = !StringUtils.isEmpty(centStr) ? new BigDecimal(centStr) : new BigDecimal(0);
        return cent.divide(new BigDecimal(100)).toString();
    }

    /**
     * 元-->分
     *
     * @param yuanStr 元
     * @return
     */
    public static String yuanToCent(String yuanStr) {
        BigDecimal cent = !StringUtils.isEmpty(yuanStr) ? new BigDecimal(yuanStr) : new BigDecimal(0);
        // The scale of the input is kept: "1.5" gives "150.0", not "150".
        return cent.multiply(new BigDecimal(100)).toString();
    }


    /**
     * 根据百分比 计算金额
     * 结果 保留2位小数
     *
     * @param rate
     * @param total
     * @return
     */
    public static String calculateRateValue(String rate, String total) {
        return new BigDecimal(rate).divide(new BigDecimal(100)).multiply(new BigDecimal(total)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 根据百分比 计算金额 扣除固定手续费 再计算金额
     * 结果 保留2位小数
     *
     * @param total
     * @param rate
     * @param poundage
     * @return
     */
    public static String calculateDeductPoundageRateValue(String total, String rate, String poundage) {
        BigDecimal rateDecimal = new BigDecimal(rate);
        return new BigDecimal(total).divide(new BigDecimal(100)).multiply(rateDecimal.subtract(new BigDecimal(poundage))).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 两个金额是否相等
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static boolean equalsMoney(String amount1, String amount2) {
        return getCompareValue(amount1, amount2) == 0;
    }

    /**
     * amount1 是否大于 amount2
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static boolean greaterMoney(String amount1, String amount2) {
        // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly greater.
        return getCompareValue(amount1, amount2) == 1;
    }

    /**
     * amount1 是否大于等于 amount2
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static boolean greateOrEqualsMoney(String amount1, String amount2) {
        return getCompareValue(amount1, amount2) >= 0;
    }

    /**
     * 比较 amount1 amount2 大小
     * return:0 amount1 = amount2
     * return:1 amount1 > amount2
     * return:-1 amount1 < amount2
     *
     * @param amount1
     * @param amount2
     * @return
     */
    public static int getCompareValue(String amount1, String amount2) {
        return new BigDecimal(amount1).compareTo(new BigDecimal(amount2));
    }


    /**
     * 将单位金额乘以换算比例
     *
     * @param unit
     * @param convertRatio
     * @return
     */
    public static String multiplyUnitMoney(String unit, int convertRatio) {
        return new BigDecimal(unit).multiply(new BigDecimal(convertRatio)).toString();
    }

    /**
     * 向下取整(ROUND_FLOOR)保留小数
     *
     * @param money
     * @param decimals 保留位数
     * @return
     */
    public static String scaleMoney(String money, int decimals) {
        return new BigDecimal(money).setScale(decimals, BigDecimal.ROUND_FLOOR).toString();
    }

    /**
     * 根据rmb和实时估值percent  ---->计算对应的黄金兑换值
     * 保留4位小数，截断后面小数
     *
     * @param balance
     * @param percent
     * @return
     */
    public static String rmbToGold(String balance, String percent) {
        // Empty input gives the display text "--" instead of a number. A zero percent throws
        // ArithmeticException.
        if (StringUtils.isEmpty(balance) || StringUtils.isEmpty(percent)) {
            return "--";
        }
        return new BigDecimal(balance).divide(new BigDecimal(percent), 4, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 取模
     *
     * @param divideValue
     * @param divedeValue
     * @return
     */
    public static boolean divideAndRemainder(String divideValue, String divedeValue) {
        if (StringUtils.isEmpty(divideValue) || StringUtils.isEmpty(divedeValue)) {
            return false;
        }
        BigDecimal[] bigDecimals = new BigDecimal(divideValue).divideAndRemainder(new BigDecimal(divedeValue));
        return bigDecimals[1].compareTo(new BigDecimal("0")) == 0;
    }


}
