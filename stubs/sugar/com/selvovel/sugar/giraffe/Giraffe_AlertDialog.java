/*
 * Stand-in for the maker's helper library: Giraffe_AlertDialog, a dialog (title with a progress
 * bar, message, positive / negative buttons) shown as soon as it is built; the caller fills in
 * the views through callbacks. Written from the app's calls.
 */
package com.selvovel.sugar.giraffe;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Giraffe_AlertDialog {

    /** Fills the title (and receives the progress bar under it) and the message. */
    public interface Giraffe_AlertCallback {
        void setAlertTitle(TextView titleView, ProgressBar progressBar);

        void setAlertMessage(TextView messageView);
    }

    /** Sets a button's text and looks. */
    public interface Giraffe_AlertButtonCallback {
        void setButtonAttribute(Button button);
    }

    /** Wires the positive button (given with its row and the progress bar). */
    public interface Giraffe_setPositiveButton11 {
        void setPositiveButton123(LinearLayout buttonLayout, Button button, ProgressBar progressBar);
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final LinearLayout buttonLayout;
    private final Button positiveButton;
    private final Button negativeButton;

    public Giraffe_AlertDialog(Context context, Giraffe_AlertCallback callback) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFF333333);

        TextView titleView = new TextView(context);
        root.addView(titleView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttonLayout.addView(negativeButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttonLayout);

        callback.setAlertTitle(titleView, progressBar);
        callback.setAlertMessage(messageView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void setPositiveButton(Giraffe_AlertButtonCallback attribute, Giraffe_setPositiveButton11 callback) {
        positiveButton.setVisibility(View.VISIBLE);
        attribute.setButtonAttribute(positiveButton);
        callback.setPositiveButton123(buttonLayout, positiveButton, progressBar);
    }

    public void setNegativeButton(View.OnClickListener listener, Giraffe_AlertButtonCallback attribute) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(listener);
        attribute.setButtonAttribute(negativeButton);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
