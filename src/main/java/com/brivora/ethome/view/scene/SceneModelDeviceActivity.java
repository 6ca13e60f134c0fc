/*
 * Lists the scenes passed in the "list" extra, appends one entry named "创建情景模式" with id 0 for
 * creating a new scene, and opens SceneModelDeviceListActivity for whichever row is tapped. A
 * result code of 101 from that screen is passed back to this screen's caller under the same code,
 * and this screen then closes. Any other result leaves it open.
 */
package com.brivora.ethome.view.scene;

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
import com.brivora.ethome.adapter.SceneModelDeviceAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.ListUtils;
import com.brivora.ethome.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 情景模式
 */

public class SceneModelDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    private SceneModelDeviceAdapter mAdapter;
    private List<SceneModelResult> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_model_device);
        tvToolbarName.setText("创建情景");
        // The list is read before initView because initView appends the create entry to it.
        mData = (List<SceneModelResult>) getIntent().getSerializableExtra("list");
        initView();
    }

    private void initView() {
        // An empty or missing list is replaced with a new one so the create entry can still be
        // added.
        if (ListUtils.isEmpty(mData)) {
            mData = new ArrayList<SceneModelResult>();
        }
        // The create entry is always added last, with id 0. It opens the same list screen as any
        // real scene.
        SceneModelResult sceneModelResult = new SceneModelResult();
        sceneModelResult.setSceneName("创建情景模式");
        sceneModelResult.setId(0L);
        mData.add(sceneModelResult);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SceneModelDeviceAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, SceneModelDeviceListActivity.class);
                // The tapped item, including the create entry, is passed as "SceneModelResult",
                // and the request code is 100.
                intent.putExtra("SceneModelResult", (Serializable) mData.get(position));
                startActivityForResult(intent, 100);
            }
        });
    }


    @OnClick(R.id.bt_toolbar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code and any returned data are ignored.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }
}
