/*
 * Shows up to four linked wheel columns with titles, found inside a supplied layout view, for
 * picking options from nested string lists. The shorter setPicker overloads fill the missing
 * levels with null and call the four-level version. That version binds the wheels, loads each
 * column from the first branch of its list, sizes the text from screenheight, and hides columns
 * that have no data. setLabels and getCurrentItems read the wheel fields without null checks, so
 * they need setPicker to have run first.
 */
package com.brivora.ethome.diyview;

import android.view.View;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.pickerview.ArrayWheelAdapter;
import com.brivora.ethome.diyview.pickerview.WheelView;

import java.util.ArrayList;

/**
 * 条件数据选择器
 */
public class WheelOptionsNew {
	private View view;
	private WheelView wv_option1;
	private WheelView wv_option2;
	private WheelView wv_option3;
	private WheelView wv_option4;

	private TextView title_option1;//标题的文字
	private TextView title_option2;
	private TextView title_option3;
	private TextView title_option4;

	/**
	 * Must be set before setPicker, which reads it once to size text; left at 0, every wheel and
	 * title gets size 0.
	 */
	public int screenheight;

	private ArrayList<String> mOptions1Items;
	private ArrayList<ArrayList<String>> mOptions2Items;
	private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
	/**
	 * Each level is indexed by the choices above it, for example mOptions3Items.get(i).get(j)
	 * holds the third-column items under first option i and second option j.
	 */
	private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> mOptions4Items;

	public View getView() {
		return view;
	}

	public void setView(View voiew) {
		this.view = voiew;
	}


	public WheelOptionsNew(View view) {
		super();
		this.view = view;
		setView(view);
	}

	public void setPicker(ArrayList<String> options1Items, String title1) {
		setPicker(options1Items, title1, null, "", false);
	}

	public void setPicker(ArrayList<String> options1Items, String title1,
						  ArrayList<ArrayList<String>> options2Items,String title2, boolean linkage) {
		setPicker(options1Items, title1, options2Items, title2, null, "", linkage);
	}

	/**
	 * The linkage flag is not passed on; this overload forwards with a null fourth level.
	 */
	public void setPicker(ArrayList<String> options1Items, String title1,
						  ArrayList<ArrayList<String>> options2Items, String title2,
						  ArrayList<ArrayList<ArrayList<String>>> options3Items, String title3, boolean linkage) {
		setPicker(options1Items, title1, options2Items, title2, options3Items, title3, null, "");
	}

