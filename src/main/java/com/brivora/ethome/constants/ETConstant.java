/*
 * Holds the program's fixed vocabulary: four-character string result codes, string key names, the
 * mode numbers, and the endpoint strings for a cloud service and a local gateway. Every endpoint
 * field is a base string plus a path. The base is fixed once, when the class is first loaded: the
 * static block picks a cloud base, push host and push port from currentMode, lets JVM system
 * properties replace them, and then concatenates every path. Gateway endpoints use GwUrl as their
 * base instead of the cloud base. The public static non-final fields, such as currentGw and
 * isOldGw, are global mutable state that any caller may read or write. Nothing in this class reads
 * those fields.
 */
package com.brivora.ethome.constants;

/**
 * Every member is static and no constructor is declared, so the compiler adds a public no-argument
 * one. An instance would carry no state of its own.
 */
public class ETConstant {
	/**
	 * Result codes are strings rather than ints, so compare them with equals; == only matches when
	 * both sides are the same interned literal. Codes starting 12 cover file upload and Android
	 * version checks, going by the names.
	 */
	public static final String FILE_UPLOAD_ERROR = "1200";
	public static final String FILE_SIZE_ERROR = "1201";
	public static final String FILE_TYPE_ERROR = "1202";
	public static final String FILE_UPLOAD_VERSION_ERROR = "1203";
	public static final String ANDROID_VERSION_NOT_EXIST = "1220";
	public static final String VERSION_IS_NEW = "1221";
	public static final String VERSION_UPDATE_TIMEOUT = "1222";
	public static final String VERSION_UPDATE_UPDATING = "1223";
	public static final String VERSION_UPDATE_HAVE_FILE = "1224";
	
	/**
	 * Leading zeros are part of the code. Converting "0001" to an int and back would give "1",
	 * which no constant here matches.
	 */
	public static final String SUCCESS = "0000";
	public static final String REQUEST_TIMEOUT = "0001";
	/**
	 * Code values are not declared in numeric order; for example, 2051 appears further down as
	 * VERSION_UPDATE_ERROR. Search by value before adding a code so a new one does not reuse an
	 * existing number.
	 */
	public static final String WIFI_NOT_ONLINE = "2050";
	public static final String REQUEST_TIME_OUT_ERROR = "2052";

	/**
	 * The SMARTH_CENTER names keep that spelling. The SMART_CENTER_* codes further down use a
	 * different prefix and different number ranges, so search for both spellings.
	 */
	public static final String SMARTH_CENTER_NOT_ONLINE = "2001";
	public static final String SMARTH_CENTER_NOT_RESPONSE = "2002";
	public static final String SMARTH_CENTER_GET_MSG_FAIL = "9000";
	public static final String SYSTEM_ERROR = "9999";
	public static final String VERSION_UPDATE_ERROR = "2051";
	public static final String SMART_HOME_GET_VERSION_FAIL = "2313";

	/**
	 * Three codes starting 91 are named after database insert, update and sequence failures.
	 */
	public static final String DB_INSERT_RESULT_0 = "9110";
	public static final String DB_UPDATE_RESULT_0 = "9120";
	public static final String DB_GET_SEQ_NEXT_VALUE_ERROR = "9130";

	/**
	 * Codes 1000 to 1004 are named after request checks: parameter values, random value,
	 * authorisation, type and format.
	 */
	public static final String REQUEST_PARAMS_CHECK_ERROR = "1000";
	public static final String REQUEST_RANDOM_ERROR = "1001";
	public static final String REQUEST_NOT_AUTH = "1002";
	public static final String REQUEST_PARAMS_TYPE_ERROR = "1003";
	public static final String REQUEST_PARAMS_FORMAT_ERROR = "1004";

	public static final String JSON_FORMAT_ERROR = "1101";

	/**
	 * ACCESS_TOKEN_OVERDUE (1100) sits numerically next to JSON_FORMAT_ERROR (1101), two lines up,
	 * although they are declared apart.
	 */
	public static final String ACCESS_TOKEN_OVERDUE = "1100";
	public static final String CLIENT_ERROR = "1210";

	/**
	 * Codes starting 40 are named after account operations such as login, registration, check
	 * codes and passwords. Their declaration order is mixed, for example 4010 comes before 4009.
	 */
	public static final String NOT_LOGIN = "4000";
	public static final String USER_NOT_REGIST = "4008";
	public static final String SEND_CHECK_CODE_IS_EMPTY = "4010";

	public static final String SEND_CHECK_CODE_TYPE_ERROR = "4009";
	public static final String MOBILE_PHONE_IS_EMPTY = "4006";
	public static final String MOBILE_PHONE_ERROR = "4014";
	public static final String SEND_CHECK_CODE_ERROR = "4011";
	public static final String USER_REGISTED = "4007";
	public static final String USERNAME_FORMAT_ERROR = "4001";
	public static final String USER_PWD_FORMAT_ERROR = "4002";
	public static final String USER_OLD_PWD_FORMAT_ERROR = "4003";
	public static final String NEW_OLD_PWD_SAME = "4005";
	public static final String USER_OLD_PWD_ERROR = "4004";
	public static final String USER_PWD_ERROR = "4013";
	public static final String USER_NAME_PWD_ERROR = "4012";
	public static final String USER_NOT_EXIST = "4015";
	/**
	 * Room codes occupy 4350 to 4354, declared here out of order.
	 */
	public static final String ROOM_ORDER_ERROR = "4354";
	public static final String NOT_HAVE_ROOM = "4350";
	public static final String ROOM_EXISTED = "4352";
	public static final String ROOM_NAME_REPEATE = "4353";
	public static final String ROOM_DETAIL_FORMAT_ERROR = "4351";
	
	/**
	 * Invite and share codes run from 4300 to 4305. OUT_OF_RANG uses 4900, outside that run, even
	 * though its name resembles SHARE_OUT_OF_RANG.
	 */
	public static final String INVITE_CODE_ERROR = "4300";
	public static final String INVITE_CODE_USED = "4301";
	public static final String SHARE_OUT_OF_RANG = "4302";
	public static final String SHARE_GET_FAIL = "4303";
	public static final String NOT_SHARED_TO_USER = "4304";
	public static final String SHARE_DEVICE_NULL = "4305";
	public static final String OUT_OF_RANG = "4900";
	
	/**
	 * Device codes occupy 4100 to 4118 in order. The last three carry scene and linkage names but
	 * stay in this device range.
	 */
	public static final String DEVICE_TYPE_ERROR = "4100";
	public static final String DEVICE_NOT_EXIST = "4101";
	public static final String DEVICE_NAME_EXIST = "4102";
	public static final String DEVICE_NOT_MATCH = "4103";
	public static final String PARENT_DEVICE_NOT_EXIST = "4104";
	public static final String PARENT_DEVICE_NOT_MATCH = "4105";
	public static final String DEVICE_DETAIL_FORMAT_ERROR = "4106";
	public static final String DEVICE_MATCHSTATUS_ERROR = "4107";
	public static final String NOT_HAVE_DEVICE = "4108";
	public static final String DEVICE_MATCHED = "4109";
	public static final String DEVICE_MATCH_FAIL = "4110";
	public static final String DEVICE_STATUS_ERROR = "4111";
	public static final String DEVICE_PARAMS_MISSING = "4112";
	public static final String DEVICE_PWD_SETED = "4113";
	public static final String DEVICE_PWD_ERROR = "4114";
	public static final String DEVICE_GW_INCONFM = "4115";
	public static final String SCENE_SWITCH_IS_IN_SCENE = "4116";
	public static final String SCENE_SWITCH_EXIST_IN_LINKAGE = "4117";
	public static final String SWITCH_HAVE_IN_LINGAGE = "4118";

