/*
 * Shows the user's scenes in a two-column grid, reloading them from the server whenever the
 * fragment becomes visible or a started activity returns, sorted ascending by scene order. Tapping
 * the trailing "+" cell opens the add screen, and tapping a scene activates it. A long press
 * reveals that cell's delete icon, records its index in selectPosition and starts a drag; when the
 * drag ends elsewhere, the new order is posted and, on success, the local list is shifted and
 * renumbered to match. All requests share one progress dialog, and each success handler edits
 * datas and pushes it back to the adapter.
 */
package com.brivora.ethome.fragment.smartcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galaxywind.utils.VibratorUtil;
import com.brivora.ethome.R;
import com.brivora.ethome.adapter.MySceneRoomAdapter;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.MyItemTouchCallback;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ProgressUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.scene.SceneModelDeviceActivity;
import com.brivora.ethome.view.scene.SceneModelDeviceListActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelIntegerCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListModelBaseCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSceneModelResultCallBack;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCenterSceneFragment extends BaseFragment implements MyItemTouchCallback.OnDragListener,
    MySceneRoomAdapter.OnRecyclerViewItemClickListener,MySceneRoomAdapter.OnRecyclerViewLongItemClickListener,
    MySceneRoomAdapter.OnRecyclerViewDeleteItemClickListener, MySceneRoomAdapter.OnRecyclerViewEditItemClickListener {

    /**
     * Set true by a long press; hideDel clears it only when it reaches its end without returning
     * early.
     */
    public boolean isLongClick;
    /**
     * Null until the first successful query, then replaced by each query result; after local
     * edits, each item's scene order equals its index.
     */
    private List<SceneModelResult> datas;
    private MySceneRoomAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView my_recycler_view;
    private DialogLoad progressDialog;
    /**
     * Request codes for the add and edit screens; onActivityResult ignores them and reloads in
     * every case.
     */
    private final static int ADD_SCENE = 1234;
    private int EDIT_SCENE_MODEL = 4321;
    /**
     * Index of the long-pressed item, i.e. where the drag started; onFinishDrag and
     * updateDatasOrder read it as the source position.
     */
    private int selectPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dialog shared by every request in this fragment.
        progressDialog = new DialogLoad(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_smart_center_scenne, container, false);
        my_recycler_view = (RecyclerView) inflate.findViewById(R.id.my_recycler_view);
        // datas may still be null here; the list arrives later through updateUi in the query
        // callback.
        adapter = new MySceneRoomAdapter(context, datas);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setAdapter(adapter);
        my_recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
        // The callback reports the end of a drag to onFinishDrag.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(my_recycler_view);
        adapter.setOnItemClickListener(this);
        adapter.setOnLongItemClickListener(this);
        adapter.setOnItemDeleteClickListener(this);
        adapter.setOnItemEditClickListener(this);
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            queryAllScene();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void deleteScene(final int position) {

        final SceneModelResult sceneModelResult = datas.get(position);
        Map<String, String> p = new HashMap<>();
        p.put("id", String.valueOf(sceneModelResult.getId()));
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_scene_delete).
                setParams(p).setProgressDialog(progressDialog);
        request.execute(new ModelIntegerCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<Integer> eTResultMapModel) {
                if (eTResultMapModel.isProcessResult()) {
                    // Removal is followed by renumbering so orders stay contiguous, e.g. deleting
                    // index 1 of orders 0,1,2 leaves two scenes numbered 0 and 1.
                    updateDelOrder(position);
                    adapter.updateUi(datas);
                    ToastUtils.showShort(context, "删除" + sceneModelResult.getSceneName() + "成功");
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultMapModel.getErrorMsg());
                }
            }

            // Nothing to undo on failure, because the list is only changed after a successful
            // response.
            @Override
            public void sendFail() {

            }
        });
    }

    private void updateDelOrder(int position){
       datas.remove(position);
        for(int i=0;i<datas.size();i++){
            datas.get(i).setSceneOrder(i);
        }
    }
    private void setSceneInUse(final int position) {
        final SceneModelResult sceneModelResult = datas.get(position);
        Map<String, String> p = new HashMap<>();
        p.put("sceneId", String.valueOf(sceneModelResult.getId()));
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_setSceneInUse).
                setParams(p).setProgressDialog(progressDialog);
        request.execute(new ModelListModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<ETResultMapModel>> eTResultMapModel) {
                if (eTResultMapModel.isProcessResult()) {
                    // The loop stops at the first scene marked "on", so at most one other scene is
                    // switched off locally before the chosen one is marked "on".
                    for (int i = 0; i < datas.size(); i++) {
                        if ("on".equals(datas.get(i).getStatus())) {
                            datas.get(i).setStatus("off");
                            break;
                        }
                    }
                    datas.get(position).setStatus("on");
                    adapter.updateUi(datas);
                    ToastUtils.showShort(context, "开启" + sceneModelResult.getSceneName() + "成功");
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    private void queryAllScene() {
        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_queryAllScene).
                setProgressDialog(progressDialog);
        request.execute(new ModelListSceneModelResultCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel<List<SceneModelResult>> eTResultMapModel) {
                if (eTResultMapModel.isProcessResult()) {
                    // The server list replaces datas and is sorted by scene order, so list index,
                    // grid position and order agree; equal orders compare as 0 and keep their
                    // relative place.
                    datas = eTResultMapModel.getResultMap().getContent();
                    Collections.sort(datas, new Comparator<SceneModelResult>() {  //升序排序
                        @Override
                        public int compare(SceneModelResult o1, SceneModelResult o2) {
                            if (o1.getSceneOrder() > o2.getSceneOrder())
                                return 1;
                            if(o1.getSceneOrder() == o2.getSceneOrder())
                                return 0;
                            return -1;
                        }
                    });
                    adapter.updateUi(datas);
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {

            }
        });
    }

    /**
     * Posts the scene id and its target index as the new order; the target is the adapter position
     * where the drag ended.
     */
    private void changOrder(long sceneId, final int toSceneOrder) {

        Map<String, String> p = new HashMap<>();
        p.put("sceneId", "" + sceneId);
        p.put("toSceneOrder", "" + toSceneOrder);

        PostRequest request = (PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_updateSceneOrder).
                setParams(p).setProgressDialog(progressDialog);
        request.execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel eTResultMapModel) {
                if (eTResultMapModel.isProcessResult()) {
                    // The adapter is not refreshed here; only datas is brought into line with the
                    // new order.
                    updateDatasOrder(toSceneOrder);
                } else {
                    // datas still holds the pre-drag order, so pushing it back redraws the grid as
                    // it was before the drag.
                    adapter.updateUi(datas);
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, eTResultMapModel.getErrorMsg());
                }
            }

            @Override
            public void sendFail() {
                adapter.updateUi(datas);
            }
        });
    }
    /**
     * Moves the item at selectPosition to toSceneOrder by adjacent swaps, shifting the items
     * between by one place. Example: [A,B,C,D] with selectPosition 0 and toSceneOrder 2 swaps
     * (0,1) giving [B,A,C,D], then (1,2) giving [B,C,A,D], and the scenes are renumbered 0 to 3.
     */
    private void updateDatasOrder(final int toSceneOrder){
        if(selectPosition<toSceneOrder){
            for(int i=selectPosition;i<toSceneOrder;){
                // Arguments are evaluated left to right, so this swaps i and i+1 and also advances
                // the loop index; the next line mirrors it downwards.
                Collections.swap(datas, i, ++i);
            }
        } else {
            for(int i=selectPosition;i>toSceneOrder;){
                Collections.swap(datas,i,--i);
            }
        }
        for(int i=0;i<datas.size();i++){
            datas.get(i).setSceneOrder(i);
        }
    }
    @Override
    public void onFinishDrag(RecyclerView.ViewHolder viewHolder) {
        // Where the dragged holder ended up; if it equals selectPosition the item was dropped in
        // place and no request is sent.
        int position = viewHolder.getAdapterPosition();
        if(selectPosition != position) {
            changOrder(datas.get(selectPosition).getId(), position);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position datas.size() is the "+" cell after the last scene; a null list also opens the
        // add screen, which receives the current list as Serializable.
        if(datas == null || position == datas.size()) {
            Intent intent = new Intent(mContext, SceneModelDeviceActivity.class);
            intent.putExtra("list", (Serializable) datas);
            startActivityForResult(intent,ADD_SCENE);
        } else {
            ImageView iv = (ImageView) view.findViewById(R.id.red_delete_icon);
            // hideDel(true) returns false after hiding a visible delete icon, so the first tap
            // after a long press only dismisses the icons.
            if(!hideDel(true)){
                return;
            }
            if(iv != null && iv.getVisibility() == View.VISIBLE) {
                iv.setVisibility(View.INVISIBLE);
            } else {
                // Otherwise the tap activates the scene, with the dialog shown before the request
                // starts.
                ProgressUtils.showProgressDialog(progressDialog);
                setSceneInUse(position);
            }
        }
    }

    @Override
    public void onLongItemClick(View view,int position) {
        if(datas != null && position !=  datas.size()) {//点中的不是"+"
            isLongClick = true;
            ImageView iv = (ImageView)(view.findViewById(R.id.red_delete_icon));
            // The pressed cell shows its delete icon, the drag starts from its view holder, and
            // the device vibrates for 50 ms.
            iv.setVisibility(View.VISIBLE);
            this.selectPosition = position;
            itemTouchHelper.startDrag(my_recycler_view.getChildViewHolder(view));
            VibratorUtil.Vibrate(getActivity(), 50);
        }

    }
    @Override
    public void onDeleteItemClick(View view,int position) {
        // Scenes whose isDefault is "Y" are refused locally with a toast; any other scene is
        // deleted on the server.
        if("Y".equals(datas.get(position).getIsDefault())){
            ToastUtils.showShort(context,"默认情景不能删除");
        } else {
            deleteScene(position);
        }
    }
    @Override
    public void onEditItemClick(View view,int position) {
        Intent intent = new Intent(context, SceneModelDeviceListActivity.class);
        // The edit screen gets flag "1", the scene id as a string and the whole scene object.
        intent.putExtra("flag","1");
        intent.putExtra("sceneId",""+datas.get(position).getId());
        intent.putExtra("SceneModelResult",datas.get(position));
        startActivityForResultWithAnim(intent,EDIT_SCENE_MODEL);
    }

    /**
     * Scans RecyclerView children at indices 0 to datas.size()-1, skipping nulls for indices with
     * no attached child. With click true it stops at the first visible delete icon, hides it and
     * returns false, leaving isLongClick set; otherwise it hides every visible icon, clears
     * isLongClick and returns true.
     */
    public boolean hideDel(boolean click) {
        for(int i=0;i<datas.size();i++){
            View childAt = my_recycler_view.getChildAt(i);
            if(childAt != null){
                ImageView iv = (ImageView) childAt.findViewById(R.id.red_delete_icon);
                if(iv != null && iv.getVisibility() == View.VISIBLE){
                    iv.setVisibility(View.GONE);
                    LogUtils.logD("ACTION_UP-onItemClick");
                    if(click)
                        return false;
                }
            }
        }
        //把按钮都隐藏了
        isLongClick = false;
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code.
        queryAllScene();
    }
}
