/*
 * Lays out scenes as a grid of tiles followed by one extra tile for adding a scene, which sits at
 * position sceneModelResults.size(). getItemCount, getItemViewType and onMove all rely on that
 * layout, with type 1 marking the add tile and type 0 a scene. Taps, long presses and the edit and
 * delete views are forwarded to listeners that the caller sets, each with the holder's current
 * adapter position.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.MyItemTouchCallback;
import com.brivora.ethome.domain.SceneModelResult;
import com.brivora.ethome.utils.EtJudgeTypeUtils;

import java.util.List;

/**
 * Drag moves arrive through the ItemTouchAdapter methods; swipes are ignored.
 */
public class MySceneRoomAdapter extends RecyclerView.Adapter implements MyItemTouchCallback.ItemTouchAdapter {
    private List<SceneModelResult> sceneModelResults;
    private boolean onMeasure;
    private Context context;

    public MySceneRoomAdapter(Context context, List<SceneModelResult> sceneModelResults) {
        this.context = context;
        this.sceneModelResults = sceneModelResults;
    }


    /**
     * Replaces the list as given and rebinds every tile; null leaves only the add tile.
     */
    public void updateUi(List<SceneModelResult> data) {
        sceneModelResults = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new MyViewHolderAdd(LayoutInflater.from(context).inflate(R.layout.item_add_room, parent, false));

        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scene_model_grid, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list position 0 is the add tile; otherwise only the position just past the
        // last scene is, so 3 scenes put it at 3.
        if (sceneModelResults == null || position == sceneModelResults.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    private void updateBackgroup(ImageView view, int position) {
        // Any status other than on clears the background, which a recycled view might still carry
        // from a running scene.
        if ("on".equals(sceneModelResults.get(position).getStatus())) {
            view.setBackgroundResource(R.drawable.scene_starting_bg);
        } else {
            view.setBackgroundResource(0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type test keeps the add tile's position from being read from the list, which has no
        // entry there.
        if (getItemViewType(position) == 1) {
            ((MyViewHolderAdd) holder).tv_room_add.setText(R.string.add_scene_mode);
        } else {
            ((MyViewHolder) holder).icon.setImageResource(EtJudgeTypeUtils.getSceneModelPic(sceneModelResults.get(position).getScenePicType()));
            ((MyViewHolder) holder).name.setText(sceneModelResults.get(position).getSceneName());
            ((MyViewHolder) holder).red_delete_icon.setVisibility(View.GONE);

            updateBackgroup(((MyViewHolder) holder).icon,position);
        }
    }

    /**
     * Returns the very list the adapter draws, so changes to it show after the next notify call.
     */
    public List<SceneModelResult> getList() {
        return sceneModelResults;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Any move to or from the add tile's position is ignored, which keeps that tile last.
        if (fromPosition == sceneModelResults.size() || toPosition == sceneModelResults.size()) {
            return;
        }
        // Only the shown order changes; sceneModelResults keeps its order in this method.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
    }

    /**
     * Each clickable view reports getAdapterPosition, the tile's current place, which after drag
     * moves can differ from the position it was bound at.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        RelativeLayout edit;
        ImageView red_delete_icon;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.sceneModelGril_icon);
            name = (TextView) view.findViewById(R.id.sceneModelGril_name);

            edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            red_delete_icon = (ImageView) view.findViewById(R.id.red_delete_icon);
            red_delete_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteClickListener != null) {
                        mOnItemDeleteClickListener.onDeleteItemClick(v, getAdapterPosition());
                    }
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRecyclerViewEditItemClickListener != null) {
                        mOnRecyclerViewEditItemClickListener.onEditItemClick(v, getAdapterPosition());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press so a plain click does not follow it,
                    // even when no listener is set.
                    return true;
                }
            });

        }
    }

    /**
     * The add tile reports taps and long presses through the same listeners as scene tiles;
     * callers tell them apart by a position equal to the list size.
     */
    class MyViewHolderAdd extends RecyclerView.ViewHolder {
        TextView tv_room_add;

        public MyViewHolderAdd(View view) {
            super(view);
            tv_room_add = (TextView) view.findViewById(R.id.tv_room_add);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }


    //点击事件监听
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Listeners are public fields and may stay null; every handler checks before calling one.
     */
    public OnRecyclerViewDeleteItemClickListener mOnItemDeleteClickListener = null;
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;
    public OnRecyclerViewEditItemClickListener mOnRecyclerViewEditItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

    public interface OnRecyclerViewDeleteItemClickListener {
        void onDeleteItemClick(View view, int position);
    }

    public interface OnRecyclerViewEditItemClickListener {
        void onEditItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener onLongItemClickListener) {
        this.mOnLongItemClickListener = onLongItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnRecyclerViewDeleteItemClickListener onItemDelete) {
        this.mOnItemDeleteClickListener = onItemDelete;
    }

    public void setOnItemEditClickListener(OnRecyclerViewEditItemClickListener onRecyclerViewEditItemClickListener) {
        this.mOnRecyclerViewEditItemClickListener = onRecyclerViewEditItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One more than the scene count, for the add tile; a null list shows just that tile.
        return sceneModelResults != null ? sceneModelResults.size() + 1 : 1;
    }
}
