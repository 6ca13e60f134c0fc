/*
 * Shows the room types received in the "roomType" intent extra as an editable list and asks for
 * them to be created as rooms. onCreate binds the views, builds the presenter and the adapter from
 * the extra, then sets the title and the right toolbar button. A click on that button checks each
 * room name from the adapter, turns the list into JSON and passes it to
 * AddDeviceToRoomPresenter.roomCreate. When an EventBusString of type "room_create" is delivered
 * on the main thread, the activity returns RESULT_OK and finishes.
 */
package com.brivora.ethome.view.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.AddRoomAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.AddRoomModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.TypeModel;
import com.brivora.ethome.presenter.AddDeviceToRoomPresenter;
import com.brivora.ethome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRoomActivityNew extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.list_addRoom)
    ListView listView;
    private AddRoomAdapter addRoomAdapter;

    /**
     * Request code that onActivityResult matches to read back a selected room type.
     */
    private static final int SELECT_ROOM_TYPE = 100;
    private List<TypeModel> typeModels;
    private TypeModel selectedRoomType;
    private AddDeviceToRoomPresenter addDeviceToRoomPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room_new);
        // Binding must come before initData, which sets the adapter on listView.
        ButterKnife.bind(this);
        initVariable();
        initData();
    }

    private void initVariable (){
        addDeviceToRoomPresenter = new AddDeviceToRoomPresenter(AddRoomActivityNew.this);
        Intent intent = getIntent();
        // The cast is unchecked; if the extra is missing, typeModels is null and no adapter is
        // created.
        typeModels = (List<TypeModel>)intent.getSerializableExtra("roomType");
        if (null != typeModels) {
            addRoomAdapter = new AddRoomAdapter(AddRoomActivityNew.this, typeModels);
        }
    }

    private void initData () {
        setTitleName("添加房间");
        setRightButtonText("确定");
        // If no room types were passed, addRoomAdapter is still null here and the list shows no
        // rows.
        listView.setAdapter(addRoomAdapter);
    }

    @OnClick(R.id.bt_toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_right:
                onRightClick();
                break;
            default:
                break;
        }
    }

    /**
     * Names are read back from the adapter. An empty name stops the loop at once and marks the
     * form incomplete. A name longer than 8 characters only clears isLength8, and the loop goes
     * on. The incomplete message wins over the length message: for names "Kitchen" and "", the
     * user sees the incomplete toast; for "LivingRoom1" (11 characters), the user sees the length
     * toast.
     */
    private void onRightClick () {
        boolean isCompleted = true;
        boolean isLength8 = true;
        List<AddRoomModel> addRoomModels = new ArrayList<>();
        List<TypeModel> typeModels = addRoomAdapter.getTypeModels();
        for (int i = 0; i < typeModels.size(); i++) {
            AddRoomModel addRoomModel = new AddRoomModel();
            TypeModel typeModel = typeModels.get(i);
            if (typeModel.getName ().isEmpty ()) {//名称不能为空
                isCompleted = false;
                break;
            }
            if (typeModel.getName().length() > 8) {
                isLength8 = false;
            }
            // Both the default type name and the room name take the name as currently edited.
            addRoomModel.setDefaultRoomTypeId(typeModel.getTypeId());
            addRoomModel.setDefaultRoomTypeName(typeModel.getName());
            addRoomModel.setRoomName(typeModel.getName());
            addRoomModels.add(addRoomModel);
        }

        if (isCompleted && isLength8) {
            addRoomRequest (addRoomModels);
        } else if (!isCompleted) {
            ToastUtils.showShort(AddRoomActivityNew.this, "请完善房间信息");
        } else {
            ToastUtils.showShort(AddRoomActivityNew.this, "房间名称不能超过8位");
        }
    }

    private void addRoomRequest (List<AddRoomModel> addRoomModels) {
        // Gson writes the whole list as one JSON array, which is sent as the single "roomDetails"
        // parameter.
        String roomDetails = new Gson().toJson(addRoomModels);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("roomDetails", roomDetails);
        addDeviceToRoomPresenter.roomCreate(requestParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read; any other result leaves selectedRoomType as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ROOM_TYPE:
                    selectedRoomType = (TypeModel)data.getSerializableExtra("roomType");
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBus) {
        // Calling equals on the literal means a null event type simply fails the match.
        if ("room_create".equals(eventBus.getType())) {
            setResult(RESULT_OK);
            finishWithAnimation();
        }
    }
}
