/*
 * Static helpers that validate and format user-entered strings. They cover EditText emptiness and
 * character checks, regex tests for email, phone and password, phone masking, two-decimal
 * truncation of amounts, splitting, and an emoji scan.
 */
package com.brivora.ethome.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * edittext是否为空
     */
    public static boolean editIsEmpty(EditText e) {
        // A null EditText counts as not empty; whitespace-only text counts as empty.
        return e == null ? false : TextUtils.isEmpty(e.getText().toString().trim());
    }

    /**
     * Accepts only ASCII letters and digits; empty text fails because the pattern needs at least
     * one character.
     */
    public static boolean checkEditTextInputNotHanzi(EditText e) {
        if (e == null)
            return false;
        else
            return e.getText().toString().matches("^[0-9a-zA-Z]+$");
    }

    public static boolean checkEditTextInput(EditText e) {
        if (e == null)
            return false;
        else {
            String name = e.getText().toString();
            // Allows ideographs from the CJK range in the pattern plus ASCII letters and digits;
            // spaces, punctuation and empty text fail.
            return name.matches("^([\u4e00-\u9fa5a-zA-Z0-9]+)$");
        }
    }
    public static boolean checkEditTextInputString(String e) {
        if (e == null)
            return false;
        else {
            String name = e;
            return name.matches("^([\u4e00-\u9fa5a-zA-Z0-9]+)$");
        }
    }

    /**
     * 只保留2位小数
     */
    public static String convertMoney(String str) {
        BigDecimal bi = new BigDecimal(str);
        // ROUND_DOWN truncates toward zero, so "3.149" gives "3.14" and "5" gives "5.00";
        // non-numeric text throws NumberFormatException.
        BigDecimal money = bi.setScale(2, BigDecimal.ROUND_DOWN);
        return money.toString();
    }

    /**
     * 判断string是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * 进行String到特定的表达式进行匹配
     */
    private static boolean matText(String patternText, String input) {
        Pattern pattern = Pattern.compile(patternText);
        Matcher m = pattern.matcher(input);
        return m.matches();
    }

    /**
     * 验证一个email格式是否匹配
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String patternEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (!TextUtils.isEmpty(email)) {
            return matText(patternEmail, email);
        }
        return false;
    }

    /**
     * 验证一个手机号是否匹配
     */
    public static boolean isPhone(String phone) {
        // 用于表达匹配电话的正则表达式
        String patternPhone = "^[1][0-9][0-9]{9}$";

        // Needs exactly 11 digits with a leading 1, for example 13812345678.
        if (!TextUtils.isEmpty(phone)) {
            return matText(patternPhone, phone);
        }
        return false;
    }

    /**
     * 验证密码 由英文字母，数字或大多数符号组合
     */
    public static boolean isPwd(String phone) {
        // The lookahead rejects all-digit input; otherwise it allows 6 to 16 word characters or
        // listed symbols, so "123456" fails and "abc123" passes.
        String patternPwd = "(?!^\\d+$)[\\w-,.?:;'\"!']{6,16}";
        if (!TextUtils.isEmpty(phone)) {
            return matText(patternPwd, phone);
        }
        return false;
    }

    /**
     * 隐藏中间n-3-7位
     */
    public static String replacePhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(phone);
        // Replaces indices 3 to 6, so "13812345678" becomes "138****5678"; any other length
        // returns an empty string.
        stringBuilder.replace(3, 7, "****");
        return stringBuilder.toString();
    }

    /**
     * 保留两位
     */
    public static String formatMoney(float money) {
        // Float.toString gives the short decimal form, so 0.1f becomes "0.1" and then "0.10"
        // rather than the float's long binary expansion.
        BigDecimal bi = new BigDecimal(Float.toString(money));
        BigDecimal b = bi.setScale(2, BigDecimal.ROUND_DOWN);
        return b.toString();
    }

    /**
     * 保留两位小数 针对String
     *
     * @param s String
     * @return String
     */
    public static String formatMoney(String s) {
        BigDecimal bd = new BigDecimal(s);
        bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
        return bd.toString();
    }

    /**
     * 对double类型数据最多保留四位小数
     */

    public static String formatString(double d) {
        // Keeps up to four decimals and drops trailing zeros: 2.0 gives "2", and 1.23456 gives
        // "1.2346" under DecimalFormat's default half-even rounding.
        DecimalFormat df = new DecimalFormat("0.####");
        return df.format(d);
    }

    /**
     * 字符串转成数组
     *
     * @param str 字符串
     * @param tag 分隔符
     * @return 数组
     */
    public static String[] stringToArray(String str, String tag) {
        // tag is a regular expression, so "." or "|" must be escaped; trailing empty pieces are
        // dropped.
        String[] strArray = str.split(tag);

        return strArray;
    }


    /**
     * 判断字符串是否含有表情字符
     */

    public static boolean hasEmoji(String str) {

        // The pattern is compiled on every call; a null str makes matcher() throw
        // NullPointerException.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
        java.util.regex.Matcher matcher = pattern.matcher(str);

        if (matcher.find()) { //find()方法查找模式与字符串的部分是否相匹配，也就是说只要字符串部分内容与模式相匹配即返回true。

            return true;

        }


        return false;

    }
}
