/*
 * Shows the user's scenes in a list, opens a scene for editing or a screen for creating one on
 * tap, and deletes a non-default scene after a long-press confirmation. SceneModelPresenter loads
 * all scenes and reports back through querySceneSuccess or querySceneFail, and the loaded list is
 * kept in sceneModels and given to the adapter. Deletion takes two steps: deleteScene records the
 * row in mPosition and asks PersonalCentrePresenter to delete it, and a later PersonalCentreEvent
 * of type delete_scene removes that recorded row locally. Because both steps share mPosition, only
 * one deletion should be in progress at a time.
 */
package com.brivora.ethome.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SceneModelAdapter;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.presenter.SceneModelPresenter;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.view.scene.SceneModelDeviceActivity;
import com.brivora.ethome.view.scene.SceneModelDeviceListActivity;
import com.brivora.ethome.viewinterface.SceneModelInterface;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneModelListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SceneModelInterface, AdapterView.OnItemLongClickListener {
    /**
     * Request codes for creating and editing scenes; onActivityResult does not check them and
     * reloads on result code 101 from either screen.
     */
    private static final int BUILT_SCENE_MODEL = 201;
    private static final int EDIT_SCENE_MODEL = 202;
    private SceneModelPresenter sceneModelPresenter;
    private PersonalCentrePresenter personalCentrePresenter;
    /**
     * Set only by querySceneSuccess; the click handlers index into it by row position for every
     * row except the adapter's last.
     */
    private List<SceneModelResult> sceneModels;
    private ListView listview;
    private SceneModelAdapter sceneModelAdapter;
    /**
     * Row whose deletion was last requested; it is read back when the delete event arrives.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_model_listview);
        initView();
        sceneModelPresenter = new SceneModelPresenter(this);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        // The query starts only after both presenters exist and the adapter is attached, so the
        // success callback has a list to fill.
        sceneModelPresenter.queryAllScene();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.sceneModel_list);
        sceneModelAdapter = new SceneModelAdapter(this);
        listview.setAdapter(sceneModelAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        setTitleName("情景模式");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last row acts as the create entry and passes the whole scene list. Any
        // other row opens that scene with flag "1", its id as a string and the scene object
        // itself.
        if (position == sceneModelAdapter.getCount() - 1) {
            Intent toSceneModelDeviceActivity = new Intent(mContext, SceneModelDeviceActivity.class);
            toSceneModelDeviceActivity.putExtra("list", (Serializable) sceneModels);
            startActivityForResult(toSceneModelDeviceActivity, BUILT_SCENE_MODEL);
        } else {
            Intent intent = new Intent(this, SceneModelDeviceListActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("sceneId", String.valueOf(sceneModels.get(position).getId()));
            intent.putExtra("SceneModelResult", sceneModels.get(position));
            startActivityForResultWithAnim(intent, EDIT_SCENE_MODEL);
        }

    }

    /**
     * Stores the position before the request, because the event that confirms deletion does not
     * say which row was removed.
     */
    private void deleteScene(int position) {
        mPosition = position;
        personalCentrePresenter.deleteScene(String.valueOf(sceneModels.get(position).getId()));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the last row does nothing. Scenes whose isDefault is "Y" only get a
        // toast, and all others get a confirm dialog. Returning true consumes the press so no item
        // click follows.
        if (position != sceneModelAdapter.getCount() - 1) {
            if ("Y".equals(sceneModels.get(position).getIsDefault())) {
                ToastUtils.showShort(this, "默认情景不能删除");
            } else {
                showDeleteDialog(position);
            }
        }
        return true;
    }

    private void showDeleteDialog(final int position) {
        final NormalDialog dialog = DialogUtils.createConfirmCancelDialog(this);
        dialog.content("确定删除该情景吗?").show();
        // The first listener only dismisses. The second deletes the position captured when the
        // dialog opened and then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                deleteScene(position);
                dialog.dismiss();
            }
        });
    }


    @Override
    public void querySceneSuccess(List<SceneModelResult> sceneModels) {
        this.sceneModels = sceneModels;
        // Replaces both the activity's list and the adapter data with the query result.
        sceneModelAdapter.setDatas(sceneModels);
    }

    @Override
    public void querySceneFail(String message) {
        ETHttpUtils.getInstance().handleErrorMessageByToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 101 triggers a full reload whichever request produced it; any other
        // result leaves the list unchanged.
        if (resultCode == 101) {
            sceneModelPresenter.queryAllScene();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalCentreEvent event) {
        // Uses mPosition from the last deleteScene call. The toast reads the scene name before the
        // entry is removed, and then the adapter is notified.
        if ("delete_scene".equals(event.getType())) {
            ToastUtils.showShort(this, "删除" + sceneModels.get(mPosition).getSceneName() + "成功");
            sceneModels.remove(mPosition);
            sceneModelAdapter.notifyDataSetChanged();
        }
    }
}
