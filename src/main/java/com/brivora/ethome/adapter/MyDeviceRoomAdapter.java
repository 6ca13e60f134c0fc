/*
 * Backs a RecyclerView of rooms with one extra "add room" cell at the end. getItemCount reports
 * the room count plus one. getItemViewType marks the position equal to the list size, or any
 * position when the list is null, as type 1. Each room cell shows its icon and name and fills a
 * nested ListView with that room's paired devices from the DAO. A touch listener on that ListView
 * decides, gesture by gesture, whether the parent may intercept. Drag callbacks only animate moves
 * and leave roomList untouched. Clicks, long clicks, nested device clicks and delete taps go, with
 * adapter positions, to optional listeners set through the public setters.
 */
package com.brivora.ethome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.calbenor.bean.Room;
import com.calbenor.util.DeviceDaoHelper;
import com.brivora.ethome.R;
import com.brivora.ethome.diyview.MyItemTouchCallback;
import com.brivora.ethome.utils.ETUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My Device 房间列表
 */
public class MyDeviceRoomAdapter extends RecyclerView.Adapter implements MyItemTouchCallback.ItemTouchAdapter {
    private Context context;
    private List<Room> roomList;
    /**
     * x1 and y1 are recorded on ACTION_DOWN and x2 and y2 on ACTION_MOVE. They are adapter fields,
     * so all room cells share them and only the current gesture's coordinates are kept.
     */
    private float x1,x2,y1,y2;//触摸按下与移动时的坐标

