/*
 * Shows a user's power consumption as bar charts for the last week, month or year, with a second
 * view that breaks the chosen period down by device. Radio-button changes call getSmartData, whose
 * callback scales and sums the values, caches them per period and redraws through setCurrentItem.
 * Tapping the details label switches status to 2 and calls setDevice and getSmartDataByDevice,
 * whose answer is cached per period and drawn by setDevice. The fields time, status, isMove and
 * isDvice are shared by all these paths and by onTouch, which turns finger drags into horizontal
 * scrolling of the overview chart or vertical scrolling of the device chart.
 */
package com.brivora.ethome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.base.BaseFragment;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.SDTableView;
import com.brivora.ethome.diyview.SDTableView2;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.domain.ETResultMapModel;
import com.brivora.ethome.domain.SmartData;
import com.brivora.ethome.domain.SmartDeviceData;
import com.brivora.ethome.utils.ETHttpUtils;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.request.PostRequest;
import com.brivora.ethome.view.user.LoginActivity;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSmartDataCallBack;
import com.brivora.ethome.viewinterface.callback.webcallback.ModelListSmartDeviceDataCallBack;

import java.util.HashMap;
import java.util.List;

public class SmartDataFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

	/**
	 * Period codes kept in time; they pick which cached list, request type and radio button are
	 * used when a view is redrawn.
	 */
	private static final int WEEK = 100;
	
	private static final int MONTH = 101;
	
	private static final int YEAR = 102;
	
    //onTouch
	int old_x = 0;
	/**
	 * The move_* fields hold the latest finger position; the new_* fields hold the scroll offset
	 * saved at the last finger lift, so each drag continues from where the previous one stopped.
	 */
	int move_x = 0;
	int new_x = 0;
	int old_y = 0;
	int move_y = 0;
	int new_y = 0;
	
	/**
	 * Scroll limits of the overview chart, read again from sdTableView on every touch event.
	 */
	private float MaxWidth;
	private float MaxHight;
	private int time = WEEK;
	/**
	 * Gates all drag handling in onTouch; setCurrentItem clears it for the week view and sets it
	 * for month and year, and setDevice sets it.
	 */
	private boolean isMove = false;
	
	//第一次导入
	private boolean isFrist = true;
	
	private LinearLayout llSdt;
	private TextView tvTop;
	private TextView tvSum;
	private TextView tvSumText;
	private TextView tvDetails;
	private TextView tvDetailsBack;
	private TextView tvUntil;
	private RadioGroup rgTime;
	private View line5;
	private RadioButton rbWeek;
	private RadioButton rbMonth;
	private RadioButton rbYear;
	private DialogLoad progressDialog;
	private int checkId;
	private int bottombarCheckId;
	
	/**
	 * Cached answers per period, with each value already divided by 1000; they stay null until the
	 * first non-empty answer for that period arrives.
	 */
	private List<SmartData> week;
	private List<SmartData> month;
	private List<SmartData> year;
	/**
	 * Sums of the cached values, shown in tvSum; for example values 1.2 and 0.8 give 2.0.
	 */
	private float sumWeek;
    private float sumMonth;
    private float sumYear;
	
    //设备
    private boolean isDvice = false;
    /**
     * Per-device caches; entries whose raw value was 0 are removed before caching.
     */
    private List<SmartDeviceData> weekDevice;
	private List<SmartDeviceData> monthDevice;
	private List<SmartDeviceData> yearDevice;
	
	private SDTableView sdTableView;
	private SDTableView2 sdTableView2;
    
    private Animation animationOutTop;
    private Animation animationInTop;
    private Animation animationInBottom;
	
	private int marginLelft;
	
	private int status = 1;	//显示状态：1 总览，2 设备详情

    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
		isDvice = false;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The same dialog is handed to every request so it can be shown while the request runs.
    	progressDialog = new DialogLoad(context);

        View view = inflater.inflate(R.layout.fragment_smart_data, container, false);
        llSdt = (LinearLayout) view.findViewById(R.id.ll_sdt);
        tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvSum = (TextView) view.findViewById(R.id.tv_sum);
        tvSumText = (TextView) view.findViewById(R.id.tv_sum_text);
        tvDetails = (TextView) view.findViewById(R.id.tv_details);
        tvDetailsBack = (TextView) view.findViewById(R.id.tv_details_back);
        tvUntil = (TextView) view.findViewById(R.id.tv_unit);
        rgTime = (RadioGroup) view.findViewById(R.id.rg_time);
        rbWeek = (RadioButton) view.findViewById(R.id.rb_week);
        rbMonth = (RadioButton) view.findViewById(R.id.rb_month);
        rbYear = (RadioButton) view.findViewById(R.id.rb_year);
        sdTableView = (SDTableView) view.findViewById(R.id.sdt);
        sdTableView2 = (SDTableView2) view.findViewById(R.id.sdt2);
        line5 = view.findViewById(R.id.line5);
        
        animationOutTop = AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_top);
        animationOutTop.setFillAfter(true);
        animationInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_bottom);
        animationInBottom.setFillAfter(true);
        animationInTop = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_top);
        animationInTop.setFillAfter(true);
        
        float defaultPadding = sdTableView2.getDefaultPadding();
        // Starts the chart row at the table's default padding plus a dimension, before any data
        // has arrived to compute the real offset.
        llSdt.setPadding((int) defaultPadding + (int) getResources().getDimension(R.dimen.dimen_4), 0, 0, 0);
        
		// Only the first creation fetches the week data; rbWeek is checked before the listener is
		// attached on the next lines, so this check does not call onCheckedChanged and send a
		// second request.
		if (isFrist) {
			getSmartData("week");
			rbWeek.setChecked(true);
			isFrist = false;
		}
		rgTime.setOnCheckedChangeListener(this);
		
		// The int cast truncates, so a cached sum of 2.7 shows as "2度"; setCurrentItem and the
		// request callback later write the untruncated float.
		tvSum.setText((int)sumWeek + "度");
		sdTableView.setOnTouchListener(this);
		sdTableView2.setOnTouchListener(this);
		
		tvDetails.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // status must be 2 before setDevice, which does nothing otherwise; the cached
                // device list is drawn at once and redrawn when the request for the current period
                // answers.
                status = 2;
                
                setDevice();
                
                switch (time) {
				case WEEK:
					getSmartDataByDevice("week");
					break;
				case MONTH:
					getSmartDataByDevice("month");
					break;
				case YEAR:
					getSmartDataByDevice("year");
					break;
				}
            }
        });
		
		tvDetailsBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Restores the overview: resets the device chart's scroll, shows the overview
                // widgets again and redraws the cached list of the current period; it does the
                // same as backTo without its status check.
                status = 1;
                sdTableView2.scrollTo(0, 0);
                tvSum.setVisibility(View.VISIBLE);
                sdTableView.setVisibility(View.VISIBLE);
                rgTime.setVisibility(View.VISIBLE);
                tvDetails.setVisibility(View.VISIBLE);
                tvDetailsBack.setVisibility(View.GONE);
                tvUntil.setVisibility(View.VISIBLE);
                line5.setVisibility(View.GONE);
                
                tvTop.setText("智云数据");
                
                switch (time) {
                case WEEK:
                    setCurrentItem(R.id.rb_week);
                    break;
                case MONTH:
                    setCurrentItem(R.id.rb_month);
                    break;
                case YEAR:
                    setCurrentItem(R.id.rb_year);
                    break;
                }
                
                isDvice = false;
            }
        });
		
		return view;
    }
	
	@Override
	public void onAttach(Context context) {
        super.onAttach(context);
    }
	
	/**
	 * Redraws both charts from the cached list of the chosen period, sets the total labels, resets
	 * the overview scroll and saved drag offsets, and sets the row padding from the list or, when
	 * nothing is cached yet, from the table's default.
	 */
	private void setCurrentItem(int index) {
        bottombarCheckId = index;
        float padding = 0;
        
        switch (index) {
        case R.id.rb_week:
            
            if (week != null) {
                marginLelft = sdTableView.setValueBarList(week,"week");
                sdTableView2.setValueBarList(week);
                
                padding = sdTableView2.getmarginLelft(week);
            } else {
                padding = sdTableView2.getDefaultPadding();
            }
            tvSumText.setText("最近7天总电量");
            tvSum.setText(sumWeek + "度");
            
            // The week view disables dragging. Month and year enable it. Each resets new_x and new_y
            // so the next drag starts at the left edge.
            isMove = false;
            sdTableView.scrollTo(0, 0);
            time = WEEK;
            new_x = 0;
            new_y = 0;
            break;
        case R.id.rb_month:
            
            if (month != null) {
                marginLelft = sdTableView.setValueBarList(month,"month");
                sdTableView2.setValueBarList(month);
                
                padding = sdTableView2.getmarginLelft(month);
            } else {
                padding = sdTableView2.getDefaultPadding();
            }
            tvSumText.setText("最近30天总电量");
            tvSum.setText(sumMonth + "度");
            
            sdTableView.scrollTo(0, 0);
            isMove = true;
            time = MONTH;
            new_x = 0;
            new_y = 0;
            break;
        case R.id.rb_year:
            
            if (year != null) {
                marginLelft = sdTableView.setValueBarList(year,"year");
                sdTableView2.setValueBarList(year);
                
                padding = sdTableView2.getmarginLelft(year);
            } else {
                padding = sdTableView2.getDefaultPadding();
            }
            tvSumText.setText("最近12月总电量");
            tvSum.setText(sumYear + "度");
            
            sdTableView.scrollTo(0, 0);
            isMove = true;
            time = YEAR;
            new_x = 0;
            new_y = 0;
            break;
        }
        // The padding float is truncated and 4 pixels are added; for example a computed padding of
        // 37.6 gives a left padding of 41.
        llSdt.setPadding((int) padding + 4, 0, 0, 0);
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int status) {
		checkId = status;
		
		switch (checkId) {
		case R.id.rb_week:
			time = WEEK;
			getSmartData("week");
			break;
		case R.id.rb_month:
			time = MONTH;
			getSmartData("month");
			break;
		case R.id.rb_year:
			time = YEAR;
			getSmartData("year");
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Limits are read on every event because they depend on the list currently drawn.
		MaxWidth = sdTableView.getMaxWidth();
		MaxHight = sdTableView.getMaxHight();
		// x2 is the device chart's content height as returned by getMaxHight; vertical scrolling
		// happens only when x2 + 1 is larger than the view height h2.
		int x2 = (int) sdTableView2.getMaxHight();
		int h2 = sdTableView2.getHeight();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isMove) {
				old_x = (int) event.getX();
				old_y = (int) event.getY();
				move_x = old_x;
				move_y = old_y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMove) {
				move_x = (int) event.getX();
				move_y = (int) event.getY();
				
				if (!isDvice) {
					// The target offset is the saved offset plus how far the finger moved left;
					// for example new_x 100, down at x 300 and now at x 250 give 150, and moving
					// right past the start clamps to 0.
					if (new_x + old_x - move_x >= 0) {
						sdTableView.scrollTo(new_x + old_x - move_x, 0);
					} else {
						sdTableView.scrollTo(0, 0);
					}
					
					// Applied after the lower clamp so an offset at or past MaxWidth overrides the
					// scroll just made and holds the chart at its right end.
					if (new_x + old_x - move_x >= MaxWidth) {
						sdTableView.scrollTo((int) MaxWidth, 0);
					}
				} else {
					if ((x2 + 1) > h2) {
						if (new_y + old_y - move_y >= 0) {
							// The largest vertical offset is (x2 + 1) - h2; for example x2 799 and
							// h2 600 allow offsets from 0 to 200.
							if (new_y + old_y - move_y >= ((x2 + 1) - h2)) {
								sdTableView2.scrollTo(0, ((x2 + 1) - h2));
							} else {
								sdTableView2.scrollTo(0, new_y + old_y - move_y);
							}
						} else {
							sdTableView2.scrollTo(0, 0);
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isMove) {
				if (!isDvice) {
					// On lift the same clamped target is stored in new_x (or new_y), so the next
					// ACTION_MOVE starts from the position the chart was left at.
					if (new_x + old_x - move_x >= 0) {
						new_x = new_x + old_x - move_x;
					} else {
						new_x = 0;
					}
					if (new_x >= MaxWidth) {
						new_x = (int) MaxWidth;
					}
				} else {
					if ((x2 + 1) > h2) {
						if (new_y + old_y - move_y >= 0) {
							new_y = new_y + old_y - move_y;
						} else {
							new_y = 0;
						}
						if (new_y >= ((x2 + 1) - h2)) {
							new_y = ((x2 + 1) - h2);
						}
					}
				}
			}
			break;
		}
		// Returning true consumes every event, so both chart views receive the whole gesture from
		// down to up.
		return true;
	}
	
	/*
	 * 获取智云数据
	 */
	private void getSmartData(final String type) {
		HashMap<String, String> postMap = new HashMap<String, String>();
		// The period string is sent as the type parameter and also selects which cache the
		// callback fills.
		postMap.put("type", type);
		
		((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_smart_data).setParams(postMap)
			.setProgressDialog(progressDialog)).execute(new ModelListSmartDataCallBack() {
			
			@Override
			public void sendSuccess(ETResultMapModel<List<SmartData>> list) {
				// Values are replaced only when the answer succeeds and its content is non-empty;
				// otherwise the earlier cache and totals stay as they were.
				if (list.isProcessResult()) {
					switch (type) {
					
					case "week" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								week = list.getResultMap().getContent();
							}
							
							for (int i = 0; i < week.size(); i++) {
								// Each value is divided by 1000 in place before summing and
								// drawing; for example 2500 becomes 2.5.
								week.get(i).setValue(week.get(i).getValue() / 1000);
							}
							
							sumWeek = 0;
							for (int i = 0; i < week.size(); i++) {
								sumWeek = sumWeek + week.get(i).getValue();
							}
							
							tvSum.setText(String.valueOf(sumWeek) + "度");
							// Redraws from the cache just filled; setCurrentItem also sets time
							// and the drag mode for this period.
							setCurrentItem(R.id.rb_week);
						}
						break;
						
					case "month" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								month = list.getResultMap().getContent();
							}
							
							for (int i = 0; i < month.size(); i++) {
								month.get(i).setValue(month.get(i).getValue() / 1000);
							}
							
							sumMonth = 0;
							for (int i = 0; i < month.size(); i++) {
								sumMonth = sumMonth + month.get(i).getValue() ;
							}
							
							tvSum.setText(String.valueOf(sumMonth) + "度");
							setCurrentItem(R.id.rb_month);
						}
						break;
						
					case "year" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								year = list.getResultMap().getContent();
							}
							
							for (int i = 0; i < year.size(); i++) {
								year.get(i).setValue(year.get(i).getValue() / 1000 );
							}
							
							sumYear = 0;
							for (int i = 0; i < year.size(); i++) {
								sumYear = sumYear + year.get(i).getValue();
							} 
							
							tvSum.setText(String.valueOf(sumYear) + "度");
							setCurrentItem(R.id.rb_year);
						}
						break;
					}
					
				} else if ("week".equals(type)) {
					
					// Only a failed week request checks the error message; either of the two codes
					// shows a toast and starts LoginActivity in a new task that clears the
					// existing one.
					if (list != null && ("1100".equals(list.getErrorMsg()) ||"4000".equals(list.getErrorMsg()))) {
						ToastUtils.showShort(context, "您尚未登录");
						startActivityWithAnim(new Intent(context,
								LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}else{
						ToastUtils.showShort(context, "获取设备周智云数据错误");
					}
					
				}else if ("month".equals(type)) {
					ToastUtils.showShort(context, "获取设备月智云数据错误");
				}else if ("year".equals(type)) {
					ToastUtils.showShort(context, "获取设备年智云数据错误");
				}
			}
			
			@Override
			public void sendFail() {
			}
		});
	}
	
	
	/*
	 * 获取设备智云数据
	 */
	
	private void getSmartDataByDevice(final String type) {
		HashMap<String, String> postMap = new HashMap<String, String>();
		postMap.put("type", type);
		
		((PostRequest) ETHttpUtils.commonPost(ETConstant.api_url_get_smart_data_by_device).setParams(postMap)
			.setProgressDialog(progressDialog)).execute(new ModelListSmartDeviceDataCallBack() {
			
			@Override
			public void sendSuccess(ETResultMapModel<List<SmartDeviceData>> list) {
				
				// A null result is caught here, so only a successful answer reaches the cache
				// update below.
				if(list == null || !list.isProcessResult()){
					if ("week".equals(type)) {
						ToastUtils.showShort(context, "获取设备周智云数据错误");
					}else if ("month".equals(type)) {
						ToastUtils.showShort(context, "获取设备月智云数据错误");
					}else if ("year".equals(type)) {
						ToastUtils.showShort(context, "获取设备年智云数据错误");
					}
				}else{
					switch (type) {
					
					case "week" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								weekDevice = list.getResultMap().getContent();
								// Walks backwards so remove(i) shifts only entries already
								// visited; for example raw values [0, 3000, 0] leave one entry
								// with value 3.0.
								for (int i = weekDevice.size() - 1; i >= 0; i--) {
									if (0 == weekDevice.get(i).getValue()) {
										weekDevice.remove(i);
									}else {
										weekDevice.get(i).setValue(weekDevice.get(i).getValue() / 1000);
									}
								}
							}
						}
						// Called even when the answer was empty, in which case setDevice draws the
						// previously cached list or the empty chart.
						setDevice();
						break;
						
					case "month" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								monthDevice = list.getResultMap().getContent();
								for (int i = monthDevice.size() - 1; i >= 0; i--) {
									if (0 == monthDevice.get(i).getValue()) {
										monthDevice.remove(i);
									}else {
										monthDevice.get(i).setValue(monthDevice.get(i).getValue() / 1000);
									}
								}
							}
						}
						setDevice();
						break;
						
					case "year" :
						if (list.getResultMap().getContent().size() > 0) {
							if (list.getResultMap().getContent() != null) {
								yearDevice = list.getResultMap().getContent();
								for (int i = yearDevice.size() - 1; i >= 0; i--) {
									if (0 == yearDevice.get(i).getValue()) {
										yearDevice.remove(i);
									}else {
										yearDevice.get(i).setValue(yearDevice.get(i).getValue() / 1000);
									}
								}
							}
						}
						setDevice();
						break;
					}
				}
				
			}
			
			@Override
			public void sendFail() {
			}
		});
	}
	
	/**
	 * Draws the detail layout from the cached device list of the current period, while the detail
	 * view is chosen (status 2): once on the tap, and again when that period's answer arrives.
	 */
	private void setDevice() {
		// When the user has already gone back to the overview before the answer arrives, status is
		// 1 and the new device list is only cached.
		if (status == 2) {
		    sdTableView.setVisibility(View.GONE);
		    rgTime.setVisibility(View.GONE);
			isMove = true;
			tvTop.setText("智云数据详情");
			tvSum.setVisibility(View.GONE);
			
			tvSumText.setText("最耗电的设备：" + "");
			tvDetails.setVisibility(View.GONE);
			tvDetailsBack.setVisibility(View.VISIBLE);
			tvUntil.setVisibility(View.GONE);
			line5.setVisibility(View.VISIBLE);
			
			isDvice = true;
			
			String maxDevice = "";
			
			switch (time) {
			case WEEK:
				if (weekDevice != null && weekDevice.size() != 0 ) {
					// The returned string is shown as the top-consuming device; it stays empty
					// when no device list is cached and the empty chart is drawn.
					maxDevice = sdTableView2.setDeviceValueBarList(weekDevice, "week");
				} else {
					sdTableView2.setDataWithoutDevice();
				}
				break;
			case MONTH:
				if (monthDevice != null && monthDevice.size() != 0) {
					maxDevice = sdTableView2.setDeviceValueBarList(monthDevice, "month");
				} else {
					sdTableView2.setDataWithoutDevice();
				}
				break;
			case YEAR:
				if (yearDevice != null && yearDevice.size() != 0) {
					maxDevice = sdTableView2.setDeviceValueBarList(yearDevice, "year");
				} else {
					sdTableView2.setDataWithoutDevice();
				}
				break;
			}
			
			isMove = true;
            tvTop.setText("智云数据详情");
            tvSumText.setText("最耗电的设备：" + maxDevice);
            tvDetails.setVisibility(View.GONE);
            tvDetailsBack.setVisibility(View.VISIBLE);
            tvUntil.setVisibility(View.GONE);
            
            isDvice = true;
		}
	}
	
	/**
	 * Returns the current display status, 1 for the overview and 2 for the device detail view.
	 */
	public int getShowStatus(){
		return status;
	}
	
	public void backTo(){
		// Does nothing while the overview is shown; otherwise restores it exactly as the back
		// label's click handler does.
		if (status != 1) {
			status = 1;
			sdTableView2.scrollTo(0, 0);
	        tvSum.setVisibility(View.VISIBLE);
	        sdTableView.setVisibility(View.VISIBLE);
	        rgTime.setVisibility(View.VISIBLE);
	        tvDetails.setVisibility(View.VISIBLE);
	        tvDetailsBack.setVisibility(View.GONE);
	        tvUntil.setVisibility(View.VISIBLE);
	        line5.setVisibility(View.GONE);
	        
	        tvTop.setText("智云数据");
	        switch (time) {
	        case WEEK:
	            setCurrentItem(R.id.rb_week);
	            break;
	        case MONTH:
	            setCurrentItem(R.id.rb_month);
	            break;
	        case YEAR:
	            setCurrentItem(R.id.rb_year);
	            break;
	        }
	        isDvice = false;
		}
	}

}
