/*
 * Lets the user pick one scene-mode type from a single-choice list and returns it under
 * "sceneModelType" with RESULT_OK when the toolbar confirm button is pressed. The "flag" extra
 * goes to SceneModelTypeAdapter. The "type" extra only changes the title, and "联动" switches it to
 * the linkage title.
 */
package com.brivora.ethome.view.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SceneModelTypeAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.utils.ToastUtils;

/**
 * 场景模式类型
 */

public class SceneModelTypeActivity extends BaseActivity  implements View.OnClickListener{

    private ListView listView;
    private SceneModelTypeAdapter sceneModelTypeAdapter;
    private String flag;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type);

        flag = getIntent().getStringExtra("flag");
        type = getIntent().getStringExtra("type");

        setTitleName("选择情景模式");
        if("联动".equals(type)){
            setTitleName("选择联动模式");
        }
        setRightButtonText("确定");
        setRightButtonClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        // Single-choice mode makes getCheckedItemPosition return the one selected row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        sceneModelTypeAdapter = new SceneModelTypeAdapter(this, listView,flag);
        listView.setAdapter(sceneModelTypeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the ListView, so redrawing here lets it show the new checked
                // row.
                sceneModelTypeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_toolbar_right:
                // With nothing checked, a toast asks for a choice and the screen stays open.
                if (listView.getCheckedItemCount() > 0) {
                    // Returns the adapter's item at the checked position. Its type depends on
                    // SceneModelTypeAdapter.getItem.
                    setResult(RESULT_OK, new Intent().putExtra("sceneModelType", sceneModelTypeAdapter.getItem(listView.getCheckedItemPosition())));
                    finishWithAnimation();
                } else {
                    ToastUtils.showShort(this, "请选择"+ "情景模式" +"的类型");
                }
                break;
        }
    }
}
