/*
 * Shows the names passed in the "list" string-array extra as a vertical list and returns the one
 * the user taps to the caller. A tap marks that item alone as selected, puts its name in the
 * result under "id" with result code 1 and closes the screen. The toolbar back button closes
 * without setting a result.
 */
package com.brivora.ethome.activitys.smart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.ChooseBgmAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseBgmActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.layout_rl)
    RecyclerView mRecyclerView;
    private ChooseBgmAdapter mAdapter;
    private String[] data;
    private List<ChooseBgmAdapter.BgmModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bgm);
        tvToolbarName.setText("选择背景音乐");
        initView();
    }

    /**
     * Builds one unselected model per array entry, in array order, so an adapter position equals
     * the index into the extra.
     */
    private void initView() {
        mList = new ArrayList<>();
        data = getIntent().getStringArrayExtra("list");
        for (int i = 0; i < data.length; i++) {
            ChooseBgmAdapter.BgmModel model = new ChooseBgmAdapter.BgmModel();
            model.setName(data[i]);
            model.setSelect(false);
            mList.add(model);
        }

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ChooseBgmAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared before the tapped one is set, so at most one model is
                // selected at a time.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();

                // The caller reads the chosen name from "id" when the result code is 1, and the
                // activity finishes right after setting it.
                Intent intent = new Intent();
                intent.putExtra("id", mList.get(position).getName());
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * The only bound click is the toolbar left button, and it closes the screen.
     */
    @OnClick(R.id.bt_toolbar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finish();
                break;
        }
    }
}
