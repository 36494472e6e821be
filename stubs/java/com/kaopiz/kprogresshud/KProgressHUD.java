// Replacement for the KProgressHUD library (not served): a small dialog with a spinning ProgressBar and a label.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a titleless spinner dialog on the first show() and reuses it afterwards; the label is
 * read only then, so a later setLabel leaves the shown text unchanged.
 */
public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private String label;
    private boolean cancellable;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the indeterminate spinner exists. */
    public KProgressHUD setStyle(Style style) {
        // The style is ignored, as this stub has only the spinner, unlike the library, which
        // offers several styles.
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return this;
        if (dialog == null) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(context));
            if (label != null) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setPadding(0, pad / 2, 0, 0);
                box.addView(text);
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            dialog.setCancelable(cancellable);
        }
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window is already gone (activity destroyed)
        }
    }
}
