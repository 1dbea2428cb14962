/*
 * Binds the settings screen's four row layouts and the logout label, each found once by id in the
 * given root view and kept in a public field.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class SettingsFragmentHolder extends BaseViewHolder {
    public LinearLayout settings_about_lay;
    public LinearLayout settings_rate_lay;
    public LinearLayout settings_tell_friend_lay;
    public LinearLayout settings_logout_lay;
    public AnyTextView logout_text;

    public SettingsFragmentHolder(View view) {

        settings_about_lay = (LinearLayout) view.findViewById(R.id.settings_about_lay);
        settings_rate_lay = (LinearLayout) view.findViewById(R.id.settings_rate_lay);
        settings_tell_friend_lay = (LinearLayout) view.findViewById(R.id.settings_tell_friend_lay);
        // The logout row and its label are bound separately, so the label's text can be reached
        // without searching inside the row.
        settings_logout_lay = (LinearLayout) view.findViewById(R.id.settings_logout_lay);
        logout_text = (AnyTextView) view.findViewById(R.id.logout_text);
    }
}
