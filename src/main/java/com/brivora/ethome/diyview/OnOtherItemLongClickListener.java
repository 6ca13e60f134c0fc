package com.brivora.ethome.diyview;

/*
 * 监听recycleview的其他item长按监听
 * */
public interface OnOtherItemLongClickListener {
     //有其他item的长按触发
     public void OnOtherItemLongClick(int position,int type);
}
