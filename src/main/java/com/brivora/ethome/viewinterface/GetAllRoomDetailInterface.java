/*
 * Declares one callback that delivers all rooms as a list of ETRoom.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.ETRoom;

import java.util.List;

public interface GetAllRoomDetailInterface {

    void getAllRoomSuccess(List<ETRoom> roomList);

}