    public MyDeviceRoomAdapter(Context context, List<Room> roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    /**
     * Keeps the given reference rather than a copy and rebinds every cell. Passing null leaves
     * only the add cell.
     */
    public void updateUi(List<Room> list){
        roomList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == 1){//add
            holder = new MyViewHolderAdd(LayoutInflater.from(context).inflate(R.layout.item_add_room, parent, false));
        }else{
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_recycler, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rooms, positions 0 to 2 are rooms and position 3 equals the size, so it becomes
        // the add cell. With a null list the count is 1 and position 0 takes this branch.
        if(roomList == null || position == roomList.size()){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 1){//add
            MyViewHolderAdd myHolder = (MyViewHolderAdd)holder;
            myHolder.tv_room_add.setText(R.string.add_room);
        }else{
            MyViewHolder myHolder = (MyViewHolder)holder;
            myHolder.icon.setImageResource(ETUtils.getRoomIconIdByType(roomList.get(position).getRoomType()));
            myHolder.name.setText(roomList.get(position).getRoomName());
            // The delete badge is hidden on every bind, so any visibility set on it elsewhere is
            // reset when the cell is rebound.
            myHolder.red_delete_icon.setVisibility(View.GONE);
            // Queried on every bind. Only non-null devices whose paired flag is true are kept.
            List<Device> deviceList = DeviceDaoHelper.getInstance(context).getDeviceByRoomId(roomList.get(position).getId());
            List<Device> list = new ArrayList<>();
            for (Device device:
                    deviceList) {
                if (device != null && device.getPaired()){
                    list.add(device);
                }
            }
            // A new inner adapter is built per bind and captured by the touch listener below.
            // Device positions later passed to the little-room listener are indexes into this
            // filtered list.
            final SimpleDeviceListAdapter simpleDeviceListAdapter = new SimpleDeviceListAdapter(context, list);
            myHolder.listView.setAdapter(simpleDeviceListAdapter);
            myHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The parent is blocked from intercepting only while the inner list has more
                    // than one device. With zero or one device the RecyclerView scrolls as usual.
                    switch (event.getAction()) {
                        //将ListView重新拿到所有的事件处理权
                        case MotionEvent.ACTION_DOWN:
                            // Start point for the direction test made in ACTION_MOVE.
                            x1 = event.getX();
                            y1 = event.getY();
                            if (simpleDeviceListAdapter.getCount() > 1) {
                                ((MyViewHolder)holder).listView.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        //将事件处理权交还给ListView母组件
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Uses the same count test as ACTION_DOWN, so every block set on down
                            // is lifted here.
                            if (simpleDeviceListAdapter.getCount() > 1) {
                            ((MyViewHolder)holder).listView.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Example: a move from (10,10) to (40,20) gives |dy|=10 < |dx|=30. It
                            // counts as horizontal, so the parent may take over, and the ListView
                            // does not scroll with it.
                            x2 = event.getX();
                            y2 = event.getY();
                            //横向滑动时允许父容器拦截事件
                            if (Math.abs(y2 - y1) < Math.abs(x2 - x1)) {
                                ((MyViewHolder)holder).listView.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;//消耗该事件
                            } else if (simpleDeviceListAdapter.getCount() > 1) {
                                //ListView继续拿到事件的控制权
                                ((MyViewHolder)holder).listView.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the ListView handle down, up and vertical moves itself,
                    // so its item clicks still fire.
                    return false;
                }
            });
        }
    }

    /**
     * Returns the live list held by the adapter. Changes made through it show only after a notify
     * call or updateUi.
     */
    public List<Room> getList(){
        return roomList;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        //不交换数据，只通知界面移动；末尾的添加项不参与移动
        if (fromPosition == roomList.size() || toPosition == roomList.size()){
            return;
        }
        // roomList keeps its order, so after a drag the displayed order differs from getList until
        // the cells are rebound.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Swipes are accepted but change neither the data nor the view.
     */
    @Override
    public void onSwiped(int position) {
    }

    @Override
    public int getItemCount() {
        // Never below one, because the add cell is always counted.
        return roomList != null ? roomList.size() + 1 : 1;
    }

    /**
     * Listeners are attached once, when the holder is created. They read getAdapterPosition at
     * click time, so they report the cell's current position, not the one it was bound at.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        ListView listView;
        ImageView red_delete_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.room_icon);
            name = (TextView)itemView.findViewById(R.id.room_name);
            red_delete_icon = (ImageView)itemView.findViewById(R.id.red_delete_icon);
            listView = (ListView)itemView.findViewById(R.id.listView);
            // positionR is the room cell's adapter position. positionD is the row index inside the
            // nested device list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnLittleRoomItemClickListener != null) {
                            mOnLittleRoomItemClickListener.onLittleRoomItemClick(view, getAdapterPosition(), position);
                    }
                }
            });
            red_delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteClickListener != null) {
                        mOnItemDeleteClickListener.onDeleteItemClick(v,getAdapterPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v,getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(view,getAdapterPosition());
                    }
                    //返回true 表示消耗了事件 事件不会继续传递
                    return true;
                }
            });
        }
    }

    /**
     * Uses the same click and long-click listeners as room cells. Callers can recognise the add
     * cell by its position, which equals the room count.
     */
    class MyViewHolderAdd extends RecyclerView.ViewHolder{
        TextView tv_room_add;

        public MyViewHolderAdd(View itemView) {
            super(itemView);
            tv_room_add = (TextView)itemView.findViewById(R.id.tv_room_add);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v,getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(view,getAdapterPosition());
                    }
                    //返回true 表示消耗了事件 事件不会继续传递
                    return true;
                }
            });
        }
    }

    /**
     * 设置Item点击监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    /**
     * The listener fields are public and may stay null. Every dispatch checks for null before
     * calling, so unset listeners simply drop the event.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置小Item点击监听
     */
    public interface OnRecyclerViewLittleRoomItemClickListener {
        void onLittleRoomItemClick(View view , int positionR, int positionD);
    }
    /**
     * Called with both the room position and the device row, so a receiver can look up the device
     * in that room's filtered list.
     */
    public OnRecyclerViewLittleRoomItemClickListener mOnLittleRoomItemClickListener = null;
    public void setOnLittleRoomItemClickListener(OnRecyclerViewLittleRoomItemClickListener listener) {
        this.mOnLittleRoomItemClickListener = listener;
    }

    /** 设置Item长按监听 */
    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view,int position);
    }
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;
    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener listener) {
        this.mOnLongItemClickListener = listener;
    }

    /**
     * 设置delete点击监听
     */
    public interface OnRecyclerViewDeleteItemClickListener {
        void onDeleteItemClick(View view , int position);
    }
    public OnRecyclerViewDeleteItemClickListener mOnItemDeleteClickListener = null;
    public void setOnItemDeleteClickListener(OnRecyclerViewDeleteItemClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }
}
