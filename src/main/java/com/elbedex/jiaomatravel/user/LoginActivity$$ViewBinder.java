/*
 * Connects LoginActivity to its layout. bind finds the four input fields and the code-request
 * button and stores them on the target. It also hooks the code-request, login, password-mode and
 * code-mode buttons to their handlers through debouncing listeners. unbind nulls the five stored
 * views.
 */
package com.elbedex.jiaomatravel.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name_ed'");
    target.user_name_ed = finder.castView(view, R.id.user_name, "field 'user_name_ed'");
    view = finder.findRequiredView(source, R.id.user_psw, "field 'user_psw_ed'");
    target.user_psw_ed = finder.castView(view, R.id.user_psw, "field 'user_psw_ed'");
    view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel'");
    target.user_tel = finder.castView(view, R.id.user_tel, "field 'user_tel'");
    view = finder.findRequiredView(source, R.id.user_yzm, "field 'user_yzm'");
    target.user_yzm = finder.castView(view, R.id.user_yzm, "field 'user_yzm'");
    // The code-request button is both a stored field and a click source, because the countdown
    // disables and relabels it while send_yzm_click is what starts that countdown.
    view = finder.findRequiredView(source, R.id.send_yzm_btn, "field 'send_yzm_btn' and method 'send_yzm_click'");
    target.send_yzm_btn = finder.castView(view, R.id.send_yzm_btn, "field 'send_yzm_btn'");
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // limits double taps that would send duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send_yzm_click();
      }
    });
    view = finder.findRequiredView(source, R.id.denglu, "method 'denglu_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.denglu_click();
      }
    });
    view = finder.findRequiredView(source, R.id.mm_btn, "method 'mm_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mm_click();
      }
    });
    view = finder.findRequiredView(source, R.id.yzm_btn, "method 'yzm_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yzm_click();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.user_name_ed = null;
    target.user_psw_ed = null;
    target.user_tel = null;
    target.user_yzm = null;
    target.send_yzm_btn = null;
  }
}
