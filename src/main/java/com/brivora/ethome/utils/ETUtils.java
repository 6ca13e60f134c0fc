/*
 * Static helpers for classifying smart-home devices by their type code and for building the fixed
 * lists of labels, codes and icons that the screens show. Most predicates come in overloads for
 * ETDevice, Device and a raw type id string, and each compares only the first three characters of
 * the id with a fixed prefix, so variants such as "0240", "0242" and "0243" all count as one type.
 * Composite checks such as isACDevice, isSwitchDevice and requestByGW are OR or AND chains of
 * those basic predicates. The list builders all create TypeModel entries through newModelItem. The
 * class holds no state; requestByGW reads two ETConstant values, and getAllRoomList reads rooms
 * through RoomDaoHelper.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.RoomDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.DelayedTimeModel;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.PushDevice;
import com.brivora.ethome.domain.TypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class has no fields, so it is never instantiated. Calls can come
 * in any order and need no setup, apart from the ETConstant values that requestByGW reads.
 */
public class ETUtils {

    /**
     * 返回设备类型列表
     */
    public static List<TypeModel> getDeviceTypeList(){
        // A new list is built on each call, so callers can filter or reorder it without changing
        // later results. Entries appear in the order they are added. The ids are full
        // four-character codes, while the predicates below look only at the first three
        // characters. For example, "0062" shares the "006" prefix with "0060", so
        // isHostControl("0062") is true as well.
        List<TypeModel> list = new ArrayList<>();
        list.add(newModelItem("智能门锁","00e0", R.mipmap.smart_lock_icon));
        list.add(newModelItem("智能插座","0190",R.mipmap.socket_icon));
        // Three switch entries ("0010", "0260" and "0160") reuse the same icon.
        // getDeviceNameByType labels "0010" and "0260" as three-way switches, not with the names
        // given here.
        list.add(newModelItem("智能开关","0010",R.mipmap.icon_three_switch));
        list.add(newModelItem("智能开关wifi版","0260",R.mipmap.icon_three_switch));
        list.add(newModelItem("圆型开关","0160",R.mipmap.icon_three_switch));
        list.add(newModelItem("地暖","0050",R.mipmap.floor_heat_icon));
        list.add(newModelItem("空调主机","0060",R.mipmap.ac_icon));
        list.add(newModelItem("空调风机","0030",R.mipmap.ac_icon));
        list.add(newModelItem("特灵空调主机","0062",R.mipmap.ac_icon));
        list.add(newModelItem("空调伴侣","00d0",R.mipmap.remoter));
        list.add(newModelItem("新风系统控制器","01e0",R.mipmap.xinfeng_logo));
        list.add(newModelItem("网络摄像机", "00c0", R.mipmap.camera_device_icon));
        list.add(newModelItem("硬盘录像机","0280",R.mipmap.vcr_device_iconx3));
        list.add(newModelItem("移动感应器","0070",R.mipmap.infrared_icon));
        list.add(newModelItem("环境感应器","00a0",R.mipmap.environmental_sensor));
        list.add(newModelItem("智能门磁","0090",R.mipmap.smart_door_device_icon));
        list.add(newModelItem("智能门铃","0080",R.mipmap.smart_ring_device_icon));
        list.add(newModelItem("可视门铃","0430",R.mipmap.smart_visual_doorbell));
        list.add(newModelItem("呼叫铃","0081",R.mipmap.call_ring_device_icon));
        list.add(newModelItem("模拟设备","00b0",R.mipmap.simulation_device_icon));
        list.add(newModelItem("告警单元","00f0",R.mipmap.gaojingdanyuan_device_icon));
        list.add(newModelItem("中央空调智能单元","0110",R.mipmap.central_air_conditioner_icon));
        list.add(newModelItem("中央空调智能单元wifi版","01f0",R.mipmap.central_air_conditioner_icon));
        list.add(newModelItem("电动窗帘","0120",R.mipmap.curtain_icon));
        list.add(newModelItem("电动窗帘wifi版","01a0",R.mipmap.curtain_icon));
        list.add(newModelItem("卷帘电机wifi版","02b0",R.mipmap.roll_up_curtain_device_icon));
        list.add(newModelItem("气体监测器","0150", R.mipmap.gas_detector_icon));
        list.add(newModelItem("气体监测器wifi版","0270", R.mipmap.gas_detector_icon));
        list.add(newModelItem("空气净化器","0170", R.mipmap.air_cleaner_icon));
        // The repeater code "0000" is also one of the exact ids that isEasylinkDevice accepts, and
        // its "000" prefix is the one isRepeater tests.
        list.add(newModelItem("中继器","0000", R.mipmap.simulation_device_icon));
        list.add(newModelItem("背景音乐","01c0", R.mipmap.music_iconx3));
        return list;
    }

    /**
     * 房间内各设备的排序
     */
    public static int getRoomDeviceOrder(final String typeId){
        // Only the first three characters decide the rank, so "0130" and "0131" both become "013".
        // typeId must be non-null and at least three characters long; otherwise substring throws
        // before any switch runs.
        String type = typeId.substring(0, 3);
        int num;
        // The first switch turns the prefix into a raw index from 0 to 38. A prefix that is not
        // listed gets -1.
        switch(type){
            case "00a":     //环境感应器
                num = 0;
                break;
            case "01c":     //背景音乐
                num = 1;
                break;
            case "00e":     //智能门锁
                num = 2;
                break;
            case "013":     //一路开关
                num = 3;
                break;
            case "024":     //一路开关wifi版
                num = 4;
                break;
            case "014":     //二路开关
                num = 5;
                break;
            case "025":     //二路开关wifi版
                num = 6;
                break;
            case "001":     //智能开关
                num = 7;
                break;
            case "026":     //三路开关wifi版
                num = 8;
                break;
            case "016":     //圆型开关
                num = 9;
                break;
            case "003":     //空调风机
                num = 10;
                break;
            case "00d":     //空调伴侣
                num = 11;
                break;
            case "005":     //地暖
                num = 12;
                break;
            case "01b":     //圆型地暖
                num = 13;
                break;
            case "012":     //电动窗帘
                num = 14;
                break;
            case "01a":     //wifi电动窗帘
                num = 15;
                break;
            case "017":     //空气净化器
                num = 16;
                break;
            case "015":     //气体监测器
                num = 17;
                break;
            case "027":     //气体监测器wifi版
                num = 18;
                break;
            case "00c":     //网络摄像机
                num = 19;
                break;
            case "043":     //可视门铃
            	num = 20;
            	break;
            case "002":     //插座
                num = 21;
                break;
            case "019":     //智能插座
            	num = 22;
            	break;
            case "006":     //空调主机
                num = 23;
                break;
            case "01e":     // 新风
                num = 24;
                break;
            case "00b":     //模拟自定义设备
                num = 25;
                break;
            case "007":     //活动感应器
                num = 26;
                break;
            case "009":     //智能门磁
                num = 27;
                break;
            case "00f":     //告警单元
                num = 28;
                break;
            case "011":     //中央空调
                num = 29;
                break;
            case "01f":     //中央空调_wifi版
                num = 30;
                break;
            case "008":     //智能门铃
                num = 31;
                break;
            case "021":     //帅风正向动电机
                num = 32;
                break;
            case "028":     //硬盘录像机
                num = 33;
                break;
            // This case has no label. It is the same "029" prefix that isBarn tests, and its index
            // 34 is merged with 35 in the second switch.
            case "029":
                num = 34;
                break;
            case "022":     //压力采集器GPRS版
                num = 35;
                break;
            case "02b":     //wifi卷帘电机
                num = 36;
                break;
            case "02a":     //室内环境监测器
                num = 37;
                break;
            case "02d":     //仪表压力监测器GPRS版
                num = 38;
                break;
            // An unlisted prefix, for example "0210", ends up here with -1, which the second
            // switch sends to its default.
            default:
                num = -1;
                break;
        }
        // The second switch folds the raw indices into display ranks from 1 to 33, so that related
        // types share a rank. Worked examples: "0131" gives 3 and then 4, and "0240" gives 4 and
        // then 4. "0150" gives 17 and then 15, and "0270" gives 18 and then 15. "00c0" gives 19
        // and then 16, and "0430" gives 20 and then 16. Pairs that share a rank have no set order
        // between them.
        switch (num){
            case 0:
                num = 1;
                break;
            case 1:
                num = 2;
                break;
            case 2:
                num = 3;
                break;
            case 3:
            case 4:
                num = 4;
                break;
            case 5:
            case 6:
                num = 5;
                break;
            case 7:
            case 8:
                num = 6;
                break;
            case 9:
                num = 7;
                break;
            case 10:
                num = 8;
                break;
            case 11:
                num = 9;
                break;
            case 12:
                num = 10;
                break;
            case 13:
                num = 11;
                break;
            case 14:
                num = 12;
                break;
            case 15:
                num = 13;
                break;
            case 16:
                num = 14;
                break;
            case 17:
            case 18:
                num = 15;
                break;
            case 19:
            case 20:
                num = 16;
                break;
            case 21:
                num = 17;
                break;
            case 22:
                num = 18;
                break;
            case 23:
                num = 19;
                break;
            case 24:
                num = 20;
                break;
            case 25:
                num = 21;
                break;
            case 26:
                num = 22;
                break;
            case 27:
                num = 23;
                break;
            case 28:
                num = 24;
                break;
            case 29:
                num = 25;
                break;
            case 30:
                num = 26;
                break;
            case 31:
                num = 27;
                break;
            case 32:
                num = 28;
                break;
            case 33:
                num = 29;
                break;
            // Indices 34 and 35 (prefixes "029" and "022") share rank 30.
            case 34:
            case 35:
                num = 30;
                break;
            case 36:
                num = 31;
                break;
            case 37:
                num = 32;
                break;
            case 38:
                num = 33;
                break;
            // 999999 is larger than every real rank (the highest is 33). An ascending sort on this
            // value therefore puts devices of unknown type after all known ones.
            default:
                num = 999999;
                break;
        }
        return num;
    }

