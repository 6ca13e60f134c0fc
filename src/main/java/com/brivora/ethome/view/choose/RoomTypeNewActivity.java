/*
 * Lets the user pick one or more room attributes from a multi-select list and passes the checked
 * TypeModel items on to AddRoomActivityNew. The incoming "type" extra is reduced to either "房间" or
 * an empty string and handed to RoomTypeAdapter. The toolbar confirm button collects the checked
 * rows into typeModels and starts the next screen with request code 185. When that screen returns
 * RESULT_OK, this page also reports RESULT_OK and closes, so both screens leave the stack
 * together.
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
import com.brivora.ethome.adapter.RoomTypeAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.pair.AddRoomActivityNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加房间时,选择房间属性的页面
 */
public class RoomTypeNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 房间的类型,传给列表适配器
     */
    private String type = "";
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Checked items from the last confirm press, rebuilt by getRoomType each time; null until the
     * first confirm with a selection.
     */
    private List<TypeModel> typeModels;
    private RoomTypeAdapter deviceTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type);
        ButterKnife.bind(this);
        // Any other value, including a missing extra, leaves type empty.
        if ("房间".equals(getIntent().getStringExtra("type"))) {
            type = "房间";
        } else {
            type = "";
        }
        setTitleName("选择房间属性");
        setRightButtonText("确定");
        listView = findViewById(R.id.list_view);
        // In multiple-choice mode the ListView tracks checked state by position, which getRoomType
        // reads back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        deviceTypeAdapter = new RoomTypeAdapter(this, listView, type);
        listView.setAdapter(deviceTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the rows so they reflect the checked state the ListView has just
                // toggled.
                deviceTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.bt_toolbar_right)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_toolbar_right) {
            // With nothing checked the user gets a toast and no navigation.
            if (listView.getCheckedItemCount() > 0) {
                getRoomType();
                // typeModels is an ArrayList, so the cast to Serializable holds; its elements must
                // also be serializable for the extra to be written.
                startActivityForResultWithAnim(new Intent(this, AddRoomActivityNew.class)
                        .putExtra("roomType", (Serializable) typeModels), 185);
            } else {
                ToastUtils.showShort(this, "请选择房间的类型");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this page, and the request code is not checked. A cancelled next
        // screen leaves this page open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }

    }

    /**
     * Walks every adapter position in order. For example, with four rows where 0 and 2 are
     * checked, typeModels becomes [item 0, item 2].
     */
    private void getRoomType() {
        typeModels = new ArrayList<>();
        for (int i = 0; i < deviceTypeAdapter.getCount(); i++) {
            if (listView.isItemChecked(i)) {
                typeModels.add(deviceTypeAdapter.getItem(i));
            }
        }
    }
}
