// Replacement for the rating dialog library (no registry serves it), with only the members the app
// calls: a dialog asking to rate the app, whose rate button opens the app's store page.
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A Builder stores each setting in a Bundle under a string key, and build() hands that Bundle to a
 * new dialog as its fragment arguments. onCreateDialog reads the keys back and builds the whole
 * view in code. It has a header with an optional icon, the app name and a close button, and a body
 * with the question, a five-star bar and a rate button. Any colour never set reads as 0, which is
 * transparent. The chosen stars are never read, so rate always opens the market page for the
 * package name. It then dismisses, and it ignores a missing store app.
 */
public class RateMeDialog extends DialogFragment {

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt("closeColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyTextColor", color);
            return this;
        }

        public Builder showAppIcon(int iconRes) {
            args.putInt("icon", iconRes);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt("rateColor", color);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt("stars", stars);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyColor", color);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt("rateTextColor", color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("ratePressedColor", color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(args.getInt("headerColor"));
        header.setPadding(padding, padding, padding, padding);
        if (args.containsKey("icon")) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(args.getInt("icon"));
            header.addView(icon);
        }
        TextView name = new TextView(getActivity());
        name.setText(args.getString("appName"));
        name.setTextColor(args.getInt("closeColor"));
        name.setTextSize(20);
        name.setPadding(padding, 0, padding, 0);
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(getActivity());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt("closeColor"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyColor"));
        body.setPadding(padding, padding, padding, padding);
        TextView question = new TextView(getActivity());
        question.setText("Do you like " + args.getString("appName") + "? Please rate it.");
        question.setTextColor(args.getInt("bodyTextColor"));
        body.addView(question);
        RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setRating(args.getInt("stars"));
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setTextColor(args.getInt("rateTextColor"));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("ratePressedColor")));
        background.addState(new int[]{}, new ColorDrawable(args.getInt("rateColor")));
        rate.setBackground(background);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + args.getString("packageName"))));
                } catch (ActivityNotFoundException ignored) {
                }
                dismiss();
            }
        });
        body.addView(rate);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(body);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