	/**
	 * SMS_SEND_FAIL (4021) falls between the two message codes that follow (4020 and 4022).
	 */
	public static final String SMS_SEND_FAIL = "4021";

	public static final String MESSAGE_NOT_EXIST = "4020";
	public static final String MESSAGE_HANDLED = "4022";
	
	public static final String DEVICE_ORDER_NO_CARRY = "4192";

	/**
	 * Linkage codes use 4200 to 4207. SCENE_NOT_DEVICE also sits in this range rather than with
	 * the scene codes at 423x.
	 */
	public static final String SCENE_NOT_DEVICE = "4200";
	public static final String LINK_NAME_IS_EXIST = "4201";
	public static final String LINK_DEVICE_REPEATE = "4202";
	public static final String LINK_NOT_CONDITION = "4203";
	public static final String LINK_CONDITION_ONLY_ONE = "4204";
	public static final String LINK_NOT_ACTION = "4205";
	public static final String DEVICE_EXIST_OTHER_LINK = "4206";
	public static final String NOT_LINK = "4207";
	
	/**
	 * Scene codes occupy 4230 to 4238 in order.
	 */
	public static final String NOT_SCENE = "4230";
	public static final String DEVICE_EXIST_OTHER_SCENE = "4231";
	public static final String SCENE_EXISTED = "4232";
	public static final String SCENE_NOT_EXIST = "4233";
	public static final String SCENE_DEVICE_REPEATE = "4234";
	public static final String SCENE_ORDER_ERROR = "4235";
	public static final String SCENE_START_FAIL = "4236";
	public static final String SCENE_SWITCH_EXIST = "4237";
	public static final String SCENE_SWITCH_UNEXIST = "4238";
	
	/**
	 * Timer codes occupy 4500 to 4504 in order.
	 */
	public static final String TIMING_NOT_EXIST = "4500";
	public static final String TIMING_TIME_MISSING = "4501";
	public static final String TIMING_TIME_ERROR = "4502";
	public static final String TIMING_REPEATE = "4503";
	public static final String TIMING_CLASH = "4504";
	
	/**
	 * DEVICE_OFF_LINE (4191) and DEVICE_OFFLINE (2210, further down) have almost the same name but
	 * different values. Choose by the value the other side actually sends, not by the name.
	 */
	public static final String DEVICE_OFF_LINE = "4191";

	/**
	 * Codes starting 21 and 23 carry SMART_CENTER names. Their 23xx members are spread over
	 * several blocks below.
	 */
	public static final String SMART_CENTER_PWD_ERROR = "2100";
	public static final String INVALID_COMMAND = "2101";
	public static final String SMART_CENTER_ID_ERROR = "2102";
	
	public static final String SMART_CENTER_BIND_PWD_ERROR = "2301";
	public static final String SMART_CENTER_UPDATE_FILE_ERROR = "2303";
	public static final String SMART_CENTER_UPDATE_SSID_PWD_FAIL = "2308";
	public static final String SMART_CENTER_GET_NETWORK_MODE_FAIL = "2306";

	/**
	 * Codes 2201 to 2210 carry device query, pairing and setting names and are declared in mixed
	 * order.
	 */
	public static final String DEVICE_QUERY_FAIL = "2206";
	public static final String DEVICE_ID_NOT_EXIST = "2201";
	public static final String DEVICE_PAIR_CODE_NOT_MATCH = "2202";
	public static final String DEVICE_PAIR_FAIL = "2203";
	public static final String SMART_CENTER_UPDATE_FAIL = "2304";

	public static final String SMART_CENTER_VISIT_MODE_CREATE_FAIL = "2305";
	public static final String DEVICE_SET_FAIL = "2207";
	public static final String DEVICE_NOT_PAIR= "2205";	
	public static final String SMART_CENTER_UPDATE_NETWORK_MODE_FAIL = "2307";
	public static final String SMART_CENTER_GET_SSID_PWD_FAIL = "2309";
	public static final String DEVICE_SET_FAIL_PLEASE_SWITCH = "2209";

	public static final String SMART_CENTER_GET_IP_ADDRESS_FAIL = "2310";
	public static final String SMART_CENTER_UPDATE_PWD_FAIL = "2302";
	public static final String SMART_CENTER_SET_IP_ADDRESS_FAIL = "2311";
	public static final String DEVICE_PAIR_TYPE_ERROR = "2204";
	public static final String SMART_CENTER_SET_MUSIC_PARAM_INVALID = "2312";

	/**
	 * Codes 2000 to 2007 cover device configuration and gateway presence, name and version, going
	 * by the names.
	 */
	public static final String DEVICE_CONFIG_FAIL = "2000";
	public static final String GW_GET_VERSION_FAIL = "2003";
	public static final String GW_NOT_ADD = "2004";
	public static final String GW_EXISTED = "2005";
	public static final String GW_NAME_REPEATE = "2006";
	public static final String GW_NOT_HAVE = "2007";
	
	public static final String DEVICE_OFFLINE = "2210";
	public static final String DEVICE_SET_GROUP_FAIL = "2208";

	/**
	 * These are fixed key strings, not values. Changing a literal changes the name under which any
	 * stored or sent value is found, so data written under the old name would no longer be
	 * matched.
	 */
	public static final String ISLOGIN = "isLogin";
	public static final String USER_ID = "userID";
	public static final String TOKEN = "token";

	/**
	 * These mode numbers are compile-time constants, which is why they can serve as case labels in
	 * the static block's switch on currentMode.
	 */
	public static final int MODE_LOCAL_WG = 0;
	public static final int MODE_TEST = 1;
	public static final int MODE_OFFICIAL = 2;
	public static final int MODE_TEST_NEW = 3;
	
	/**
	 * Another fixed key string, of the same kind as ISLOGIN, USER_ID and TOKEN.
	 */
	public static final String PASSWORD = "password";
	
	public static final String HK_GET_ACCESS_TOKEN_FAIL ="9300";	  ////  获取海康威视 access_token  失败

	public static final String THIRD_RESPONSE_ERR="9399"; ///第三方返回err,具体看返回的errmsg

	public static final String HAS_FINGERPRINT_API="has_fingerprint_api";//是否有指纹调用的API	普通字符串
	/**
	 * The JVM property ethome.gw overrides this default. The static block reads GwUrl only once,
	 * to build the gateway endpoints, so assigning a new value later changes none of the api_url
	 * fields already built from it. It must stay declared above the static block; otherwise the
	 * block would read null and produce strings starting with "null".
	 */
	public static String GwUrl = System.getProperty("ethome.gw", "https://192.168.7.1:8443");//本地网关地址
	
	/**
	 * Mutable global flag that starts false. Nothing in this class reads or writes it after
	 * declaration.
	 */
	public static boolean isOldGw=false;//是否旧版网关
	/**
	 * Cloud base string. It is private and assigned only inside the static block, so it cannot be
	 * changed after class loading except through the fields already built from it.
	 */
	private static String SmartHome;
	/**
	 * Public and mutable, with a fixed default. Any caller can overwrite it, and the change is
	 * visible to every other reader of the field.
	 */
	public static String pid="208810061"; //	普通字符串
	public static String deviceId =""; //	普通字符串
	/**
	 * Starts as the string "-1" rather than null. Code that tests whether a gateway has been
	 * chosen has to compare with "-1" using equals.
	 */
	public static String currentGw="-1";//当前默认网关	普通字符串
	public static String pitchOnGwId="-1";//保存APP选中的网关		当用户选择成功添加网关，则current网关=pitchOnGWid,存在普通字符串中currentGw

