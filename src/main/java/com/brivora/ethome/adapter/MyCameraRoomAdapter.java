/*
 * Drives a RecyclerView of camera devices followed by one trailing "add camera" tile. getItemCount
 * reports one more than the device count, and getItemViewType marks the position after the last
 * device as type 1. onCreateViewHolder and onBindViewHolder pick the add-tile holder or the
 * camera-card holder from that type. For each card that is not a visual doorbell, a thread-pool
 * task asks EZOpenSDK for a snapshot and hands the result to PlatformUtils. The holder's bound
 * device is then checked before its views change. The card's delete icon opens a confirm dialog
 * that calls deleteDevice.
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

import com.calbenor.bean.Device;
import com.calbenor.util.DeviceDaoHelper;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.domain.ETDevice;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.utils.DialogUtils;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ETUtils;
import com.brivora.ethome.utils.PlatformUtils;
import com.brivora.ethome.utils.ThreadPoolManager;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelBaseCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :摄像机列表适配器
 */
public class MyCameraRoomAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ETDevice> devices;
    /**
     * Shared by all cards: each tap on a delete icon creates a new dialog and stores it here, and
     * the button listeners dismiss whatever this field holds at click time.
     */
    private NormalDialog normalDialog;

    public MyCameraRoomAdapter(Context context, List<ETDevice> devices) {

        this.context = context;
        this.devices = devices;
    }

    /**
     * With a null list, only the add tile remains, because getItemCount returns 1 and
     * getItemViewType returns 1 for position 0.
     */
    public void updateUi(List<ETDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == 1 ? new MyViewHolderAdd(LayoutInflater.from(context).inflate(R.layout.item_add_room, parent, false)) : new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_room_camera, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        //这里直接返回状态值,状态值分别为0与1
        if (devices == null || position == devices.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int i = position;
        int viewType = getItemViewType(i);

        if (viewType == 1) {
            MyViewHolderAdd myViewHolderAdd = (MyViewHolderAdd) holder;
            myViewHolderAdd.tv_room_add.setText("添加摄像机");
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The card is reset before any async work starts: delete icon hidden, picture set to
            // the placeholder, offline overlay hidden. This keeps a recycled holder from showing
            // the previous camera's picture or status.
            myViewHolder.red_delete_icon.setVisibility(View.GONE);
            myViewHolder.tv.setText(devices.get(i).getDeviceName());

            // This records which device the holder currently shows. Background callbacks compare
            // against it by reference and drop results that arrive after the holder was rebound.
            myViewHolder.boundDevice = devices.get(i);
            // Clearing cancels any pending Glide load into this ImageView, so an earlier camera's
            // snapshot cannot land over the placeholder.
            Glide.clear(myViewHolder.camera_pic);
            myViewHolder.camera_pic.setImageResource(R.mipmap.gallery_default_pic);
            myViewHolder.rl_offline.setVisibility(View.GONE);
            myViewHolder.tv_camera_status.setText("摄像机不在线");
            // Visual doorbells skip the snapshot request and keep the placeholder picture and
            // default status.
            if (!ETUtils.isVisualDoorbell(devices.get(i))) {
                getHaiKangPicAndStatus(myViewHolder, i);
            }
        }

    }

    /**
     * The SDK capture call runs on the thread pool. Its returned string, or the BaseException it
     * throws, is then passed to PlatformUtils.get().execute, where the view updates happen.
     */
    private void getHaiKangPicAndStatus(final MyViewHolder myViewHolder, final int i) {
        final ETDevice device = devices.get(i);

        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final String s = EZOpenSDK.getInstance().captureCamera(device.getDeviceProperty(), 1);

                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was rebound to another device while the capture ran,
                            // this result is discarded.
                            if (myViewHolder.boundDevice != device) {
                                return;
                            }
                            //加载图片
                            Glide.with(ETApplication.getInstance())
                                    .load(s)
                                    .error(R.mipmap.gallery_default_pic)
                                    .placeholder(R.mipmap.gallery_default_pic)
                                    .into(myViewHolder.camera_pic);
                        }
                    });


                } catch (final BaseException e) {
                    PlatformUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (myViewHolder.boundDevice != device) {
                                return;
                            }
                            // On failure the offline overlay becomes visible. Error code 120007
                            // shows "设备不在线", and any other code shows "抓图失败".
                            myViewHolder.rl_offline.setVisibility(View.VISIBLE);
                            myViewHolder.camera_pic.setImageResource(R.mipmap.gallery_default_pic);
                            if (e.getErrorCode() != 120007) {
                                myViewHolder.tv_camera_status.setText("抓图失败");
                            } else {
                                myViewHolder.tv_camera_status.setText("设备不在线");
                            }
                        }
                    });
                    e.printStackTrace();
                }

            }
        });

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }

    /**
     * Listeners receive getAdapterPosition(). For the add tile that equals the device count, so a
     * listener must compare the position with the list size before indexing the list.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;

    @Override
    public int getItemCount() {
        // The extra 1 is the add tile, which is present even when the list is null or empty.
        return devices != null ? devices.size() + 1 : 1;


    }

    /**
     * The listeners are attached once, in the constructor, and read the position at click time
     * through getAdapterPosition, so they follow the holder across rebinds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv, tv_camera_status;
        public ImageView camera_pic, red_delete_icon;
        private RelativeLayout rl_offline;
        private ETDevice boundDevice;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_room_camera_name);
            camera_pic = (ImageView) view.findViewById(R.id.camera_pic);
            red_delete_icon = (ImageView) view.findViewById(R.id.red_delete_icon);
            rl_offline = (RelativeLayout) view.findViewById(R.id.rl_offline);
            tv_camera_status = (TextView) view.findViewById(R.id.tv_camera_status);
            //删除摄像机
            red_delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    normalDialog = DialogUtils.createConfirmCancelDialog(context);

                    normalDialog.content("是否删除该设备？").show();
                    normalDialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    normalDialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // The device is looked up when the confirm button is pressed,
                                    // not when the dialog opened.
                                    deleteDevice(devices.get(getAdapterPosition()));
                                    normalDialog.dismiss();
                                }
                            });

                }
            });


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, getAdapterPosition());
                    }

                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no normal click fires after it.
                    return true;
                }
            });
        }
    }

    /**
     * The add tile routes clicks and long clicks to the same listeners as the camera cards.
     */
    class MyViewHolderAdd extends RecyclerView.ViewHolder {
        public TextView tv_room_add;

        public MyViewHolderAdd(View view) {
            super(view);
            tv_room_add = (TextView) view.findViewById(R.id.tv_room_add);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, getAdapterPosition());
                    }

                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(view, getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sends the device id as "did" to the delete endpoint. Local records change only in the
     * success branch of the callback.
     */
    public void deleteDevice(final ETDevice device) {
        HashMap<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(device.getId()));
        ((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_deleteDevice).setParams(params)).execute(new ModelBaseCallBack() {
            @Override
            public void sendSuccess(ETResultMapModel model) {

                // If the server does not report success, nothing local is deleted and the server's
                // error message is shown as a toast.
                if (model.isProcessResult()) {
                    if (device != null) {
                        DeviceDaoHelper.getInstance(context).deleteData(device.getId());
                        // Looks up the switch records for this device id at orders 1, 2 and 3,
                        // deletes each one found and skips any that are missing.
                        for (int i = 1; i < 4; i++) {
                            Device switch1 = DeviceDaoHelper.getInstance(context).getSwitchByOrderAndId(device.getId(), i);
                            if(switch1!=null)
                            DeviceDaoHelper.getInstance(context).deleteData(switch1.getId());
                        }
                    }


                    ToastUtils.showShort(context, "删除成功");

                    // The list held by this adapter is left as it was. The posted EventBusString
                    // is the only notification this method sends.
                    EventBus.getDefault().post(new EventBusString(true,"AddCameraToFragment","AddCameraToFragment"));
                } else {
                    ETHttpUtils.getInstance().handleErrorMessageByToast(context, model.getErrorMsg());
                }


            }

            @Override
            public void sendFail() {
                // A failed request only shows a toast, and no local record is touched.
                ToastUtils.showShort(context, "删除失败");

            }
        });

    }
}