    /**
     * 根据typeId获取设备名称
     */
    public static String getDeviceNameByType(String typeId) {
    	// Unlike the prefix predicates, this matches the whole four-character code. "0242" falls
    	// through to the default even though isOneSwitchWifi("0242") is true. A null typeId throws
    	// NullPointerException, because a String switch calls hashCode on its argument.
    	switch(typeId) {
    		//智能门锁
    		case "00e0":
    			return "智能门锁";
    		//智能插座
    		case "0190":
    			return "智能插座";
    		//插座
        	case "0020":
        	case "0021":
    			return "插座";
    		//中央空调智能单元
    		case "0110":
    			return "中央空调智能单元";
    		//中央空调智能单元wifi版
    		case "01f0":
    			return "中央空调智能单元wifi版";
    		//地暖
    		case "0050":
    		case "0051":
    			return "地暖";
    		//空调主机
    		case "0060":
    		case "0061":
    			return "空调主机";
    		//特灵空调主机
    		case "0062":
    			return "特灵空调主机";
    		//空调风机
    		case "0030":
    		case "0031":
    		case "0032":
    			return "空调风机";
    		//空气净化器
    		case "0040":
    			return "空气净化器";
    		//空调伴侣
    		case "00d0":
    			return "空调伴侣";
    		//活动感应器
    		case "0070":
    			// The label returned here is the same as the one getDeviceTypeList uses for
    			// "0070", not the wording of the comment above.
    			return "移动感应器";
    		//智能门铃
    		case "0080":
    			return "智能门铃";
    		//可视门铃
    		case "0430":
    			return "可视门铃";
    		//呼叫铃
    		case "0081":
    			return "呼叫铃";
    		//智能门磁
    		case "0090":
    			return "智能门磁";
    		//环境感应器
    		case "00a0":
    			return "环境感应器";
    		//模拟设备
    		case "00b0":
    			return "模拟设备";
    		//网络摄像机
    		case "00c0":
    			return "网络摄像机";
    		//电动窗帘
    		case "0120":
    			return "电动窗帘";
    		//电动窗帘wifi版
    		case "01a0":
    			return "电动窗帘wifi版";
    		//圆型地暖
    		case "01b0":
    			return "圆型地暖";
    	    //告警单元
    		case "00f0":
    			return "告警单元";
            //三路开关
    		case "0010":
    		case "0011":
    			return "三路开关";
            //一路开关
    		case "0130":
    		case "0131":
    			return "一路开关";
    		//二路开关
    		case "0140":
    		case "0141":
    			return "二路开关";
    		//圆型开关
    		case "0160":
    			return "圆型开关";
    		//气体监测器
    		case "0150":
    			return "气体监测器";
    		//空气净化器
    		case "0170":
    			return "空气净化器";
    		//硬盘录像机
    		case "0280":
    			return "硬盘录像机";
    		//一路开关wifi
    		case "0240":
    			return "一路开关wifi版";
    		//二路开关wifi
    		case "0250":
    			return "二路开关wifi版";
    		//三路开关wifi
    		case "0260":
    			return "三路开关wifi版";
    		//气体监测器wifi版
    		case "0270":
    			return "气体监测器wifi版";
    		//百朗新风
    		case "01e0":
    			return "百朗新风";
    		//压力采集器GPRS版
    		case "0220":
    			return "压力采集器GPRS版";
    		//仪表压力监测器GPRS版
    		case "02d0":
    			return "仪表压力监测器GPRS版";
    		//环境监测器
    		case "02a0":
    			return "环境监测器";
    		//中继器
    		case "0000":
    			return "中继器";
    		//蒸箱控制器
    		case "0210":	
    			return "蒸箱控制器";
    		// This case has no comment of its own. Its label matches the "02b0" entry in
    		// getDeviceTypeList.
    		case "02b0":
    			return "卷帘电机wifi版";
    		// Any code not listed, including an empty string, gets the generic unknown-device
    		// label instead of null.
    		default:
    			return "未知设备";
    	}
    }

    /**
     * typeId是否是新设备
     */
    public static boolean isNewDeviceCode(String deviceId) {
        // Null and "" return false here, before any string method is called, so this check never
        // throws.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // Both markers are needed: "typeid=" at the very start and "company=" anywhere.
        // "typeid=0240&company=x" is accepted, but "company=x&typeid=0240" is rejected because it
        // does not start with the prefix.
        if (deviceId.startsWith("typeid=") && deviceId.contains("company=")) {
            return true;
    	} else {
    		return false;
    	}
    }
    /**
     * 从 typeid=xxxx&... 形式的二维码中取出四位设备类型
     */
    public static String isNewDeviceType(String qrcode) {
        // Null or empty input returns "" without touching substring.
        if (TextUtils.isEmpty(qrcode)) {
            return "";
        }
        // Indices 7 to 10 are the four characters right after the seven-character "typeid="
        // prefix, so "typeid=0240&company=x" yields "0240". The prefix itself is not checked. Text
        // shorter than 11 characters throws StringIndexOutOfBoundsException, so check with
        // isNewDeviceCode first.
        String type = qrcode.substring(7, 11);
        return type;
    }
    /**
     * 是否是仪表压力监测器GPRS版
     */
    public static Boolean isYiBiaoYaLi_GPRS(ETDevice device){
    	// Every predicate family below follows this pattern. The ETDevice overload reads
    	// getDefaultDeviceTypeId, keeps the first three characters and compares them with a fixed
    	// prefix through the literal's equals. A null id or an id shorter than three characters
    	// throws. The result is a boxed Boolean, but it is never null.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02d".equals(type);
    }
    
    /**
     * 是否是仪表压力监测器GPRS版
     */
    public static Boolean isYiBiaoYaLi_GPRS(Device device){
    	// This Device overload also reads getDefaultDeviceTypeId. Other Device overloads, such as
    	// isBgMusic and isThreeSwitch, read getTypeId instead, so which getter a family uses
    	// decides which id is matched.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02d".equals(type);
    }
    