	/**
	 * Kept separately from pitchOnGwId, and both start at "-1". Nothing in this class keeps the
	 * two in step.
	 */
	public static String pitchOnGwIdOnWeb="-1";//保存web选中的网关	普通字符串
	/**
	 * Mutable global flag that starts false and is not read in this class.
	 */
	public static boolean isWifiFirst = false;
	/**
	 * Push host, readable only through getIP(). The static block sets it from the mode and then
	 * from the ethome.push.host property.
	 */
	private static String IP;//	普通字符串
	/**
	 * This initial value is overwritten in the static block: each switch branch assigns the same
	 * port, and then the ethome.push.port property may replace it.
	 */
	private static int PORT = 16166 ;
	/**
	 * Mutable global flag that starts false and is not referenced again in this class.
	 */
	public static boolean isPswErr = false;
	/**
	 * Starts as "-1", the same marker string the gateway selection fields use.
	 */
	public static String wifiMac = "-1";//connectedDevice;智能网关mac地址	普通字符串
	
	//*************************************后台网址*******************************
	public static String api_url_huanjing_hisdevicedata;//态势监测
	/**
	 * This field and every other endpoint field below carry no initializer. They are null until
	 * the static block runs, which the JVM finishes before any other class can read them. They are
	 * not final, apart from the api_url_wifi_device group, so other code could still reassign
	 * them.
	 */
	public static String api_url_wfversion_location;//获取版本定位数据
    /**
     * The alarm and warning fields carry the same comment but hold different paths: one ends
     * alarm/set, the other warning/set.
     */
    public static String api_url_alarm_set;//创建报警信息（编辑、修改）
    public static String api_url_warning_set;//创建报警信息（编辑、修改）

	/**
	 * Distinct from api_url__share_create further down: this one ends in /share/add, the other in
	 * /share/create.
	 */
	public static String api_url_share_add;//分享设备
	
	/**
	 * The four nvripc fields share the /nvripc prefix on the cloud base and differ only in the
	 * last path segment.
	 */
	public static String api_url_nvripc_add;//设备绑定
    public static String api_url_nvripc_del;//设备解绑
    public static String api_url_nvripc_list;//已绑定设备查询
    public static String api_url_nvripc_usable;//可绑定设备查询

    /**
     * Lock and password endpoints all sit under /qsh on the cloud base, not on the gateway.
     */
    public static String api_url_gate_join;//加入智能锁
    public static String api_url_gate_newlock_get;//获取硬件属性
    public static String api_url_lock_add;//	添加门锁
    public static String api_url_lock_open;//	远程开门
    public static String api_url_pwd_list_get;//获取所有密码列表
    public static String api_url_pwd_update;//	修改密码列表
    public static String api_url_pwd_temp;//密码加密
    public static String api_url_pwd_set;//	添加密码列表
    public static String api_url_pwd_set_temp;//	添加密码列表
    public static String api_url_pwd_del;//	删除密码列表
    public static String api_url_lock_log_get;//获取智能门锁日志
    
	/**
	 * Save and restore are separate paths, /user/conf/save and /user/conf/restore.
	 */
	public static String api_url_save_config;//	保存wifi配置
	public static String api_url_restore_config;//	下发wifi配置
	public static String api_url_reset_remoter_psw;//智能遥控器重置密码
	public static String api_url_get_music_device_list;//获取所有背景音乐源
    /**
     * The get/set background info pair and api_url_get_music_info_list_gw are built from GwUrl.
     * The other music fields use the cloud base, so they reach a different host.
     */
    public static String api_url_get_bg_music_infos;//获取背景音乐
    public static String api_url_set_bg_music_infos;//保存背景音乐
    public static String api_url_get_music_info_list;//获取后台设备背景音乐
    public static String api_url_device_music_zone;//区域管理获取背景音乐
    public static String api_url_set_device_music_zone;//区域管理背景音乐保存
    public static String api_url_get_music_info_list_gw;//获取网关背景音乐

    /**
     * These seven are blank finals. Java requires each to be assigned exactly once in the static
     * block, so removing one assignment, or adding a second, is a compile error.
     */
    public static final String api_url_wifi_device_set;//wifi回家群组
    public static final String api_url_wifi_device_checkpwd;
    public static final String api_url_wifi_device_isonline;
    public static final String api_url_wifi_device_online;//远连设备是否在线
    public static final String api_url_wifi_device_version_get;//远连设备获取是否有更新版本
    public static final String api_url_wifi_device_version_update_progress;//远连设备是否升级中
    public static final String api_url_wifi_device_version_update;//远连设备升级
    
    
    /**
     * These fields and the switchGroup and wfswchgrp groups below all use the cloud base.
     */
    public static String api_url_device_send_pair_request;//开始全局配对或submail配对
    public static String api_url_device_get_worktime;//获取所有关联设备时间
    public static String api_url_device_edit_propty;//修改服务邮箱时间时调用
    public static String api_url_is_scene_switch;//远连设备获取是否跟网关绑定
    public static String api_url_device_get_can_add_linkdevices;//微房态获取联动开关列表
    public static String api_url_device_get_linkdevices;//	远连设备获取当前联动列表
    public static String api_url_device_set_linkdevices;//设置联动
    public static String api_url_device_deltete_linkdevices;//删除联动
    public static String api_url_is_wfswchgrp_set;//开关组合添加
    public static String api_url_is_wfswchgrp_delete_batch;//开关组合删除
    public static String api_url_is_wfswchgrp_delete;//远连设备开关组合移除
    public static String api_url_is_wfswchgrp_getusable;//获取开关组合列表
    public static String api_url_is_wfswchgrp_getmulted;//获取已设置的开关组合
    public static String api_url_is_wfswchgrp_setanddel;//开关组合先删除后增加
   
	/**
	 * Cloud counterpart of api_url_bindValidate. Both end in /gw/bindValidate, but this one is
	 * built on the cloud base and that one on GwUrl.
	 */
	public static String api_url_bindValidate_web;//		网关连接验证接口

    /**
     * The pattern for the pairs that follow: comments marked Gw point to fields built on GwUrl,
     * and comments marked 服务器 point to fields built on the cloud base.
     */
    public static String api_url_get_able_deviceId;//Gw1.收索网关下可以添加什么设备。
    public static String api_url_get_able_deviceId_by_web;//服务器2.收索网关下可以添加什么设备。
    public static String api_url_get_connectedDeviceId;//3.查询网关下已有的设备
    public static String api_url_setGroupInfo;//网关分组信息设置回家
    public static String api_url_add;//Gw4.现在将设备添加到网关。
    
    /**
     * Same path as api_url_add but on the cloud base rather than GwUrl.
     */
    public static String api_url_add_by_web;//	服务器4.现在将设备添加到网关。
    public static String api_url_getInformation;//	Gw5.获取连接到智能网关下设备信息。 deviceId=【设备Id】
    public static String api_url_set;//Gw6设置控制连接到智能网关下设备。pid=【产品id】  deviceId= 【设备Id】
    public static String api_url_checkAlive;//	Gw7.检查设备是否可连接。
    public static String api_url_bindValidate;//	网关连接验证接口
    /**
     * Every field in this run from api_url_gw_restart_byGw to api_url_gw_getIPAddressByGw is built
     * on GwUrl. Their cloud twins further down repeat the same paths without the _byGw or ByGw
     * ending.
     */
    public static String api_url_gw_restart_byGw;//网关重启gw/restart
    public static String api_url_gw_openVisitorBygw;//网关开启访客模式	gw/openVisitor
    public static String api_url_gw_setIPAddresstorBygw;//网关配置IP接口	gw/setIPAddress
    public static String api_url_gw_setWifiByGw;//网关修改密码接口	gw/setWifi
    public static String api_url_getWifiByGw;//获取SSID名称,密码和扫描到的SSID信息	/gw/getWifi
    public static String api_url_gw_reset_byGw;//网关恢复出厂设置	/gw/reset
    public static String api_url_gw_changePassword;//网关修改密码接口	/gw/changePassword
    public static String api_url_gw_setNetModel_By_Gw;  //网关配置网络模式接口	/gw/setNetModel
    public static String api_url_gw_getNetModelByGw;//网关获取网络模式	/gw/getNetModel
    public static String api_url_gw_getIPAddressByGw;  //网关获取IP地址	/gw/getIPAddress
	/**
	 * Both version-info fields use the cloud base. They differ only in path.
	 */
	public static String get_android_soft_version;//第三方最后版本	/user/getAndroidSoftVersion

