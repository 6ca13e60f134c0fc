/*
 * Connects NetModelActivity's @BindView fields to views. The constructor looks up each id in the
 * source view, by default the window's decor view, as the declared type and assigns it to its
 * field. unbind sets every field back to null.
 */
package com.brivora.ethome.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivora.ethome.R;

public class NetModelActivity_ViewBinding implements Unbinder {
  private NetModelActivity target;

  @UiThread
  public NetModelActivity_ViewBinding(NetModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetModelActivity_ViewBinding(NetModelActivity target, View source) {
    this.target = target;

    // A missing view, or one of a different type, makes the lookup throw an exception that names
    // the field.
    target.net_list = Utils.findRequiredViewAsType(source, R.id.net_list, "field 'net_list'", ListView.class);
    target.pppoeUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'pppoeUserName'", EditText.class);
    target.pppoeUserPsw = Utils.findRequiredViewAsType(source, R.id.password, "field 'pppoeUserPsw'", EditText.class);
    target.ll_pppoe = Utils.findRequiredViewAsType(source, R.id.ll_pppoe, "field 'll_pppoe'", LinearLayout.class);
    target.ipAddress = Utils.findRequiredViewAsType(source, R.id.ip_address, "field 'ipAddress'", EditText.class);
    target.childIp = Utils.findRequiredViewAsType(source, R.id.child_ip, "field 'childIp'", EditText.class);
    target.gateway_address = Utils.findRequiredViewAsType(source, R.id.gateway_address, "field 'gateway_address'", EditText.class);
    target.ll_id_address = Utils.findRequiredViewAsType(source, R.id.ll_id_address, "field 'll_id_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws IllegalStateException.
    this.target = null;

    target.net_list = null;
    target.pppoeUserName = null;
    target.pppoeUserPsw = null;
    target.ll_pppoe = null;
    target.ipAddress = null;
    target.childIp = null;
    target.gateway_address = null;
    target.ll_id_address = null;
  }
}