    /**
     * 是否是仪表压力监测器GPRS版
     */
    public static Boolean isYiBiaoYaLi_GPRS(String typeId){
    	// The String overload tests the given id directly, so "02d0" and "02d5" both give true.
    	return "02d".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是室内环境检测器
     */
    public static Boolean isHuanJingJianCe(ETDevice device){
    	// Matches prefix "02a", which getRoomDeviceOrder ranks 32 and getDeviceNameByType labels
    	// for "02a0".
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02a".equals(type);
    }
    
    /**
     * 是否是室内环境检测器
     */
    public static Boolean isHuanJingJianCe(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02a".equals(type);
    }
    
    /**
     * 是否是室内环境检测器
     */
    public static Boolean isHuanJingJianCe(String typeId){
    	return "02a".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是卷帘电机
     */
    public static Boolean isRollUpCurtain_wifi(ETDevice device){
    	// Prefix "02b". The ETDevice and Device overloads both read the default type id, and the
    	// String overload tests the id it is given.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02b".equals(type);
    }
    
    /**
     * 是否是卷帘电机
     */
    public static Boolean isRollUpCurtain_wifi(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "02b".equals(type);
    }
    
    /**
     * 是否是卷帘电机
     */
    public static Boolean isRollUpCurtain_wifi(String typeId){
    	return "02b".equals(typeId.substring(0, 3));
    }
    
    
    /**
     * 是否是压力采集器GPRS版
     */
    public static Boolean isPAS(ETDevice device){
    	// Prefix "022". In getRoomDeviceOrder this prefix shares rank 30 with "029".
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "022".equals(type);
    }
    
    /**
     * 是否是压力采集器GPRS版
     */
    public static Boolean isPAS(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "022".equals(type);
    }
    
    /**
     * 是否是压力采集器GPRS版
     */
    public static Boolean isPAS(String typeId){
    	return "022".equals(typeId.substring(0, 3));
    }
    
    /**
     * Tests prefix "029" on the ETDevice's default type id. This family has no doc comment, and
     * getDeviceNameByType has no label for any "029" code.
     */
    public static Boolean isBarn(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "029".equals(type);
    }
    
    /**
     * Same "029" prefix test, reading the Device's default type id.
     */
    public static Boolean isBarn(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "029".equals(type);
    }
    
    /**
     * String form of the "029" check. A typeId shorter than three characters throws.
     */
    public static Boolean isBarn(String typeId){
    	return "029".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是硬盘录像机
     */
    public static Boolean isHD_VCR(ETDevice device){
    	// Prefix "028"; getDeviceTypeList lists "0280" for this type.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "028".equals(type);
    }
    
    /**
     * 是否是硬盘录像机
     */
    public static Boolean isHD_VCR(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "028".equals(type);
    }
    
    /**
     * 是否是硬盘录像机
     */
    public static Boolean isHD_VCR(String typeId){
    	return "028".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是智能门锁
     */
    public static Boolean isSmartLock(ETDevice device){
    	// Prefix "00e". The only "00e" code in getDeviceTypeList and getDeviceNameByType is
    	// "00e0".
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00e".equals(type);
    }
    
    /**
     * 是否是智能门锁
     */
    public static Boolean isSmartLock(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00e".equals(type);
    }
    
    /**
     * 是否是智能门锁
     */
    public static Boolean isSmartLock(String typeId){
    	return "00e".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是背景音乐
     */
    public static Boolean isBgMusic(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01c".equals(type);
    }
    
    /**
     * 是否是背景音乐
     */
    public static Boolean isBgMusic(Device device){
    	// Unlike the ETDevice overload above it, this reads getTypeId and not the default type id.
    	String type = device.getTypeId().substring(0, 3);
    	return "01c".equals(type);
    }
    
    /**
     * 是否是背景音乐
     */
    public static Boolean isBgMusic(String typeId){
    	return "01c".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是wifi窗帘
     */
    public static Boolean isWiFiCurtTain(ETDevice device){
    	// Prefix "01a" covers every wifi curtain code, single or double. isWiFiCurtTainDouble and
    	// isSigleCurtain split the two.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01a".equals(type);
    }
    
    /**
     * 是否是wifi窗帘
     */
    public static Boolean isWiFiCurtTain(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01a".equals(type);
    }
    
    /**
     * 是否是wifi窗帘
     */
    public static Boolean isWiFiCurtTain(String typeId){
    	return "01a".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是wifi窗帘 双窗
     */
    public static Boolean isWiFiCurtTainDouble(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	boolean isWiFi = "01a".equals(type);
    	// Both conditions must hold: a "01a" prefix and a virtual type id equal to exactly
    	// "DOUBLE_CURTAIN". The null test short-circuits first. A "01a0" device with a null
    	// virtual type gives false.
    	if (isWiFi && device.getVirtualDeviceTypeId() != null && "DOUBLE_CURTAIN".equals(device.getVirtualDeviceTypeId())){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 是否是wifi窗帘 双窗
     */
    public static Boolean isWiFiCurtTainDouble(Device device){
    	// This reads getTypeId, and both flags are computed before they are combined, so
    	// getVirtualDeviceTypeId is called even for devices that are not wifi curtains.
    	String type = device.getTypeId().substring(0, 3);
    	boolean isWiFi = "01a".equals(type);
    	boolean isDouble = device.getVirtualDeviceTypeId() != null && "DOUBLE_CURTAIN".equals(device.getVirtualDeviceTypeId());
    	if (isWiFi && isDouble){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 圆形地暖
     */
    public static Boolean isRoundFloorHeat(ETDevice device){
    	// Prefix "01b". The ETDevice and Device overloads both read the default type id.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01b".equals(type);
    }
    
    /**
     * 圆形地暖
     */
    public static Boolean isRoundFloorHeat(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01b".equals(type);
    }
    
    /**
     * 圆形地暖
     */
    public static Boolean isRoundFloorHeat(String typeId){
    	return "01b".equals(typeId.substring(0, 3));
    }
    
    /**
     * 圆形开关
     */
    public static boolean isRoundSwitch(String typeId){
        // Unlike most String overloads here, this returns a primitive boolean.
        String type = typeId.substring(0, 3);
        return "016".equals(type);
    }
    
    /**
     * 圆形开关
     */
    public static Boolean isRoundSwitch(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "016".equals(type);
    }
    
    /**
     * 圆形开关
     */
    public static Boolean isRoundSwitch(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "016".equals(type);
    }
    
    /**
     * 是否是智能插座
     */
    public static Boolean isSmartSocket(ETDevice device){
        // Prefix "019"; the "0190" code in getDeviceTypeList matches. The plain socket codes
        // "0020" and "0021" do not.
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "019".equals(type);
    }
    
    /**
     * 是否是智能插座
     */
    public static Boolean isSmartSocket(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "019".equals(type);
    }
    
    /**
     * 是否是智能插座
     */
    public static Boolean isSmartSocket(String typeId){
    	return "019".equals(typeId.substring(0, 3));
    }

	/**
	 * 是双路窗帘的子设备
	 */
	public static Boolean isDoubleCurtainChild(ETDevice device){
		// True for a wired ("012") or wifi ("01a") curtain whose getParentSwitchId is greater than
		// 0. A parent id of 0 or below means the device is not a child. The default type id is
		// read twice.
		return ("012".equals(device.getDefaultDeviceTypeId().substring(0, 3))||"01a".equals(device.getDefaultDeviceTypeId().substring(0, 3))) && device.getParentSwitchId() > 0;
	}
    
    /**
     * 是否是空气净化器
     */
    public static Boolean isAirCleaner(String typeId){
        // Prefix "017". "0040", which getDeviceNameByType also labels as an air cleaner, does not
        // match.
        return "017".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是空气净化器
     */
    public static Boolean isAirCleaner(ETDevice device){
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "017".equals(type);
    }
    
    /**
     * 是否是空气净化器
     */
    public static Boolean isAirCleaner(Device device){
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "017".equals(type);
    }
    
    /**
     * 是否是三路开关
     */
    public static Boolean isThreeSwitch(ETDevice device){
    	// Prefix "001" on the default type id. isSmartSwitch(String) tests the same prefix.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "001".equals(type);
    }
    
    /**
     * 是否是三路开关
     */
    public static Boolean isThreeSwitch(Device device){
    	// This Device overload reads getTypeId, while the ETDevice overload reads the default id.
    	String type = device.getTypeId().substring(0, 3);
    	return "001".equals(type);
    }
    
    /**
     * 是否是三路开关
     */
    public static Boolean isThreeSwitch(String typeId){
    	return "001".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是三路开关wifi版
     */
    public static Boolean isThreeSwitchWifi(ETDevice device){
    	// Prefix "026"; "0260", "0262" and "0263" all match. The latter two are also accepted by
    	// isEasylinkDevice.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "026".equals(type);
    }
    
    /**
     * 是否是三路开关wifi版
     */
    public static Boolean isThreeSwitchWifi(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "026".equals(type);
    }
    
    /**
     * 是否是三路开关wifi版
     */
    public static Boolean isThreeSwitchWifi(String typeId){
    	return "026".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是二路开关wifi版
     */
    public static Boolean isTwoSwitchWifi(ETDevice device){
    	// Prefix "025"; "0250", "0252" and "0253" all match.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "025".equals(type);
    }
    
    /**
     * 是否是二路开关wifi版
     */
    public static Boolean isTwoSwitchWifi(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "025".equals(type);
    }
    
    /**
     * 是否是二路开关wifi版
     */
    public static Boolean isTwoSwitchWifi(String typeId){
    	return "025".equals(typeId.substring(0, 3));
    }
    
    
    /**
     * 是否是一路开关wifi版
     */
    public static Boolean isOneSwitchWifi(ETDevice device){
        // Prefix "024"; "0240", "0242" and "0243" all match.
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "024".equals(type);
    }
    
    /**
     * 是否是一路开关wifi版
     */
    public static Boolean isOneSwitchWifi(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "024".equals(type);
    }
    
    /**
     * 是否是一路开关wifi版
     */
    public static Boolean isOneSwitchWifi(String typeId){
    	return "024".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是地暖
     */
    public static Boolean isFloorHeat(ETDevice device){
    	// Prefix "005"; both "0050" and "0051" match. The round floor heat "01b" is checked
    	// separately by isRoundFloorHeat.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "005".equals(type);
    }
    
    /**
     * 是否是地暖
     */
    public static Boolean isFloorHeat(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "005".equals(type);
    }
    
    /**
     * 是否是地暖
     */
    public static Boolean isFloorHeat(String typeId){
    	return "005".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是空调主机
     */
    public static Boolean isHostControl(ETDevice device){
    	// Prefix "006", so both "0060" and "0062" match, even though getDeviceNameByType gives
    	// them different labels.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "006".equals(type);
    }
    
    /**
     * 是否是空调主机
     */
    public static Boolean isHostControl(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "006".equals(type);
    }
    
    /**
     * 是否是空调主机
     */
    public static Boolean isHostControl(String typeId){
    	return "006".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是空调风机
     */
    public static Boolean isACControl(ETDevice device){
    	// Prefix "003"; "0030", "0031" and "0032" all match.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "003".equals(type);
    }
    
    /**
     * 是否是空调风机
     */
    public static Boolean isACControl(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "003".equals(type);
    }
    
    /**
     * 是否是空调风机
     */
    public static Boolean isACControl(String typeId){
    	return "003".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是空调伴侣
     */
    public static Boolean isRemoter(ETDevice device){
    	// Prefix "00d"; "00d0" in getDeviceTypeList matches.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00d".equals(type);
    }
    
    /**
     * 是否是空调伴侣
     */
    public static Boolean isRemoter(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "00d".equals(type);
    }
    
    /**
     * 是否是空调伴侣
     */
    public static Boolean isRemoter(String typeId){
    	return "00d".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是摄像机
     */
    public static Boolean isCamera(ETDevice device){
    	// Prefix "00c" on the default type id, so any "00c" code counts as a camera.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00c".equals(type);
    }
    
    /**
     * 是否是摄像机
     */
    public static Boolean isCamera(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "00c".equals(type);
    }
    
    /**
     * 是否是摄像机
     */
    public static Boolean isCamera(String typeId){
    	return "00c".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是可视门铃
     */
    public static Boolean isVisualDoorbell(ETDevice device){
    	// Prefix "043"; getRoomDeviceOrder ranks it 16, together with cameras.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "043".equals(type);
    }
    
    /**
     * 是可视门铃
     */
    public static Boolean isVisualDoorbell(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "043".equals(type);
    }
    
    /**
     * 是可视门铃
     */
    public static Boolean isVisualDoorbell(String typeId){
    	return "043".equals(typeId.substring(0, 3));
    }
    
    
    /**
     * 是达华摄像机
     */
    public static Boolean isDaHuaCamera(ETDevice device){
    	// This family compares the full id, not a prefix. Here the id comes from
    	// getActualDeviceTypeId rather than the default id, and only exactly "00c1" matches.
    	String type = device.getActualDeviceTypeId();
    	return "00c1".equals(type);
    }
    
    /**
     * 是达华摄像机
     */
    public static Boolean isDaHuaCamera(Device device){
    	String type = device.getTypeId();
    	return "00c1".equals(type);
    }
    
    /**
     * 是达华摄像机
     */
    public static Boolean isDaHuaCamera(String typeId){
    	// For plain strings, "00c1" passes both this check and isCamera("00c1"), while "00c0"
    	// passes only isCamera.
    	return "00c1".equals(typeId);
    }
    
    /**
     * 是否是活动感应器
     */
    public static Boolean isInfrared(ETDevice device){
    	// Prefix "007"; "0070" in the lists matches.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "007".equals(type);
    }
    
    /**
     * 是否是活动感应器
     */
    public static Boolean isInfrared(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "007".equals(type);
    }
    
    /**
     * 是否是活动感应器
     */
    public static Boolean isInfrared(String typeId){
    	return "007".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是环境感应器
     */
    public static Boolean isEnvironmentalSensor(ETDevice device){
    	// Prefix "00a". This is the type that getRoomDeviceOrder puts first, with rank 1.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00a".equals(type);
    }
    
    /**
     * 是否是环境感应器
     */
    public static Boolean isEnvironmentalSensor(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "00a".equals(type);
    }
    
    /**
     * 是否是环境感应器
     */
    public static Boolean isEnvironmentalSensor(String typeId){
    	return "00a".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是智能门磁
     */
    public static Boolean isSmartDoor(ETDevice device){
    	// Prefix "009". It is excluded from requestByGW and included in isSocketDevice.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "009".equals(type);
    }
    
    /**
     * 是否是智能门磁
     */
    public static Boolean isSmartDoor(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "009".equals(type);
    }
    
    /**
     * 是否是智能门磁
     */
    public static Boolean isSmartDoor(String typeId){
    	return "009".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是智能门铃
     */
    public static Boolean isRing(ETDevice device){
    	// Prefix "008", so the call bell "0081" matches as well as the doorbell "0080".
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "008".equals(type);
    }
    
    /**
     * 是否是智能门铃
     */
    public static Boolean isRing(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "008".equals(type);
    }
    
    /**
     * 是否是智能门铃
     */
    public static Boolean isRing(String typeId){
    	return "008".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是模拟设备
     */
    public static Boolean isSimulationDevice(ETDevice device){
    	// Prefix "00b", the type that getRoomDeviceOrder ranks 21.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00b".equals(type);
    }
    
    /**
     * 是否是模拟设备
     */
    public static Boolean isSimulationDevice(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "00b".equals(type);
    }
    
    /**
     * 是否是模拟设备
     */
    public static Boolean isSimulationDevice(String typeId){
    	return "00b".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是告警单元
     */
    public static Boolean isGaoJingDanYuan(ETDevice device){
    	// Prefix "00f"; it is part of isOnlyShowNameDevice and isNoSwitchButtonDevice.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "00f".equals(type);
    }
    
    /**
     * 是否是告警单元
     */
    public static Boolean isGaoJingDanYuan(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "00f".equals(type);
    }
    
    /**
     * 是否是告警单元
     */
    public static Boolean isGaoJingDanYuan(String typeId){
    	return "00f".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否中央空调智能主机_默认
     */
    public static Boolean isCentralAirConditionerParent(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	// A "011" device is a parent when getIsParentSwitch is greater than 0. The child check
    	// below uses the negation, so every "011" device is exactly one of the two. A value of 0
    	// or less counts as a child.
    	return "011".equals(type) && device.getIsParentSwitch() > 0;
    }
    
    /**
     * 是否中央空调智能主机_默认
     */
    public static Boolean isCentralAirConditionerParent(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "011".equals(type) && device.getIsParentSwitch() > 0;
    }
    
    /**
     * 是否中央空调智能子机
     */
    public static Boolean isCentralAirConditionerChild(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	// A "0110" device with getIsParentSwitch() of 0 is a child, so it is counted by isACDevice
    	// but not by isOnlyShowNameDevice.
    	return "011".equals(type) && !(device.getIsParentSwitch() > 0);
    }
    
    /**
     * 是否中央空调智能子机
     */
    public static Boolean isCentralAirConditionerChild(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "011".equals(type) && !(device.getIsParentSwitch() > 0);
    }
    
    /**
     * 中央空调智能单元
     */
    public static Boolean isCentralAirConditioner(String typeId){
    	// A bare type id carries no parent flag, so this String form cannot tell parent from child
    	// and accepts both.
    	return "011".equals(typeId.substring(0, 3));
    }
    
    /**
     * 中央空调智能单元_默认
     */
    public static Boolean isCentralAirConditioner(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "011".equals(type);
    }
    
    /**
     * 中央空调智能单元_默认
     */
    public static Boolean isCentralAirConditioner(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "011".equals(type);
    }
    
    /**
     * 中央空调智能单元_默认
     */
    public static Boolean isCentralAirConditioner(PushDevice device){
    	// The PushDevice overload reads its own getDefaultDeviceTypeId with the same "011" prefix
    	// test.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "011".equals(type);
    }
    
    /**
     * 是否中央空调智能主机wifi版
     */
    public static Boolean isCentralAirConditionerWifiParent(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	// Same parent rule as the "011" family, applied to prefix "01f".
    	return "01f".equals(type) && device.getIsParentSwitch() > 0;
    }
    
    /**
     * 是否中央空调智能主机wifi版
     */
    public static Boolean isCentralAirConditionerWifiParent(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "01f".equals(type) && device.getIsParentSwitch() > 0;
    }
    
    /**
     * 是否中央空调智能子机wifi版
     */
    public static Boolean isCentralAirConditionerWifiChild(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	// Any "01f" device whose getIsParentSwitch is 0 or below is treated as a wifi child.
    	return "01f".equals(type) && !(device.getIsParentSwitch() > 0);
    }
    
    /**
     * 是否中央空调智能子机wifi版
     */
    public static Boolean isCentralAirConditionerWifiChild(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "01f".equals(type) && !(device.getIsParentSwitch() > 0);
    }
    
    /**
     * 中央空调智能单元wifi版
     */
    public static Boolean isCentralAirConditionerWifi(String typeId){
    	return "01f".equals(typeId.substring(0, 3));
    }
    
    /**
     * 中央空调智能单元wifi版_默认
     */
    public static Boolean isCentralAirConditionerWifi(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01f".equals(type);
    }
    
    /**
     * 中央空调智能单元wifi版_默认
     */
    public static Boolean isCentralAirConditionerWifi(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01f".equals(type);
    }
    
    /**
     * 中央空调智能单元wifi版_默认
     */
    public static Boolean isCentralAirConditionerWifi(PushDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "01f".equals(type);
    }
    
    /**
     * 是窗帘
     */
    public static Boolean isCurtain(ETDevice device){
    	// Prefix "012" covers both single and double wired curtains. isSigleCurtain and
    	// isCurtainDouble tell them apart.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "012".equals(type);
    }
    
    /**
     * 是窗帘
     */
    public static Boolean isCurtain(Device device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "012".equals(type);
    }
    
    /**
     * 是窗帘
     */
    public static Boolean isCurtain(String typeId){
    	return "012".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是窗帘 双窗
     */
    public static Boolean isCurtainDouble(ETDevice device){
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	boolean isCurtain = "012".equals(type);
    	// True only for a "012" prefix together with a virtual type id of exactly
    	// "DOUBLE_CURTAIN". A null virtual type gives false.
    	if (isCurtain && device.getVirtualDeviceTypeId() != null && "DOUBLE_CURTAIN".equals(device.getVirtualDeviceTypeId())){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 是窗帘 双窗
     */
    public static Boolean isCurtainDouble(Device device){
    	// This reads getTypeId, while isCurtain(Device) reads the default type id.
    	String type = device.getTypeId().substring(0, 3);
    	boolean isCurtain = "012".equals(type);
    	boolean isDouble = device.getVirtualDeviceTypeId() != null && "DOUBLE_CURTAIN".equals(device.getVirtualDeviceTypeId());
    	if (isCurtain && isDouble){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 一路开关
     */
    public static Boolean isOneSwitch(ETDevice device){
    	// Prefix "013"; getRoomDeviceOrder gives it the same rank, 4, as the "024" wifi version.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "013".equals(type);
    }
    
    /**
     * 一路开关
     */
    public static Boolean isOneSwitch(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "013".equals(type);
    }
    
    /**
     * 一路开关
     */
    public static Boolean isOneSwitch(String typeId){
    	return "013".equals(typeId.substring(0, 3));
    }
    
    /**
     * 二路开关
     */
    public static Boolean isTwoSwitch(ETDevice device){
    	// Prefix "014"; it shares rank 5 with "025" in getRoomDeviceOrder.
    	String type = device.getDefaultDeviceTypeId().substring(0, 3);
    	return "014".equals(type);
    }
    
    /**
     * 二路开关
     */
    public static Boolean isTwoSwitch(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "014".equals(type);
    }
    
    /**
     * 二路开关
     */
    public static Boolean isTwoSwitch(String typeId){
    	return "014".equals(typeId.substring(0, 3));
    }
    
    /**
     * 气体监测器
     */
    public static Boolean isGasDetector(ETDevice device){
        // Prefix "015". It appears in both isInUseDevice and isOnlineOfflineDevice.
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "015".equals(type);
    }
    
    /**
     * 气体监测器
     */
    public static Boolean isGasDetector(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "015".equals(type);
    }
    
    /**
     * 气体监测器
     */
    public static Boolean isGasDetector(String typeId){
    	return "015".equals(typeId.substring(0, 3));
    }
    
    /**
     * 气体监测器wifi版
     */
    public static Boolean isGasDetectorWifi(ETDevice device){
        // Prefix "027"; "0270" in getDeviceTypeList matches.
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "027".equals(type);
    }
    
    /**
     * 气体监测器wifi版
     */
    public static Boolean isGasDetectorWifi(Device device){
    	String type = device.getTypeId().substring(0, 3);
    	return "027".equals(type);
    }
    
    /**
     * 气体监测器wifi版
     */
    public static Boolean isGasDetectorWifi(String typeId){
    	return "027".equals(typeId.substring(0, 3));
    }
    
    /**
     * 是否是智能开关
     */
    public static boolean isSmartSwitch(String typeId){
    	// Same "001" test as isThreeSwitch(String), but it returns a primitive boolean.
    	String type = typeId.substring(0, 3);
        return "001".equals(type);
    }
    
    /**
     * 是否是百朗新风
     */
    public static Boolean isXinFeng(Device device){
    	// Prefix "01e", read from the Device's getTypeId.
    	String type = device.getTypeId().substring(0, 3);
    	return "01e".equals(type);
    }
    
    /**
     * 是否是百朗新风
     */
    public static Boolean isXinFeng(ETDevice device){
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "01e".equals(type);
    }
    
    
    /**
     * 是否是百朗新风
     */
    private static boolean isXinFeng(String typeId){
    	// Private; within this class only isInUseDevice calls it, with a raw type id.
    	String type = typeId.substring(0, 3);
        return "01e".equals(type);
    }
    
    /**
     * 是否是帅风正向动电机
     */
    public static Boolean isShuaiFengZhengXiang(Device device){
    	// Prefix "021", read from the Device's getTypeId. getDeviceNameByType has no label for any
    	// "021" code.
    	String type = device.getTypeId().substring(0, 3);
    	return "021".equals(type);
    }
    
    /**
     * 是否是帅风正向动电机
     */
    public static Boolean isShuaiFengZhengXiang(ETDevice device){
        String type = device.getDefaultDeviceTypeId().substring(0, 3);
        return "021".equals(type);
    }
    
    
    /**
     * 是否是帅风正向动电机
     */
    public static boolean isShuaiFengZhengXiang(String typeId){
    	String type = typeId.substring(0, 3);
        return "021".equals(type);
    }
    
    /**
     * 是否是中继器
     */
    public static boolean isRepeater(String typeId){
        // Prefix "000", so "0000" and any other "000" code count as repeaters.
        String type = typeId.substring(0, 3);
        return "000".equals(type);
    }
    
    /**
     * 是否是空调设备：空调主机、空调风机、地暖、空调伴侣、智能单元子机
     */
    public static boolean isACDevice(ETDevice device){
    	// The OR chain stops at the first true check. Central AC units count only as children,
    	// through the child checks. A "0110" device with getIsParentSwitch() of 1 gives false,
    	// while the same device with 0 gives true.
    	return isHostControl(device) || isACControl(device) || isFloorHeat(device) || isRoundFloorHeat(device) || isCentralAirConditionerChild(device) || isCentralAirConditionerWifiChild(device) || isRemoter(device);
    }

    /**
     * 是否是空调设备：空调主机、空调风机、地暖、空调伴侣、智能单元子机
     */
    public static boolean isACDevice(Device device){
    	return isHostControl(device) || isACControl(device) || isFloorHeat(device) || isRoundFloorHeat(device) || isCentralAirConditionerChild(device) || isCentralAirConditionerWifiChild(device) || isRemoter(device);
    }
    
    /**
     * 是否是开关设备
     */
    public static boolean isSwitchDevice(Device device){
    	// Seven prefixes count as switches: "001", "014", "013", "026", "025", "024" and "016".
    	// The round switch is included, so "0160" gives true.
    	return isThreeSwitch(device) || isTwoSwitch(device) || isOneSwitch(device) || isThreeSwitchWifi(device) || isTwoSwitchWifi(device) || isOneSwitchWifi(device) || isRoundSwitch(device);
    }
    
    /**
     * 是否是开关设备
     */
    public static boolean isSwitchDevice(String typeId){
    	// Same seven prefixes applied to a raw id. "0241" is true; "0190", the smart socket, is
    	// false.
    	return isThreeSwitch(typeId) || isTwoSwitch(typeId) || isOneSwitch(typeId) || isThreeSwitchWifi(typeId) || isTwoSwitchWifi(typeId) || isOneSwitchWifi(typeId) || isRoundSwitch(typeId);
    }
    
    /**
     * 是否是开关设备
     */
    public static boolean isSwitchDevice(ETDevice device){
    	return isThreeSwitch(device) || isTwoSwitch(device) || isOneSwitch(device) || isThreeSwitchWifi(device) || isTwoSwitchWifi(device) || isOneSwitchWifi(device) || isRoundSwitch(device);
    }
    
    /**
     * 是否只有一路开关，没有多路开关
     */
    public static boolean isOneSwitchDevice(ETDevice device){
    	// This covers single-channel switches: the one-way wired and wifi versions and the round
    	// switch. Two-way and three-way prefixes give false.
    	return isOneSwitch(device) || isOneSwitchWifi(device) || isRoundSwitch(device);
    }
    
    /**
     * 是否只有一路开关，没有多路开关
     */
    public static boolean isOneSwitchDevice(String typeId){
    	return isOneSwitch(typeId) || isOneSwitchWifi(typeId) || isRoundSwitch(typeId);
    }
    
    /**
     * 是否是两开关设备
     */
    public static boolean isTwoSwitchDevice(ETDevice device){
    	// Two-way switches only, wired "014" or wifi "025".
    	return isTwoSwitch(device) || isTwoSwitchWifi(device);
    }
    
    /**
     * 是否是二路开关及二路开关wifi版
     */
    public static boolean isTwoSwitchDevice(String typeId){
    	return isTwoSwitch(typeId) || isTwoSwitchWifi(typeId);
    }
    
    /**
     * 是否是三路开关及三路开关wifi版
     */
    public static boolean isThreeSwitchDevice(ETDevice device){
    	// Three-way switches only, wired "001" or wifi "026".
    	return isThreeSwitch(device) || isThreeSwitchWifi(device);
    }
    
    /**
     * 是否是三路开关及三路开关wifi版
     */
    public static boolean isThreeSwitchDevice(String typeId){
    	return isThreeSwitch(typeId) || isThreeSwitchWifi(typeId);
    }
    
    /**
     * 是否是可设多路开关的wifi版设备
     */
    public static boolean isSwitchDeviceWifi(Device device){
    	// Only the wifi switch prefixes "024", "025" and "026"; the round switch "016" is not
    	// included.
    	return isThreeSwitchWifi(device) || isTwoSwitchWifi(device) || isOneSwitchWifi(device);
    }
    
    /**
     * 是否是可设多路开关的wifi版设备
     */
    public static boolean isSwitchDeviceWifi(ETDevice device){
    	return isThreeSwitchWifi(device) || isTwoSwitchWifi(device) || isOneSwitchWifi(device);
    }
    
    /**
     * 是否是可设多路开关的wifi版设备
     */
    public static boolean isSwitchDeviceWifi(String typeId){
    	return  isThreeSwitchWifi(typeId) || isTwoSwitchWifi(typeId) || isOneSwitchWifi(typeId);
    }
    
    /**
     * 有目标温度的设备：空调风机、圆形地暖、普通地暖
     */
    public static boolean isHaveTargetTemDevice(ETDevice device){
    	// Three prefixes have a target temperature: "003", "005" and "01b". The AC host "006" and
    	// the remoter "00d" do not, even though isACDevice includes them.
    	return isACControl(device) || isFloorHeat(device) || isRoundFloorHeat(device);
    }
    
    /**
     * 有目标温度的设备：空调风机、圆形地暖、普通地暖
     */
    public static boolean isHaveTargetTemDevice(Device device){
    	return isACControl(device) || isFloorHeat(device) || isRoundFloorHeat(device);
    }
    
    /**
     * 有目标温度的设备：空调风机、圆形地暖、普通地暖
     */
    public static boolean isHaveTargetTemDevice(String typeId){
    	return isACControl(typeId) || isFloorHeat(typeId) || isRoundFloorHeat(typeId);
    }
    
    /**
     * 只显示了名称的设备
     */
    public static boolean isOnlyShowNameDevice(Device device){
    	// The two overloads test the same seven conditions in a different order. Because the
    	// results are only ORed, the order does not change the answer.
    	return isCamera(device) || isVisualDoorbell(device) || isGaoJingDanYuan(device) || isCentralAirConditionerParent(device) || isCentralAirConditionerWifiParent(device) || isSmartLock(device) || isHD_VCR(device);
    }
    
    /**
     * 只显示了名称的设备
     */
    public static boolean isOnlyShowNameDevice(ETDevice device){
    	return isCamera(device) || isVisualDoorbell(device) || isGaoJingDanYuan(device) || isCentralAirConditionerParent(device) || isCentralAirConditionerWifiParent(device) || isHD_VCR(device) || isSmartLock(device);
    }
    
    /**
     * 有插座及红外按钮的设备
     */
    public static boolean isSocketDevice(Device device){
    	// Eight prefixes qualify: "019", "007", "012", "01a", "009", "01c", "017" and "02b". Both
    	// single and double curtains are included.
    	return isSmartSocket(device) || isInfrared(device) || isCurtain(device) || isWiFiCurtTain(device) || isSmartDoor(device) || isBgMusic(device) || isAirCleaner(device) || isRollUpCurtain_wifi(device);
    }
    
    /**
     * 有插座及红外按钮的设备
     */
    public static boolean isSocketDevice(ETDevice device){
    	return isSmartSocket(device) || isInfrared(device) || isCurtain(device) || isWiFiCurtTain(device) || isSmartDoor(device) || isBgMusic(device) || isAirCleaner(device) || isRollUpCurtain_wifi(device);
    }
    
    /**
     * 是单窗帘
     */
    public static boolean isSigleCurtain(ETDevice device){
    	// A curtain is single when it has a curtain prefix but not the "DOUBLE_CURTAIN" virtual
    	// type. A "0120" device with a null virtual type gives true; the same device with
    	// "DOUBLE_CURTAIN" gives false.
    	return (isCurtain(device) && !isCurtainDouble(device)) || (isWiFiCurtTain(device) && !isWiFiCurtTainDouble(device));
    }
    
    /**
     * 是单窗帘
     */
    public static boolean isSigleCurtain(Device device){
    	return (isCurtain(device) && !isCurtainDouble(device)) || (isWiFiCurtTain(device) && !isWiFiCurtTainDouble(device));
    }
    
    /**
     * 环境设备
     */
    public static boolean isEnvironmentalDevice(Device device){
    	// Only the "00a" prefix counts. The "02a" prefix tested by isHuanJingJianCe is not
    	// included.
    	return isEnvironmentalSensor(device);
    }
    
    /**
     * 环境设备
     */
    public static boolean isEnvironmentalDevice(ETDevice device){
    	return isEnvironmentalSensor(device);
    }
    
    /**
     * 门铃设备
     */
    public static boolean isRingDevice(Device device){
    	// Delegates to isRing, so both "0080" and the call bell "0081" qualify.
    	return isRing(device);
    }
    
    /**
     * 门铃设备
     */
    public static boolean isRingDevice(ETDevice device){
    	return isRing(device);
    }
    
    /**
     * 气体探测设备
     */
    public static boolean isGasDevice(Device device){
    	// Wired "015" or wifi "027" gas detectors.
    	return isGasDetector(device) || isGasDetectorWifi(device);
    }
    
    /**
     * 气体探测设备
     */
    public static boolean isGasDevice(ETDevice device){
    	return isGasDetector(device) || isGasDetectorWifi(device);
    }
    
    /**
     * 没有显示开关按钮的设备
     */
    public static boolean isNoSwitchButtonDevice(ETDevice device){
    	// Every switch type from isSwitchDevice is included, along with cameras, sensors, rings,
    	// alarm units, central AC parents and both gas detector prefixes. This check has no Device
    	// overload.
    	return isCamera(device) || isEnvironmentalSensor(device) || isRing(device) || isGaoJingDanYuan(device) 
    			|| isSwitchDevice(device) || isCentralAirConditionerParent(device) || isCentralAirConditionerWifiParent(device) || isGasDetector(device) || isGasDetectorWifi(device);
    }
    
    /**
     * 请求GW接口来进行操作
     */
    public static boolean requestByGW(ETDevice device){
    	// All conditions must hold. Because && short-circuits, ETConstant.currentGw is read only
    	// when the device id is non-null and ETConstant.isOldGw is true, and in that case
    	// currentGw must be non-null. The listed types are never sent through this path, whatever
    	// the gateway.
    	return device.getDeviceId() != null && ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId()) && !isSmartDoor(device) && !isSmartSocket(device) && !isAirCleaner(device) && !isRoundSwitch(device) && !isRoundFloorHeat(device) && !isWiFiCurtTain(device);
    }
    
    /**
     * 请求GW接口来进行操作
     */
    public static boolean requestByGW(Device device){
    	// The Device overload also excludes central AC parents of both kinds, which the ETDevice
    	// overload does not.
    	return device.getDeviceId() != null && ETConstant.isOldGw && ETConstant.currentGw.equals(device.getGwId()) && !isSmartDoor(device) && !isAirCleaner(device) && !isSmartSocket(device) && !isRoundSwitch(device) && !isRoundFloorHeat(device) && !isWiFiCurtTain(device) && !isCentralAirConditionerParent(device) && !isCentralAirConditionerWifiParent(device);
    }
    
    /**
     * 是否启用的设备
     */
    public static boolean isInUseDevice(String typeId){
    	// This is the OR of the switch, socket, climate, sensor and ventilation checks. For
    	// example, "0190" is true through isSmartSocket, while "00c0" is false.
    	return isSwitchDevice(typeId) || isSmartSocket(typeId)|| isRoundSwitch(typeId) || isACControl(typeId) || isFloorHeat(typeId) || isHostControl(typeId) || isRoundFloorHeat(typeId) || isInfrared(typeId) || isRemoter(typeId)
    		|| isEnvironmentalSensor(typeId) || isSmartDoor(typeId) || isGasDetector(typeId) || isGasDetectorWifi(typeId) || isXinFeng(typeId) || isShuaiFengZhengXiang(typeId);
    }
    
    /**
     * 是否是置离线的设备
     */
    public static boolean isOnlineOfflineDevice(String typeId){
    	// Gas detector prefixes appear in both this list and isInUseDevice, so "0150" satisfies
    	// both. Central AC units count here whatever their parent flag.
    	return isSimulationDevice(typeId) || isRing(typeId) || isGaoJingDanYuan(typeId) || isCentralAirConditioner(typeId) || isCentralAirConditionerWifi(typeId) || isCurtain(typeId) || isWiFiCurtTain(typeId) || isCamera(typeId) || isGasDetector(typeId) || isGasDetectorWifi(typeId);
    }
    
    /**
     * 是否是easylink的设备
     */
    public static boolean isEasylinkDevice(String typeId){
    	// This matches exact four-character ids, not prefixes, so "01a1" is true and "01a0" is
    	// false. typeId.equals is called on the argument, so a null id throws.
    	return typeId.equals("01a1") || typeId.equals("0242") || typeId.equals("0243") || typeId.equals("0252") || typeId.equals("0253") || typeId.equals("0262") || typeId.equals("0263") || typeId.equals("0000");
    }
    
    /**
     * 返回虚拟设备类型列表
     */
    public static List<TypeModel> getVirtualDeviceTypeList(){
        // The letter codes here are the same ones that getVirtualDeviceIconByName maps back to
        // icons.
        List<TypeModel> list = new ArrayList<>();
        list.add(newModelItem("灯","aaaa",  R.mipmap.light_icon));
        list.add(newModelItem("插座","bbbb",  R.mipmap.socket_icon));
        list.add(newModelItem("其他设备","cccc",  R.mipmap.scene_model_icon));
        return list;
    }

    /**
     * 虚拟设备类别的对应图标
     */
    public static int getVirtualDeviceIconByName(String typeId){
        // The literal is compared first, so a null typeId is accepted and gets the fallback icon.
        // Unknown codes share their icon with "cccc".
        if ("aaaa".equals(typeId)){
            return R.mipmap.light_icon;
        }else if ("bbbb".equals(typeId)){
            return R.mipmap.socket_icon;
        }else if ("cccc".equals(typeId)){
            return R.mipmap.scene_model_icon;
        }else{
            return R.mipmap.scene_model_icon;
        }
    }

    /**
     * 返回所有房间类型列表
     */
    public static List<TypeModel> getAllRoomList(Context mContext){
        List<TypeModel> list = new ArrayList<>();

        // The rooms keep the order in which getAllDataByIndex returns them, and the loop below
        // needs that list to be non-null.
        List<Room> rooms =RoomDaoHelper.getInstance(mContext).getAllDataByIndex();

        // The map is rebuilt on each call. Its keys "01" to "12" and their icons are the same
        // pairs as in getRoomTypeList.
        Map<String,Integer> maps =new HashMap<>();
        maps.put("01",R.mipmap.room1);
        maps.put("02",R.mipmap.room2);
        maps.put("03",R.mipmap.room3);
        maps.put("04",R.mipmap.room4);
        maps.put("05",R.mipmap.room5);
        maps.put("06",R.mipmap.room6);
        maps.put("07", R.mipmap.room7);
        maps.put("08", R.mipmap.room8);
        maps.put("09",R.mipmap.room9);
        maps.put("10",R.mipmap.room10);
        maps.put("11", R.mipmap.room11);
        maps.put("12",R.mipmap.room12);


        for(int i = 0 ;i < rooms.size();i++){
            int icon;

            //获取icon为null时，给默认的图片
            if(maps.get(rooms.get(i).getRoomType()) == null){
                icon = R.mipmap.room1;
            }else{
                icon = maps.get(rooms.get(i).getRoomType());
            }
            // Each entry takes its name and type id from the stored room and the icon chosen
            // above, so a renamed room keeps its type icon.
            list.add(newModelItem(rooms.get(i).getRoomName(),rooms.get(i).getRoomType(),  icon));
        }

        return list;
    }

    /**
     * 返回房间类型列表
     */
    public static List<TypeModel> getRoomTypeList(){
        List<TypeModel> list = new ArrayList<>();
        // There are twelve fixed room types. getRoomIconIdByType and getRoomIconIdByName search
        // this list.
        list.add(newModelItem("客厅","01",  R.mipmap.room1));
        list.add(newModelItem("餐厅","02",  R.mipmap.room2));
        list.add(newModelItem("洗手间","03",  R.mipmap.room3));
        list.add(newModelItem("主卧","04",  R.mipmap.room4));
        list.add(newModelItem("次卧","05",  R.mipmap.room5));
        list.add(newModelItem("厨房","06",  R.mipmap.room6));
        list.add(newModelItem("婴儿房","07",  R.mipmap.room7));
        list.add(newModelItem("书房","08",  R.mipmap.room8));
        list.add(newModelItem("娱乐","09",  R.mipmap.room9));
        list.add(newModelItem("影音","10",  R.mipmap.room10));
        list.add(newModelItem("花园","11",  R.mipmap.room11));
        list.add(newModelItem("阳台","12",  R.mipmap.room12));
        return list;
    }

    /**
     * 返回场景模式图列表
     */
    public static List<TypeModel> getSceneModelTypeList(){
        List<TypeModel> list = new ArrayList<>();

        // Scene and linkage lists use the same codes "01" to "06" and the same six icons; only the
        // labels differ.
        list.add(newModelItem("回家模式","01",  R.mipmap.ac_scenemodel_icon01));
        list.add(newModelItem("离家模式","02",  R.mipmap.ac_scenemodel_icon02));
        list.add(newModelItem("节能模式","03",  R.mipmap.ac_scenemodel_icon03));
        list.add(newModelItem("睡眠模式","04",  R.mipmap.ac_scenemodel_icon04));
        list.add(newModelItem("起床模式","05",  R.mipmap.ac_scenemodel_icon05));
        list.add(newModelItem("舒适模式","06",  R.mipmap.ac_scenemodel_icon06));

        return list;
    }

    /**
     * 返回联动图列表
     */
    public static List<TypeModel> getLinkageModelTypeList(){
        List<TypeModel> list = new ArrayList<>();

        list.add(newModelItem("回家联动","01",  R.mipmap.ac_scenemodel_icon01));
        list.add(newModelItem("离家联动","02",  R.mipmap.ac_scenemodel_icon02));
        list.add(newModelItem("节能联动","03",  R.mipmap.ac_scenemodel_icon03));
        list.add(newModelItem("睡眠联动","04",  R.mipmap.ac_scenemodel_icon04));
        list.add(newModelItem("起床联动","05",  R.mipmap.ac_scenemodel_icon05));
        list.add(newModelItem("舒适联动","06",  R.mipmap.ac_scenemodel_icon06));
        return list;
    }

    /**
     * 所有延时时间
     */
    public static List<DelayedTimeModel> getTimeList(){
        // Six delay choices, each created with false as its second argument. A new list is made on
        // each call.
        List<DelayedTimeModel> timeModels = new ArrayList<>();
        timeModels.add(new DelayedTimeModel("1分钟", false));
        timeModels.add(new DelayedTimeModel("2分钟", false));
        timeModels.add(new DelayedTimeModel("5分钟", false));
        timeModels.add(new DelayedTimeModel("10分钟", false));
        timeModels.add(new DelayedTimeModel("30分钟", false));
        timeModels.add(new DelayedTimeModel("60分钟", false));
        return timeModels;
    }

    /**
     * 创建一个类型条目
     */
    private static TypeModel newModelItem(String name, String typeId, int imageResId){
        // All list builders in this class create their TypeModel entries here, setting only the
        // name, type id and icon.
        TypeModel modelItem = new TypeModel();

        modelItem.setName(name);
        modelItem.setTypeId(typeId);
        modelItem.setImageResId(imageResId);
        return modelItem;
    }

    /**
     * 通过typeId取得房间类型Icon ID
     */
    public static int getRoomIconIdByType(String typeId){
        // Each lookup rebuilds the room list and scans it in order. "04" gives room4. "13" or null
        // gives room_add_icon, while getAllRoomList would fall back to room1 for the same input.
        for(TypeModel model : getRoomTypeList()){
            if (model.getTypeId().equals(typeId)){
                return model.getImageResId();
            }
        }
        return R.mipmap.room_add_icon;
    }

    /**
     * 通过name取得房间类型Icon ID
     */
    public static int getRoomIconIdByName(String name){
        // The name must match one of the fixed room labels exactly. A renamed room, or null, gives
        // room_add_icon.
        for(TypeModel model : getRoomTypeList()){
            if (model.getName().equals(name)){
                return model.getImageResId();
            }
        }
        return R.mipmap.room_add_icon;
    }
    
    /**
     * 通过typeId取得消息图标ID
     */
    public static int getMessageIconIdByTypeId(String typeId){
    	// Codes "02" and "06" share the warning icon. Unknown codes get the same icon as "01". A
    	// null typeId throws NullPointerException because of the String switch.
    	switch(typeId){
    	case "01": //其他
    		return R.mipmap.other_message;
    	case "02": //安防报警
    		return R.mipmap.warn_message;
    	case "06": //报警设备
    		return R.mipmap.warn_message;
    	case "03": //情景模型
    		return R.mipmap.scene_message;
    	case "04": //定时提醒
    		return R.mipmap.timing_message;
    	case "05": //访客消息
    		return R.mipmap.visiter_message;
    	default:
    		return R.mipmap.other_message;
    	}
    }
    
    /**
     * 是否是多路开关(一路开关)
     */
    public static boolean isSwitchOrder1ByStatus(ETDevice device){
    	// The channel is inferred from which single status field is set. Only status set gives
    	// true here. Two fields set, for example status and switch2 together, or none set, make
    	// all three methods return false.
    	if (device.getStatus() != null && device.getSwitch2Status() == null && device.getSwitch3Status() == null){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 是否是多路开关(二路开关)
     */
    public static boolean isSwitchOrder2ByStatus(ETDevice device){
    	// True only when switch2 status alone is non-null.
    	if (device.getStatus() == null && device.getSwitch2Status() != null && device.getSwitch3Status() == null){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 是否是多路开关(三路开关)
     */
    public static boolean isSwitchOrder3ByStatus(ETDevice device){
    	// True only when switch3 status alone is non-null.
    	if (device.getStatus() == null && device.getSwitch2Status() == null && device.getSwitch3Status() != null){
    		return true;
    	}else{
    		return false;
    	}
    }

    /**
     * There is no empty check, so a null deviceId throws NullPointerException. The first test is
     * the same as in isNewDeviceCode. The second accepts "020000000001" (12 characters) but not
     * "0200000001" (10 characters).
     */
    public static boolean isWiFiDeviceId(String deviceId) {
        if (deviceId.startsWith("typeid=") && deviceId.contains("company=")) {
            return true;
        }
        // 以02开头的12位设备ID也视为wifi设备
        String pre = "02";
        int length = 12;
        if (deviceId.startsWith(pre) && deviceId.length() == length) {
            return true;
        }
        return false;
    }

    /**
     * Maps menu labels to icons by exact text. "添加面板", "重新匹配空调" and unknown labels share
     * remoter_match. A null name throws NullPointerException because of the String switch.
     */
    public static int getDetailIconByName(String name){
        switch (name) {
            case "添加面板":
                return R.mipmap.remoter_match;
            case "添加到情景模式":
                return R.mipmap.set_scense;
            case "设置联动":
                return R.mipmap.set_link;
            case "设置定时":
                return R.mipmap.set_timing;
            case "重新匹配空调":
                return R.mipmap.remoter_match;
            case "调节音量":
                return R.mipmap.set_ring;
            case "移动警告录像":
                return R.mipmap.record_alarm;
            case "移动警告消息":
                return R.mipmap.record_alarm;
            case "普通铃声":
                return R.mipmap.smart_ring_device_icon;
            case "告警铃声":
                return R.mipmap.gaojingdanyuan_device_icon;
            case "累积运行时间":
                return R.mipmap.timing_icon;
            case "固件升级":
                return R.mipmap.update_device;
            case "镜头翻转":
                return R.mipmap.camera_reverse_icon;
            case "SD卡格式化":
                return R.mipmap.camera_sd_size_icon;
            case "复位":
                return R.mipmap.curtain_resert;
            case "初始化":
                return R.mipmap.curtain_init;
            case "密钥管理":
                return R.mipmap.smart_lock_icon;
            default:
                return R.mipmap.remoter_match;
        }
    }
}
