/*
 * Maps device type codes, room codes and scene-model numbers to the Activity or mipmap drawable
 * the app should use for them. Device type IDs are classified by their first three characters.
 * getIntentByTypeId uses that prefix to pick a control screen and attaches the IDs as extras, and
 * getIconIdByTypeId uses it to pick an icon. isRequestedTypeId and isTrueDevice answer membership
 * questions on the same prefix. Every method is static and keeps no state, so calls need no
 * particular order.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.content.Intent;

import com.brivora.ethome.R;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.DeviceDetailActivity;
import com.brivora.ethome.view.camera.HaiKangCameraControlActivity;
import com.brivora.ethome.view.control.ACControlActivity;
import com.brivora.ethome.view.control.AirCleanerControlActivity;
import com.brivora.ethome.view.control.CurtainControlActivity;
import com.brivora.ethome.view.control.CurtainDoubleControlActivity;
import com.brivora.ethome.view.control.DataCollectionControlActivity;
import com.brivora.ethome.view.control.FloorHeatControlActivity;
import com.brivora.ethome.view.control.HuanJingJianCeControlActivity;
import com.brivora.ethome.view.control.NewHostControlActivity;
import com.brivora.ethome.view.control.RemoterControlActivity;
import com.brivora.ethome.view.control.RollUpCurtainControlActivity;
import com.brivora.ethome.view.control.SmartLockControlActivity;
import com.brivora.ethome.view.control.SmartSwitchControlActivity;
import com.brivora.ethome.view.control.VirtualDeviceActivity;
import com.brivora.ethome.view.control.XinFengControlActivity;
import com.brivora.ethome.view.control.YiBiaoYaLiControlActivity;
import com.brivora.ethome.view.control.ZhengXiangControlActivity;

/**
 * Each switch below keeps its own list of prefixes. A new device type has to be added separately
 * to the Intent, icon and real-device lists wherever it should appear.
 */