	/**
	 * 条件选择器初始化
	 * 
	 * @param options1Items
	 *            第一条数据
	 * @param options2Items
	 *            第二条数据
	 * @param options3Items
	 *            第三条数据
	 * @param options4Items
	 *            第四条数据
	 */
	public void setPicker(ArrayList<String> options1Items,
						  String title1,
						  ArrayList<ArrayList<String>> options2Items,
						  String title2,
						  ArrayList<ArrayList<ArrayList<String>>> options3Items,
						  String title3,
						  ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items,
						  String title4) {
		this.mOptions1Items = options1Items;
		this.mOptions2Items = options2Items;
		this.mOptions3Items = options3Items;
		this.mOptions4Items = options4Items;

		// 根据列数决定第一列适配器的长度参数
		int len;
		// One column gives 12, two columns give 8, three or four give 4. A null second level
		// forces 12 even if later levels are given.
		if (this.mOptions3Items == null)
			len = 8;
		else
			len = 4;
		if (this.mOptions2Items == null)
			len = 12;

		wv_option1 = (WheelView) view.findViewById(R.id.options1);
		title_option1 = (TextView) view.findViewById(R.id.options_title1);//标题的控件绑定
		wv_option1.setAdapter(new ArrayWheelAdapter<String>(mOptions1Items,
				len));// 设置显示数据
		wv_option1.setCurrentItem(0);// 初始化时显示的数据
		title_option1.setText(title1);

		wv_option2 = (WheelView) view.findViewById(R.id.options2);
		title_option2 = (TextView) view.findViewById(R.id.options_title2);
		if (mOptions2Items != null) {
			// Loads only the children of first option 0, so any non-null level must have a
			// non-empty first branch, or get(0) throws.
			wv_option2.setAdapter(new ArrayWheelAdapter<String>(mOptions2Items
					.get(0)));
			title_option2.setText(title2);
		}
		wv_option2.setCurrentItem(wv_option1.getCurrentItem());

		wv_option3 = (WheelView) view.findViewById(R.id.options3);
		title_option3 = (TextView) view.findViewById(R.id.options_title3);
		if (mOptions3Items != null) {
			wv_option3.setAdapter(new ArrayWheelAdapter<String>(mOptions3Items
					.get(0).get(0)));
			title_option3.setText(title3);
		}
		wv_option3.setCurrentItem(wv_option3.getCurrentItem());

		wv_option4 = (WheelView) view.findViewById(R.id.options4);
		title_option4 = (TextView) view.findViewById(R.id.options_title4);
		if (mOptions4Items != null) {
			wv_option4.setAdapter(new ArrayWheelAdapter<String>(mOptions4Items
					.get(0).get(0).get(0)));
			title_option4.setText(title4);
		}
		wv_option4.setCurrentItem(wv_option4.getCurrentItem());

		// Integer division drops the remainder first: with screenheight 1920, 1920/100 = 19 and
		// 19*4 = 76, so titles get 76/3 = 25.
		int textSize = screenheight /100*4;

		wv_option1.TEXT_SIZE = textSize;
		wv_option2.TEXT_SIZE = textSize;
		wv_option3.TEXT_SIZE = textSize;
		wv_option4.TEXT_SIZE = textSize;

		title_option1.setTextSize(textSize/3);
		title_option2.setTextSize(textSize/3);
		title_option3.setTextSize(textSize/3);
		title_option4.setTextSize(textSize/3);

		// GONE removes the column from layout, so the remaining columns take its space.
		if (mOptions2Items == null){
			wv_option2.setVisibility(View.GONE);
			title_option2.setVisibility(View.GONE);
		}

		if (mOptions3Items == null){
			wv_option3.setVisibility(View.GONE);
			title_option3.setVisibility(View.GONE);
		}

		if (mOptions4Items == null){
			wv_option4.setVisibility(View.GONE);
			title_option4.setVisibility(View.GONE);
		}

	}


	/**
	 * A null label leaves that wheel's label unchanged.
	 */
	public void setLabels(String label1, String label2, String label3, String label4) {
		if (label1 != null)
			wv_option1.setLabel(label1);
		if (label2 != null)
			wv_option2.setLabel(label2);
		if (label3 != null)
			wv_option3.setLabel(label3);
		if (label4 != null)
			wv_option4.setLabel(label4);
	}

	/**
	 * 设置选项是否可以循环滚动
	 */
	public void setCyclic(boolean cyclic) {
		// The null checks let this run before setPicker; wheels not yet bound are skipped.
		if (wv_option1 != null)
			wv_option1.setCyclic(cyclic);
		if (wv_option2 != null)
			wv_option2.setCyclic(cyclic);
		if (wv_option3 != null)
			wv_option3.setCyclic(cyclic);
		if (wv_option4 != null)
			wv_option4.setCyclic(cyclic);
	}

	/**
	 * 获取选中的条目
	 */
	public int[] getCurrentItems() {
		// Always four entries, including indexes from hidden columns, which the caller must ignore
		// by column count.
		return new int[] {  wv_option1.getCurrentItem(),  wv_option2.getCurrentItem(), wv_option3.getCurrentItem(), wv_option4.getCurrentItem() };
	}

	/**
	 * 设置选择条目
	 *
	 */
	public void setCurrentItems(int option1, int option2, int option3, int option4) {
		// Indexes are passed to the wheels unchecked; ranges are not checked here against the
		// loaded lists.
		if (wv_option1 != null)
			wv_option1.setCurrentItem(option1);
		if (wv_option2 != null)
			wv_option2.setCurrentItem(option2);
		if (wv_option3 != null)
			wv_option3.setCurrentItem(option3);
		if (wv_option4 != null)
			wv_option4.setCurrentItem(option4);
	}
}
