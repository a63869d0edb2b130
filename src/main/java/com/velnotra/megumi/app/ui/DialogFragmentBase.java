/*
 * Base DialogFragment that restyles the negative button once the dialog is showing. It also nests
 * a builder and two enums, one for icons and one for argument keys. MyAlertDialog routes icon and
 * title calls into a custom title view inflated from alert_dialog_title. The first such call
 * inflates the view and registers it through setCustomTitle, which hides it completely. Each call
 * then reveals the container and the part it fills, and passes the value on to the standard
 * builder. Key names serve as Bundle keys for subclasses such as DrawGachaDialog.
 */
package com.velnotra.megumi.app.ui;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotra.megumi.R;

public class DialogFragmentBase extends DialogFragment{

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog is shown, so its buttons can be looked up; button2 is the
        // negative button, and a dialog without one gives null here.
        Button button = (android.widget.Button) getDialog().findViewById(android.R.id.button2);
        if (button != null) {
            button.setBackground(getResources().getDrawable(R.drawable.alert_dialog_negative_button));
        }
    }


    /**
     * Inner class: createCustomTitle and setTitle(int) use the enclosing fragment's getActivity()
     * and getString(), so the fragment must be attached while building.
     */
    public class MyAlertDialog extends AlertDialog.Builder{

        /**
         * Null until the first icon or title call, or an explicit setCustomTitle.
         */
        private View _customTitleView = null;

        public MyAlertDialog(Context context) {
            super(context);
        }

        public MyAlertDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View customTitleView) {
            _customTitleView = customTitleView;
            // Any view passed here must contain R.id.icon and R.id.alertTitle, because both are
            // looked up and hidden unconditionally.
            _customTitleView.setVisibility(View.GONE);
            _customTitleView.findViewById(R.id.icon).setVisibility(View.GONE);
            _customTitleView.findViewById(R.id.alertTitle).setVisibility(View.GONE);
            return super.setCustomTitle(customTitleView);
        }

        private void createCustomTitle() {
            LayoutInflater factory = LayoutInflater.from(getActivity());
            // Inflated without a parent, so the XML root's layout params are not applied.
            View customTitleView = factory.inflate(R.layout.alert_dialog_title, null);
            setCustomTitle(customTitleView);
        }

        @Override
        public AlertDialog.Builder setIcon(@DrawableRes int resid) {
            // The first icon or title call inflates and registers the title view, which starts
            // with everything hidden.
            if (_customTitleView == null) {
                createCustomTitle();
            }
            ImageView imgIcon = (ImageView)_customTitleView.findViewById(R.id.icon);
            if(imgIcon != null){
                // Reveals the container and the icon; the title text stays hidden unless a
                // setTitle call reveals it.
                _customTitleView.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(resid);
            }

            return super.setIcon(resid);
        }

        /**
         * Takes an Icon constant and applies its drawable id the same way setIcon(int) does.
         */
        public AlertDialog.Builder setIcon (Icon icon) {
            if (_customTitleView == null) {
                createCustomTitle();
            }
            ImageView imgIcon = (ImageView)_customTitleView.findViewById(R.id.icon);
            if(imgIcon != null){
                _customTitleView.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(icon.getId());
            }

            return super.setIcon(icon.getId());
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable icon) {
            if (_customTitleView == null) {
                createCustomTitle();
            }
            ImageView imgIcon = (ImageView) _customTitleView.findViewById(R.id.icon);
            if (imgIcon != null) {
                _customTitleView.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageDrawable(icon);
            }

            return super.setIcon(icon);
        }


        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            if (_customTitleView == null) {
                createCustomTitle();
            }
            TextView txtTitle = (TextView)_customTitleView.findViewById(R.id.alertTitle);
            if(txtTitle != null){
                _customTitleView.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText(title);
            }
            return super.setTitle(title);
        }

        @Override
        public AlertDialog.Builder setTitle(@StringRes int titleId) {
            if (_customTitleView == null) {
                createCustomTitle();
            }
            TextView txtTitle = (TextView)_customTitleView.findViewById(R.id.alertTitle);
            if(txtTitle != null){
                _customTitleView.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.VISIBLE);
                // Resolved through the enclosing fragment's resources.
                txtTitle.setText(getString(titleId));
            }
            return super.setTitle(titleId);
        }


        @Override
        public AlertDialog.Builder setView(View view) {
            return super.setView(view);
        }

        @Override
        public AlertDialog.Builder setView(int layoutResId) {
            return super.setView(layoutResId);
        }
    }

    /**
     * Drawable choices for the custom title icon.
     */
    enum Icon {

        // タイトルを載せるアイコン
        NONE(),
        Drink(R.drawable.dialog_icon_drink),
        Eureka(R.drawable.dialog_icon_eureka),
        Exclamation(R.drawable.dialog_icon_exctramation),
        Sakura(R.drawable.dialog_icon_sakura),
        ;

        @DrawableRes
        private final int resId;

        private Icon(@DrawableRes int id) {
            this.resId = id;
        }

        private Icon() {
            // NONE carries -1 in place of a drawable resource id.
            this(-1);
        }

        @DrawableRes
        int getId() {
            return resId;
        }
    }

    /**
     * Argument keys; getKey returns the constant's name, e.g. TITLE gives "TITLE".
     */
    public enum Key {
        NONE,
        ICON,
        TITLE,
        MESSAGE,
        POSITIVE,
        NEGATIVE,
        NEUTRAL,
        VIEW,
        TITLE_ID,
        MESSAGE_ID,
        POSITIVE_ID,
        NEGATIVE_ID,
        NEUTRAL_ID,
        VIEW_ID,
        ;

        String getKey() {
            return name();
        }
    }


}