public class EtJudgeTypeUtils {
    /**
     * 根据设备typeID获取设备Activity的Intent
     */
    public static Intent getIntentByTypeId(Context context, String deviceID, String typeID) {
        // Only the first three characters choose the screen, so "0121" and "012x" are treated the
        // same. typeID must have at least three characters, or substring throws
        // StringIndexOutOfBoundsException, and a null typeID throws NullPointerException. Every
        // branch sets the "deviceId" and "typeId" extras so the target Activity can read them
        // back.
        switch (typeID.substring(0, 3)) {
            //网关
            case "006":
                return new Intent(context, NewHostControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "012":
            case "01a":
                //判断窗帘是几开
                if (deviceID.contains("&")) {
                    return new Intent(context, CurtainDoubleControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
                }
                return new Intent(context, CurtainControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "00e"://智能门锁
                return new Intent(context, SmartLockControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "003":
                return new Intent(context, ACControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "017"://空气净化器
                return new Intent(context, AirCleanerControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "00d"://遥控器
                return new Intent(context, RemoterControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "00c"://摄像头
            case "043":
                return new Intent(context, HaiKangCameraControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            // For the three virtual prefixes, the extra is a fixed four-letter code rather than
            // the incoming typeID. For example, "aaa1" is passed on as "aaaa". These are exactly
            // the keys getVirtualIconIdByTypeId recognises.
            case "aaa":
                return new Intent(context, VirtualDeviceActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", "aaaa");
            case "bbb":
                return new Intent(context, VirtualDeviceActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", "bbbb");
            case "ccc":
                return new Intent(context, VirtualDeviceActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", "cccc");
            // These prefixes share VirtualDeviceActivity but, unlike the cases above, keep their
            // own full typeID in the extra.
            case "009":
            case "007"://红外线模块
            case "002":
            case "019":
                return new Intent(context, VirtualDeviceActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "005":
            case "01b":
                return new Intent(context, FloorHeatControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            // ACControlActivity serves these prefixes as well as "003" above.
            case "00b":
            case "011":
            case "01f":
                return new Intent(context, ACControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            // Prefixes that have no dedicated control screen open the generic device detail
            // screen.
            case "00f"://高警断源
            case "00a"://环境感应器
            case "008"://智能门铃
            case "015":
            case "027":
            case "028":
                return new Intent(context, DeviceDetailActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "013":
            case "014":
            case "001":
            case "024":
            case "025":
            case "026":
                return new Intent(context, SmartSwitchControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "016":
                return new Intent(context, SmartSwitchControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "01e"://新风
                return new Intent(context, XinFengControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "021":
                return new Intent(context, ZhengXiangControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "022"://数据采集
                return new Intent(context, DataCollectionControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "02a"://环境检测
                return new Intent(context, HuanJingJianCeControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "02d":
                return new Intent(context, YiBiaoYaLiControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            case "02b"://卷帘窗
                return new Intent(context, RollUpCurtainControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
            // Unknown prefixes are only logged at debug level and still open
            // SmartSwitchControlActivity, so callers always get a non-null Intent.
            default:
                LogUtils.logD("不支持设备" + typeID);
                return new Intent(context, SmartSwitchControlActivity.class).putExtra("deviceId", deviceID).putExtra("typeId", typeID);
        }

    }

    /**
     * 判断设备的typeid 是否为所需要的类型
     */
    public static Boolean isRequestedTypeId(String nowTypeId, String typeId) {
        // The result is a boxed Boolean but is never null, because it starts as false and is only
        // ever set to true.
        Boolean isRequestedTypeId = false;
        //传入的typeID的前三位是001时，前三位为013、014、001的设备都算匹配
        if (typeId.substring(0, 3).equals("001")) {
            if (nowTypeId.substring(0, 3).equals("013")
                    || nowTypeId.substring(0, 3).equals("014")
                    || nowTypeId.substring(0, 3).equals("001")) {
                isRequestedTypeId = true;
            }
        } else {
            // Apart from the "001" group, a match needs equal three-character prefixes, and later
            // characters are ignored. For example, "0061" matches "0062".
            if (nowTypeId.substring(0, 3).equals(typeId.substring(0, 3))) {
                isRequestedTypeId = true;
            }
        }
        return isRequestedTypeId;
    }

    /**
     * 根据设备typeid获取设备图标
     */
    public static int getIconIdByTypeId(String typeId) {
        // The same three-character prefix rule applies here, so typeId must have at least three
        // characters. Some prefixes that have a screen in getIntentByTypeId, such as "01b", "021"
        // and "022", have no case here and get the default icon.
        switch (typeId.substring(0, 3)) {
            case "002":
            case "019":
                return R.mipmap.socket_icon;
            case "006"://网关
                return R.mipmap.ac_icon;
            case "003":
                return R.mipmap.ac_icon;
            case "005":
                return R.mipmap.floor_heat_icon;
            case "aaa":
                return R.mipmap.light_icon;
            case "ccc":
                return R.mipmap.scene_model_icon;
            case "bbb":
                return R.mipmap.socket_icon;
            case "DOU":    //双归卷帘窗
                return R.mipmap.shuangguicurtain;
            case "00d":    //遥控器
                return R.mipmap.remoter;
            case "00c":    //摄像头
                return R.mipmap.camera_device_icon;
            case "028":
                return R.mipmap.vcr_device_iconx3;
            case "00b":
                return R.mipmap.simulation_device_icon;
            case "00a":    //环境感应器
                return R.mipmap.environmental_sensor;
            case "007":    //红外线模块
                return R.mipmap.infrared_icon;
            case "009":
                return R.mipmap.smart_door_device_icon;
            case "00e":    //智能锁
                return R.mipmap.smart_lock_icon;
            case "008":    //智能门铃
                // The whole ID decides between the two doorbell icons. Only exactly "0081" gets
                // the call ring icon, and any other "008" ID, such as "0082", gets the smart ring
                // icon.
                return "0081".equals(typeId) ? R.mipmap.call_ring_device_icon : R.mipmap.smart_ring_device_icon;
            case "00f":    //高警断源
                return R.mipmap.gaojingdanyuan_device_icon;
            case "011":
            case "01f":
                return R.mipmap.central_air_conditioner_icon;
            case "012":
            case "01a":
                return R.mipmap.curtain_icon;
            case "015":
            case "027":
                return R.mipmap.gas_detector_icon;
            case "013":
            case "014":
            case "024":
            case "025":
            case "026":
                return R.mipmap.icon_three_switch;
            case "001":
                return R.mipmap.icon_three_switch;
            case "016":
                return R.mipmap.icon_three_switch;
            case "017":    //空气净化器
                return R.mipmap.air_cleaner_icon;
            case "01c":    //背景音乐
                return R.mipmap.music_iconx3;
            case "01e":    //新风
                return R.mipmap.xinfeng_logo;
            case "02b"://卷帘窗
                return R.mipmap.roll_up_curtain_device_icon;
            case "043"://可视门铃
                return R.mipmap.smart_visual_doorbell;
            // Any prefix not listed above, including unknown ones, falls back to this drawable
            // instead of throwing.
            default:
                return R.mipmap.ac_cold_checked;
        }
    }


    /**
     * 根据设备typeid获取设备虚拟品牌图标
     */
    public static int getVirtualIconIdByTypeId(String typeId) {
        // Unlike the other device methods, this one matches the whole string and not a prefix.
        // Only exactly "aaaa", "bbbb" and "cccc" hit a case, which are the values
        // getIntentByTypeId stores as the typeId extra for virtual devices. A null typeId throws
        // NullPointerException in the string switch.
        switch (typeId) {
            case "aaaa":    //照明
                return R.mipmap.light_icon;
            case "bbbb":    //插座
                return R.mipmap.socket_icon;
            case "cccc":    //场景模式
                return R.mipmap.scene_model_icon;
            default:
                return R.mipmap.device_null_icon;
        }
    }


    /**
     * 根据房间typeid获取房间图标
     */
    public static int getRoomType(String code) {
        // Codes must be the two-digit, zero-padded strings "01" to "12". Anything else, such as
        // "1" or "13", leaves the switch and gets room1. A null code throws NullPointerException.
        switch (code) {
            case "01":
                return R.mipmap.room1;
            case "02":
                return R.mipmap.room2;
            case "03":
                return R.mipmap.room3;
            case "04":
                return R.mipmap.room4;
            case "05":
                return R.mipmap.room5;
            case "06":
                return R.mipmap.room6;
            case "07":
                return R.mipmap.room7;
            case "08":
                return R.mipmap.room8;
            case "09":
                return R.mipmap.room9;
            case "10":
                return R.mipmap.room10;
            case "11":
                return R.mipmap.room11;
            case "12":
                return R.mipmap.room12;
        }
        // Reached only when no case matched, so unknown room codes share the first room picture.
        return R.mipmap.room1;
    }

    /**
     * 判断是否是真实设备
     */
    public static boolean isTrueDevice(String typeId) {
        // Only the three-character prefix is checked. For example, "0031" returns true and "0021"
        // returns false. Strings shorter than three characters throw.
        String type_id = typeId.substring(0, 3);
        // Exactly seven prefixes count as real devices. Virtual types such as "aaa" and switch
        // types such as "001" return false.
        if ("006".equals(type_id) || "003".equals(type_id)
                || "005".equals(type_id) || "01b".equals(type_id)
                || "011".equals(type_id) || "01f".equals(type_id) || "00d".equals(type_id)) {
            return true;
        }
        return false;
    }

    /**
     * Scene models 1 to 6 map to their own icons. Zero, negative values and anything above 6 fall
     * through to the first scene icon, so the method always returns a drawable.
     */
    public static int getSceneModelPic(int sceneModel) {
        switch (sceneModel) {
            case 1:
                return R.mipmap.ac_scenemodel_icon01;
            case 2:
                return R.mipmap.ac_scenemodel_icon02;
            case 3:
                return R.mipmap.ac_scenemodel_icon03;
            case 4:
                return R.mipmap.ac_scenemodel_icon04;
            case 5:
                return R.mipmap.ac_scenemodel_icon05;
            case 6:
                return R.mipmap.ac_scenemodel_icon06;
        }

        return R.mipmap.ac_scenemodel_icon01;
    }
}
