/*
 * Lets RecyclerView items be dragged to new positions through ItemTouchHelper and passes each move
 * or swipe position to an ItemTouchAdapter. When an item is picked up, onSelectedChanged saves its
 * background and plays a scale-and-fade animation. clearView runs when the gesture ends: it
 * cancels that animation, restores the saved background and then tells the optional
 * OnDragListener. The background and bkcolor fields carry state between those two calls, so they
 * only describe the most recently selected item.
 */
package com.brivora.ethome.diyview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.brivora.ethome.utils.logger.LogUtils;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    //主要的回调
    private ItemTouchAdapter itemTouchAdapter;
    //拖拽完成回调
    private OnDragListener onDragListener;
    /**
     * Receives adapter positions from this callback; onMove gets the dragged holder's position and
     * the position of the holder it passed over.
     */
    public interface ItemTouchAdapter{
        void onSwiped(int position);

        void onMove(int fromPosition, int toPosition);
    }

    public interface OnDragListener{
        void onFinishDrag(RecyclerView.ViewHolder viewHolder);
    }

    private Drawable background = null;
    private int bkcolor = Color.WHITE;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter){
        this.itemTouchAdapter = itemTouchAdapter;
    }

    /**
     * Because long-press dragging is off, a drag begins only when the owning code calls
     * ItemTouchHelper.startDrag on a holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false; // 长按不能进入拖动状态模式，必须用控件的touch事件控制
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts may be dragged in all four directions, other layouts only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //GridView的上下左右拖移
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are zero in both branches, so every item allows drag gestures only.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //列表的上下移动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }
    /***
     * 处理移动
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //开始位置
        int fromPosition = source.getAdapterPosition();
        //结束位置
        int toPosition = target.getAdapterPosition();
        // Both positions are read before the adapter call; returning true makes ItemTouchHelper
        // treat the move as done.
        itemTouchAdapter.onMove(fromPosition,toPosition);
        LogUtils.logD("移动" + fromPosition + "到" + toPosition);
        return true;
    }
    //设置左右滑動消失
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //删除item时回调用
        int adapterPosition = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(adapterPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades the item as it slides: with a 400-pixel-wide item, dX of -100 gives alpha 1 -
            // 100/400 = 0.75, and a full-width slide reaches 0.
            final float alpha = 1 - Math.abs(dX)/viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    /**
     * 当选中Item的时候（拖拽开始的时候）调用
     *
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On the idle state the holder can be null, so the holder is only touched while a drag or
        // swipe is starting.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The original background is captured afresh on every selection. A white
            // bkcolor means "no colour to restore". An item with no background drawable switches
            // bkcolor to transparent, so clearView restores transparency.
            background = null;
            bkcolor = Color.WHITE;
            Drawable d = viewHolder.itemView.getBackground();
            if (d == null) {
                bkcolor = Color.TRANSPARENT;
            } else {
                background = d;
            }

            AnimationSet as = new AnimationSet(true);
            //缩放和透明改变的动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.6f);
            alphaAnimation.setDuration(500);
            as.addAnimation(scaleAnimation);
            as.addAnimation(alphaAnimation);
            as.setFillEnabled(true);//动画结束之后停留在结束时状态
            as.setFillAfter(true);//动画结束之后停留在结束时状态

            // Any earlier animation is cancelled first, so the new set starts from full size and
            // opacity.
            viewHolder.itemView.clearAnimation();
            viewHolder.itemView.startAnimation(as);
            LogUtils.logD("onSelectedChanged");
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    /**
     * 当手指松开的时候(拖拽完成的时候)调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The alpha reset undoes the swipe fade, and clearAnimation drops the scale and fade held
        // by fill-after.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1);
        viewHolder.itemView.clearAnimation();
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        // Only the transparent value recorded for an item without a background passes this test,
        // so such items are left without a background again.
        if (bkcolor != Color.WHITE) {
            viewHolder.itemView.setBackgroundColor(bkcolor);
        }
        LogUtils.logD("clearView:getOldPosition" + viewHolder.getOldPosition() + "getAdapterPosition" + viewHolder.getAdapterPosition());
        // The listener runs last, after the item view has its normal look back.
        if(onDragListener != null ){
            onDragListener.onFinishDrag(viewHolder);
        }

    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener){
        this.onDragListener = onDragListener;
        return this;
    }
}
