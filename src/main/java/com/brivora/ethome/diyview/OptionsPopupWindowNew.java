/*
 * Shows a full-width popup holding up to four option wheels from WheelOptionsNew, with a title and
 * submit and cancel buttons. Each constructor runs init, which inflates the layout, tags the
 * buttons and builds the wheels. The setPicker, setSelectOptions, setLabels and setCyclic
 * overloads then pass data straight to the wheels, filling unused levels with null, empty labels
 * or index 0. A submit click reads the four current indices and hands them to the listener, while
 * cancel only dismisses.
 */
package com.brivora.ethome.diyview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pickerview.ScreenInfo;

import java.util.ArrayList;

public class OptionsPopupWindowNew extends PopupWindow implements View.OnClickListener {

	private View rootView;// 总的布局
	private View btnSubmit, btnCancel;
	private static final String TAG_SUBMIT = "submit";
	private TextView wheel_title;
	private String string_wheel_title="";
	private static final String TAG_CANCEL = "cancel";
	private OnOptionsSelectListener optionsSelectListener;

	/**
	 * Created in init, so the picker setters depend on a constructor having run.
	 */
	WheelOptionsNew wheelOptions;

	public OptionsPopupWindowNew(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The title is stored before init because init copies string_wheel_title into the title view
	 * once; changing the field later has no visible effect.
	 */
	public OptionsPopupWindowNew(Context context, String titles) {//添加滚轮选择的标题
		super(context);
		this.string_wheel_title=titles;
		init(context);
	}

	/**
	 * The context must be an Activity, since init casts it to build ScreenInfo, whose height is
	 * given to the wheels.
	 */
	public void init(Context context) {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.timepopwindow_anim_style);// 为了好看，给他弄个动画效果
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		rootView = layoutInflater.inflate(R.layout.pw_options_new, null);
		btnSubmit = rootView.findViewById(R.id.btnSubmit);
		// onClick tells the buttons apart only by these string tags, not by id.
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = rootView.findViewById(R.id.btnCancel);

		wheel_title=(TextView) rootView.findViewById(R.id.wheel_title);
		wheel_title.setText(string_wheel_title);

		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// 滚轮控件
		View optionspickerView = rootView.findViewById(R.id.optionspicker);
		// 得到屏幕高度
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		wheelOptions = new WheelOptionsNew(optionspickerView);
		wheelOptions.screenheight = screenInfo.getHeight();

		this.setContentView(rootView);
	}

	public void setPicker(ArrayList<String> optionsItem, final String label1) {
		// A single list uses the short overload, with no second level and linkage off.
		wheelOptions.setPicker(optionsItem, label1, null, null, false);
	}

	public void setPicker(ArrayList<String> options1Items,
						  final String label1,
						  ArrayList<ArrayList<String>> options2Items, final String label2,
						  boolean linkage) {

		// Passes no third level, so only two wheels get data.
		wheelOptions.setPicker(options1Items, label1, options2Items, label2,
				null,"", linkage);
	}

	public void setPicker(ArrayList<String> options1Items,
						  final String label1,
						  ArrayList<ArrayList<String>> options2Items, final String label2,
						  ArrayList<ArrayList<ArrayList<String>>> options3Items, final String label3,
						  boolean linkage) {

		wheelOptions.setPicker(options1Items, label1, options2Items, label2,
				options3Items, label3, linkage);
	}

	public void setPicker(ArrayList<String> options1Items,
			final String label1, ArrayList<ArrayList<String>> options2Items,
			final String label2,
			ArrayList<ArrayList<ArrayList<String>>> options3Items,
			final String label3,
            ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items,
			final String label4) {

		wheelOptions.setPicker(options1Items, label1, options2Items, label2,
				options3Items, label3,options4Items, label4);
	}

	public void setSelectOptions(int option1) {
		// Wheels that are not named are set to index 0.
		wheelOptions.setCurrentItems(option1, 0, 0,0);
	}

	public void setSelectOptions(int option1, int option2) {
		wheelOptions.setCurrentItems(option1, option2, 0,0);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheelOptions.setCurrentItems(option1, option2, option3,0);
	}

	public void setSelectOptions(int option1, int option2, int option3,int option4) {
		wheelOptions.setCurrentItems(option1, option2, option3,option4);
	}

	/**
	 * 设置选项单位
	 */
	public void setLabels(String label1, String label2, String label3) {
		wheelOptions.setLabels(label1, label2, label3,null);
	}

	public void setLabels(String label1, String label2) {
		wheelOptions.setLabels(label1, label2, null,null);
	}

	public void setLabels(String label1) {
		wheelOptions.setLabels(label1, null, null,null);
	}

	/**
	 * 设置是否循环
	 */
	public void setCyclic(boolean cyclic) {
		wheelOptions.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Cancel closes the popup without calling the listener.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
			return;
		} else {
			if (optionsSelectListener != null) {
				// The listener receives the indices in wheel order; the array is read at positions
				// 0 through 3, so it must have four entries even for a one-wheel picker.
				int[] optionsCurrentItems = wheelOptions.getCurrentItems();
				optionsSelectListener.onOptionsSelect(optionsCurrentItems[0],
						optionsCurrentItems[1], optionsCurrentItems[2],optionsCurrentItems[3]);
			}
			// Submit dismisses whether or not a listener is set.
			dismiss();
			return;
		}
	}

	public interface OnOptionsSelectListener {
		public void onOptionsSelect(int options1, int option2, int options3,int options4);
	}

	public void setOnoptionsSelectListener(
			OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

}
