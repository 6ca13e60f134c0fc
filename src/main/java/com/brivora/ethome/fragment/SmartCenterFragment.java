/*
 * Shows four pages in a ViewPager (0 room, 1 camera, 2 drive, 3 scene) and keeps them in step with
 * a RadioGroup bottom bar and four text labels. Tapping a label checks its radio button, and the
 * check change calls setCurrentItem, which highlights that label and moves the pager. Swiping
 * calls onPageSelected, which checks the matching button and so runs the same path.
 * bottombarCheckId records the last button handled, and activity results are passed to the
 * fragment of the current page.
 */
package com.brivora.ethome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivora.ethome.R;
import com.brivora.ethome.adapter.SmartCenterViewPagerAdapter;
import com.brivora.ethome.base.BaseFragment;

public class SmartCenterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener,View.OnClickListener{

    public RadioGroup bottombar;
    public RadioButton radioButtonRoom;
    public RadioButton radioButtonCamera;
    public RadioButton radioButtonDrive;
    public RadioButton radioButtonScene;
    private TextView tv_room;
    private TextView tv_camera;
    private TextView tv_drive;
    private TextView tv_scene;

    private ViewPager view_pager;
    SmartCenterViewPagerAdapter smartCenterViewPagerAdapter;
    /**
     * Id of the button last passed to setCurrentItem. It starts as btn_room and is read through
     * getBottombarCheckId.
     */
    private int bottombarCheckId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_smart_center,container, false);
        bottombar = (RadioGroup) view.findViewById(R.id.bottombar_container);
        radioButtonRoom = (RadioButton) view.findViewById(R.id.btn_room);
        radioButtonCamera = (RadioButton) view.findViewById(R.id.btn_camera);
        radioButtonDrive= (RadioButton) view.findViewById(R.id.btn_drive);
        radioButtonScene= (RadioButton) view.findViewById(R.id.btn_scene);
        tv_room=(TextView)view.findViewById(R.id.tv_room);
        tv_camera=(TextView)view.findViewById(R.id.tv_camera);
        tv_drive=(TextView)view.findViewById(R.id.tv_drive);
        tv_scene=(TextView)view.findViewById(R.id.tv_scene);
        view_pager=(ViewPager)view.findViewById(R.id.view_pager);
        // The initial check happens before the listener is attached, so setCurrentItem does not
        // run here. The pager simply starts at page 0 and the label colours come from the layout.
        this.bottombar.check(R.id.btn_room);
        bottombarCheckId=R.id.btn_room;
        smartCenterViewPagerAdapter =new SmartCenterViewPagerAdapter(getChildFragmentManager());
        view_pager.setAdapter(smartCenterViewPagerAdapter);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
        view_pager.setOffscreenPageLimit(0);
        view_pager.addOnPageChangeListener(this);
        this.bottombar.setOnCheckedChangeListener(this);
        tv_room.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_drive.setOnClickListener(this);
        tv_scene.setOnClickListener(this);
        return view;
    }

    /**
     * The chosen label turns text_white and the other three text_transparent_white, then the pager
     * moves to that index. The pager move triggers onPageSelected, which checks the same button
     * again. RadioGroup ignores a check of an already checked id, so the two listeners do not call
     * each other without end. An unknown id only updates bottombarCheckId.
     */
    private void setCurrentItem(int bottombarId) {
        bottombarCheckId=bottombarId;
        switch (bottombarId) {
            case R.id.btn_camera:
                tv_camera.setTextColor(ContextCompat.getColor(context,R.color.text_white));
                tv_drive.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_scene.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_room.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                view_pager.setCurrentItem(1);
                break;
            case R.id.btn_drive:
                tv_room.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_drive.setTextColor(ContextCompat.getColor(context,R.color.text_white));
                tv_scene.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_camera.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                view_pager.setCurrentItem(2);
                break;
            case R.id.btn_room:
                tv_room.setTextColor(ContextCompat.getColor(context,R.color.text_white));
                tv_drive.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_scene.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_camera.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                view_pager.setCurrentItem(0);
                break;
            case R.id.btn_scene:
                tv_room.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_drive.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                tv_scene.setTextColor(ContextCompat.getColor(context,R.color.text_white));
                tv_camera.setTextColor(ContextCompat.getColor(context,R.color.text_transparent_white));
                view_pager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page positions map back to buttons in the same order setCurrentItem uses: 0 room, 1
        // camera, 2 drive, 3 scene.
        switch (position) {
            case 0:
                bottombar.check(R.id.btn_room);
                break;
            case 1:
                bottombar.check(R.id.btn_camera);
                break;
            case 2:
                bottombar.check(R.id.btn_drive);
                break;
            case 3:
                bottombar.check(R.id.btn_scene);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the result to whatever fragment the adapter returns for the current index. super
        // is not called, so only that page receives it.
        smartCenterViewPagerAdapter.getItem(view_pager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Labels do not change pages themselves. Checking the radio button goes through
     * onCheckedChanged, so a tap and a swipe take the same path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_room:
                radioButtonRoom.setChecked(true);
                break;
            case R.id.tv_camera:
                radioButtonCamera.setChecked(true);
                break;
            case R.id.tv_drive:
                radioButtonDrive.setChecked(true);
                break;
            case R.id.tv_scene:
                radioButtonScene.setChecked(true);
                break;
        }
    }

    public int getBottombarCheckId() {
        return bottombarCheckId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any exception from setCurrentItem is printed and swallowed, so a failed page change does
        // not crash the check-change callback.
        try {
            setCurrentItem(checkedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter asks the adapter for a fixed pager index: device 2, camera 1, room 0, scene 3.
     */
    public Fragment getDeviceFragment() {
        return smartCenterViewPagerAdapter.getItem(2);
    }
    public Fragment getCameraFragment() {
        return smartCenterViewPagerAdapter.getItem(1);
    }
    public Fragment getRoomFragment() {
        return smartCenterViewPagerAdapter.getItem(0);
    }
    public Fragment getScenseFragment() {
        return smartCenterViewPagerAdapter.getItem(3);
    }

}
