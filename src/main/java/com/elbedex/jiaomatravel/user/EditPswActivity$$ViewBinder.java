/*
 * Connects EditPswActivity to its inflated layout. bind looks up the two password fields and the
 * submit button in the source view, stores the fields on the target and sends button clicks to
 * edit_btn_click. unbind clears the stored fields.
 */
package com.elbedex.jiaomatravel.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class EditPswActivity$$ViewBinder<T extends EditPswActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception if an id is absent, so a layout missing any of these
   * three ids fails here instead of on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_psw1, "field 'user_psw1'");
    target.user_psw1 = finder.castView(view, R.id.user_psw1, "field 'user_psw1'");
    view = finder.findRequiredView(source, R.id.user_psw2, "field 'user_psw2'");
    target.user_psw2 = finder.castView(view, R.id.user_psw2, "field 'user_psw2'");
    view = finder.findRequiredView(source, R.id.edit_btn, "method 'edit_btn_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit_btn_click();
      }
    });
  }

  @Override public void unbind(T target) {
    target.user_psw1 = null;
    target.user_psw2 = null;
  }
}
