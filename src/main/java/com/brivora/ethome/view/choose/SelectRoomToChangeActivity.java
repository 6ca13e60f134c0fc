/*
 * Presents the user's rooms as a single-choice list, leaving out the room passed in as
 * currentRoomId, and returns the chosen ETRoom to the caller. onCreate asks RoomDetailPresenter
 * for all rooms, and the list arrives later through onEventMainThread. That handler removes the
 * current room and only then builds the adapter. The toolbar confirm button returns result code
 * 10067 with the room under the "room" extra and closes the page.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SelectRoomToShareAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.presenter.RoomDetailPresenter;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectRoomToChangeActivity extends BaseActivity {
    private Long currentRoomId;
    private RoomDetailPresenter roomDetailPresenter;
    //房间列表
    private List<ETRoom> etRooms;
    private SelectRoomToShareAdapter selectRoomToShareAdapter;
    @BindView(R.id.roomToShare)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room_to_change);
        // -1 means the caller sent no id, and in that case no room is filtered out.
        currentRoomId = getIntent().getLongExtra("currentRoomId",-1);
        roomDetailPresenter = new RoomDetailPresenter(this);
        initView();
        // The adapter is only created when the room list event arrives, so until then the list is
        // empty.
        roomDetailPresenter.getAllRoom();
    }

    private void initView() {
        setTitleName("选择房间");
        setRightButtonText("确定");
        //设置是单选
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setClickListener();
    }

    private void setClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the rows to show the single selection just made.
                selectRoomToShareAdapter.notifyDataSetChanged();
            }
        });
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the count first ensures getCheckedItemPosition returns a real position
                // before it is used to index etRooms.
                if (listView.getCheckedItemCount()>0){
                    // List positions map directly to etRooms indices because the adapter was built
                    // from this same filtered list.
                    setResult(10067,new Intent().putExtra("room",(Serializable) etRooms.get(listView.getCheckedItemPosition())));
                    finishWithAnimation();
                }else{
                    ToastUtils.showShort(SelectRoomToChangeActivity.this,"请选择房间");
                }
            }
        });
    }


    private void setAdapterDatas(){
        selectRoomToShareAdapter = new SelectRoomToShareAdapter(this,listView,etRooms);
        listView.setAdapter(selectRoomToShareAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETResultMapModel<List<ETRoom>> model) {
        LogUtils.logD("size:" + model.getResultMap().getContent().size() + "");
        // An empty result leaves the adapter unset, so confirm can only show the "select a room"
        // toast.
        if (model.getResultMap().getContent().size() == 0) {
            ToastUtils.showShort(this, "没有房间可以共享，请添加房间");
        }else{
            etRooms = model.getResultMap().getContent();
            //去掉当前所在的房间
            if (currentRoomId != -1){
                for (ETRoom etRoom:etRooms){
                    if (etRoom.getId().equals(currentRoomId)){
                        etRooms.remove(etRoom);
                        break;
                    }
                }
            }
            setAdapterDatas();
        }

    }
}
