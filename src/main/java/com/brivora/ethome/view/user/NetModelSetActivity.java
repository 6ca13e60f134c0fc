/*
 * Lets the user pick one of four network modes from a single-choice list and sends that choice to
 * the gateway. onCreate builds the list and restores the saved mode by checking its row. The item
 * listener records the tapped index in position and its label in netModel. The title-bar confirm
 * button passes position to the presenter, by the gateway path or the web path depending on
 * ETConstant.isOldGw. netModel is written to preferences and returned to the caller only when a
 * "setGWNetMode" event arrives on the main thread, so leaving before then keeps the stored mode
 * unchanged.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetModelSetActivity extends BaseActivity {

    private ListView netModelSet_list;
    private PersonalCentrePresenter personalCentrePresenter;
    /**
     * Array order fixes the index sent to the presenter; row 0 holds the same label used as the
     * preference default.
     */
    private String[] netStr = {"标准模式","睡眠模式","穿墙模式","孕妇模式"};
    private NetModeSetAdapter netModeSetAdapter;
    /**
     * Label of the currently chosen mode; it starts as the saved value and is persisted only by
     * the success handler.
     */
    private String netModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_model_set);

        personalCentrePresenter = new PersonalCentrePresenter(this);
        setTitleName("模式设置");
        setRightButtonText("确定");
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ETConstant.isOldGw) {
                    // position is the last tapped row, or the row restored as checked.
                    personalCentrePresenter.setNetModelByGw(position);
                } else {
                    personalCentrePresenter.setNetModelByWeb(position);
                }
            }
        });
        netModelSet_list = (ListView) findViewById(R.id.netModelSet_list);
        // The adapter keeps the ListView so each row can read its checked state from the list
        // instead of from adapter state.
        netModeSetAdapter = new NetModeSetAdapter(this, netModelSet_list, netStr);

        netModelSet_list.setAdapter(netModeSetAdapter);
        // In single-choice mode the ListView unchecks the previous row when another is tapped;
        // getView only mirrors that state into the icon.
        netModelSet_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Falls back to the first label when nothing has been saved yet.
        netModel = PreferencesUtils.getString(this, "netModelSet", "标准模式");

        netModelSet_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //由于列表是單選(单选框)，所以每次点击直接记录点击的ITEM的position就好了，其他状态由系统来完成
                NetModelSetActivity.this.position = position;
                // Keeps the label in step with the index, so the success handler stores the same
                // mode that was sent.
                netModel = netStr[position];
                // Rebinds the visible rows so updateCheckImage redraws each icon from the new
                // checked state.
                netModeSetAdapter.notifyDataSetChanged();
            }
        });
        // Checks the row whose label matches the saved mode. For example, a saved third label
        // checks row 2 and sets position to 2. If no label matches, no row is checked and position
        // stays 0.
        for (int j = 0; j < netStr.length; j++) {
            if (netStr[j].equals(PreferencesUtils.getString(this, "netModelSet", "标准模式"))) {
                netModelSet_list.setItemChecked(j, true);
                position = j;
            }
        }
    }

    /**
     * Index sent on confirm. The field initializer sets 0 before onCreate runs, then the restore
     * loop and each tap overwrite it.
     */
    private int position = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString busString) {
        // Other event types on the bus are ignored here.
        if ("setGWNetMode".equals(busString.getType())) {
            ToastUtils.showShort(this, "模式设置成功");
            PreferencesUtils.putString(this, "netModelSet", netModel);
            // Hands the chosen label back to the starting activity under the same key used in
            // preferences.
            setResult(RESULT_OK, new Intent()
                    .putExtra("netModelSet", netModel));
            finishWithAnimation();
        }
    }

    /**
     * Adapter for the mode rows: it reuses a shared row layout, hides that layout's icon and shows
     * only the text and a check image.
     */
    class NetModeSetAdapter extends BaseAdapter {
        private Context context;
        private String[] strs;
        private ListView listView;

        public NetModeSetAdapter(Context context, ListView listView, String[] strs) {
            this.context = context;
            this.listView = listView;
            this.strs = strs;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list instead of a crash.
            return strs == null ? 0 : strs.length;
        }

        @Override
        public Object getItem(int position) {
            return strs[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection here is tracked by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NetViewHolder netViewHolder;
            View v;
            // Recycled rows bring their holder in the tag, so the child views are looked up only
            // once per inflated row.
            if (convertView == null) {
                netViewHolder = new NetViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.drives_type_list_item, parent, false);
                netViewHolder.textView = (TextView) ViewHolder.get(v, R.id.device_name);
                netViewHolder.checkImage = (ImageView) ViewHolder.get(v, R.id.check_image);
                netViewHolder.driveIcon = (ImageView) ViewHolder.get(v, R.id.device_icon);
                v.setTag(netViewHolder);
            } else {
                v = convertView;
                netViewHolder = (NetViewHolder) convertView.getTag();
            }
            netViewHolder.driveIcon.setVisibility(View.GONE);
            // Labels come from the outer netStr rather than strs; onCreate passes the same array
            // to the adapter.
            netViewHolder.textView.setText(netStr[position]);
            updateCheckImage(position,netViewHolder.checkImage);
            return v;
        }

        public void updateCheckImage(int position, ImageView view){
            // The checked state belongs to the ListView, so the icon stays right after a row is
            // recycled for another position.
            if (listView.isItemChecked(position)) {
                view.setImageResource(R.mipmap.checked_icon);
            } else {
                view.setImageResource(R.mipmap.check_icon);
            }
        }

        class  NetViewHolder {
            TextView textView;
            ImageView checkImage;
            ImageView driveIcon;
        }
    }
    
}
