/*
 * Shows the members passed in through the "shareMembers" intent extra as a list of phone numbers
 * and lets the user remove one with a long press. onCreate reads the list, builds the inner
 * adapter over that same list and registers the activity as the long-click listener. A long press
 * looks up the member at that position and opens a confirm/cancel dialog. Its right-hand button
 * hands the member's phone number and the dialog to PersonalCentrePresenter.deleteShareByShareId.
 * The list and the current dialog are kept in fields that these steps share.
 */
package com.brivora.ethome.view.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.ShareMember;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要：删除成员
 */
public class DeleteMemberActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
    private ListView listView;
    private DeleteMemberListAdapter deleteMemberListAdapter;
    private ArrayList<String> datas;
    private List<ShareMember> shareMembers;
    private NormalDialog dialog;
    private PersonalCentrePresenter personalCentrePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_member);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        // The extra is cast unchecked to List<ShareMember>, and the adapter constructor calls
        // size() on it, so the activity needs this extra to be present when it starts.
        shareMembers = (List<ShareMember>) getIntent().getSerializableExtra("shareMembers");
        listView = (ListView) findViewById(R.id.list_view);
        setTitleName("删除成员");
        getData();
        // The adapter gets the same list reference that onItemLongClick indexes, which keeps row
        // positions and list positions in step.
        deleteMemberListAdapter = new DeleteMemberListAdapter(this,shareMembers);
        listView.setAdapter(deleteMemberListAdapter);
        listView.setOnItemLongClickListener(this);
    }

    private void getData() {
        datas = new ArrayList<String>();
        datas.add("1111");
        datas.add("2222");
        datas.add("1222");
        datas.add("24523");
        datas.add("245r543523");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
        switch (parent.getId()) {
            case R.id.list_view:
                // The ListView has no header rows, so position indexes shareMembers directly; the
                // member's phone number is what identifies them for deletion.
                showDeleteDialog(shareMembers.get(position).getUserPhoneNum());
                break;
            default:
        }
        // Returning false tells the ListView the long press was not consumed.
        return false;
    }

    /**
     * The dialog field is replaced on every long press, and both button listeners read the field,
     * so they always act on the most recently opened dialog.
     */
    private void showDeleteDialog(final String shareToUserPhoneNum) {
        dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("是否删除该成员?")
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() { //左边
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() { //右边
                    @Override
                    public void onBtnClick() {
                        // This handler does not dismiss the dialog itself; it passes the dialog to
                        // the presenter together with the phone number captured when the dialog
                        // was opened.
                        personalCentrePresenter.deleteShareByShareId(shareToUserPhoneNum, dialog);
                    }
                }
        );
    }

    private class DeleteMemberListAdapter extends BaseAdapter {
        private Context context;
        private int size;
        private List<ShareMember> datas;
        public DeleteMemberListAdapter(Context context,List<ShareMember> datas) {
            this.context =context;
            // The count is captured once here, so getCount keeps reporting the list's length at
            // construction even if the list changes later.
            this.size =datas.size();
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
                holder.textView = (TextView) convertView.findViewById(R.id.test_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row reads the member at its position, e.g. a member whose phone number is
            // 5550100 is shown as "ID:5550100".
            holder.textView.setText("ID:"+datas.get(position).getUserPhoneNum());
            return convertView;
        }

        private final class ViewHolder {
            private TextView textView;

        }
    }
}
