/*
 * Provides stateless static helpers: reading the app's version and comparing dotted version
 * strings, checking user input such as phone numbers, passwords, emails and QR codes, and turning
 * device status codes into display labels, icon or colour resource ids, and back. It also formats
 * millisecond or second counts as Chinese durations, pulls ids out of scanned QR text and gateway
 * strings, and maps server error codes to messages. No fields are kept, so calls can come in any
 * order. Several methods are meant to chain: modeDesc2 and windPowerDesc2 feed the English-keyed
 * icon and text lookups, getNextTimText feeds getTimText, and the gas level labels feed
 * getGasDetectorStrColor. Many mappings fall back to a default on null or unknown input, while
 * those that parse numbers throw NumberFormatException on non-numeric text.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calbenor.bean.Device;
import com.brivora.ethome.R;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class ETStrUtils {
    /**
     * 获取当前应用程序的版本名称
     */
    public static String getVersionName(Context context) {
        // Reads versionName from the PackageManager entry for this app's own package with flags 0.
        // A null context or a NameNotFoundException leaves the result as the empty string rather
        // than null.
        PackageInfo packInfo;
        String versionName = "";
        if (context != null) {
            try {
                // The package info is fetched twice, once for the debug log and once for the
                // result. Because the log call sits inside the try, a lookup failure skips both.
                LogUtils.logD("app版本名称是：" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // 找不到包信息时返回空字符串
            }
        }
        return versionName;
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers, so
     * "2.10.0" is above "2.9.0". A missing part counts as "0".
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so "1.2."
        // yields two parts and compares equal to "1.2". A null argument throws
        // NullPointerException.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer array's length and pads the shorter side with "0", so "1.0.1" against
        // "1.0" compares 1 with 0 and returns a positive value.
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            String sa = k < pa.length ? pa[k].trim() : "0";
            String sb = k < pb.length ? pb[k].trim() : "0";
            int c;
            try {
                // Parsing as Long makes "10" beat "9". If either side is not a number, e.g. "0b"
                // against "0a" from "1.0b" and "1.0a", both parts fall back to String.compareTo,
                // which compares character by character.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            // The first differing part decides. Callers should test only the sign, because the
            // string fallback can return any magnitude.
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Inserts a hyphen after the first character, e.g. "A1234" becomes "A-1234", and null gives
     * null. sn must be non-empty because charAt(0) is read first. replaceFirst treats that
     * character as a regex, which for a plain letter or digit matches position 0 itself.
     */
    public static String getSnStr(String sn) {
        String result = null;
        if (sn != null) {
            String sTemp = sn.charAt(0) + "";
            result = sn.replaceFirst(sTemp, sTemp + "-");
        }
        return result;
    }

    /**
     * 判断是否为手机号
     */
    public static Boolean isMobileNO(String phoneNum) {
        // Only two checks decide the result: a leading "1" and exactly 11 characters. So
        // "13800000000" is accepted and "23800000000" is not. The boxed Boolean returned is never
        // null.
        boolean phoneNUM = false;
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.startsWith("1") && phoneNum.length() == 11) {
                phoneNUM = true;
            } else {
                phoneNUM = false;
            }
        } else {
            phoneNUM = false;
        }
        return phoneNUM;
    }


    /**
     * 判断密码是否为8-12位数字和字符组成
     */
    public static boolean panduanPW(String pw) {
        // Two negative lookaheads reject all-digit and all-letter strings, and the body allows
        // only ASCII letters and digits, 8 to 12 long. "abc12345" matches, "12345678" and
        // "abcdefgh" do not, and "abc_1234" fails on the underscore. A null pw makes matcher
        // throw.
        String check = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(pw);
        boolean isMatched = matcher.matches();
        if (isMatched) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 半角转换为全角
     */
    public static String ToSBC(String input) {
        // Works on the char array from toCharArray and builds a new String from it. A null input
        // throws NullPointerException.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ASCII space has its own full-width form U+3000 instead of the fixed offset used
            // for the other characters.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * Accepts exactly 12 ASCII letters or digits, e.g. "AB12CD34EF56". Null, empty, any other
     * length or any other character returns false.
     */
    public static boolean isQRCode(String strCode) {
        if (TextUtils.isEmpty(strCode)) {
            //判断是否为空
            return false;
        }
        // 判断是否为数字与字母组合
        if (!strCode.matches("^[A-Za-z0-9]+$")) {
            return false;
        }
        //判断长度是否为12位
        if (strCode.length() != 12) {
            return false;
        }
        return true;
    }

    /**
     * True only for a non-empty run of ASCII digits, with no sign, decimal point or length limit.
     * So "007" passes and "-7" does not.
     */
    public static boolean isOnlyNum(String strCode) {
        if (!TextUtils.isEmpty(strCode) && strCode.matches("^[0-9]+$")) {
            //判断是否为纯数字
            return true;
        }
        return false;
    }

    /**
     * 邮箱验证
     */
    public static boolean isEmailAddress(String strEmail) {
        String strPattern = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
        if (TextUtils.isEmpty(strEmail)) {
            return false;
        } else if (strEmail.matches(strPattern)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps "cool" and "heat" to a string resource. Null yields the heat label while any other
     * unknown value yields the cool label, so "auto" from modeDesc2 shows as cooling.
     */
    public static int convertACTargetModeToTextId(String targetMode) {
        if (null == targetMode) {
            return R.string.make_hot;
        }
        switch (targetMode) {
            case "cool":
                return R.string.make_cold;
            case "heat":
                return R.string.make_hot;
            default:
                return R.string.make_cold;
        }
    }

    /**
     * Decodes mode codes "0", "1" and "2" into display labels, and null or unknown codes get the
     * same label as "0". convertXinfengTargetModeToInt reverses this mapping, so "2" survives a
     * round trip.
     */
    public static String convertXinfengTargetModeToText(String targetMode) {
        if (null == targetMode) {
            return "关机";
        }
        switch (targetMode) {
            case "0":
                return "关机";
            case "1":
                return "换气";
            case "2":
                return "排风";
            default:
                return "关机";
        }
    }

    /**
     * Never returns the "0" label: "0", "1", null and unknown codes all give the "1" label, and
     * only "2" differs.
     */
    public static String convertXinfengTargetModeToTiming(String targetMode) {
        if (null == targetMode) {
            return "换气";
        }
        switch (targetMode) {
            case "0":
                return "换气";
            case "1":
                return "换气";
            case "2":
                return "排风";
            default:
                return "换气";
        }
    }

    /**
     * Reverses convertXinfengTargetModeToText by matching the exact label strings. Null and
     * unrecognised labels return "0".
     */
    public static String convertXinfengTargetModeToInt(String targetMode) {
        if (null == targetMode) {
            return "0";
        }
        switch (targetMode) {
            case "关机":
                return "0";
            case "换气":
                return "1";
            case "排风":
                return "2";
            default:
                return "0";
        }
    }

    /**
     * Reverses convertXinfengFanSpeedToTextId: the three level labels become "1" to "3",
     * defaulting to "1".
     */
    public static String convertXinfengPropertyToInt(String targetMode) {
        if (null == targetMode) {
            return "1";
        }
        switch (targetMode) {
            case "低档":
                return "1";
            case "中档":
                return "2";
            case "高档":
                return "3";
            default:
                return "1";
        }
    }

    /**
     * Gray icons, with the same fallback split as convertACTargetModeToTextId: null gives the warm
     * icon and an unknown value gives the cold one.
     */
    public static int convertTargetModeToImgId(String targetMode) {
        if (null == targetMode) {
            return R.mipmap.warm_icon_gray;
        }
        switch (targetMode) {
            case "cool":
                return R.mipmap.cold_icon_gray;
            case "heat":
                return R.mipmap.warm_icon_gray;
            default:
                return R.mipmap.cold_icon_gray;
        }
    }

    /**
     * White icon counterpart of convertTargetModeToImgId, with identical case handling.
     */
    public static int convertTargetModeToImgIdD(String targetMode) {
        if (null == targetMode) {
            return R.mipmap.warm_icon_white;
        }
        switch (targetMode) {
            case "cool":
                return R.mipmap.cold_icon_white;
            case "heat":
                return R.mipmap.warm_icon_white;
            default:
                return R.mipmap.cold_icon_white;
        }
    }

    /**
     * Expects the English speeds "low", "mid" and "high" that windPowerDesc2 returns. Null and
     * anything else fall back to the low label.
     */
    public static int convertFanSpeedToTextId(String fanSpeed) {
        if (null == fanSpeed) {
            return R.string.low_wind;
        }
        switch (fanSpeed) {
            case "low":
                return R.string.low_wind;
            case "mid":
                return R.string.middle_wind;
            case "high":
                return R.string.high_wind;
            default:
                return R.string.low_wind;
        }
    }

    /**
     * Numeric speed codes "1" to "3" become level labels, so "3" maps to the highest level and
     * null or unknown codes read as the lowest.
     */
    public static String convertXinfengFanSpeedToTextId(String fanSpeed) {
        if (null == fanSpeed) {
            return "低档";
        }
        switch (fanSpeed) {
            case "1":
                return "低档";
            case "2":
                return "中档";
            case "3":
                return "高档";
            default:
                return "低档";
        }
    }

    /**
     * Gray icons keyed by the English speed words, falling back to the low icon.
     */
    public static int convertFanSpeedToImgId(String fanSpeed) {
        if (null == fanSpeed) {
            return R.mipmap.wind_low_gray;
        }
        switch (fanSpeed) {
            case "low":
                return R.mipmap.wind_low_gray;
            case "mid":
                return R.mipmap.wind_moderate_gray;
            case "high":
                return R.mipmap.wind_high_gray;
            default:
                return R.mipmap.wind_low_gray;
        }
    }

    /**
     * The same gray icons keyed by the numeric codes "1" to "3" instead of words.
     */
    public static int convertXinfengFanSpeedToImgId(String fanSpeed) {
        if (null == fanSpeed) {
            return R.mipmap.wind_low_gray;
        }
        switch (fanSpeed) {
            case "1":
                return R.mipmap.wind_low_gray;
            case "2":
                return R.mipmap.wind_moderate_gray;
            case "3":
                return R.mipmap.wind_high_gray;
            default:
                return R.mipmap.wind_low_gray;
        }
    }

    /**
     * White icon set for the English speed words, again falling back to low.
     */
    public static int convertFanSpeedToImgIdD(String fanSpeed) {
        if (null == fanSpeed) {
            return R.mipmap.wind_low_white;
        }
        switch (fanSpeed) {
            case "low":
                return R.mipmap.wind_low_white;
            case "mid":
                return R.mipmap.wind_moderate_white;
            case "high":
                return R.mipmap.wind_high_white;
            default:
                return R.mipmap.wind_low_white;
        }
    }

    /**
     * setValue counts tenths of the opening: "10" is fully open and "0" fully closed. The two
     * non-numeric travel states report initialisation in progress or not done.
     */
    public static String convertSetValueToStr(String setValue) {
        if (null == setValue) {
            return "全关";
        }
        switch (setValue) {
            case "10":
                return "全开";
            case "initTravel":
                return "正在初始化";
            case "noTravel":
                return "未初始化";
            case "0":
                return "全关";
            default:
                // The default appends "0%" to the raw text, so "3" reads as 30% open. No parsing
                // happens here, so any other text is shown as given.
                return "打开"+setValue+"0%";
        }
    }
    /**
     * Takes the same codes with the scale reversed: "10" is fully closed and "0" fully open.
     */
    public static String convertRollUpCurtainSetValueToStr(String setValue) {
        if (null == setValue) {
            return "全关";
        }
        switch (setValue) {
            case "10":
                return "全关";
            case "initTravel":
                return "正在初始化";
            case "noTravel":
                return "未初始化";
            case "0":
                return "全开";
            default:
                // Converts closed tenths into an open percentage, e.g. "3" gives 10-3=7 and
                // "打开70%". Any other non-numeric text makes parseInt throw NumberFormatException.
                return "打开"+(10-Integer.parseInt(setValue))+"0%";
        }
    }

    /**
     * Levels "1" to "3" map to dark, dim and bright labels. Null and any other value give the
     * abnormal label.
     */
    public static String convertIlluminationToStr(String illuminationText) {
        if (null == illuminationText) {
            return "异常";
        }
        switch (illuminationText) {
            case "1":
                return "黑暗";
            case "2":
                return "昏暗";
            case "3":
                return "明亮";
            default:
                return "异常";
        }
    }


    /**
     * Clamps the shown value to 5..50. The Float is unboxed for the comparison, so null throws
     * NullPointerException.
     */
    public static String convertHostTargetCoolTempToStr(Float targetCoolTemp) {
        if (targetCoolTemp < 5) {
            return "5°";
        }
        if (targetCoolTemp > 50) {
            return "50°";
        }
        // %s prints the Float's own toString, so 26f shows as "26.0°" and 26.5f as "26.5°". The
        // clamped bounds have no decimal, so 4f gives "5°" while exactly 5f gives "5.0°".
        return String.format("%s°", targetCoolTemp);
    }

    /**
     * Same formatting and null behaviour with a range of 25..50.
     */
    public static String convertHostTargetHeatTempToStr(Float targetHeatTemp) {

        if (targetHeatTemp < 25) {
            return "25°";
        }
        if (targetHeatTemp > 50) {
            return "50°";
        }
        return String.format("%s°", targetHeatTemp);
    }

    /**
     * Same formatting with a range of 16..35, e.g. 40f gives "35°" and 20.5f gives "20.5°".
     */
    public static String convertFloorTargetTempToStr(Float floorTargetTemp) {
        if (floorTargetTemp < 16) {
            return "16°";
        }
        if (floorTargetTemp > 35) {
            return "35°";
        }
        return String.format("%s°", floorTargetTemp);
    }

    /**
     * Steps through five speeds in a ring, with "5" wrapping to "1". Null and unknown values
     * restart at "1".
     */
    public static String getNextWindSpeed(String speed) {
        if (speed == null) {
            return "1";
        }
        switch (speed) {
            case "1":
                speed = "2";
                break;
            case "2":
                speed = "3";
                break;
            case "3":
                speed = "4";
                break;
            case "4":
                speed = "5";
                break;
            case "5":
                speed = "1";
                break;
            default:
                speed = "1";
        }
        return speed;
    }

    /**
     * Steps through the six timer codes read by getTimText and getTimText2. "6" wraps to "1", as
     * do null and unknown codes.
     */
    public static String getNextTimText(String speed) {
        if (speed == null) {
            return "1";
        }
        switch (speed) {
            case "1":
                speed = "2";
                break;
            case "2":
                speed = "3";
                break;
            case "3":
                speed = "4";
                break;
            case "4":
                speed = "5";
                break;
            case "5":
                speed = "6";
                break;
            case "6":
                speed = "1";
            default:
                speed = "1";
        }
        return speed;
    }

    /**
     * Builds the mode label for the three English modes, matched case-sensitively. Anything else,
     * null included, reads as abnormal.
     */
    public static String getModeText(String speed) {
        if (speed == null) {
            return "模式:异常";
        }
        if ("sleep".equals(speed)) {
            return "模式:睡眠";
        } else if ("auto".equals(speed)) {
            return "模式:自动";
        } else if ("normal".equals(speed)) {
            return "模式:正常";
        } else {
            return "模式:异常";
        }
    }

    /**
     * Cycles sleep, then auto, then normal, then sleep again. Null or unknown values return
     * "normal", the step that precedes "sleep".
     */
    public static String getnextModeText(String speed) {
        if (speed == null) {
            return "normal";
        }
        switch (speed) {
            case "sleep":
                speed = "auto";
                break;
            case "auto":
                speed = "normal";
                break;
            case "normal":
                speed = "sleep";
                break;
            default:
                speed = "normal";
                break;
        }
        return speed;
    }

    /**
     * Code "1" means no timer, and "2" to "6" map to 1/2, 2, 4, 8 and 12 hours. Null and unknown
     * codes read as no timer.
     */
    public static String getTimText(String speed) {
        if (speed == null) {
            return "无定时";
        }
        if ("1".equals(speed)) {
            speed = "无定时";
        } else if ("2".equals(speed)) {
            speed = "定时1/2H";
        } else if ("3".equals(speed)) {
            speed = "定时2H";
        } else if ("4".equals(speed)) {
            speed = "定时4H";
        } else if ("5".equals(speed)) {
            speed = "定时8H";
        } else if ("6".equals(speed)) {
            speed = "定时12H";
        } else {
            speed = "无定时";
        }
        return speed;
    }

    /**
     * Uses the same code table as getTimText, but every label carries the colon-separated timer
     * prefix.
     */
    public static String getTimText2(String speed) {
        if (speed == null) {
            return "定时:无";
        }
        if ("1".equals(speed)) {
            speed = "定时:无";
        } else if ("2".equals(speed)) {
            speed = "定时:1/2H";
        } else if ("3".equals(speed)) {
            speed = "定时:2H";
        } else if ("4".equals(speed)) {
            speed = "定时:4H";
        } else if ("5".equals(speed)) {
            speed = "定时:8H";
        } else if ("6".equals(speed)) {
            speed = "定时:12H";
        } else {
            speed = "定时:无";
        }
        return speed;
    }

    /**
     * A battery level of 15 or more reads normal and below that reads low, e.g. "15" is normal and
     * "14" low. Null reads abnormal, and non-numeric text throws NumberFormatException.
     */
    public static String convertElectToStr(String elect) {
        if (null == elect) {
            return "异常";
        }
        if (Integer.parseInt(elect) >= 15) {
            return "正常";
        } else {
            return "低电量";
        }
    }

    /**
     * Matches "on", "off" and the upper-case "INVERSION" case-sensitively. Null and other values
     * read as off.
     */
    public static String getSceneSwitchTextBySwitchStatus(String valueText) {
        if (valueText == null) {
            return "关";
        }
        switch (valueText) {
            case "on":
                return "开";
            case "off":
                return "关";
            case "INVERSION":
                return "反转";
            default:
                return "关";
        }
    }

    /**
     * Parses the reading as an int: below 2500 is normal, 2500 to 4999 is a warning and 5000 or
     * more an alarm, so "2500" warns. The literal "error" reads abnormal, null reads normal, and
     * other non-numeric text throws NumberFormatException.
     */
    public static String getStrByMethane(String text) {
        String result;
        if (text == null) {
            return "正常";
        }
        if (!"error".equals(text)) {
            int aftertext = Integer.parseInt(text);
            if (aftertext < 2500) {
                result = "正常";
            } else if (aftertext >= 2500 && aftertext < 5000) {
                result = "预警";
            } else {
                result = "报警";
            }
            return result;
        } else {
            return "异常";
        }
    }

    /**
     * Same scheme as getStrByMethane with thresholds 50 and 100, e.g. "99" warns and "100" alarms.
     */
    public static String getStrByCarbonMonoxide(String text) {
        String result;
        if (text == null) {
            return "正常";
        }
        if (!"error".equals(text)) {
            int aftertext = Integer.parseInt(text);
            if (aftertext < 50) {
                result = "正常";
            } else if (aftertext >= 50 && aftertext < 100) {
                result = "预警";
            } else {
                result = "报警";
            }
            return result;
        } else {
            return "异常";
        }
    }

    /**
     * Takes the labels produced by getStrByMethane and getStrByCarbonMonoxide and returns a hex
     * colour string. Alarm and abnormal share one red; null and unknown labels get the normal
     * green.
     */
    public static String getGasDetectorStrColor(String text) {
        String result;
        if (text == null) {
            return "#19B909";
        }
        switch (text) {
            case "正常":
                result = "#19B909";
                break;
            case "预警":
                result = "#FFA500";
                break;
            case "报警":
                result = "#E61F00";
                break;
            case "异常":
                result = "#E61F00";
                break;
            default:
                result = "#19B909";
                break;
        }
        return result;
    }

    /**
     * Resource-id counterpart of getGasDetectorStrColor, except that the abnormal label has a
     * colour resource of its own.
     */
    public static int getGasDetectorStrColor_device(String text) {
        int result;
        if (text == null) {
            return R.color.gas_normal;
        }
        switch (text) {
            case "正常":
                result = R.color.gas_normal;
                break;
            case "预警":
                result = R.color.gas_early_warning;
                break;
            case "报警":
                result = R.color.gas_alarm;
                break;
            case "异常":
                result = R.color.gas_err;
                break;
            default:
                result = R.color.gas_normal;
                break;
        }
        return result;
    }

    /**
     * Uses the same 15 threshold as convertElectToStr, but null gives the normal image instead of
     * an abnormal reading. Non-numeric text throws NumberFormatException.
     */
    public static int convertElectToImgId(String text){
        int normal = R.mipmap.dianliang_normal;
        int low = R.mipmap.dianliang_low;
        if (null == text) {
            return normal;
        }
        if (Integer.parseInt(text) >= 15) {
            return normal;
        } else {
            return low;
        }
    }

    /**
     * A case-sensitive prefix test only; the rest of the text is not examined. A null qrCode
     * throws NullPointerException.
     */
    public static boolean isCorrentCameraQrCode(String qrCode) {
        if (qrCode.startsWith("deviceid=") || qrCode.startsWith("ys7")) {
            return true;
        } else
            return false;
    }

    /**
     * Keeps the text before the first '&' and strips "deviceid=", e.g. "deviceid=AB12&x=1" gives
     * "AB12". Without an '&' the whole string is used, and replace removes every occurrence within
     * that segment.
     */
    public static String getEasycamSn(String qrCode) {
        String[] strLs = qrCode.split("&");
        String deviceId = strLs[0].replace("deviceid=", "");
        return deviceId;
    }

    public static String getWorkTimeText(String text) {
        // text is a millisecond count, and parseLong throws NumberFormatException on null or
        // non-numeric input.
        Long time = Long.parseLong(text);
        // Calendar units are fixed: a year is 360 days made of 30-day months. Products such as
        // 12*30*24*60*60 still fit in an int before the 1000L factor widens them to long.
        int year = (int) (time / (12 * 30 * 24 * 60 * 60 * 1000L));//转换年份
        int month = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L)) / (30L * 24 * 60 * 60 * 1000L));//转换月份
        // Each unit divides what is left after the larger units. For example, 90,000,000 ms gives
        // 0 years, 0 months and 1 day (86,400,000), then 1 hour from the 3,600,000 left.
        int day = (int) ((time - year * (12 *30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L)) / (24 * 60 * 60 * 1000L));//转换天
        int hour = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L) - day * (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L));//转换小时
        StringBuilder sb = new StringBuilder();
        if (year !=0){
            sb.append(year);
            sb.append("年");
        }
        if (month != 0){
            sb.append(month);
            sb.append("月");
        }
        if (day != 0){
            sb.append(day);
            sb.append("天");
        }
        // Minutes and seconds are dropped, so 90,000,000 ms reads "1天1小时".
        if (hour != 0){
            sb.append(hour);
            sb.append("小时");
        }
        LogUtils.logD("时间测试函数:" + year + "年" + month + "月" + day + "天" + hour + "小时");
        // A total under one hour leaves every unit at zero, and the text then reads "0小时".
        if (year == 0&&month==0&&day==0&&hour==0){
            sb.append("0小时");
        }
        String result = "累积运行时间："+sb;
        return  result;
    }

    public static String getLockTimeText(long time){
        // time is a remaining span in milliseconds, and zero or negative means expired.
        if (time <= 0l){
            return "已失效";
        }
        int year = (int) (time / (12 * 30 * 24 * 60 * 60 * 1000L));//转换年份
        int month = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L)) / (30L * 24 * 60 * 60 * 1000L));//转换月份
        int day = (int) ((time - year * (12 *30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L)) / (24 * 60 * 60 * 1000L));//转换天
        int hour = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L) - day * (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L));//转换小时
        // The remainder after whole hours feeds the minute count; seconds are truncated.
        long time1 = (time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L) - day * (24 * 60 * 60 * 1000L) - hour*60*60*1000L);
        int minute = (int) (time1 / (60 * 1000L));
        StringBuilder sb = new StringBuilder();
        if (year !=0){
            sb.append(year);
            sb.append("年");
        }
        if (month != 0){
            sb.append(month);
            sb.append("月");
        }
        if (day != 0){
            sb.append(day);
            sb.append("天");
        }
        if (hour != 0){
            sb.append(hour);
            sb.append("小时");
        }
        if(minute !=0){
            sb.append(minute);
            sb.append("分钟");
        }
        // Under one minute every part is zero, so this fallback keeps the text non-empty. For
        // example, 5,400,000 ms gives "1小时30分钟" and 30,000 ms gives "0分钟".
        if (sb.length() == 0) {
            sb.append("0分钟");
        }
        String result = sb.toString();

        return  result;
    }

    public static String getTimeTextHMS(Long time) {
        // Same breakdown as getLockTimeText without the expiry check, and months use the "个月"
        // unit. A null time throws on unboxing.
        int year = (int) (time / (12 * 30 * 24 * 60 * 60 * 1000L));//转换年份
        int month = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L)) / (30L * 24 * 60 * 60 * 1000L));//转换月份
        int day = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30L * 24 * 60 * 60 * 1000L)) / (24 * 60 * 60 * 1000L));//转换天
        int hour = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L) - day * (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L));//转换小时
        int minute = (int) ((time - year * (12 * 30 * 24 * 60 * 60 * 1000L) - month * (30 * 24 * 60 * 60 * 1000L) - day * (24 * 60 * 60 * 1000L) - hour * 60 * 60 * 1000L) / (60 * 1000L));
        StringBuilder sb = new StringBuilder();
        if (year != 0) {
            sb.append(year);
            sb.append("年");
        }
        if (month != 0) {
            sb.append(month);
            sb.append("个月");
        }
        if (day != 0) {
            sb.append(day);
            sb.append("天");
        }
        if (hour != 0) {
            sb.append(hour);
            sb.append("小时");
        }
        if (minute != 0) {
            sb.append(minute);
            sb.append("分钟");
        }
        // The debug log leaves out the minute part that the result includes.
        LogUtils.logD("时间测试函数2:" + year + "年" + month + "月" + day + "天" + hour + "小时");
        if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0) {
            sb.append("0分钟");
        }
        String result = sb.toString();

        return result;
    }

    /**
     * Takes the Chinese labels that modeDesc produces. Null gives the warm icon, while the auto
     * and dehumidify labels and any other text fall to the blow icon.
     */
    public static int getTargetModeToImgId(String targetMode) {
        if (null == targetMode) {
            return R.mipmap.warm_icon_gray;
        }
        switch (targetMode) {
            case "制冷":
                return R.mipmap.cold_icon_gray;
            case "吹风":
                return R.mipmap.blow_icon;
            case "制热":
                return R.mipmap.warm_icon_gray;
            default:
                return R.mipmap.blow_icon;
        }
    }

    /**
     * Takes the labels that windPowerDesc and convertWindPowerDescToStr produce. The automatic
     * label, null and other text fall back to the low icon.
     */
    public static int getFanSpeedToImgId(String fanSpeed) {
        if (null == fanSpeed) {
            return R.mipmap.wind_low_gray;
        }
        switch (fanSpeed) {
            case "低风":
                return R.mipmap.wind_low_gray;
            case "中风":
                return R.mipmap.wind_moderate_gray;
            case "高风":
                return R.mipmap.wind_high_gray;
            default:
                return R.mipmap.wind_low_gray;
        }
    }

    /**
     * Reads property1 as a speed code: "0" and "1" both give the low level, "2" and "3" give mid
     * and high, and anything else is low. A null device throws NullPointerException.
     */
    public static String getXingFengInSpeed(ETDevice device) {
        String result;
        String text = device.getProperty1();
        if ("0".equals(text) || "1".equals(text)) {
            result = "低档";
        } else if ("2".equals(text)) {
            result = "中档";
        } else if ("3".equals(text)) {
            result = "高档";
        } else {
            result = "低档";
        }
        return result;
    }

    /**
     * Same mapping for the Device type, so the two overloads must be changed together.
     */
    public static String getXingFengInSpeed(Device device) {
        String result;
        String text = device.getProperty1();
        if ("0".equals(text) || "1".equals(text)) {
            result = "低档";
        } else if ("2".equals(text)) {
            result = "中档";
        } else if ("3".equals(text)) {
            result = "高档";
        } else {
            result = "低档";
        }
        return result;
    }

    /**
     * Same level mapping applied to property2, with "0" and "1" both low.
     */
    public static String getXingFengOutSpeed(ETDevice device) {
        String result;
        String text = device.getProperty2();
        if ("0".equals(text) || "1".equals(text)) {
            result = "低档";
        } else if ("2".equals(text)) {
            result = "中档";
        } else if ("3".equals(text)) {
            result = "高档";
        } else {
            result = "低档";
        }
        return result;
    }


    /**
     * Device overload of the property2 mapping, identical to the ETDevice one.
     */
    public static String getXingFengOutSpeed(Device device) {
        String result;
        String text = device.getProperty2();
        if ("0".equals(text) || "1".equals(text)) {
            result = "低档";
        } else if ("2".equals(text)) {
            result = "中档";
        } else if ("3".equals(text)) {
            result = "高档";
        } else {
            result = "低档";
        }
        return result;
    }


    /**
     * Only the exact percentage labels "10%" to "90%" become single digits "1" to "9". Every other
     * text, null included, yields "0".
     */
    public static String getCurrentValue(String value) {
        if (value == null) {
            return "0";
        }
        switch (value) {
            case "10%":
                value = "1";
                break;
            case "20%":
                value = "2";
                break;
            case "30%":
                value = "3";
                break;
            case "40%":
                value = "4";
                break;
            case "50%":
                value = "5";
                break;
            case "60%":
                value = "6";
                break;
            case "70%":
                value = "7";
                break;
            case "80%":
                value = "8";
                break;
            case "90%":
                value = "9";
                break;
            default:
                value = "0";
                break;
        }
        return value;
    }

    /**
     * Formats a count of seconds as zero-padded hours:minutes:seconds, e.g. 3725 gives "01:02:05".
     * Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String FormatMiss(int miss) {
        String strHour;
        String strMinute;
        String strSecond;
        int hour = miss / 3600;
        if (hour > 9) {
            strHour = hour + "";
        } else {
            strHour = "0" + hour;
        }

        int minute = (miss % 3600) / 60;
        if (minute > 9) {
            strMinute = minute + "";
        } else {
            strMinute = "0" + minute;
        }

        int second = miss % 60;
        if (second > 9) {
            strSecond = second + "";
        } else {
            strSecond = "0" + second;
        }

        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * With three entries, entry 0 is the user and entries 1 and 2 form the device name. With two
     * entries they are joined before the duplicate notice, and other sizes get the bare notice. A
     * null list throws.
     */
    public static String splitLinkContent(ArrayList<String> linkList) {
        if (linkList.size() == 3) {
            return linkList.get(1) + "-" + linkList.get(2) + " " + "已存在于用户(" + linkList.get(0) + ")的联动中";
        } else if (linkList.size() == 2) {
            return linkList.get(0) + "-" + linkList.get(1) + "-" + "联动设备重复";
        } else {
            return "联动设备重复";
        }
    }

    /**
     * Scene counterpart of splitLinkContent, with the same rules for each list size.
     */
    public static String splitSceneContent(ArrayList<String> sceneList) {
        if (sceneList.size() == 3) {
            return sceneList.get(1) + "-" + sceneList.get(2) + " " + "已存在于用户(" + sceneList.get(0) + ")的情景中";
        } else if (sceneList.size() == 2) {
            return sceneList.get(0) + "-" + sceneList.get(1) + "-" + "情景设备重复";
        } else {
            return "情景设备重复";
        }
    }

    /**
     * Returns the text between a single "s=" and a single following "#". "s=ABC#1" gives "ABC",
     * because a leading empty piece still counts toward the two pieces.
     */
    public static String getGateway(String content) {
        String result;
        String[] sList = content.split("s=");
        // String.split drops trailing empty pieces, so "s=ABC#" leaves one piece after the "#"
        // split and returns null. Text with no "s=", or with it twice, also returns null.
        if (sList != null && 2 == sList.length) {
            String[] ssList = sList[1].split("#");
            if (ssList != null && 2 == ssList.length) {
                result = ssList[0];
                return result;
            }
        }
        return null;
    }

    /**
     * Byte codes 0 to 4 map to the auto, cool, dehumidify, fan and heat labels; any other code
     * gives the empty string.
     */
    public static String convertModeDescToStr(byte mode) {
        String modeToStr = "";
        switch (mode) {
            case 0:
                modeToStr = "自动";
                break;
            case 1:
                modeToStr = "制冷";
                break;
            case 2:
                modeToStr = "除湿";
                break;
            case 3:
                modeToStr = "吹风";
                break;
            case 4:
                modeToStr = "制热";
                break;
            default:
                break;
        }
        return modeToStr;
    }

    /**
     * Codes 0 to 3 are auto, high, medium and low, so code 1 is the strongest speed. Other codes
     * give the empty string.
     */
    public static String convertWindPowerDescToStr(byte windPower) {
        String windPowerToStr = "";
        switch (windPower) {
            case 0:
                windPowerToStr = "自动风";
                break;
            case 1:
                windPowerToStr = "高风";
                break;
            case 2:
                windPowerToStr = "中风";
                break;
            case 3:
                windPowerToStr = "低风";
                break;
            default:
                break;
        }
        return windPowerToStr;
    }

    /**
     * Returns false for every input, null included, without reading it.
     */
    public static boolean isEmojiCharacter(CharSequence codePoint) {
        return false;
    }

    /**
     * True for chars outside the listed ranges: controls other than tab, LF and CR, the U+263A
     * smiley, surrogate halves U+D800 to U+DFFF, and U+FFFE and U+FFFF.
     */
    private static boolean isEmojiCharacters(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF && codePoint != 0x263A) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF));
    }

    /**
     * Same labels as convertModeDescToStr, but unknown codes default to the cool label instead of
     * the empty string.
     */
    public static String modeDesc(byte mode) {
        String result;
        switch (mode) {
            case 0:
                result = "自动";
                break;
            case 1:
                result = "制冷";
                break;
            case 2:
                result = "除湿";
                break;
            case 3:
                result = "吹风";
                break;
            case 4:
                result = "制热";
                break;
            default:
                result = "制冷";
                break;
        }
        return result;
    }

    /**
     * Collapses the five mode codes to the English words read by convertACTargetModeToTextId and
     * convertTargetModeToImgId. Dehumidify and fan become "cool", and "auto" has no case in those
     * methods, so it shows as cooling.
     */
    public static String modeDesc2(byte mode) {
        String result;
        switch (mode) {
            case 0:
                result = "auto";
                break;
            case 1:
                result = "cool";
                break;
            case 2:
                result = "cool";
                break;
            case 3:
                result = "cool";
                break;
            case 4:
                result = "heat";
                break;
            default:
                result = "cool";
                break;
        }
        return result;
    }

    /**
     * Same order as convertWindPowerDescToStr but with no automatic label: code 0 and unknown
     * codes give low. Every label it returns has a matching case in getFanSpeedToImgId.
     */
    public static String windPowerDesc(byte windPower) {
        String result;
        switch (windPower) {
            case 0:
                result = "低风";
                break;
            case 1:
                result = "高风";
                break;
            case 2:
                result = "中风";
                break;
            case 3:
                result = "低风";
                break;
            default:
                result = "低风";
                break;
        }
        return result;
    }

    /**
     * English counterpart that feeds convertFanSpeedToTextId and the speed icon methods, with 0
     * and unknown codes mapped to "low".
     */
    public static String windPowerDesc2(byte windPower) {
        String result;
        switch (windPower) {
            case 0:
                result = "low";
                break;
            case 1:
                result = "high";
                break;
            case 2:
                result = "mid";
                break;
            case 3:
                result = "low";
                break;
            default:
                result = "low";
                break;
        }
        return result;
    }


    public static String changeErrorCodeToString(String code) {
        // Switching on a null code throws NullPointerException. An unknown code falls to the
        // default, which returns the code itself.
        switch (code) {

            case "0000":
                return "成功";

            case "1000":
                return "参数错误";

            case "1001":
                return "登录失败";

            case "1100":
                return "您尚未登录";

            // Many transport and server codes collapse into one network-failure message, so the
            // returned text alone cannot tell them apart.
            case "1101":
                return "网络不给力";
            case "1210":
            case "1202":
                return "网络不给力";
            case "1203":
            case "1201":
                return "网络不给力";
            case "1220":
            case "1200":
            case "1004":
                return "网络不给力";
            case "1003":
                return "网络不给力";
            case "1002":
                return "网络不给力";
            case "1221":
                return "已是最新版";
            case "1222":
                return "固件升级失败";
            case "1223":
                return "固件升级中";
            case "1224":
                return "固件可升级";
            case "2000":
                return "配置不成功";

            case "2001":
                return "智慧中心不在线";

            case "2002":
                return "智慧中心响应超时";

            case "2003":
                return "获取当前版本失败";

            case "2004":
                return "尚未添加智慧中心";

            case "2005":
                return "智慧中心已存在";

            case "2006":
                return "智慧中心名称重复";

            case "2007":
                return "无此智慧中心";
            // These 9xxx codes share the network message, while 9000 and 9999 further down keep
            // texts of their own.
            case "9120":
            case "9300":
            case "9130":
            case "9110":
                return "网络不给力";
            case "2051":
                return "固件升级失败";

            case "2050":
                return "设备不在线";

            case "2052":
                return "网络不给力";

            case "2100":
                return "智慧中心密码错误";

            case "2101":
                return "网络不给力";
            case "2102":
                return "网络不给力";
            // Case order has no effect in a string switch, so 4192 can sit among the 2xxx codes
            // and 4203 before 4202.
            case "4192":
                return "设备指令未执行";
            case "2201":
                return "设备不存在";

            case "2202":
                return "配对码错误";

            case "2203":
                return "配对失败";

            case "2204":
                return "设备类型不匹配";

            case "2205":
                return "设备未配对";

            case "2206":
                return "查询设备失败";

            case "2207":
                return "设置不成功";

            case "2208":
                return "设置不成功";

            case "2209":
                return "请将空调切换到制冷或制热模式下设置风速";

            case "2210":
                return "设备不在线";

            case "2301":
                return "密码错误";

            case "2302":
                return "修改智慧中心密码失败";

            case "2303":
                return "更新系统失败";

            case "2304":
                return "更新系统失败";

            case "2305":
                return "访客模式创建失败";

            case "2306":
                return "获取网络模式失败";

            case "2307":
                return "修改网络模式失败";

            case "2308":
                return "修改SSID密码失败";

            case "2309":
                return "获取SSID密码失败";

            case "2310":
                return "获取IP地址失败";

            case "2311":
                return "设置IP地址失败";

            case "2312":
                return "设置铃声失败";

            case "2313":
                return "获取版本信息失败";

            case "4000":
                return "您尚未登录";

            case "4001":
                return "用户名格式错误";

            case "4002":
                return "密码格式错误";

            case "4003":
                return "旧密码格式错误";

            case "4004":
                return "旧密码错误";

            case "4005":
                return "新旧密码相同";

            case "4006":
                return "手机号为空";

            case "4007":
                return "已注册";

            case "4008":
                return "未注册";

            case "4009":
                return "验证码错误";

            case "4010":
                return "验证码为空";

            case "4011":
                return "验证码错误";

            case "4012":
                return "用户名密码错误";

            case "4013":
                return "用户密码错误";

            case "4014":
                return "手机号错误";

            case "4015":
                return "用户不存在";

            case "4020":
                return "无此消息";

            case "4021":
                return "短信发送失败";

            case "4022":
                return "消息已处理";
            case "4300":
                return "分享邀请码错误";

            case "4301":
                return "已获取此分享";

            case "4302":
                return "超出分享数量";

            case "4303":
                return "获取分享失败";

            case "4304":
                return "未分享给此用户";

            case "4305":
                return "分享设备为空";
            case "4100":
                return "设备类型错误";

            case "4101":
                return "设备不存在";

            case "4102":
                return "设备名称已存在";

            case "4103":
                return "设备未配对";
            case "4104":
                return "父设备不存在";
            case "4105":
                return "父设备未配对";
            case "4106":
                return "设备详情格式错误";
            case "4107":
                return "配对状态错误";
            case "4108":
                return "无此设备";
            case "4109":
                return "设备已匹配";
            case "4110":
                return "配对设备失败";

            case "4111":
                return "设备状态错误";

            case "4112":
                return "设备参数不完整";
            case "4113":
                return "设备密码已设置";
            case "4114":
                return "设备密码错误";

            case "4115":
                return "设备智慧中心不一致";
            case "4116":
                return "开关已在自己或他人情景中";
            case "4117":
                return "开关已在多联中";
            case "4118":
                return "开关已在自己或他人联动中";
            case "4200":
                return "情景下无设备";
            case "4201":
                return "联动已存在";
            case "4203":
                return "没有联动条件";
            case "4202":
                return "联动设备重复";
            case "4204":
                return "只能有一个联动条件";
            case "4205":
                return "没有联动行为";
            case "4206":
                return "设备已存在于其他联动中";
            case "4207":
                return "无此联动";
            case "4230":
                return "无此情景";
            case "4231":
                return "已存在于该情景中";
            case "4232":
                return "情景已存在";
            case "4233":
                return "情景不存在";
            case "4234":
                return "情景设备重复";
            case "4235":
                return "情景顺序错误";
            case "4236":
                return "开启情景失败";
            case "4237":
                return "情景开关已存在";
            case "4238":
                return "情景开关不存在";
            case "4350":
                return "无此房间";
            case "4351":
                return "房间信息格式错误";
            case "4352":
                return "房间已存在";
            case "4353":
                return "房间名称重复";
            case "4354":
                return "房间顺序错误";
            case "4500":
                return "定时不存在";
            case "4501":
                return "开始结束时间为空";
            case "4502":
                return "定时时间错误";
            case "4503":
                return "定时重复";
            case "4504":
                return "定时冲突";

            case "4900":
                return "设备关联数超出限制";

            case "9000":
                return "智慧中心响应异常";

            case "9999":
                return "系统错误";

            default:
                return code;
        }
    }



}
