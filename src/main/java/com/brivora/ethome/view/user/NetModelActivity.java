/*
 * Lets the user choose one of three internet modes: automatic IP (DHCP), manual static IP or PPPoE
 * dial-up, sent through NetModelPresenter. On start, the mode label saved in preferences checks
 * the matching row and shows only the input panel that mode needs. Tapping a row swaps the panels
 * in the same way. The confirm button validates the inputs of the checked row, puts its label in
 * netModel and calls the presenter. Only setNetModelSuccess saves netModel under "netModel" and
 * returns it to the caller with RESULT_OK. The order of netStr is the index used by both switch
 * statements and by the restore code, so they must stay in step.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.presenter.NetModelPresenter;
import com.brivora.ethome.utils.PreferencesUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.ViewHolder;
import com.brivora.ethome.viewinterface.NetModelInterface;

public class NetModelActivity extends BaseActivity implements NetModelInterface{

    /**
     * These fields are filled from the view with each given id by NetModelActivity_ViewBinding.
     */
    @BindView(R.id.net_list)
    ListView net_list;
    @BindView(R.id.name)
    EditText pppoeUserName;
    @BindView(R.id.password)
    EditText pppoeUserPsw;
    @BindView(R.id.ll_pppoe)
    LinearLayout ll_pppoe;
    @BindView(R.id.ip_address)
    EditText ipAddress;
    @BindView(R.id.child_ip)
    EditText childIp;
    @BindView(R.id.gateway_address)
    EditText gateway_address;
    @BindView(R.id.ll_id_address)
    LinearLayout ll_id_address;


    /**
     * The labels are both the displayed row text and the values saved in preferences. Positions 0,
     * 1 and 2 are automatic, manual and dial-up.
     */
    private String[] netStr = {"自动分配IP","手动设置IP","拨号上网"};
    private NetAdapter netAdapter;
    private NetModelPresenter netModelPresenter;
    /**
     * Label of the mode being applied. It is set just before the presenter call and saved only on
     * success.
     */
    private String netModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_model_new);
        // Must run before the checks below, because the adapter and choice mode are set up in
        // initView.
        initView();
        // 从本地取出上网模式 设置选中状态。
        netModel = PreferencesUtils.getString(this, "netModel", "自动分配IP");
        if (netModel != null){
            if ("自动分配IP".equals(netModel)){
                net_list.setItemChecked(0,true);
                ll_pppoe.setVisibility(View.GONE);
                ll_id_address.setVisibility(View.GONE);
            }else  if ("手动设置IP".equals(netModel)){
                net_list.setItemChecked(1,true);
                ll_pppoe.setVisibility(View.GONE);
                ll_id_address.setVisibility(View.VISIBLE);
            }else if ("拨号上网".equals(netModel)){
                net_list.setItemChecked(2,true);
                ll_pppoe.setVisibility(View.VISIBLE);
                ll_id_address.setVisibility(View.GONE);
            }else {
                net_list.setItemChecked(0,true);
                ll_pppoe.setVisibility(View.GONE);
                ll_id_address.setVisibility(View.GONE);
            }
        }else {
            net_list.setItemChecked(0,true);
            ll_pppoe.setVisibility(View.GONE);
            ll_id_address.setVisibility(View.GONE);
        }

        netModelPresenter = new NetModelPresenter(this);
    }


    private void initView() {
        setTitleName("上网模式");
        setRightButtonText("确定");
        netAdapter = new NetAdapter(this,netStr,net_list);
        net_list.setAdapter(netAdapter);
        // Single-choice mode makes the ListView hold the checked row that the confirm button
        // reads.
        net_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        net_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 2:
                        ll_pppoe.setVisibility(View.VISIBLE);
                        ll_id_address.setVisibility(View.GONE);
                        break;
                    case 1:
                        ll_pppoe.setVisibility(View.GONE);
                        ll_id_address.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        ll_pppoe.setVisibility(View.GONE);
                        ll_id_address.setVisibility(View.GONE);
                        break;

                }
                // Redraws the rows so the check icons follow the tap.
                netAdapter.notifyDataSetChanged();
            }
        });

        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip;
                String mask;
                String gateway;
                // When nothing is checked, the position is -1, no case matches and the button does
                // nothing.
                switch (net_list.getCheckedItemPosition()){
                    case 0:
                        netModel = "自动分配IP";
                        // Automatic assignment needs no input, so it is sent straight away.
                        netModelPresenter.setDHCP();
                        break;
                    case 1:
                         ip = ipAddress.getText().toString();
                         mask = childIp.getText().toString();
                         gateway = gateway_address.getText().toString();

                        // With all three fields filled, they are checked in the order IP, mask,
                        // gateway. The first failure shows a toast and returns without sending.
                        if  (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mask) && !TextUtils.isEmpty(gateway)){
                            if (!ip.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")){
                                ToastUtils.showShort(NetModelActivity.this,"请输入正确的IP地址");
                                return;
                            }
                            if (!mask.matches("\\b(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b")){
                                ToastUtils.showShort(NetModelActivity.this,"请输入正确的子网掩码");
                                return;
                            }
                            if (!gateway.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")){
                                ToastUtils.showShort(NetModelActivity.this,"请输入正确的网关地址");
                                return;
                            }
                            netModel = "手动设置IP";
                            netModelPresenter.setIpAddressByWeb(ip,mask,gateway);

                        }else if (TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mask) && !TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入IP地址");
                        }else if (!TextUtils.isEmpty(ip) && TextUtils.isEmpty(mask) && !TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入子网掩码");
                        }else if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mask) && TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入网关地址");
                        }else if (TextUtils.isEmpty(ip) && TextUtils.isEmpty(mask) && !TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入IP地址/子网掩码");
                        }else if (!TextUtils.isEmpty(ip) && TextUtils.isEmpty(mask) && TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入子网掩码/网关地址");
                        }else if (TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mask) && TextUtils.isEmpty(gateway)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入IP地址/网关地址");
                        }else {
                            ToastUtils.showShort(NetModelActivity.this,"请输入IP地址/子网掩码/网关地址");
                        }
                        break;
                    case 2:
                        // The inputs are trimmed, so spaces alone count as empty.
                        String userName = pppoeUserName.getText().toString().trim();
                        String password = pppoeUserPsw.getText().toString().trim();
                        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入用户名");
                        }else if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入密码");
                        }else if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)){
                            ToastUtils.showShort(NetModelActivity.this,"请输入用户名/密码");
                        }else if (userName.length()>32 || password.length()>32 || userName.length()<1 || password.length()<1){
                            ToastUtils.showShort(NetModelActivity.this,"上网账号及密码长度限定为1-32位");
                        }else {
                            netModel = "拨号上网";
                            netModelPresenter.setPPPOEByWeb(userName,password);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void setNetModelSuccess() {
        // Saving only on success leaves the stored mode unchanged after a failed attempt.
        PreferencesUtils.putString(this,"netModel",netModel);


        // The caller receives the applied label under "netModel".
        setResult(RESULT_OK,new Intent().putExtra("netModel",netModel));
        finishWithAnimation();
    }

    @Override
    public void setNetModelFail() {
    }


    /**
     * Shows the fixed netStr rows with the device icon hidden. Each row's check icon comes from
     * the ListView's checked state.
     */
    class NetAdapter extends BaseAdapter{
        private Context context;
        private String[] netStr;
        private ListView listView;

        public NetAdapter(Context context, String[] netStr,ListView listView) {
            this.context = context;
            this.netStr = netStr;
            this.listView = listView;
        }

        @Override
        public int getCount() {
           return netStr.length;
        }

        @Override
        public Object getItem(int position) {
          return netStr[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0; no code in this file reads ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NetViewHolder netViewHolder;
            // Child views are looked up once per inflated row and kept in the tag for reuse.
            if (convertView == null){
                netViewHolder = new NetViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.drives_type_list_item,parent,false);
                netViewHolder.textView = ViewHolder.get(convertView,R.id.device_name);
                netViewHolder.checkImage = ViewHolder.get(convertView,R.id.check_image);
                netViewHolder.driveIcon = ViewHolder.get(convertView,R.id.device_icon);
                convertView.setTag(netViewHolder);
            }else {
                netViewHolder = (NetViewHolder) convertView.getTag();
            }
            netViewHolder.driveIcon.setVisibility(View.GONE);
            netViewHolder.textView.setText(netStr[position]);
            updateCheckImage(position,netViewHolder.checkImage);
            return convertView;
        }

        public void updateCheckImage(int position,ImageView imageView) {
            imageView.setImageResource(listView.isItemChecked(position) ? R.mipmap.checked_icon:R.mipmap.check_icon);
        }

        class NetViewHolder{
            TextView textView;
            ImageView checkImage;
            ImageView driveIcon;
        }
    }
}
