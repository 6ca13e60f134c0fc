/*
 * Runs under Robolectric so the helpers get a real Android application context without a device.
 * One test method saves one row each of Room, Device, Gw, HostControlDevice, MyETDeviceContainer
 * and MyMessage through its helper's getInstance(context). It then reads the row back through that
 * helper's lookup, checking a field or the count of matches. The steps share one started app and
 * one database for the whole method, so a later lookup may rely on rows saved earlier.
 */
package com.calbenor.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brivora.ethome.AppRunner;
import com.calbenor.bean.Device;
import com.calbenor.bean.Gw;
import com.calbenor.bean.HostControlDevice;
import com.calbenor.bean.MyETDeviceContainer;
import com.calbenor.bean.MyMessage;
import com.calbenor.bean.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row saved through each local-table helper is read back through it, by the query the app uses. */
@RunWith(RobolectricTestRunner.class)
public class DaoHelpersTest {

    @Test
    public void eachHelperReadsBackWhatItSaved() {
        // The app is started before any helper is fetched, and every helper below is given the
        // Robolectric application as its context.
        AppRunner.startApp();
        Context context = RuntimeEnvironment.getApplication();

        Room room = new Room();
        room.setId(11L);
        room.setRoomName("卧室");
        room.setRoomIndex(0);
        RoomDaoHelper.getInstance(context).addData(room);
        // Only one room has been saved, so the first entry of the index-ordered list has to be the
        // room just added.
        assertEquals("卧室", RoomDaoHelper.getInstance(context).getAllDataByIndex().get(0).getRoomName());

        Device device = new Device();
        device.setId(12L);
        device.setDeviceId("00A1B2");
        // The room id 11 ties this device to the room saved above, so the lookup by room id 11
        // below finds exactly this one device.
        device.setRoomId(11L);
        DeviceDaoHelper.getInstance(context).addData(device);
        // Long.valueOf keeps both arguments as objects, since a primitive 12L against a Long
        // getter would make the assertEquals overloads ambiguous.
        assertEquals(Long.valueOf(12L), DeviceDaoHelper.getInstance(context).getDeviceByDeviceId("00A1B2").getId());
        assertEquals(1, DeviceDaoHelper.getInstance(context).getDeviceByRoomId(11L).size());

        Gw gw = new Gw();
        gw.setId(13L);
        gw.setGwId("GW0001");
        GwDaoHelper.getInstance(context).addData(gw);
        assertEquals(Long.valueOf(13L), GwDaoHelper.getInstance(context).getDeviceByGWId("GW0001").getId());

        HostControlDevice fan = new HostControlDevice();
        fan.setId(14L);
        fan.setHostId("0061C3");
        HostControlDeviceHelper.getInstance(context).addData(fan);
        assertEquals(1, HostControlDeviceHelper.getInstance(context).getHostControlDeviceByHostId("0061C3").size());

        MyETDeviceContainer container = new MyETDeviceContainer();
        container.setId(15L);
        container.setDefaultDeviceType("001");
        MyETDeviceContainerDaoHelper.getInstance(context).addData(container);
        assertEquals(1, MyETDeviceContainerDaoHelper.getInstance(context).getDataByTypeId("001").size());

        // No id is set on the message, so the lookup below goes by phone number rather than by
        // key.
        MyMessage message = new MyMessage();
        message.setPhoneNumber("13800001111");
        message.setTitle("门铃");
        MyMessageDaoHelper.getInstance(context).addData(message);
        assertEquals("门铃", MyMessageDaoHelper.getInstance(context).getAllMyMessageByPhNum("13800001111").get(0).getTitle());
    }
}
