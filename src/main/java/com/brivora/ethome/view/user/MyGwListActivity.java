/*
 * Lists the user's gateways, lets the user check one in a single-choice list and confirm it as the
 * active gateway, and deletes a gateway on long press. MyGwPresenter loads the list and answers
 * through getMyGwListSuccess. The "getGwList" EventBus handler instead reloads the list from the
 * local GwDaoHelper store. Both paths set myGwList, hand it to the adapter and call
 * setWhichGwSelected to check the row whose status is "1". Confirming sends setGwStart, and the
 * "setGwStart" event then either records the choice in ETConstant fields and closes the screen or
 * restores the old check. The adapter draws each row's icon from the ListView's checked state, so
 * every change of check needs a notifyDataSetChanged.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.bean.Gw;
import com.calbenor.util.DeviceDaoHelper;
import com.calbenor.util.GwDaoHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusSwitch;
import com.brivora.ethome.presenter.MyGwPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.ViewHolder;
import com.brivora.ethome.viewinterface.MyGwListInterface;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGwListActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,MyGwListInterface {
    MyAdapter myAdapter;
    private ListView listView;

    private MyGwPresenter myGwPresenter;
    /**
     * Gateway last tapped or found with status "1"; set to null when the last gateway is deleted.
     */
    private Gw gw;
    private List<Gw> myGwList;
    /**
     * Read from the "toResult" intent extra; when true, back() reports result code 1 to the
     * caller.
     */
    private boolean isResult;
    DeviceDaoHelper deviceDaoHelper;
    /**
     * Row index of the gateway with status "1" at the last selection pass; the check goes back to
     * it when a switch fails.
     */
    private int oldPistion = 0;
    /**
     * True when there are zero or one gateways; the confirm button then only closes the screen.
     */
    private Boolean isSingle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gw_list);
        isResult = getIntent().getBooleanExtra("toResult",false);
        setTitleName("管理智慧中心");
        setRightButtonText("确定");


        listView = (ListView) findViewById(R.id.list_view);
        myGwPresenter  = new MyGwPresenter(this);
        // The presenter answers through the MyGwListInterface callbacks such as getMyGwListSuccess
        // and deleteGwSuccess.
        myGwPresenter.getGwList();
        deviceDaoHelper = DeviceDaoHelper.getInstance(this);
        // The adapter starts with no data, so getCount is 0 until setDatas. It keeps the ListView
        // so it can read which row is checked.
        myAdapter = new MyAdapter(getApplicationContext(),listView);

        // The ListView itself tracks the checked row. Tapping a row checks it, and
        // getCheckedItemPosition returns INVALID_POSITION while nothing is checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(myAdapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                gw = myAdapter.getItem(position);

                // Redraws every row so the check icons follow the new checked position.
                myAdapter.notifyDataSetChanged();
            }
        });

        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to switch to: one gateway or none, or no row checked.
                if (isSingle || listView.getCheckedItemPosition() == ListView.INVALID_POSITION){
                    finishWithAnimation();
                }else {
                    // This only requests the switch. The "setGwStart" event handler reads the
                    // checked position again when the outcome arrives.
                    myGwPresenter.setGwStart(myGwList.get(listView.getCheckedItemPosition()).getGwId());
                }
            }
        });
    }

    @Override
    public void back(View view) {
        if (isResult){
            setResult(1);
        }
        super.back(view);
    }

    /**
     * Checks every gateway whose status is "1". In single-choice mode a later match replaces an
     * earlier one, so the last such row sets the check, gw, pitchOnGwId and oldPistion. Example:
     * statuses ["0","1","0"] check row 1 and set oldPistion to 1. If no row has "1", nothing
     * changes.
     */
    private void setWhichGwSelected() {
        if (myGwList == null) return;
        for (int i = 0 ;i < myGwList.size();i++){
            String status = myGwList.get(i).getStatus();
            // A null status counts as not selected.
            if (status != null && status.equals("1")){
                gw = myGwList.get(i);
                ETConstant.pitchOnGwId = gw.getGwId();
                listView.setItemChecked(i,true);
                oldPistion = i;
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(position);
        // The long press is reported as consumed.
        return true;
    }

    private void showDeleteDialog(final int position) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("是否删除该智慧中心?").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                    // Passes the row's database id from getItemId. The position comes back in
                    // deleteGwSuccess and is used there to find the same entry in myGwList.
                    myGwPresenter.deleteGwById(myAdapter.getItemId(position),position);
                dialog.dismiss();
            }
        });

    }

    @Override
    public void getMyGwListSuccess(List<Gw> myGwList) {
        if (myGwList.size() == 0 || myGwList == null){
            ToastUtils.showShort(this,"尚未添加智慧中心");
            // An empty result leaves myGwList and the adapter data as they were; the confirm
            // button will just close.
            isSingle = true;
        }else {
            this.myGwList = myGwList;
            myAdapter.setDatas(this.myGwList);
            isSingle = myGwList.size() == 1 ? true:false;
            setWhichGwSelected();
        }

    }

    /**
     * Runs after the presenter reports a delete. Every lookup here uses posion before the entry is
     * removed at the end, so posion must still point at the deleted gateway.
     */
    @Override
    public void deleteGwSuccess(int posion) {
        List<Device> devicesByGwId = deviceDaoHelper.getDevicesByGwId(myGwList.get(posion).getGwId());
        // If the gateway has devices, the first device's property is passed to
        // deleteDeviceByGwName. After that, all devices with the gateway id are deleted.
        if (devicesByGwId != null && devicesByGwId.size() != 0){
            deviceDaoHelper.deleteDeviceByGwName(devicesByGwId.get(0).getDeviceProperty());
        }
        deviceDaoHelper.deleteDeviceByGwId(myGwList.get(posion).getGwId());
        // Clears isOldGw only when the deleted row is the checked one and currentGw is its gateway
        // id.
        if (listView.getCheckedItemPosition() == posion && ETConstant.isOldGw && ETConstant.currentGw.equals(myGwList.get(posion).getGwId())){
            ETConstant.isOldGw = false;
        }

        if (ETConstant.pitchOnGwId.equals(myGwList.get(posion).getGwId())){
            ETConstant.pitchOnGwId = "-1";
        }
        // The local record is removed by its database id, not by gwId.
        GwDaoHelper.getInstance(this).deleteData(myGwList.get(posion).getId());

        // The removal must follow the lookups above. Clearing choices before resetting the data
        // keeps the old checked index from landing on the shifted row.
        myGwList.remove(posion);
        listView.clearChoices();
        myAdapter.setDatas(myGwList);
        if (myGwList.size() > 0){
            setWhichGwSelected();
        }else {
            isSingle = true;
            gw = null;
        }
        myGwPresenter.getGwList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSwitch ebs){
        if ("getGwList".equals(ebs.getType())){
            // Reloads from the local store and handles the result like getMyGwListSuccess, but
            // without the toast.
            myGwList = GwDaoHelper.getInstance(this).getAllData();
            if (myGwList.size() == 0 || myGwList == null){
                isSingle = true;
            }else {
                myAdapter.setDatas(myGwList);
                isSingle = myGwList.size() == 1 ? true:false;
                setWhichGwSelected();
            }
        }else if ("setGwStart".equals(ebs.getType())){
            if (ebs.isSuccess()){
                // Reads the checked row at event time. pitchOnGwId takes the gateway id, and
                // pitchOnGwIdOnWeb takes the database id as a string.
                ETConstant.pitchOnGwId = myGwList.get(listView.getCheckedItemPosition()).getGwId();
                ETConstant.pitchOnGwIdOnWeb = myGwList.get(listView.getCheckedItemPosition()).getId()+"";
                ToastUtils.showShort(this,"切换智慧中心成功");
                myGwPresenter.getGwList();
                finishWithAnimation();
            }else {
                ToastUtils.showShort(this,"切换智慧中心失败");
                // On failure, the check returns to the row selected at the last selection pass.
                listView.setItemChecked(oldPistion,true);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each row shows "gwName:gwId" and a check icon. setDatas stores the list it is given, which
     * is the activity's myGwList, so removals made in the activity appear after a redraw.
     */
    class MyAdapter extends BaseAdapter{
        Context context;
        List<Gw> gwList;
        private ListView mListView;

        public MyAdapter(Context context,List<Gw> gwList,ListView mListView) {
            this.context = context;
            this.gwList = gwList;
            this.mListView = mListView;
        }
        public MyAdapter(Context context, ListView mListView) {
            this.context = context;
            this.mListView = mListView;
        }
        public void setDatas( List<Gw> gwList) {

            this.gwList = gwList;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
          // A null list counts as zero rows, so the adapter can be attached before any data
          // arrives.
          return   (gwList == null ? 0 : gwList.size());
        }

        @Override
        public Gw getItem(int position) {
            return gwList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the gateway's database id, which the delete request uses.
            return gwList.get(position).getId();
        }

        public void removeItem(int position){
            gwList.remove(position);
            notifyDataSetChanged();
        }
        public void updateImageView(int position,ImageView imageView ) {
            // checked_icon for the checked row, check_icon for all others.
            imageView.setImageResource(mListView.isItemChecked(position) ? R.mipmap.checked_icon:R.mipmap.check_icon);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.drives_host_list_item,parent,false);
            }
            TextView textView = ViewHolder.get(convertView,R.id.device_name);
            ImageView checkImage = ViewHolder.get(convertView,R.id.check_image);
            textView.setText(gwList.get(position).getGwName()+":"+gwList.get(position).getGwId());
            updateImageView(position,checkImage);
            return convertView;
        }
    }
}
