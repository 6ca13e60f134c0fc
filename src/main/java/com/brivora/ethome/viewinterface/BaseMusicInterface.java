/*
 * Declares background music commands in two parallel families. The ByWeb methods address the
 * player by a Long id, while the ByGW methods take an access token, a client type id and a gwId
 * instead. Both families cover play or pause, next, previous, volume, mode, progress, single-song
 * play and paged list fetching by songId, pageNum and pageSize.
 */
package com.brivora.ethome.viewinterface;

public interface BaseMusicInterface {

    void getBgMusicInfoListByGw(String accessToken, String clientTypeId, String gwId , int songId, int pageNum,
                                int pageSize);

    void getBgMusicInfoListByWeb(Long id, int songId, int pageNum,
                                 int pageSize);

    void setBgMusicPlayByWeb(Long id, boolean isPause, int volume);

    void setBgMusicNextByWeb(Long id, int volume);

    void setBgMusicPreByWeb(Long id, int volume);

    void setBgMusicVolumByWeb(Long id, int volume, int songId);

    void setBgMusicModeByWeb(Long id, String mold, int songId);

    /**
     * Progress is passed as a String time, and mode as a String mold, not as numbers.
     */
    void setBgMusicProgressByWeb(Long id, String time, int songId);

    //设置歌曲单曲播放
    void setOneMusicPlayByWeb(Long id, int volume, int songId);

    void setBgMusicPlayByGW(String accessToken, String clientTypeId, boolean isPause, String gwId, int volume);

    void setBgMusicNextByGW(String accessToken, String clientTypeId, String gwId, int volume);

    void setBgMusicPreByGW(String accessToken, String clientTypeId, String gwId, int volume);

    /**
     * Here volume comes before gwId, while setOneMusicPlayByGW takes gwId first; in both, volume
     * then songId are adjacent ints, so check the order when calling.
     */
    void setBgMusicVolumByGW(String accessToken, String clientTypeId, int volume, String gwId
            , int songId);

    void setBgMusicModeByGW(String accessToken, String clientTypeId, String mold, String gwId
            , int songId);

    void setBgMusicProgressByGW(String accessToken, String clientTypeId, String time, String gwId
            , int songId);

    //设置歌曲单曲播放
    void setOneMusicPlayByGW(String accessToken, String clientTypeId, String gwId, int volume,
                             int songId);


    void getGWBgMusicDevices(String gwID);
}
