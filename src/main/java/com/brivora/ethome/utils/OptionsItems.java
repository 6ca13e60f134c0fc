/*
 * Supplies the fixed label lists that device setting pickers show: modes, fan speeds, curtain
 * positions, timers and temperature steps. Each method builds a new mutable ArrayList on every
 * call, so a caller can change its copy without affecting others. No state is kept, and a label's
 * position in its list is set only by the order it is added here.
 */
package com.brivora.ethome.utils;

import java.util.ArrayList;

public class OptionsItems
{
    /**
     * Two labels: heating, then cooling.
     */
    public static ArrayList<String> getTargetModeOptions()
    {
        ArrayList<String> infraredModeOptions = new ArrayList<String>();
        infraredModeOptions.add("制热");
        infraredModeOptions.add("制冷");
        return infraredModeOptions;
    }

    /**
     * Ventilate first, then exhaust.
     */
    public static ArrayList<String> getXinFengTargetModeOptions()
    {
        ArrayList<String> xinfengTargetModeOptions = new ArrayList<String>();
        xinfengTargetModeOptions.add("换气");
        xinfengTargetModeOptions.add("排风");
        return xinfengTargetModeOptions;
    }

    /**
     * High, middle and low, at indexes 0 to 2.
     */
    public static ArrayList<String> getXinFengFanSpeedOptions()
    {
        ArrayList<String> xinfengFansSpeedOptions = new ArrayList<String>();
        xinfengFansSpeedOptions.add("高档");
        xinfengFansSpeedOptions.add("中档");
        xinfengFansSpeedOptions.add("低档");
        return xinfengFansSpeedOptions;
    }

    /**
     * Alarm mode at index 0, linkage mode at index 1.
     */
    public static ArrayList<String> getInfrarModeOptions()
    {
        ArrayList<String> infraredModeOptions = new ArrayList<String>();
        infraredModeOptions.add("报警模式");
        infraredModeOptions.add("联动模式");
        return infraredModeOptions;
    }

    /**
     * Lens open first, then lens covered.
     */
    public static ArrayList<String> getCameraModeOptions()
    {
        ArrayList<String> deviceCameraModeOptions = new ArrayList<String>();
        deviceCameraModeOptions.add("镜头打开");
        deviceCameraModeOptions.add("镜头遮挡");
        return deviceCameraModeOptions;
    }

    /**
     * Methane alarm first, then carbon monoxide alarm.
     */
    public static ArrayList<String> getGasModeOptions()
    {
        ArrayList<String> deviceCameraModeOptions = new ArrayList<String>();
        deviceCameraModeOptions.add("甲烷报警");
        deviceCameraModeOptions.add("一氧化碳报警");
        return deviceCameraModeOptions;
    }

    /**
     * Eleven positions in ten-percent steps, so index n stands for n times 10 percent: index 0 is
     * fully closed, index 3 is 30%, and index 10 is fully open.
     */
    public static ArrayList<String> getCurtainOptions()
    {
        ArrayList<String> authointervalOptions = new ArrayList<String>();
        authointervalOptions.add("全关");
        authointervalOptions.add("10%");
        authointervalOptions.add("20%");
        authointervalOptions.add("30%");
        authointervalOptions.add("40%");
        authointervalOptions.add("50%");
        authointervalOptions.add("60%");
        authointervalOptions.add("70%");
        authointervalOptions.add("80%");
        authointervalOptions.add("90%");
        authointervalOptions.add("全开");
        return authointervalOptions;
    }

    /**
     * Temperature, humidity and light level, in that order.
     */
    public static ArrayList<String> getEnvirTargetModeOptions()
    {
        ArrayList<String> envirTargetModeOptions = new ArrayList<String>();
        envirTargetModeOptions.add("温度");
        envirTargetModeOptions.add("湿度");
        envirTargetModeOptions.add("光度");
        return envirTargetModeOptions;
    }

    /**
     * Sleep, auto and normal.
     */
    public static ArrayList<String> getAirCleanerModeOptions()
    {
        ArrayList<String> airCleanerModeOptions = new ArrayList<String>();
        airCleanerModeOptions.add("睡眠");
        airCleanerModeOptions.add("自动");
        airCleanerModeOptions.add("正常");
        return airCleanerModeOptions;
    }

    /**
     * On first, then off.
     */
    public static ArrayList<String> getAirCleanerChildLockModeOptions()
    {
        ArrayList<String> airCleanerChildLockModeOptions = new ArrayList<String>();
        airCleanerChildLockModeOptions.add("开");
        airCleanerChildLockModeOptions.add("关");
        return airCleanerChildLockModeOptions;
    }

    /**
     * Speeds 1 to 5 as strings, so index i holds i + 1.
     */
    public static ArrayList<String> getAirCleanerWindSpeedOptions()
    {
        ArrayList<String> airCleanerWindSpeedOptions = new ArrayList<String>();
        airCleanerWindSpeedOptions.add("1");
        airCleanerWindSpeedOptions.add("2");
        airCleanerWindSpeedOptions.add("3");
        airCleanerWindSpeedOptions.add("4");
        airCleanerWindSpeedOptions.add("5");
        return airCleanerWindSpeedOptions;
    }

    /**
     * None first, then half an hour and 2, 4, 8 and 12 hours.
     */
    public static ArrayList<String> getAirCleanerTimOptions()
    {
        ArrayList<String> airCleanerTimOptions = new ArrayList<String>();
        airCleanerTimOptions.add("无");
        airCleanerTimOptions.add("1/2H");
        airCleanerTimOptions.add("2H");
        airCleanerTimOptions.add("4H");
        airCleanerTimOptions.add("8H");
        airCleanerTimOptions.add("12H");
        return airCleanerTimOptions;
    }

