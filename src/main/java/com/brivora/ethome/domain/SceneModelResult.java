/*
 * Describes one scene: names, logo, owner, status, ordering, picture type, push message, default
 * and password flags, the ETDevice list the scene drives and an optional SceneSwitchVO. Apart from
 * plain accessors, its only logic is compareTo, which orders results by ascending id, so sorting a
 * list of them puts the lowest id first.
 */
package com.brivora.ethome.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable for Java serialization, and Comparable gives instances a natural order by
 * id for Collections.sort or sorted collections.
 */
public class SceneModelResult implements Serializable, Comparable<SceneModelResult> {

	private long id;// 主键ID

	private String sceneName;// 场景名称

	private String sceneEnName;// 场景英文名称

	private String sceneLogo;// 场景logo地址

	private int userId;// 用户id

	private String status;// 0:成功 1:失败 -1:无

	private String createData;// 创建时间

	/**
	 * compareTo ignores sceneOrder, so sorting by this field needs an explicit Comparator.
	 */
	private int sceneOrder;// 排序

	// 用户选中的场景设备
	private List<ETDevice> sceneDeviceList;

	private int scenePicType;// 场景图片类型

	private String scenePushMsg;// 推送场景设置信息

	private String isDefault;//  1  默认场景

	private String pwd;// 0 未设置密码 1  已设置密码

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	private SceneSwitchVO sceneSwitchVO;//调场景开关

	public SceneSwitchVO getSceneSwitchVO() {
		return sceneSwitchVO;
	}

	public void setSceneSwitchVO(SceneSwitchVO sceneSwitchVO) {
		this.sceneSwitchVO = sceneSwitchVO;
	}

	public String getScenePushMsg() {
		return scenePushMsg;
	}

	public void setScenePushMsg(String scenePushMsg) {
		this.scenePushMsg = scenePushMsg;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneEnName() {
		return sceneEnName;
	}

	public void setSceneEnName(String sceneEnName) {
		this.sceneEnName = sceneEnName;
	}

	public String getSceneLogo() {
		return sceneLogo;
	}

	public void setSceneLogo(String sceneLogo) {
		this.sceneLogo = sceneLogo;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSceneTypeId() {
		return sceneTypeId;
	}

	public void setSceneTypeId(int sceneTypeId) {
		this.sceneTypeId = sceneTypeId;
	}

	public String getCreateData() {
		return createData;
	}

	public void setCreateData(String createData) {
		this.createData = createData;
	}

	public int getSceneOrder() {
		return sceneOrder;
	}

	public void setSceneOrder(int sceneOrder) {
		this.sceneOrder = sceneOrder;
	}

	public List<ETDevice> getSceneDeviceList() {
		return sceneDeviceList;
	}

	public void setSceneDeviceList(List<ETDevice> sceneDeviceList) {
		this.sceneDeviceList = sceneDeviceList;
	}

	public int getScenePicType() {
		return scenePicType;
	}

	public void setScenePicType(int scenePicType) {
		this.scenePicType = scenePicType;
	}

	/**
	 * Compares the ids with < and > instead of subtracting them, so ids far apart, such as
	 * Long.MAX_VALUE and -1, still get the right sign rather than an overflowed difference.
	 * Example: id 5 against id 9 returns -1, and 9 against 5 returns 1. Equal ids return 0 even
	 * for different scenes, and because equals is not overridden, a TreeSet keeps only one of
	 * them. A null argument throws NullPointerException when its id is read.
	 */
	@Override
	public int compareTo(SceneModelResult sceneModelResult) {
		if (id > sceneModelResult.id) return 1;
		if (id < sceneModelResult.id) return -1;
		return 0;
	}


	/**
	 * Declared last but read and written through getSceneTypeId and setSceneTypeId above; as an
	 * int it reads 0 when unset, the same as the first code in its own comment.
	 */
	private int sceneTypeId;// 场景类型ID 0:离家模式；1：回家模式；2：就寝模式；3：影音模式
}