    public static String get_android_v_info;//第三方最后版本	/user/v/info
    
    /**
     * Camera endpoints use the cloud base and sit under /user and /device.
     */
    public static String api_url_getaccesstoken;//获取第三方摄像头access_token	user/loginGetAccessToken
    public static String api_url_is_exist_camera;//判断摄像头的序列号是否存在	device/isExistCamera
    public static String api_url_modify_cameraOrder;//修改摄像头	device/modifyCameraOrder
    public static String api_url_check_camera_password;//判断摄像头密码和验证码是否正确
    
	/**
	 * Account endpoints: api_url_get_code is the one path here at the root of the cloud base
	 * rather than under /user.
	 */
	public static String api_url_get_code;//sendAuthCode	3.获取验证码
	public static String api_url_register;//	user/regist	4.注册
	public static String api_url_check_code;//	验证验证码	user/authCode/check	
	public static String api_url_login;//	user/login	5.登陆
	public static String api_url_user_update;//	user/update	6.修改用户信息

	/**
	 * Room endpoints share the /room prefix. Renaming uses /room/update, assigned to
	 * api_url_room_rename further down.
	 */
	public static String api_url_room_create;//	room/create	7.房间创建
	public static String api_url_room_getAll;//	room/getAllRoom	(1)房间列表
	public static String api_url_room_change_order;//改变房间顺序	室内排序
	public static String api_url_room_delete;//	room/delete	(2)删除房间
	public static String api_url_change_password;//	user/resetPwd	修改密码
	public static String api_url_loginUserResetPwd;//	user/loginUserResetPwd	登录
	public static String api_url_get_inviteCode;//	inviteCode/inputAndBind	8绑定邀请码
	public static String api_url_send_inviteCode;//	inviteCode/sendToMobile	发送邀请码
	public static String api_url_inviteCode_addGw;//	inviteCode/getInviteCode	获取邀请码添加网关
	public static String api_url_bind;//	gw/bind	9.网关校验绑定
	/**
	 * The path segment is spelled "creat", and the service receives exactly that string.
	 */
	public static String api_url_addGw;//	SmartCenter/creat	12.网关添加
	public static String api_url_changeGwPsw;//	gw/changePassword	13.网关修改
	public static String api_url_queryGw;//	SmartCenter/query	(1)查询用户网关
	public static String api_url_deleteGw;//	SmartCenter/delete	(2)删除网关
	public static String api_url_getHouseList;//	device/house/list	16.获取list
	public static String api_url_create_device;//	device/create	17.创建设备
	public static String api_url_update_device;//	/device/update	18.编辑设备
	public static String api_url_match_device;//	/device/match	19.设备配对
	public static String api_url_getAllDeviceInRoom;//	/device/getAllDeviceInRoom	查询房间设备分组
	public static String api_url_get_device_info;//	device/getById	
	/**
	 * api_url_delete_device and api_url_deleteDevice are assigned the same path, so calls through
	 * either reach the same endpoint.
	 */
	public static String api_url_delete_device;//	device/delete	20.删除设备
	public static String api_url_closeAllDevice;//	device/switchAll	一键开关
	public static String api_url_getAllMatchedFanListNew;  //所有带开关的风扇列表	/airConGroup/getAllMatchedFanList
	public static String api_url_getAllMatchedFanList;  //所有已匹配的开关列表	/airConGroup/getAllFanList
	public static String api_url_getFanGroup;//每个开关的子设备列表	/device/childs
	public static String api_url_createChild;  //子设备	/device/createChild
	public static String api_url_updateAirConGroup;//	开关联动提交	/airConGroup/updateAirConGroup
	public static String api_url_updateSwitchGroup;//	远连开关联动提交	/switchGroup/updateSwitchGroup
	public static String api_url_getDeviceInfor;//	查询保存信息	/device/listByIds
	/**
	 * Has no trailing comment here, but the static block assigns it /device/delete, the same
	 * string as api_url_delete_device.
	 */
	public static String api_url_deleteDevice;
	public static String api_url_setting;//	修改user信息	/user/setUser
	public static String api_url_update_switch;//	修改开关	/device/updateSwitch
	public static String api_url_set_deviceInfor;

	/**
	 * Despite the get prefix this is a plain field, not a method. It is assigned the
	 * /device/getAllDeviceInStatusExceptHost path.
	 */
	public static String getApi_url_get_able_deviceId_timing;
	public static String api_url_set_time;//	创建定时器	/deviceTimer/save
	public static String api_url_find_time;//	查询定时器	/deviceTimer/query
	public static String api_url_get_all_timing;//	/timing/getAllTiming查询用户所有定时器
	public static String api_url_get_all_timing_by_did;//	/timing/getAllTimingByDid查询网关及其设备定时器
	public static String api_url_create_timing;//	/timing/create	创建定时器
	public static String api_url_update_timing_status;//	/timing/updateStatus修改定时器状态
	public static String api_url_delete_timing;//	/timing/delete	删除定时器
	public static String api_url_set_deviceMessage;//	device/modifyInfo	65.设置设备基本信息
	public static String api_url_get_all_matched_switch_list;//	获取所有已匹配的开关列表	switchGroup/getAllMatchedSwitchList
	public static String api_url_get_default_deviceId;//	查询默认按键和默认设备的deviceId	device/defaultDeviceList

