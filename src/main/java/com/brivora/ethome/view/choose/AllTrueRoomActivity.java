/*
 * Shows a single-choice list of rooms and returns the chosen ETRoom to the calling activity under
 * the extra "etRoom". The list is empty until an ETResultMapModel event arrives on the main thread
 * after the presenter request. The toolbar's confirm button reads the checked position, and when
 * no room is checked it only shows a toast.
 */
package com.brivora.ethome.view.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.AllTrueRoomAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.ETRoom;
import com.brivora.ethome.presenter.RoomDetailPresenter;
import com.brivora.ethome.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择真实房间的页面
 */

public class AllTrueRoomActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.list_true_room)
    ListView list_true_room;
    private AllTrueRoomAdapter allTrueRoomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding searches the inflated
        // layout and throws when list_true_room is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_true_room);
        ButterKnife.bind(this);
        // The list and its listeners are set up before the data request, so the view is ready
        // whenever the reply comes in.
        initView();
        RoomDetailPresenter roomDetailPresenter = new RoomDetailPresenter(this);
        roomDetailPresenter.getAllTrueRoom();
    }

    private void initView() {
        // Single-choice mode makes the ListView track the checked row itself, and onClick relies
        // on that when it calls getCheckedItemPosition.
        list_true_room.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setTitleName("房间选择");
        setRightButtonText("确定");
        setRightButtonClickListener(this);
        list_true_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already updated its checked state; this only redraws the rows
                // so the adapter can show the new selection.
                allTrueRoomAdapter.notifyDataSetChanged();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ETResultMapModel<List<ETRoom>> allTrueRoom) {
        // Each event builds a new adapter and replaces the old one, so a repeated event clears any
        // earlier selection.
        allTrueRoomAdapter = new AllTrueRoomAdapter(this, allTrueRoom.getResultMap().getContent(), list_true_room);
        list_true_room.setAdapter(allTrueRoomAdapter);
    }

    @OnClick(R.id.bt_toolbar_right)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_toolbar_right:
                int count = list_true_room.getCheckedItemCount();
                // Before the event arrives the list has no items, so the count is 0 and the user
                // only sees the toast.
                if (count > 0) {
                    // The result is the adapter item at the single checked position, and it is
                    // returned with RESULT_OK.
                    setResult(RESULT_OK, new Intent().putExtra("etRoom", allTrueRoomAdapter.getItem(list_true_room.getCheckedItemPosition())));
                    finishWithAnimation();
                } else {
                    ToastUtils.showShort(this, "请选择房间");
                }
                break;
            default:
                break;
        }
    }
}
