/*
 * Binds eight views from the activity's window to fields on the target activity, looking each up
 * by resource id and throwing if one is missing or has the wrong type. It also routes clicks on
 * the toolbar's right button to the activity's onClick through a debouncing listener. unbind
 * reverses all of this and may run only once per binding.
 */
package com.brivora.ethome.view.link;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivora.ethome.R;
import com.brivora.ethome.diyview.ToggleButton;

public class LinkageModelDeviceListActivity_ViewBinding implements Unbinder {
  private LinkageModelDeviceListActivity target;

  /**
   * Keeps the toolbar button so that unbind can detach its listener; the listener holds the
   * activity, so the button would otherwise keep a reference to it.
   */
  private View view2131296340;

  @UiThread
  public LinkageModelDeviceListActivity_ViewBinding(LinkageModelDeviceListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkageModelDeviceListActivity_ViewBinding(final LinkageModelDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    target.linkageName = Utils.findRequiredViewAsType(source, R.id.linkage_name, "field 'linkageName'", EditText.class);
    target.linkage_condition = Utils.findRequiredViewAsType(source, R.id.linkage_condition, "field 'linkage_condition'", ListView.class);
    target.linkage_action = Utils.findRequiredViewAsType(source, R.id.linkage_action, "field 'linkage_action'", ListView.class);
    target.linkage_icon = Utils.findRequiredViewAsType(source, R.id.linkage_icon, "field 'linkage_icon'", ImageView.class);
    target.rl_diy_message_title = Utils.findRequiredViewAsType(source, R.id.rl_diy_message_title, "field 'rl_diy_message_title'", RelativeLayout.class);
    target.diy_switch = Utils.findRequiredViewAsType(source, R.id.diy_switch, "field 'diy_switch'", ToggleButton.class);
    target.rl_diy_message = Utils.findRequiredViewAsType(source, R.id.rl_diy_message, "field 'rl_diy_message'", RelativeLayout.class);
    target.diy_message = Utils.findRequiredViewAsType(source, R.id.diy_message, "field 'diy_message'", EditText.class);
    // The description string names the bound method and appears in the error thrown when the
    // button is absent.
    view = Utils.findRequiredView(source, R.id.bt_toolbar_right, "method 'onClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity's onClick can tell by id which view
        // fired.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkageModelDeviceListActivity target = this.target;
    // target is nulled on the first call, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkageName = null;
    target.linkage_condition = null;
    target.linkage_action = null;
    target.linkage_icon = null;
    target.rl_diy_message_title = null;
    target.diy_switch = null;
    target.rl_diy_message = null;
    target.diy_message = null;

    // Removes the listener before dropping the stored view, so the button no longer calls into the
    // cleared activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
