/*
 * Checks an ID number in stages and returns at the first failure: length, digits only, a real
 * birth date not in the future, then the weighted check character for 18-digit numbers. The public
 * entry point shows the failure text as a short toast.
 */
package com.drareto.Iplus.util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验：18 位（末位校验码）和 15 位旧号码
 */
public class IDCardValidate {

    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 号码有效返回 true；无效时提示原因并返回 false
     */
    public static boolean validate_effective(Context context, String idCard) {
        String error = validate(idCard);
        if (!error.equals("")) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 返回错误原因，有效时返回 ""
     */
    private static String validate(String idCard) {
        if (idCard.length() != 15 && idCard.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // 18 位取前 17 位；15 位旧号码的出生年份只有两位，补上 19
        String ai = idCard.length() == 18 ? idCard.substring(0, 17)
                : idCard.substring(0, 6) + "19" + idCard.substring(6);
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            // Characters 6 to 13 of the normalized number hold the birth date as yyyyMMdd.
            if (format.parse(ai.substring(6, 14)).after(new Date())) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: a weighted sum of 255 leaves remainder 2, so the last character must be X;
            // toUpperCase also accepts a lowercase x.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
