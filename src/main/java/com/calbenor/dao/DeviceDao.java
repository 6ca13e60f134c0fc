/*
 * Maps Device objects to rows of the SQLite table DEVICE and back, for greenDAO's AbstractDao base
 * class, which keys rows by a Long id. createTable and dropTable manage the 75-column schema.
 * bindValues writes an entity's fields into a prepared statement. readKey and the two readEntity
 * methods turn a cursor row back into a key or into fields. Every column has one fixed position
 * shared by all these paths: its Properties ordinal, its cursor offset (added to the caller's
 * offset) and its statement bind index, which is the ordinal plus one. A column change must be
 * made at the same position in the CREATE TABLE text, bindValues, both readEntity methods and
 * Properties, or values land in the wrong fields.
 */
package com.calbenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calbenor.bean.Device;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key is the _id column at position 0. bindValues, readKey, getKey and
 * updateKeyAfterInsert all handle it as a nullable Long, so a Device without an id can be
 * represented.
 */
public class DeviceDao extends AbstractDao<Device, Long> {
    /**
     * Table name exposed to other code. createTable and dropTable write the name DEVICE into their
     * SQL directly, so changing this constant alone does not rename the table they create or drop.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Builds the DAO from a DaoConfig alone, with no session; the config carries the database and
     * table setup the base class works with.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the owning DaoSession to the base class.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Issues one CREATE TABLE statement for all 75 columns. With ifNotExists true it does nothing
     * if the table already exists, so it can be run repeatedly. With false, an existing DEVICE
     * table makes SQLite report an error, which execSQL throws as an exception.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space matters: it separates IF NOT EXISTS from the quoted table name that
        // follows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the positions used everywhere else: _id is position 0 and
        // PROPERTY19 is position 74. INTEGER PRIMARY KEY AUTOINCREMENT makes _id an alias of the
        // SQLite rowid, so an insert with a NULL id gets a fresh value that is never reused.
        // Boolean, Integer and Long fields use INTEGER columns, Float fields use REAL, and String
        // fields use TEXT. No column is NOT NULL, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DEVICE_NAME\" TEXT,\"DEVICE_ID\" TEXT,\"ROOM_ID\" INTEGER,\"TYPE_ID\" TEXT,\"PAIRED\" INTEGER,\"DEFAULT_DEVICE_TYPE_ID\" TEXT,\"TARGET_MODE\" TEXT,\"FAN_SPEED\" TEXT,\"ERROR_STATUS\" TEXT,\"SWITCH2_STATUS\" TEXT,\"SWITCH3_STATUS\" TEXT,\"TARGET_TEMP\" REAL,\"CURRENT_TEMP\" REAL,\"TARGET_WATER_TEMP\" REAL,\"IS_PARENT_SWITCH\" INTEGER,\"VIRTUAL_DEVICE_TYPE_ID\" TEXT,\"DEVICE_STATUS\" TEXT,\"GW_ID\" TEXT,\"DEVICE_PROPERTY\" TEXT,\"PARENT_SWITCH_ID\" INTEGER,\"SWITCH_ORDER\" INTEGER,\"DEVICE_PASSWORD\" TEXT,\"DEVICE_MODE\" TEXT,\"RECORD_TYPE\" TEXT,\"CAMERA_ORDER\" TEXT,\"CAMERA_FIRM\" TEXT,\"CAMERA_TYPE\" TEXT,\"TEMPERATURE\" TEXT,\"HUMIDITY\" TEXT,\"ILLUMINATION\" TEXT,\"ELECTRICITY\" TEXT,\"MODE\" TEXT,\"SET_VALUE\" TEXT,\"DISPLAY_DATA1\" TEXT,\"DISPLAY_DATA2\" TEXT,\"RING\" TEXT,\"ALARM\" TEXT,\"SN\" TEXT,\"DEL_TRAVEL\" TEXT,\"RESET\" TEXT,\"INIT_TRAVEL\" TEXT,\"METHANE\" TEXT,\"CARBON_MONOXIDE\" TEXT,\"CHILD_LOCK\" TEXT,\"WIND_SPEED\" TEXT,\"TIMING\" TEXT,\"FILTER1_LED\" TEXT,\"FILTER2_LED\" TEXT,\"FILTER3_LED\" TEXT,\"AIR_LED\" TEXT,\"VERSION\" TEXT,\"DEVICE1_NAME\" TEXT,\"DEVICE2_NAME\" TEXT,\"DEVICE3_NAME\" TEXT,\"DEVICE_TYPE_NAME\" TEXT,\"ACTUAL_ROOM_NAME\" TEXT,\"PROPERTYS\" TEXT,\"PROPERTY1\" TEXT,\"PROPERTY2\" TEXT,\"PROPERTY3\" TEXT,\"PROPERTY4\" TEXT,\"PROPERTY5\" TEXT,\"PROPERTY6\" TEXT,\"AIR_WATER_TEMP\" REAL,\"FLOOR_WATER_TEMP\" REAL,\"LIFE_WATER_TEMP\" REAL,\"PROPERTY11\" TEXT,\"PROPERTY12\" TEXT,\"PROPERTY13\" TEXT,\"PROPERTY14\" TEXT,\"PROPERTY16\" TEXT,\"PROPERTY17\" TEXT,\"PROPERTY18\" TEXT,\"PROPERTY19\" TEXT);");
    }

    /**
     * Removes the table together with every stored device. With ifExists false, dropping a table
     * that is not there makes execSQL throw; with true the drop is skipped.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Uses the same quoted literal name as createTable, so the two methods always act on the
        // same table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into a prepared insert or update statement, in column
     * order. Bind indexes start at 1, so each is one more than the Properties ordinal and cursor
     * offset of the same column. For example, deviceName has ordinal 1, is bound at 2 and is read
     * back at offset + 1. A null field is skipped, so its parameter stays NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        // Needed when the same statement is reused for several entities. Without clearing, a field
        // that is null on this entity would keep the value bound for the previous entity instead
        // of becoming NULL.
        stmt.clearBindings();
        // id goes to parameter 1. It is left unbound when null, so SQLite assigns a new rowid on
        // insert, which updateKeyAfterInsert then copies back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Each String field follows this pattern: bindString at its position when non-null,
        // otherwise left NULL by the clearBindings call above.
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        // roomId is a Long bound with bindLong at position 4 and read back with getLong at offset
        // + 3.
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(4, roomId.longValue());
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(5, typeId);
        }
        // Booleans are stored as integers: true binds 1, false binds 0, and null leaves the column
        // NULL. This keeps three distinct states, which readEntity restores.
        Boolean paired = entity.getPaired();
        if (paired != null) {
            stmt.bindLong(6, paired.booleanValue() ? 1L : 0L);
        }
        String defaultDeviceTypeId = entity.getDefaultDeviceTypeId();
        if (defaultDeviceTypeId != null) {
            stmt.bindString(7, defaultDeviceTypeId);
        }
        String targetMode = entity.getTargetMode();
        if (targetMode != null) {
            stmt.bindString(8, targetMode);
        }
        String fanSpeed = entity.getFanSpeed();
        if (fanSpeed != null) {
            stmt.bindString(9, fanSpeed);
        }
        String errorStatus = entity.getErrorStatus();
        if (errorStatus != null) {
            stmt.bindString(10, errorStatus);
        }
        String switch2Status = entity.getSwitch2Status();
        if (switch2Status != null) {
            stmt.bindString(11, switch2Status);
        }
        String switch3Status = entity.getSwitch3Status();
        if (switch3Status != null) {
            stmt.bindString(12, switch3Status);
        }
        // Float values are widened to double for bindDouble and stored as REAL. The widening is
        // exact, so readEntity's getFloat returns the same float: 21.3f is stored as
        // 21.299999237060547 and narrows back to 21.3f.
        Float targetTemp = entity.getTargetTemp();
        if (targetTemp != null) {
            stmt.bindDouble(13, targetTemp.floatValue());
        }
        Float currentTemp = entity.getCurrentTemp();
        if (currentTemp != null) {
            stmt.bindDouble(14, currentTemp.floatValue());
        }
        Float targetWaterTemp = entity.getTargetWaterTemp();
        if (targetWaterTemp != null) {
            stmt.bindDouble(15, targetWaterTemp.floatValue());
        }
        // Integer fields are bound through bindLong. intValue widens to long without loss, and
        // readEntity reads the value back with getInt.
        Integer isParentSwitch = entity.getIsParentSwitch();
        if (isParentSwitch != null) {
            stmt.bindLong(16, isParentSwitch.intValue());
        }
        String virtualDeviceTypeId = entity.getVirtualDeviceTypeId();
        if (virtualDeviceTypeId != null) {
            stmt.bindString(17, virtualDeviceTypeId);
        }
        String deviceStatus = entity.getDeviceStatus();
        if (deviceStatus != null) {
            stmt.bindString(18, deviceStatus);
        }
        String gwId = entity.getGwId();
        if (gwId != null) {
            stmt.bindString(19, gwId);
        }
        String deviceProperty = entity.getDeviceProperty();
        if (deviceProperty != null) {
            stmt.bindString(20, deviceProperty);
        }
        // parentSwitchId is a Long, unlike the Integer columns, so it keeps the full long range
        // and is read back with getLong.
        Long parentSwitchId = entity.getParentSwitchId();
        if (parentSwitchId != null) {
            stmt.bindLong(21, parentSwitchId.longValue());
        }
        // switchOrder, like isParentSwitch, is an Integer widened to long for binding and read
        // back with getInt.
        Integer switchOrder = entity.getSwitchOrder();
        if (switchOrder != null) {
            stmt.bindLong(22, switchOrder.intValue());
        }
        String devicePassword = entity.getDevicePassword();
        if (devicePassword != null) {
            stmt.bindString(23, devicePassword);
        }
        String deviceMode = entity.getDeviceMode();
        if (deviceMode != null) {
            stmt.bindString(24, deviceMode);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(25, recordType);
        }
        String cameraOrder = entity.getCameraOrder();
        if (cameraOrder != null) {
            stmt.bindString(26, cameraOrder);
        }
        String cameraFirm = entity.getCameraFirm();
        if (cameraFirm != null) {
            stmt.bindString(27, cameraFirm);
        }
        String cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindString(28, cameraType);
        }
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(29, temperature);
        }
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(30, humidity);
        }
        String illumination = entity.getIllumination();
        if (illumination != null) {
            stmt.bindString(31, illumination);
        }
        String electricity = entity.getElectricity();
        if (electricity != null) {
            stmt.bindString(32, electricity);
        }
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(33, mode);
        }
        String setValue = entity.getSetValue();
        if (setValue != null) {
            stmt.bindString(34, setValue);
        }
        String displayData1 = entity.getDisplayData1();
        if (displayData1 != null) {
            stmt.bindString(35, displayData1);
        }
        String displayData2 = entity.getDisplayData2();
        if (displayData2 != null) {
            stmt.bindString(36, displayData2);
        }
        String ring = entity.getRing();
        if (ring != null) {
            stmt.bindString(37, ring);
        }
        String alarm = entity.getAlarm();
        if (alarm != null) {
            stmt.bindString(38, alarm);
        }
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(39, sn);
        }
        String delTravel = entity.getDelTravel();
        if (delTravel != null) {
            stmt.bindString(40, delTravel);
        }
        String reset = entity.getReset();
        if (reset != null) {
            stmt.bindString(41, reset);
        }
        String initTravel = entity.getInitTravel();
        if (initTravel != null) {
            stmt.bindString(42, initTravel);
        }
        String methane = entity.getMethane();
        if (methane != null) {
            stmt.bindString(43, methane);
        }
        String carbonMonoxide = entity.getCarbonMonoxide();
        if (carbonMonoxide != null) {
            stmt.bindString(44, carbonMonoxide);
        }
        String childLock = entity.getChildLock();
        if (childLock != null) {
            stmt.bindString(45, childLock);
        }
        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(46, windSpeed);
        }
        String timing = entity.getTiming();
        if (timing != null) {
            stmt.bindString(47, timing);
        }
        String filter1Led = entity.getFilter1Led();
        if (filter1Led != null) {
            stmt.bindString(48, filter1Led);
        }
        String filter2Led = entity.getFilter2Led();
        if (filter2Led != null) {
            stmt.bindString(49, filter2Led);
        }
        String filter3Led = entity.getFilter3Led();
        if (filter3Led != null) {
            stmt.bindString(50, filter3Led);
        }
        String airLed = entity.getAirLed();
        if (airLed != null) {
            stmt.bindString(51, airLed);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(52, version);
        }
        String device1Name = entity.getDevice1Name();
        if (device1Name != null) {
            stmt.bindString(53, device1Name);
        }
        String device2Name = entity.getDevice2Name();
        if (device2Name != null) {
            stmt.bindString(54, device2Name);
        }
        String device3Name = entity.getDevice3Name();
        if (device3Name != null) {
            stmt.bindString(55, device3Name);
        }
        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(56, deviceTypeName);
        }
        String actualRoomName = entity.getActualRoomName();
        if (actualRoomName != null) {
            stmt.bindString(57, actualRoomName);
        }
        String propertys = entity.getPropertys();
        if (propertys != null) {
            stmt.bindString(58, propertys);
        }
        String property1 = entity.getProperty1();
        if (property1 != null) {
            stmt.bindString(59, property1);
        }
        String property2 = entity.getProperty2();
        if (property2 != null) {
            stmt.bindString(60, property2);
        }
        String property3 = entity.getProperty3();
        if (property3 != null) {
            stmt.bindString(61, property3);
        }
        String property4 = entity.getProperty4();
        if (property4 != null) {
            stmt.bindString(62, property4);
        }
        String property5 = entity.getProperty5();
        if (property5 != null) {
            stmt.bindString(63, property5);
        }
        String property6 = entity.getProperty6();
        if (property6 != null) {
            stmt.bindString(64, property6);
        }
        // Parameters 65 to 67 use the same float handling as parameters 13 to 15: the float value
        // is widened and bound with bindDouble.
        Float airWaterTemp = entity.getAirWaterTemp();
        if (airWaterTemp != null) {
            stmt.bindDouble(65, airWaterTemp.floatValue());
        }
        Float floorWaterTemp = entity.getFloorWaterTemp();
        if (floorWaterTemp != null) {
            stmt.bindDouble(66, floorWaterTemp.floatValue());
        }
        Float lifeWaterTemp = entity.getLifeWaterTemp();
        if (lifeWaterTemp != null) {
            stmt.bindDouble(67, lifeWaterTemp.floatValue());
        }
        // Bind indexes follow column position, not the digit in the field name. property11 binds
        // at 68, and property16 binds at 72, right after property14 at 71.
        String property11 = entity.getProperty11();
        if (property11 != null) {
            stmt.bindString(68, property11);
        }
        String property12 = entity.getProperty12();
        if (property12 != null) {
            stmt.bindString(69, property12);
        }
        String property13 = entity.getProperty13();
        if (property13 != null) {
            stmt.bindString(70, property13);
        }
        String property14 = entity.getProperty14();
        if (property14 != null) {
            stmt.bindString(71, property14);
        }
        String property16 = entity.getProperty16();
        if (property16 != null) {
            stmt.bindString(72, property16);
        }
        String property17 = entity.getProperty17();
        if (property17 != null) {
            stmt.bindString(73, property17);
        }
        String property18 = entity.getProperty18();
        if (property18 != null) {
            stmt.bindString(74, property18);
        }
        // Last parameter, 75, which matches the 75 columns in createTable. A column added after
        // PROPERTY19 would bind at 76.
        String property19 = entity.getProperty19();
        if (property19 != null) {
            stmt.bindString(75, property19);
        }
    }

    /**
     * Reads only the primary key from the row whose DEVICE columns start at offset. The isNull
     * check returns null for a NULL _id, keeping it distinct from a stored 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds a new Device from the 75 columns starting at offset. The offset lets the DEVICE
     * columns sit after other columns in one cursor row: with offset 10, _id is read from cursor
     * column 10 and PROPERTY19 from column 84. Every column is checked with isNull first, so a
     * NULL value becomes a null field instead of 0, 0.0 or false.
     */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // These seven locals are declared without a value and set by the if/else blocks below.
        // Each branch assigns them, so all are definitely assigned before the constructor call.
        Float targetTemp;
        Float targetWaterTemp;
        Integer isParentSwitch;
        Long parentSwitchId;
        Float airWaterTemp;
        Float floorWaterTemp;
        Float lifeWaterTemp;
        // _id is read first, from offset + 0, with the same null check readKey uses.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        String deviceName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String deviceId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        Long roomId = cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3));
        String typeId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // getShort(...) != 0 maps any non-zero stored integer to true, so a 1 written by
        // bindValues gives true and a 0 gives false. A NULL stays a null Boolean.
        Boolean paired = cursor.isNull(offset + 5) ? null : Boolean.valueOf(cursor.getShort(offset + 5) != 0);
        String defaultDeviceTypeId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String targetMode = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String fanSpeed = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String errorStatus = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        String switch2Status = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        String switch3Status = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // Applies the same null-or-value rule as the surrounding ternaries, written as a block.
        // targetTemp comes from the REAL column at position 12.
        if (cursor.isNull(offset + 12)) {
            targetTemp = null;
        } else {
            targetTemp = Float.valueOf(cursor.getFloat(offset + 12));
        }
        // currentTemp uses the inline ternary form, yet gives the same result as the block form
        // used for its neighbours at positions 12 and 14.
        Float currentTemp = cursor.isNull(offset + 13) ? null : Float.valueOf(cursor.getFloat(offset + 13));
        if (cursor.isNull(offset + 14)) {
            targetWaterTemp = null;
        } else {
            targetWaterTemp = Float.valueOf(cursor.getFloat(offset + 14));
        }
        // isParentSwitch is read with getInt into an Integer, mirroring bindValues, which binds
        // its intValue with bindLong.
        if (cursor.isNull(offset + 15)) {
            isParentSwitch = null;
        } else {
            isParentSwitch = Integer.valueOf(cursor.getInt(offset + 15));
        }
        String virtualDeviceTypeId = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        String deviceStatus = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        String gwId = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        String deviceProperty = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        // parentSwitchId is read with getLong, so an id beyond the int range comes back unchanged.
        if (cursor.isNull(offset + 20)) {
            parentSwitchId = null;
        } else {
            parentSwitchId = Long.valueOf(cursor.getLong(offset + 20));
        }
        Integer switchOrder = cursor.isNull(offset + 21) ? null : Integer.valueOf(cursor.getInt(offset + 21));
        String devicePassword = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        String deviceMode = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        String recordType = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        String cameraOrder = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        String cameraFirm = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        String cameraType = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        String temperature = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        String humidity = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        String illumination = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        String electricity = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        String mode = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        String setValue = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        String displayData1 = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        String displayData2 = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        String ring = cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36);
        String alarm = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
        String sn = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        String delTravel = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        String reset = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
        String initTravel = cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41);
        String methane = cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42);
        String carbonMonoxide = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
        String childLock = cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44);
        String windSpeed = cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45);
        String timing = cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46);
        String filter1Led = cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47);
        String filter2Led = cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48);
        String filter3Led = cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49);
        String airLed = cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50);
        String version = cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51);
        String device1Name = cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52);
        String device2Name = cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53);
        String device3Name = cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54);
        String deviceTypeName = cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55);
        String actualRoomName = cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56);
        String propertys = cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57);
        String property1 = cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58);
        String property2 = cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59);
        String property3 = cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60);
        String property4 = cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61);
        String property5 = cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62);
        String property6 = cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63);
        // The three water temperatures at positions 64 to 66 follow the float pattern: the REAL
        // value is read with getFloat, and NULL stays null.
        if (cursor.isNull(offset + 64)) {
            airWaterTemp = null;
        } else {
            airWaterTemp = Float.valueOf(cursor.getFloat(offset + 64));
        }
        if (cursor.isNull(offset + 65)) {
            floorWaterTemp = null;
        } else {
            floorWaterTemp = Float.valueOf(cursor.getFloat(offset + 65));
        }
        if (cursor.isNull(offset + 66)) {
            lifeWaterTemp = null;
        } else {
            lifeWaterTemp = Float.valueOf(cursor.getFloat(offset + 66));
        }
        // Offsets continue without a gap after the water temperatures: property11 is at offset +
        // 67, and property16 directly follows property14 at offset + 71.
        String property11 = cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67);
        String property12 = cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68);
        String property13 = cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69);
        String property14 = cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70);
        String property16 = cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71);
        String property17 = cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72);
        String property18 = cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73);
        // Last read, at offset + 74. The cursor must supply all 75 DEVICE columns from offset
        // onward, or reading past the row's last column fails.
        String property19 = cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74);
        // Arguments are passed in column order, position 0 to 74, and must match the order of the
        // Device constructor's parameters. Many neighbouring parameters are Strings, so two
        // misplaced arguments would still compile and would silently swap the values.
        Device entity = new Device(id, deviceName, deviceId, roomId, typeId, paired, defaultDeviceTypeId, targetMode, fanSpeed, errorStatus, switch2Status, switch3Status, targetTemp, currentTemp, targetWaterTemp, isParentSwitch, virtualDeviceTypeId, deviceStatus, gwId, deviceProperty, parentSwitchId, switchOrder, devicePassword, deviceMode, recordType, cameraOrder, cameraFirm, cameraType, temperature, humidity, illumination, electricity, mode, setValue, displayData1, displayData2, ring, alarm, sn, delTravel, reset, initTravel, methane, carbonMonoxide, childLock, windSpeed, timing, filter1Led, filter2Led, filter3Led, airLed, version, device1Name, device2Name, device3Name, deviceTypeName, actualRoomName, propertys, property1, property2, property3, property4, property5, property6, airWaterTemp, floorWaterTemp, lifeWaterTemp, property11, property12, property13, property14, property16, property17, property18, property19);
        return entity;
    }

    /**
     * Refills an existing Device from the row at offset instead of creating one, calling a setter
     * for each of the 75 columns. Every field is written, nulls included, so values left on the
     * object from an earlier load do not survive. For example, a row with NULL FAN_SPEED clears a
     * previously set fanSpeed.
     */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Holds the PROPERTY19 value from the final if/else until it is passed to setProperty19.
        String str;
        // Setters run in column order with the same offset arithmetic as the constructing
        // readEntity, so both methods give the same field values for the same row.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomId(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        entity.setTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same boolean mapping as the other readEntity: any non-zero value is true, zero is false,
        // and NULL stays null.
        entity.setPaired(cursor.isNull(offset + 5) ? null : Boolean.valueOf(cursor.getShort(offset + 5) != 0));
        entity.setDefaultDeviceTypeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTargetMode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFanSpeed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setErrorStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSwitch2Status(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSwitch3Status(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The temperature setters receive Float values narrowed from REAL by getFloat, matching
        // the widening done in bindValues.
        entity.setTargetTemp(cursor.isNull(offset + 12) ? null : Float.valueOf(cursor.getFloat(offset + 12)));
        entity.setCurrentTemp(cursor.isNull(offset + 13) ? null : Float.valueOf(cursor.getFloat(offset + 13)));
        entity.setTargetWaterTemp(cursor.isNull(offset + 14) ? null : Float.valueOf(cursor.getFloat(offset + 14)));
        entity.setIsParentSwitch(cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
        entity.setVirtualDeviceTypeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeviceStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGwId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDeviceProperty(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParentSwitchId(cursor.isNull(offset + 20) ? null : Long.valueOf(cursor.getLong(offset + 20)));
        entity.setSwitchOrder(cursor.isNull(offset + 21) ? null : Integer.valueOf(cursor.getInt(offset + 21)));
        entity.setDevicePassword(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDeviceMode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRecordType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCameraOrder(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCameraFirm(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCameraType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTemperature(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHumidity(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIllumination(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setElectricity(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSetValue(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDisplayData1(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDisplayData2(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRing(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAlarm(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSn(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDelTravel(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setReset(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setInitTravel(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setMethane(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCarbonMonoxide(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setChildLock(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setWindSpeed(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setTiming(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setFilter1Led(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setFilter2Led(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setFilter3Led(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setAirLed(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setVersion(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setDevice1Name(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setDevice2Name(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setDevice3Name(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setDeviceTypeName(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setActualRoomName(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setPropertys(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setProperty1(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setProperty2(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setProperty3(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setProperty4(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setProperty5(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setProperty6(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        // The water temperatures at positions 64 to 66 are set from REAL columns, or to null when
        // the column is NULL.
        entity.setAirWaterTemp(cursor.isNull(offset + 64) ? null : Float.valueOf(cursor.getFloat(offset + 64)));
        entity.setFloorWaterTemp(cursor.isNull(offset + 65) ? null : Float.valueOf(cursor.getFloat(offset + 65)));
        entity.setLifeWaterTemp(cursor.isNull(offset + 66) ? null : Float.valueOf(cursor.getFloat(offset + 66)));
        entity.setProperty11(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setProperty12(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setProperty13(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setProperty14(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setProperty16(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setProperty17(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setProperty18(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        if (cursor.isNull(offset + 74)) {
            str = null;
        } else {
            str = cursor.getString(offset + 74);
        }
        entity.setProperty19(str);
    }

    /**
     * Called with the rowid of a newly inserted row. Because _id is an INTEGER PRIMARY KEY, it is
     * the rowid. So an insert that yields rowid 42 sets id 42 on the entity and returns 42 as its
     * key.
     */
    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // Writes the key back onto the caller's object, so getKey on the same Device instance then
        // returns the stored id without reloading.
        entity.setId(Long.valueOf(rowId));
        // Returns the same id boxed as a Long, which becomes the entity's key.
        return Long.valueOf(rowId);
    }

    /**
     * Returns the entity's id, or null for a null entity. A Device whose id was never set also
     * yields null.
     */
    @Override
    public Long getKey(Device entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Returns true, so the base class treats Device as changeable. Both updateKeyAfterInsert and
     * the three-argument readEntity change an existing instance through its setters.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // Column metadata for the DEVICE table, in cursor order.
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Id is the only property flagged as primary key, and its column is _id
         * instead of an upper-case name like the rest.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal equals the offset read by readEntity and is one less than the bind index in
         * bindValues: DeviceName is ordinal 1, is read at offset + 1 and is bound at 2.
         */
        public static final Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property RoomId = new Property(3, Long.class, "roomId", false, "ROOM_ID");
        public static final Property TypeId = new Property(4, String.class, "typeId", false, "TYPE_ID");
        /**
         * Declared as Boolean although the column is INTEGER. The conversion to and from 1 and 0
         * happens in bindValues and readEntity.
         */
        public static final Property Paired = new Property(5, Boolean.class, "paired", false, "PAIRED");
        public static final Property DefaultDeviceTypeId = new Property(6, String.class, "defaultDeviceTypeId", false, "DEFAULT_DEVICE_TYPE_ID");
        public static final Property TargetMode = new Property(7, String.class, "targetMode", false, "TARGET_MODE");
        public static final Property FanSpeed = new Property(8, String.class, "fanSpeed", false, "FAN_SPEED");
        public static final Property ErrorStatus = new Property(9, String.class, "errorStatus", false, "ERROR_STATUS");
        public static final Property Switch2Status = new Property(10, String.class, "switch2Status", false, "SWITCH2_STATUS");
        public static final Property Switch3Status = new Property(11, String.class, "switch3Status", false, "SWITCH3_STATUS");
        /**
         * Float properties map to REAL columns. TargetTemp, CurrentTemp and TargetWaterTemp sit at
         * ordinals 12 to 14.
         */
        public static final Property TargetTemp = new Property(12, Float.class, "targetTemp", false, "TARGET_TEMP");
        public static final Property CurrentTemp = new Property(13, Float.class, "currentTemp", false, "CURRENT_TEMP");
        public static final Property TargetWaterTemp = new Property(14, Float.class, "targetWaterTemp", false, "TARGET_WATER_TEMP");
        /**
         * The Integer class here pairs with getInt on read and bindLong of the intValue on write.
         */
        public static final Property IsParentSwitch = new Property(15, Integer.class, "isParentSwitch", false, "IS_PARENT_SWITCH");
        public static final Property VirtualDeviceTypeId = new Property(16, String.class, "virtualDeviceTypeId", false, "VIRTUAL_DEVICE_TYPE_ID");
        public static final Property DeviceStatus = new Property(17, String.class, "deviceStatus", false, "DEVICE_STATUS");
        public static final Property GwId = new Property(18, String.class, "gwId", false, "GW_ID");
        public static final Property DeviceProperty = new Property(19, String.class, "deviceProperty", false, "DEVICE_PROPERTY");
        /**
         * ParentSwitchId is a Long, like Id and RoomId, and is bound and read with the long
         * methods.
         */
        public static final Property ParentSwitchId = new Property(20, Long.class, "parentSwitchId", false, "PARENT_SWITCH_ID");
        public static final Property SwitchOrder = new Property(21, Integer.class, "switchOrder", false, "SWITCH_ORDER");
        public static final Property DevicePassword = new Property(22, String.class, "devicePassword", false, "DEVICE_PASSWORD");
        public static final Property DeviceMode = new Property(23, String.class, "deviceMode", false, "DEVICE_MODE");
        public static final Property RecordType = new Property(24, String.class, "recordType", false, "RECORD_TYPE");
        public static final Property CameraOrder = new Property(25, String.class, "cameraOrder", false, "CAMERA_ORDER");
        public static final Property CameraFirm = new Property(26, String.class, "cameraFirm", false, "CAMERA_FIRM");
        public static final Property CameraType = new Property(27, String.class, "cameraType", false, "CAMERA_TYPE");
        public static final Property Temperature = new Property(28, String.class, "temperature", false, "TEMPERATURE");
        public static final Property Humidity = new Property(29, String.class, "humidity", false, "HUMIDITY");
        public static final Property Illumination = new Property(30, String.class, "illumination", false, "ILLUMINATION");
        public static final Property Electricity = new Property(31, String.class, "electricity", false, "ELECTRICITY");
        public static final Property Mode = new Property(32, String.class, "mode", false, "MODE");
        public static final Property SetValue = new Property(33, String.class, "setValue", false, "SET_VALUE");
        public static final Property DisplayData1 = new Property(34, String.class, "displayData1", false, "DISPLAY_DATA1");
        public static final Property DisplayData2 = new Property(35, String.class, "displayData2", false, "DISPLAY_DATA2");
        public static final Property Ring = new Property(36, String.class, "ring", false, "RING");
        public static final Property Alarm = new Property(37, String.class, "alarm", false, "ALARM");
        public static final Property Sn = new Property(38, String.class, "sn", false, "SN");
        public static final Property DelTravel = new Property(39, String.class, "delTravel", false, "DEL_TRAVEL");
        public static final Property Reset = new Property(40, String.class, "reset", false, "RESET");
        public static final Property InitTravel = new Property(41, String.class, "initTravel", false, "INIT_TRAVEL");
        public static final Property Methane = new Property(42, String.class, "methane", false, "METHANE");
        public static final Property CarbonMonoxide = new Property(43, String.class, "carbonMonoxide", false, "CARBON_MONOXIDE");
        public static final Property ChildLock = new Property(44, String.class, "childLock", false, "CHILD_LOCK");
        public static final Property WindSpeed = new Property(45, String.class, "windSpeed", false, "WIND_SPEED");
        public static final Property Timing = new Property(46, String.class, "timing", false, "TIMING");
        public static final Property Filter1Led = new Property(47, String.class, "filter1Led", false, "FILTER1_LED");
        public static final Property Filter2Led = new Property(48, String.class, "filter2Led", false, "FILTER2_LED");
        public static final Property Filter3Led = new Property(49, String.class, "filter3Led", false, "FILTER3_LED");
        public static final Property AirLed = new Property(50, String.class, "airLed", false, "AIR_LED");
        public static final Property Version = new Property(51, String.class, "version", false, "VERSION");
        public static final Property Device1Name = new Property(52, String.class, "device1Name", false, "DEVICE1_NAME");
        public static final Property Device2Name = new Property(53, String.class, "device2Name", false, "DEVICE2_NAME");
        public static final Property Device3Name = new Property(54, String.class, "device3Name", false, "DEVICE3_NAME");
        public static final Property DeviceTypeName = new Property(55, String.class, "deviceTypeName", false, "DEVICE_TYPE_NAME");
        public static final Property ActualRoomName = new Property(56, String.class, "actualRoomName", false, "ACTUAL_ROOM_NAME");
        public static final Property Propertys = new Property(57, String.class, "propertys", false, "PROPERTYS");
        public static final Property Property1 = new Property(58, String.class, "property1", false, "PROPERTY1");
        public static final Property Property2 = new Property(59, String.class, "property2", false, "PROPERTY2");
        public static final Property Property3 = new Property(60, String.class, "property3", false, "PROPERTY3");
        public static final Property Property4 = new Property(61, String.class, "property4", false, "PROPERTY4");
        public static final Property Property5 = new Property(62, String.class, "property5", false, "PROPERTY5");
        public static final Property Property6 = new Property(63, String.class, "property6", false, "PROPERTY6");
        /**
         * Ordinals 64 to 66 are the remaining Float properties. Together with ordinals 12 to 14
         * they make up all six REAL columns.
         */
        public static final Property AirWaterTemp = new Property(64, Float.class, "airWaterTemp", false, "AIR_WATER_TEMP");
        public static final Property FloorWaterTemp = new Property(65, Float.class, "floorWaterTemp", false, "FLOOR_WATER_TEMP");
        public static final Property LifeWaterTemp = new Property(66, Float.class, "lifeWaterTemp", false, "LIFE_WATER_TEMP");
        /**
         * Ordinals stay consecutive after the water temperatures, so Property11 is 67 and
         * Property16 is 71, directly after Property14 at 70.
         */
        public static final Property Property11 = new Property(67, String.class, "property11", false, "PROPERTY11");
        public static final Property Property12 = new Property(68, String.class, "property12", false, "PROPERTY12");
        public static final Property Property13 = new Property(69, String.class, "property13", false, "PROPERTY13");
        public static final Property Property14 = new Property(70, String.class, "property14", false, "PROPERTY14");
        public static final Property Property16 = new Property(71, String.class, "property16", false, "PROPERTY16");
        public static final Property Property17 = new Property(72, String.class, "property17", false, "PROPERTY17");
        public static final Property Property18 = new Property(73, String.class, "property18", false, "PROPERTY18");
        /**
         * Property19 has the highest ordinal, 74, giving 75 properties in total. That is the same
         * count as the columns in createTable and the parameters bound in bindValues.
         */
        public static final Property Property19 = new Property(74, String.class, "property19", false, "PROPERTY19");
    }
}