    /**
     * Half-degree steps from 16.0 to 35.0. Each whole degree is followed by its .5 value except
     * 35, which gives 20 whole and 19 half entries, 39 in all. The half value comes from
     * converting a double to a string, so 16 + 0.5 prints as 16.5.
     */
    public static ArrayList<String> getAcTargetTempOptions()
    {
        ArrayList<String> acTargetTempOptions = new ArrayList<String>();
        for (int i = 16; i <= 35; i++) {
            acTargetTempOptions.add(i + ".0");
            // Skipping here ends the list at 35.0 instead of adding 35.5.
            if(35 == i) {
                continue;
            }

            acTargetTempOptions.add((i + 0.5) + "");
        }
        return acTargetTempOptions;
    }

    /**
     * Same pattern from 8.0 to 25.0: 18 whole and 17 half steps, 35 entries in all.
     */
    public static ArrayList<String> getCoolHostTargetTempOptions()
    {
        ArrayList<String> coolHostTargetTempOptions = new ArrayList<String>();
        for (int i = 8; i <= 25; i++) {
            coolHostTargetTempOptions.add(i + ".0");

            if(25 == i) {
                continue;
            }
            coolHostTargetTempOptions.add((i + 0.5) + "");
        }
        return coolHostTargetTempOptions;
    }

    /**
     * Whole degrees from 8 to 25 with no decimal part, 18 entries.
     */
    public static ArrayList<String> getNewCoolHostTargetTempOptions()
    {
        ArrayList<String> coolHostTargetTempOptions = new ArrayList<String>();
        for (int i = 8; i <= 25; i++) {
            coolHostTargetTempOptions.add(i + "");
        }
        return coolHostTargetTempOptions;
    }

    /**
     * From -10.0 to 50.0 in one-degree steps, 61 entries; negative values print as -10.0.
     */
    public static ArrayList<String> getEnvirTargetTempOptions()
    {
        ArrayList<String> envirTargetTempOptions = new ArrayList<String>();
        for (int i = -10; i <= 50; i++) {
            envirTargetTempOptions.add(i + ".0");
        }
        return envirTargetTempOptions;
    }

    /**
     * From 5% to 95% in five-point steps, 19 entries; neither 0% nor 100% is offered.
     */
    public static ArrayList<String> getEnvirTargetShidOptions()
    {
        ArrayList<String> envirTargetShidOptions = new ArrayList<String>();
        for (int i = 1; i <= 19; i++) {
            envirTargetShidOptions.add(i * 5 + "%");
        }
        return envirTargetShidOptions;
    }

    /**
     * Dark, dim and bright.
     */
    public static ArrayList<String> getEnvirTargetGuangzOptions()
    {
        ArrayList<String> envirTargetGuangzOptions = new ArrayList<String>();
        envirTargetGuangzOptions.add("黑暗");
        envirTargetGuangzOptions.add("昏暗");
        envirTargetGuangzOptions.add("明亮");
        return envirTargetGuangzOptions;
    }

    /**
     * Whole degrees from 25 to 45, 21 entries.
     */
    public static ArrayList<String> getNewHeatHostTargetTempOptions()
    {
        ArrayList<String> heatHostTargetTempOptions = new ArrayList<String>();
        for (int i = 25; i <= 45; i++) {
            heatHostTargetTempOptions.add(i + "");
        }
        return heatHostTargetTempOptions;
    }

    /**
     * Whole degrees from 5 to 30, 26 entries.
     */
    public static ArrayList<String> getNewCoolHostTargetBTempOptions()
    {
        ArrayList<String> bTargetTempOptions = new ArrayList<String>();
        for (int i = 5; i <= 30; i++) {
            bTargetTempOptions.add(i + "");
        }
        return bTargetTempOptions;
    }

    /**
     * Whole degrees from 25 to 50, 26 entries.
     */
    public static ArrayList<String> getNewHeatHostTargetBTempOptions()
    {
        ArrayList<String> bTargetTempOptions = new ArrayList<String>();
        for (int i = 25; i <= 50; i++) {
            bTargetTempOptions.add(i + "");
        }
        return bTargetTempOptions;
    }

    /**
     * High, middle and low wind.
     */
    public static ArrayList<String> getFanSpeedOptions()
    {
        ArrayList<String> coolHostTargetFanSpeedOptions = new ArrayList<String>();
        coolHostTargetFanSpeedOptions.add("高风");
        coolHostTargetFanSpeedOptions.add("中风");
        coolHostTargetFanSpeedOptions.add("低风");
        return coolHostTargetFanSpeedOptions;
    }

    /**
     * Half-degree steps from 30.0 to 50.0: 21 whole and 20 half entries, 41 in all.
     */
    public static ArrayList<String> getargetWaterTemp()
    {
        ArrayList<String> coolHostTargetWaterTemp = new ArrayList<String>();
        for (int i = 30; i <= 50; i++) {
            coolHostTargetWaterTemp.add(i + ".0");
            if(50 == i) {
                continue;
            }
            coolHostTargetWaterTemp.add((i + 0.5) + "");
        }
        return coolHostTargetWaterTemp;
    }

    /**
     * Only the two end states of the eleven-step curtain list.
     */
    public static ArrayList<String> getCurtainDoubleOptions()
    {
        ArrayList<String> options = new ArrayList<String>();
        options.add("全关");
        options.add("全开");
        return options;
    }

    /**
     * Door open first, then door closed.
     */
    public static ArrayList<String> getMenCiModeOptions()
    {
        ArrayList<String> envirTargetModeOptions = new ArrayList<String>();
        envirTargetModeOptions.add("门开");
        envirTargetModeOptions.add("门关");
        return envirTargetModeOptions;
    }
}