	public static String api_server_get_able_deviceId;//	服务器获取可用设备列表	device/initDeviceList
	/**
	 * Scene endpoints share the /scene or /sceneswitch prefix on the cloud base.
	 */
	public static String api_url_queryAllScene;//	查询所有场景	/scene/getAllByUser
	public static String api_url_updateSceneOrder;//75.修改场景顺序	/scene/changeOrder
	public static String api_url_getAllDeviceInStatusNotInScene;//	查询没有在场景中的所有设备一健锁等	/scene/getAllDeviceInStatusNotInScene
	public static String api_url_scene_createOrUpdate;//	保存所有的设备到场景中	/scene/createOrUpdate
	/**
	 * Written in upper case like a constant, but it is a non-final field assigned in the static
	 * block.
	 */
	public static String API_SCENE_EDIT;//		/scene/edit
	public static String api_url_scene_delete;//	删除场景	/scene/delete
	public static String api_url_setDeviceToScene;//	向场景中添加设备	/scene/setDeviceToScene
	public static String api_url_scene_getById;//	通过场景ID查询场景信息	/scene/getById
	public static String api_url_updateSceneDevice;//	更新设备在场景中的信息及状态	/scene/updateSceneDevice
	public static String api_url_setSceneInUse;//		/scene/setSceneInUse
	public static String api_url_addSceneSwitch;//	开关添加	/sceneswitch/add
	public static String api_url_addSceneAndSceneSwitch;//	一次性场景添加（新接口）	/sceneswitch/addscswt
	public static String api_url_delSceneSwitch;//	开关删除	/sceneswitch/delete
	public static String api_url_getSceneSwitch;//	获取开关	/sceneswitch/get
	/**
	 * Linkage endpoints share the /link prefix. The two device-list fields at the end of this
	 * group use /device instead.
	 */
	public static String api_url_setLinkInUse;//	联动状态启用停用	/link/updateStatus
	public static String api_url_link_getAllByUser;//	联动查询	/link/getAllByUser
	public static String api_url_link_getById;//	查询联动	/link/getById
	public static String api_url_link_create_or_update;//	新建联动	/link/createOrUpdate
	public static String api_url_link_edit;//	编辑联动	/link/edit
	public static String api_url_link_delete;//	删除联动	/link/delete
	public static String api_url_link_getAllDevice;//	联动获取所有联动设置	/device/getAllDeviceInStatus
	public static String api_url_link_getAllDeviceInType;//	联动获取选择设备	/device/getAllDeviceInType
	/**
	 * Cloud counterpart of api_url_gw_restart_byGw, which is built on GwUrl.
	 */
	public static String api_url_gw_restart;//	因特网网关重启接口	/gw/restart
	public static String api_url_update_gw;
	/**
	 * The prefix here is adi_, not api_. Search for it under that exact spelling.
	 */
	public static String adi_url_gw_openVisitorByWeb;//	因特网网关开启访客模式	/gw/openVisitor
	public static String api_url_gw_setIPAddresstorByWeb;//	因特网网关配置IP接口	/gw/setIPAddress
	public static String api_url_gw_setWifiByWeb;//	因特网网关修改密码接口	/gw/setWifi
	/**
	 * The fields named api_url__share_* contain a double underscore. Any reference has to match it
	 * exactly.
	 */
	public static String api_url__share_create;//	分享创建	/share/create
	public static String api_url__share_getNewShare;//	消息查询新的提示	/share/getNewShare
	public static String api_url__share_getByUserWithStatus;//	分享获取跟我有关的分享记录	/share/getByUserWithStatus
	/**
	 * Despite the ShareId name, the static block assigns it the /share/deleteAllShare path.
	 */
	public static String api_url_share_deleteShareByShareId;
	public static String api_url_scene_deleteSceneDeviceInScene;//	分享删除设备时要删除场景中的设备	/scene/deleteSceneDeviceInScene
 	public static String api_url_getWifiByWeb;//	通过网关获取wifi	/gw/getWifi
	public static String api_url_gw_reset;//	因特网网关恢复出厂设置	/gw/reset
	public static String api_url_bindUidAndClientIdApi;//		/bindUidAndClientIdApi
	public static String api_url_get_smart_data;
	public static String api_url_get_smart_data_by_device;
	public static String api_url_user_loginUserInfo;
	public static String api_url__room_getAllRoomwithoutDevice;
	public static String api_url_room_rename;
	public static String api_url_user_logout;
	public static String api_url_share_agreeOrRejectDeleteShare;
	public static String api_url_gw_setNetModel_By_Web;
    public static String api_url_SmartCenter_setInUse;//网关是否启用
    public static String api_url_gw_getNetModelByWeb;//因特网获取网络模式	/gw/getNetModel
    public static  String api_url_gw_getIPAddressByWeb;  //因特网网关获取IP地址	/gw/getIPAddress
    public static String api_url_gw_versionByWeb;//查询网关版本
    public static String api_url_gw_allversionByWeb;//获取网关所有版本
	/**
	 * The three relay fields use the /gw/relay prefix on the cloud base, not GwUrl.
	 */
	public static String GET_GW_RELAY;//	获取网关梯控继电器信息	gw/relay
	public static String GET_GW_RELAY_DEVICE_LIST;//	通过远程调用获取网关的梯控继电器列表	gw/relay/device/list
	public static String GET_GW_RELAY_SELECT;//	梯控编辑页的网关列表	gw/relay/select
    /**
     * Both WFP fields are under /itfc/device/wfp on the cloud base.
     */
    public static String SET_DEVICE_WFP;//远观红外设备学码指令	itfc/device/wfp
    public static String SET_DEVICE_WFP_RECORD;//获取红外设备学码记录	itfc/device/wfp/record
    public static String api_url_scene_create;//新增场景提交	scene/create
	public static String api_url_device_updateName;
	public static String api_url_SmartCenter_update;
	public static String api_url_message_delete;
	public static String api_url_bind_cid;
	public static String api_url_link_getAllUserCamera;
	public static String api_url_link_getAllUserAirRemote;
	public static String api_url_get_lgrdm;
	
	
	/**
	 * Must stay declared above the static block. Static initializers run in source order, so if
	 * this line moved below, the switch would see the default 0 and take the MODE_LOCAL_WG branch.
	 * Because the switch runs only once, assigning a new mode at runtime rebuilds nothing.
	 */
	public static int currentMode = MODE_OFFICIAL;
	/**
	 * Runs once, when the class is first used. It first chooses the cloud base, push host and push
	 * port from currentMode. It then lets system properties replace those three values. Last, it
	 * builds each endpoint string from the final cloud base or from GwUrl.
	 */
	static
	{
		//LOCAL_WG(0),TEST(1),OFFICIAL(2),TEST_NEW(3)
		switch(currentMode)
		{
		// Each case sets all three of SmartHome, IP and PORT, so no value from an earlier branch
		// can leak into a later one.
		case MODE_LOCAL_WG:
			SmartHome= "https://192.168.17.177:8443";
			IP = "192.168.17.177";//IP地址	普通字符串
			PORT = 16166 ;//端口号
			break;
		// MODE_TEST and MODE_TEST_NEW set the same cloud base but different push hosts.
		case MODE_TEST:
			SmartHome= "https://test.smarthome.example";
			IP = "203.0.113.1";//IP地址	普通字符串
			PORT = 16166 ;//端口号
			break;
		case MODE_OFFICIAL:
			SmartHome= "https://cloud.smarthome.example";
			IP = "203.0.113.2";//IP地址	普通字符串
			PORT = 16166 ;//端口号
			break;
		case MODE_TEST_NEW:
			SmartHome= "https://test.smarthome.example";
			IP = "203.0.113.3";//IP地址	普通字符串
			PORT = 16166 ;//端口号
			break;
			// Gives the same three values as MODE_OFFICIAL. It is reached only when currentMode is
			// outside 0 to 3, because the block runs once with currentMode's initializer value.
			default:
				SmartHome= "https://cloud.smarthome.example";
				IP = "203.0.113.2";//IP地址	普通字符串
				PORT = 16166 ;//端口号
				break;
		}
		// System.getProperty returns the branch value when the property is unset. The property
		// must be in place before the class loads, for example with -D on the command line;
		// setting it afterwards has no effect.
		SmartHome = System.getProperty("ethome.cloud", SmartHome);
		IP = System.getProperty("ethome.push.host", IP);
		// Integer.getInteger keeps the switch's port when ethome.push.port is missing or not a
		// valid integer. For example, a value of "abc" leaves PORT as set by the branch.
		PORT = Integer.getInteger("ethome.push.port", PORT);
    	// Each path begins with "/", so a cloud base given through ethome.cloud must not end with
    	// "/". If it did, every endpoint would contain "//". For example, a base B with no
    	// trailing slash gives B followed by /hisdevicedata/envirsns.
    	api_url_huanjing_hisdevicedata = SmartHome + "/hisdevicedata/envirsns";//态势检测
  		api_url_wfversion_location = SmartHome + "/wfversion/location";
    	api_url_alarm_set = SmartHome + "/device/alarm/set";
    	api_url_warning_set = SmartHome + "/device/warning/set";
    	
    	api_url_share_add = SmartHome + "/share/add";//设备分享
    	
    	api_url_nvripc_add = SmartHome + "/nvripc/add";//设备绑定
    	api_url_nvripc_del = SmartHome + "/nvripc/del";//设备解绑
    	api_url_nvripc_list = SmartHome + "/nvripc/list";//已绑定设备列表
    	api_url_nvripc_usable = SmartHome + "/nvripc/usable";//可绑定设备列表
    	
    	api_url_gate_join = SmartHome + "/qsh/gate/join";//加入智能锁
    	api_url_gate_newlock_get = SmartHome + "/qsh/gate/newlock/get";//获取硬件属性
    	api_url_lock_add = SmartHome + "/qsh/lock/add";//	添加门锁
    	api_url_lock_open = SmartHome + "/qsh/lock/open";//	远程开门
    	api_url_pwd_list_get = SmartHome + "/qsh/pwd/list";//获取所有密码列表
    	api_url_pwd_update = SmartHome + "/qsh/pwd/update";//	修改密码列表
    	api_url_pwd_temp = SmartHome + "/qsh/pwd/temp";//密码加密
    	api_url_pwd_set = SmartHome + "/qsh/pwd/set";//	添加密码列表
    	api_url_pwd_set_temp = SmartHome + "/qsh/pwd/set/temp";//	添加密码列表
    	api_url_pwd_del = SmartHome + "/qsh/pwd/del";//	删除密码列表
    	api_url_lock_log_get= SmartHome + "/qsh/lock/log";//获取智能门锁日志

    	api_url_save_config = SmartHome + "/user/conf/save";//	保存wifi配置
		api_url_restore_config= SmartHome + "/user/conf/restore";//	下发wifi配置
		api_url_reset_remoter_psw= SmartHome + "/device/acrmt/pwd";//智能遥控器重置密码
		api_url_get_music_device_list= SmartHome + "/gw/addbgmusic";//获取所有背景音乐源
		// These lines switch to GwUrl, so with the default property they target the local gateway,
		// while the surrounding music lines use the cloud base.
		api_url_get_bg_music_infos= GwUrl + "/gw/getBGinfo";//获取背景音乐
		api_url_set_bg_music_infos= GwUrl + "/gw/setBGinfo";//保存背景音乐
		api_url_get_music_info_list= SmartHome + "/device/getbgmusic";//获取后台设备背景音乐
		api_url_device_music_zone= SmartHome + "/device/music/zone";//区域管理获取背景音乐
		api_url_set_device_music_zone = SmartHome + "/device/music/zone/set";//区域管理保存背景音乐
		api_url_get_music_info_list_gw= GwUrl + "/gw/getBGMusic";//获取网关背景音乐

		// These are the blank-final assignments; each of the seven fields appears exactly once in
		// this block.
		api_url_wifi_device_set = SmartHome + "/itfc/device/set";//wifi回家群组
		api_url_wifi_device_checkpwd = SmartHome + "/itfc/device/checkpwd";
		api_url_wifi_device_isonline = SmartHome + "/itfc/device/isonline";
		api_url_wifi_device_online = SmartHome + "/device/online";//远连设备是否在线
		api_url_wifi_device_version_get = SmartHome + "/wfversion/get";//远连设备获取是否有更新版本
		api_url_wifi_device_version_update_progress = SmartHome + "/wfversion/progress";//远连设备是否升级中
		api_url_wifi_device_version_update = SmartHome + "/wfversion/upgrade";//远连设备升级

    	api_url_device_send_pair_request = SmartHome + "/device/servicemail";//发送配对请求，用于开启服务邮箱和SMATCH配对
    	api_url_device_get_worktime = SmartHome + "/device/worktime";//获取所有关联设备时间
    	api_url_device_edit_propty = SmartHome + "/device/editdvcpropty";//修改服务邮箱时间时调用
    	api_url_is_scene_switch = SmartHome + "/sceneswitch/isexist";//远连设备获取是否跟网关绑定
    	
    	api_url_device_get_can_add_linkdevices = SmartHome + "/switchGroup/getusable";//微房态获取联动开关列表
    	api_url_device_get_linkdevices = SmartHome + "/switchGroup/getmulted";	//	远连设备获取当前联动列表
    	api_url_device_set_linkdevices= SmartHome+"/switchGroup/set";//设置联动
    	api_url_device_deltete_linkdevices =SmartHome+ "/switchGroup/delete";//删除联动
    
    	api_url_is_wfswchgrp_set = SmartHome+"/wfswchgrp/set";//开关组合添加
    	api_url_is_wfswchgrp_delete_batch = SmartHome+"/wfswchgrp/delete/batch";//开关组合删除
    	api_url_is_wfswchgrp_delete = SmartHome+"/wfswchgrp/delete";//开关组合删除
		api_url_is_wfswchgrp_getusable = SmartHome+"/wfswchgrp/getusable";//获取开关组合列表
		api_url_is_wfswchgrp_getmulted = SmartHome+"/wfswchgrp/getmulted";//获取已设置的开关组合
    	api_url_is_wfswchgrp_setanddel = SmartHome+"/wfswchgrp/setanddel";//开关组合先删除后增加

    	api_url_bindValidate_web = SmartHome+"/gw/bindValidate";//网关连接验证接口
    	
		// Each Gw/web pair below assigns the same path to two fields, one on GwUrl and one on the
		// cloud base.
		api_url_get_able_deviceId= GwUrl + "/gw/initDevice/list";//Gw1.收索网关下可以添加什么设备。
		api_url_get_able_deviceId_by_web = SmartHome + "/gw/initDevice/list";//服务器2.收索网关下可以添加什么设备。
		api_url_get_connectedDeviceId = GwUrl + "/gw/connectedDevice/list";//3.查询网关下已有的设备
		api_url_setGroupInfo = GwUrl + "/gw/setGroupInfo";//网关分组信息设置回家
		api_url_add = GwUrl + "/gw/initDevice/add";//Gw4.现在将设备添加到网关。
		api_url_add_by_web = SmartHome + "/gw/initDevice/add";//	服务器4.现在将设备添加到网关。
		api_url_getInformation = GwUrl + "/gw/connectedDevice/query";//	Gw5.获取连接到智能网关下设备信息。 deviceId=【设备Id】
		api_url_set = GwUrl + "/gw/connectedDevice/set";//Gw6设置控制连接到智能网关下设备。pid=【产品id】  deviceId= 【设备Id】
		api_url_checkAlive = GwUrl + "/gw/checkAlive";//Gw7.检查设备是否可连接。
    	// The GwUrl run continues to the end of the /gw group; every field in it stays fixed even
    	// if GwUrl is reassigned later.
    	api_url_bindValidate = GwUrl + "/gw/bindValidate";//	网关连接验证接口
    	api_url_gw_restart_byGw = GwUrl + "/gw/restart";//网关重启gw/restart
    	api_url_gw_openVisitorBygw = GwUrl + "/gw/openVisitor";//网关开启访客模式	gw/openVisitor
    	api_url_gw_setIPAddresstorBygw = GwUrl + "/gw/setIPAddress";//网关配置IP接口	gw/setIPAddress
    	api_url_gw_setWifiByGw = GwUrl + "/gw/setWifi";//网关修改密码接口	gw/setWifi
    	api_url_getWifiByGw= GwUrl + "/gw/getWifi";//获取SSID名称,密码和扫描到的SSID信息	/gw/getWifi
    	api_url_gw_reset_byGw= GwUrl + "/gw/reset";//网关恢复出厂设置	/gw/reset
    	api_url_gw_changePassword = GwUrl + "/gw/changePassword";//网关修改密码接口	/gw/changePassword
    	api_url_gw_setNetModel_By_Gw = GwUrl + "/gw/setNetModel";  //网关配置网络模式接口	/gw/setNetModel
    	api_url_gw_getNetModelByGw= GwUrl + "/gw/getNetModel";//网关获取网络模式	/gw/getNetModel
    	api_url_gw_getIPAddressByGw = GwUrl + "/gw/getIPAddress";  //网关获取IP地址	/gw/getIPAddress
    	
  	 // Both Android version fields end up on the cloud base chosen above.
  	 get_android_soft_version = SmartHome + "/user/getAndroidSoftVersion";//第三方最后版本	/user/getAndroidSoftVersion

  	 get_android_v_info = SmartHome + "/user/v/info";//第三方最后版本2	/user/v/info
  	
     api_url_getaccesstoken = SmartHome + "/user/loginGetAccessToken";//获取第三方摄像头access_token	user/loginGetAccessToken
     api_url_is_exist_camera = SmartHome + "/device/isExistCamera";//判断摄像头的序列号是否存在	device/isExistCamera
     api_url_modify_cameraOrder = SmartHome + "/device/modifyCameraOrder";//修改摄像头	device/modifyCameraOrder
     api_url_check_camera_password = SmartHome + "/device/checkCameraPassword";//判断摄像头密码和验证码是否正确
     
     api_url_get_code = SmartHome + "/sendAuthCode";//sendAuthCode	3.获取验证码
     api_url_register = SmartHome + "/user/regist";//	user/regist	4.注册
     api_url_check_code = SmartHome + "/user/authCode/check";//	验证验证码	user/authCode/check	
     api_url_login = SmartHome + "/user/login";//	user/login	5.登陆
     api_url_user_update = SmartHome + "/user/update";//	user/update	6.修改用户信息

     api_url_room_create = SmartHome + "/room/create";//	room/create	7.房间创建
     api_url_room_getAll = SmartHome + "/room/getAllRoom";//	room/getAllRoom	(1)房间列表
     api_url_room_change_order = SmartHome + "/room/changeOrder";//改变房间顺序	室内排序
     api_url_room_delete = SmartHome + "/room/delete";//	room/delete	(2)删除房间
     api_url_change_password = SmartHome + "/user/resetPwd";//	user/resetPwd	修改密码
     api_url_loginUserResetPwd = SmartHome + "/user/loginUserResetPwd";//	user/loginUserResetPwd	登录
     api_url_get_inviteCode = SmartHome + "/inviteCode/inputAndBind";//	inviteCode/inputAndBind	8绑定邀请码
     api_url_send_inviteCode = SmartHome + "/inviteCode/sendToMobile";//	inviteCode/sendToMobile	发送邀请码
     api_url_inviteCode_addGw = SmartHome + "/inviteCode/getInviteCode";//	inviteCode/getInviteCode	获取邀请码添加网关
     api_url_bind = SmartHome + "/gw/bind";//	gw/bind	9.网关校验绑定
     api_url_addGw = SmartHome + "/SmartCenter/creat";//	SmartCenter/creat	12.网关添加
     api_url_changeGwPsw = SmartHome + "/gw/changePassword";//	gw/changePassword	13.网关修改
     api_url_queryGw = SmartHome + "/SmartCenter/query";//	SmartCenter/query	(1)查询用户网关
     api_url_deleteGw = SmartHome + "/SmartCenter/delete";//	SmartCenter/delete	(2)删除网关
     api_url_getHouseList = SmartHome + "/device/house/list";//	device/house/list	16.获取list
     api_url_create_device = SmartHome + "/device/create";//	device/create	17.创建设备
     api_url_update_device = SmartHome + "/device/update";//	/device/update	18.编辑设备
     api_url_match_device = SmartHome + "/device/match";//	/device/match	19.设备配对
     api_url_getAllDeviceInRoom = SmartHome + "/device/getAllDeviceInRoom";//	/device/getAllDeviceInRoom	查询房间设备分组
     api_url_get_device_info = SmartHome + "/device/getById";//	device/getById	
     api_url_delete_device = SmartHome + "/device/delete";//	device/delete	20.删除设备
     api_url_closeAllDevice = SmartHome + "/device/switchAll";//	device/switchAll	一键开关
     api_url_getAllMatchedFanListNew = SmartHome + "/airConGroup/getAllMatchedFanList";  //所有带开关的风扇列表	/airConGroup/getAllMatchedFanList
     api_url_getAllMatchedFanList = SmartHome + "/airConGroup/getAllFanList";  //所有已匹配的开关列表	/airConGroup/getAllFanList
     api_url_getFanGroup = SmartHome + "/device/childs";  //每个开关的子设备列表	/device/childs
     api_url_createChild= SmartHome+"/device/createChild";  //子设备	/device/createChild
     api_url_updateAirConGroup = SmartHome + "/airConGroup/updateAirConGroup";//	开关联动提交	/airConGroup/updateAirConGroup
     api_url_updateSwitchGroup = SmartHome + "/switchGroup/updateSwitchGroup";//	远连开关联动提交	/switchGroup/updateSwitchGroup
     api_url_getDeviceInfor= SmartHome + "/device/listByIds";//	查询保存信息	/device/listByIds
     // Repeats the path already given to api_url_delete_device a few lines up.
     api_url_deleteDevice= SmartHome + "/device/delete";//	删除设备	/device/delete
     api_url_setting = SmartHome + "/user/setUser";//	修改user信息	/user/setUser
     api_url_update_switch = SmartHome + "/device/updateSwitch";//	修改开关	/device/updateSwitch
     // Paired with api_url_update_device, but with the /device/updateByDeviceId path instead of
     // /device/update.
     api_url_set_deviceInfor= SmartHome+"/device/updateByDeviceId";

     // Fills the field whose name starts with get, as noted at its declaration.
     getApi_url_get_able_deviceId_timing = SmartHome + "/device/getAllDeviceInStatusExceptHost";//查询可设置定时器的设备id等列表
     api_url_set_time = SmartHome+"/deviceTimer/save";//	创建定时器	/deviceTimer/save
     api_url_find_time = SmartHome + "/deviceTimer/query";//	查询定时器	/deviceTimer/query
     api_url_get_all_timing= SmartHome + "/timing/getAllTiming";//	/timing/getAllTiming查询用户所有定时器
     api_url_get_all_timing_by_did= SmartHome + "/timing/getAllTimingByDid";//	/timing/getAllTimingByDid查询网关及其设备定时器
     api_url_create_timing= SmartHome+"/timing/create";//	/timing/create	创建定时器
     api_url_update_timing_status = SmartHome + "/timing/updateStatus";//	/timing/updateStatus修改定时器状态
     api_url_delete_timing= SmartHome + "/timing/delete";//	/timing/delete	删除定时器
     api_url_set_deviceMessage= SmartHome + "/device/modifyInfo";//	device/modifyInfo	65.设置设备基本信息
     api_url_get_all_matched_switch_list = SmartHome + "/switchGroup/getAllMatchedSwitchList";//	获取所有已匹配的开关列表	switchGroup/getAllMatchedSwitchList
     api_url_get_default_deviceId= SmartHome + "/device/defaultDeviceList";//	查询默认按键和默认设备的deviceId	device/defaultDeviceList
     
     api_server_get_able_deviceId= SmartHome + "/device/initDeviceList";//	服务器获取可用设备列表	device/initDeviceList
     api_url_queryAllScene= SmartHome + "/scene/getAllByUser";//	查询所有场景	/scene/getAllByUser
     api_url_updateSceneOrder= SmartHome + "/scene/changeOrder";	//75.修改场景顺序	/scene/changeOrder
     api_url_getAllDeviceInStatusNotInScene= SmartHome + "/scene/getAllDeviceInStatusNotInScene";//	查询没有在场景中的所有设备一健锁等	/scene/getAllDeviceInStatusNotInScene
     api_url_scene_createOrUpdate= SmartHome+ "/scene/createOrUpdate";//	保存所有的设备到场景中	/scene/createOrUpdate
     API_SCENE_EDIT= SmartHome+ "/scene/edit";//	/scene/edit
     api_url_scene_delete= SmartHome + "/scene/delete";//	删除场景	/scene/delete
     api_url_setDeviceToScene= SmartHome+"/scene/setDeviceToScene";//	向场景中添加设备	/scene/setDeviceToScene
     api_url_scene_getById= SmartHome+"/scene/getById";//	通过场景ID查询场景信息	/scene/getById
     api_url_updateSceneDevice= SmartHome + "/scene/updateSceneDevice";//	更新设备在场景中的信息及状态	/scene/updateSceneDevice
     api_url_setSceneInUse= SmartHome+"/scene/setSceneInUse";//	/scene/setSceneInUse
     api_url_addSceneSwitch= SmartHome+"/sceneswitch/add";//	开关添加	/sceneswitch/add
     api_url_addSceneAndSceneSwitch= SmartHome+"/sceneswitch/addscswt";//	一次性场景添加（新接口）	/sceneswitch/addscswt
     api_url_delSceneSwitch= SmartHome+"/sceneswitch/delete";//	开关删除	/sceneswitch/delete
     api_url_getSceneSwitch= SmartHome+"/sceneswitch/get";//	获取开关	/sceneswitch/get
     api_url_setLinkInUse= SmartHome + "/link/updateStatus";//	联动状态启用停用	/link/updateStatus
     api_url_link_getAllByUser= SmartHome + "/link/getAllByUser";//	联动查询	/link/getAllByUser
     api_url_link_getById= SmartHome + "/link/getById";//	查询联动	/link/getById
     api_url_link_create_or_update= SmartHome+ "/link/createOrUpdate";//	新建联动	/link/createOrUpdate
     api_url_link_edit= SmartHome+ "/link/edit";//	编辑联动	/link/edit
     api_url_link_delete= SmartHome + "/link/delete";//	删除联动	/link/delete
     api_url_link_getAllDevice= SmartHome + "/device/getAllDeviceInStatus";//	联动获取所有联动设置	/device/getAllDeviceInStatus
     api_url_link_getAllDeviceInType= SmartHome + "/device/getAllDeviceInType";//	联动获取选择设备	/device/getAllDeviceInType
     api_url_gw_restart= SmartHome + "/gw/restart";//	因特网网关重启接口	/gw/restart
     // Has no declaration comment. It points at /gw/update on the cloud base.
     api_url_update_gw= SmartHome + "/gw/update";
     adi_url_gw_openVisitorByWeb= SmartHome + "/gw/openVisitor";//	因特网网关开启访客模式	/gw/openVisitor
     api_url_gw_setIPAddresstorByWeb= SmartHome + "/gw/setIPAddress";//	因特网网关配置IP接口	/gw/setIPAddress
     api_url_gw_setWifiByWeb= SmartHome + "/gw/setWifi";//	因特网网关修改密码接口	/gw/setWifi
     api_url__share_create= SmartHome + "/share/create";//	分享创建	/share/create
     api_url__share_getNewShare= SmartHome + "/share/getNewShare";//	消息查询新的提示	/share/getNewShare
     api_url__share_getByUserWithStatus= SmartHome + "/share/getByUserWithStatus";//	分享获取跟我有关的分享记录	/share/getByUserWithStatus
     // The assigned path is /share/deleteAllShare, whatever the ShareId in the field name
     // suggests.
     api_url_share_deleteShareByShareId= SmartHome + "/share/deleteAllShare";
     api_url_scene_deleteSceneDeviceInScene= SmartHome + "/scene/deleteSceneDeviceInScene";//	分享删除设备时要删除场景中的设备	/scene/deleteSceneDeviceInScene
     api_url_getWifiByWeb= SmartHome + "/gw/getWifi";//	通过网关获取wifi	/gw/getWifi
     api_url_gw_reset= SmartHome + "/gw/reset";//	因特网网关恢复出厂设置	/gw/reset
     api_url_bindUidAndClientIdApi= SmartHome +"/bindUidAndClientIdApi";//		/bindUidAndClientIdApi
     api_url_get_smart_data= SmartHome + "/electricity/getByUserInType";
     api_url_get_smart_data_by_device= SmartHome + "/electricity/getDeviceElecInType";
     api_url_user_loginUserInfo= SmartHome + "/user/loginUserInfo";
     api_url__room_getAllRoomwithoutDevice= SmartHome + "/room/getAllRoomwithoutDevice";
     api_url_room_rename= SmartHome + "/room/update";
     api_url_user_logout= SmartHome + "/user/logout";
     api_url_share_agreeOrRejectDeleteShare= SmartHome + "/share/agreeOrRejectDeleteShare";
     // These cloud-based /gw fields mirror the GwUrl-based ones built earlier with the same paths.
     api_url_gw_setNetModel_By_Web= SmartHome + "/gw/setNetModel";  //因特网网关配置网络模式接口
     api_url_SmartCenter_setInUse= SmartHome+"/SmartCenter/setInUse";//网关是否启用
     api_url_gw_getNetModelByWeb= SmartHome + "/gw/getNetModel";//因特网获取网络模式	/gw/getNetModel
     api_url_gw_getIPAddressByWeb =  SmartHome  + "/gw/getIPAddress";  //因特网网关获取IP地址	/gw/getIPAddress
     api_url_gw_versionByWeb = SmartHome  + "/gw/version";//因特网网关获取网关版本	/gw/version
     api_url_gw_allversionByWeb = SmartHome  + "/gw/new/version";//因特网网关获取网关所有版本	/gw/new/version
     
     //梯控
     GET_GW_RELAY= SmartHome  + "/gw/relay"; // 网关获取梯控/更新继电器
     // The relay list and select fields extend GET_GW_RELAY's path with /device/list and /select.
     GET_GW_RELAY_DEVICE_LIST = SmartHome  + "/gw/relay/device/list";
     GET_GW_RELAY_SELECT = SmartHome  + "/gw/relay/select";
     //远观
     SET_DEVICE_WFP = SmartHome  + "/itfc/device/wfp";
     // Adds /record to SET_DEVICE_WFP's path.
     SET_DEVICE_WFP_RECORD = SmartHome  + "/itfc/device/wfp/record";
     //场景
     api_url_scene_create = SmartHome  + "/scene/create";//新增场景提交	scene/create
     // These final cloud-based assignments complete the block; a field declared above without an
     // assignment here would stay null.
     api_url_device_updateName = SmartHome  + "/device/updateName";
     api_url_SmartCenter_update= SmartHome  + "/SmartCenter/update";
     api_url_message_delete= SmartHome  + "/message/delete";
     api_url_bind_cid = SmartHome  + "/user/bindGetuiUserClient";//绑定个推 user/bindGetuiUserClient
     api_url_link_getAllUserCamera = SmartHome  + "/device/getAllUserCamera";//联动获取第三方摄像头
     api_url_link_getAllUserAirRemote = SmartHome  + "/device/getAllUserAirRemoteCon";//联动获取中央空调
     api_url_get_lgrdm = SmartHome  + "/user/lgrdm";//获取登录随机串
    }
	/**
	 * Returns the push host as resolved by the static block, after any ethome.push.host override.
	 * The field is private and is not reassigned anywhere else in this class.
	 */
	public static String getIP() {
		return IP;
	}
	/**
	 * Returns the port as resolved by the static block. A bad ethome.push.port value never reaches
	 * this getter, because the static block falls back to the branch value.
	 */
	public static int getPORT() {
		return PORT;
	}

//************************************指纹*******************************************
	public static final String PHONENUM = "phoneNum";//telephone
	public static final String TIMESTAMP = "timestamp";
	public static final String FINGERPRINT = "finger_print";//用户指纹	普通字符串
	public static final String APPKEY = "appKey";
	public static final String PHONENUMF = "phoneNum_fingerprint";		//	指纹认证手机号	普通字符串
	public static final String PASSPORT = "passport";	//	指纹认证对应的账号	普通字符串
	public static final String PASSWORDF = "password_fingerprint";	//指纹登录的密码	普通字符串

	/**
	 * Stores the signature; the trailing comment says its value is a JSON array string.
	 */
	public static final String SIGN = "sign";			//	指纹认证的签名	JSON字符串 数组
//*************************************end***************************************
	
	
	public static final String fileHead = "headLogo.jpg";
}
