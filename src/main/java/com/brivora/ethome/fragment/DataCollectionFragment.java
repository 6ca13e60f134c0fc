/*
 * Shows one measured value of a device on a dial gauge, along with the current reading to two
 * decimals, an alarm value and a unit label. The fragment is built by newInstance with a gauge
 * type and a Device in its arguments. onCreate reads them and picks the gauge maximum from a
 * device property chosen by the type. onCreateView inflates the layout, finds the views through
 * initView and draws them through setUI. The two setDate methods let the host replace the maximum
 * and unit, or the device, and redraw; this needs the views from onCreateView to exist already.
 */
package com.brivora.ethome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenor.bean.Device;
import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.diyview.SpeedBoardView;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.control.DataCollectionControlActivity;

/**
 * 控制详情
 */
public class DataCollectionFragment extends BaseFragment {

    //显示表的类型
    static String TYPE = "显示表类型";
    //内容
    static String DETAILS = "内容详情";
    /**
     * Types 1 to 4 choose which set of properties drives the gauge. Any other value shows the type
     * 1 readings with a maximum of 10.
     */
    private int mType;//表类型
    /**
     * Upper bound of the gauge. It stays 10 when there are no arguments or no device, and onCreate
     * or setDate can replace it.
     */
    private int maxNum = 10; //最大值
    /**
     * The unit label shown until setDate(int, String) supplies another one.
     */
    private String unit = "MPA"; //单位

    SpeedBoardView mSbView;
    TextView tv_current_num;
    TextView mTextView;
    TextView mTvWarringNum; //报警数值
    private Device mDevice; //设备

    /**
     * Both values are stored as Serializable. The int is boxed to an Integer, which is why
     * onCreate casts it back to Integer.
     */
    public static DataCollectionFragment newInstance(int type, Device device) { //type表示表的类型
        DataCollectionFragment dataCollectionFragment = new DataCollectionFragment();
        Bundle args = new Bundle();
        args.putSerializable(TYPE, type);
        args.putSerializable(DETAILS, device);
        dataCollectionFragment.setArguments(args);
        return dataCollectionFragment;
    }

    private DataCollectionControlActivity mActivity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unboxing here relies on the TYPE key being present, which newInstance always sets.
            mType = (Integer) getArguments().getSerializable(TYPE);
            mDevice = (Device) getArguments().getSerializable(DETAILS);

            // Types 1 to 4 read the maximum from property 16 to 19 in order, and a null property
            // counts as the text "10". For example, type 2 with property 17 = "50" gives maxNum
            // 50, and with null it gives 10. The property text must be an integer for parseInt.
            if(mDevice !=null){ //根据类型获取最大值
                switch (mType) {
                    case 1:
                        maxNum = Integer.parseInt(mDevice.getProperty16() == null ? "10" : mDevice.getProperty16());
                        break;
                    case 2:
                        maxNum = Integer.parseInt(mDevice.getProperty17() == null ? "10" : mDevice.getProperty17());
                        break;
                    case 3:
                        maxNum = Integer.parseInt(mDevice.getProperty18() == null ? "10" : mDevice.getProperty18());
                        break;
                    case 4:
                        maxNum = Integer.parseInt(mDevice.getProperty19() == null ? "10" : mDevice.getProperty19());
                        break;
                    default:
                        maxNum = 10;
                        break;
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logD("onCreateView");
        // This cast assumes the inflater's context is a DataCollectionControlActivity.
        mActivity = (DataCollectionControlActivity) inflater.getContext();

        View view = inflater.inflate(R.layout.activity_data_collection, container, false);
        initView(view);
        // setUI uses the views found by initView, so these two calls must stay in this order.
        setUI();
        return view;
    }


    private void initView(View view) {
        mSbView = (SpeedBoardView) view.findViewById(R.id.sb_view); //仪表盘
        mTextView = (TextView) view.findViewById(R.id.textView);
        mTvWarringNum = (TextView) view.findViewById(R.id.tv_warring_num);
        tv_current_num = (TextView) view.findViewById(R.id.tv_current_num);
    }

    /**
     * 设置UI信息
     */
    private void setUI() {
        // The unit is written even without a device. Everything else below needs mDevice.
        mTextView.setText(unit);
        if (mDevice != null) {
            // Types 1 to 4 pair the reading in property 1 to 4 with the alarm text in property 11
            // to 14. Each reading is divided by 1000, so a property of "2500" shows as 2.50 on the
            // label and is passed as 2.5 together with maxNum to the gauge. The two-decimal format
            // follows the default locale.
            switch (mType) {
                case 1:
                    mSbView.setRealSpeed(Float.parseFloat(mDevice.getProperty1()) / 1000.0f, maxNum); //  实时的速度
                    // A missing alarm value is displayed as 10.
                    mTvWarringNum.setText(mDevice.getProperty11() == null ? "10" : mDevice.getProperty11()); //报警值
                    tv_current_num.setText(String.format("%.2f", Float.parseFloat(mDevice.getProperty1()) / 1000.0f) );  //当前值
                    break;
                case 2:
                    mSbView.setRealSpeed(Float.parseFloat(mDevice.getProperty2()) / 1000.0f, maxNum); //  实时的速度
                    mTvWarringNum.setText(mDevice.getProperty12() == null ? "10" : mDevice.getProperty12()); //报警值
                    tv_current_num.setText(String.format("%.2f", Float.parseFloat(mDevice.getProperty2()) / 1000.0f) );                    break;
                case 3:
                    mSbView.setRealSpeed(Float.parseFloat(mDevice.getProperty3()) / 1000.0f, maxNum); //  实时的速度
                    mTvWarringNum.setText(mDevice.getProperty13() == null ? "10" : mDevice.getProperty13()); //报警值
                    tv_current_num.setText(String.format("%.2f", Float.parseFloat(mDevice.getProperty3()) / 1000.0f) );                    break;
                case 4:
                    mSbView.setRealSpeed(Float.parseFloat(mDevice.getProperty4()) / 1000.0f, maxNum); //  实时的速度
                    mTvWarringNum.setText(mDevice.getProperty14() == null ? "10" : mDevice.getProperty14()); //报警值
                    tv_current_num.setText(String.format("%.2f", Float.parseFloat(mDevice.getProperty4()) / 1000.0f) );                    break;
                // Unknown types display exactly like type 1, which matches the fallback maximum of
                // 10 set in onCreate.
                default:
                    mSbView.setRealSpeed(Float.parseFloat(mDevice.getProperty1()) / 1000.0f, maxNum); //  实时的速度
                    mTvWarringNum.setText(mDevice.getProperty11() == null ? "10" : mDevice.getProperty11()); //报警值
                    tv_current_num.setText(String.format("%.2f", Float.parseFloat(mDevice.getProperty1()) / 1000.0f) );                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置数据
     *
     * @param maxV
     * @param unitV
     */
    public void setDate(int maxV, String unitV) {
        // This replaces the maximum read from the device in onCreate. setUI then redraws the gauge
        // and the unit label, so the views must already exist.
        maxNum = maxV; //最大值
        unit = unitV;  //单位
        setUI();
    }

    /**
     * 设置数据
     *
     * @param device
     */
    public void setDate(Device device) {
        // Swapping the device redraws the reading and the alarm value. maxNum keeps its current
        // value and is not read again from the new device's properties.
        mDevice = device;
        setUI();
    }

}
