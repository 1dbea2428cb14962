/*
 * Holds the login screen's widgets: two text inputs, four image views and one text view, each
 * found once by id in the root view handed to the constructor.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyEditTextView;
import com.seldaren.imarket.ui.views.AnyTextView;

public class LoginFragmentHolder extends BaseViewHolder {

    public AnyEditTextView login_username;
    public AnyEditTextView login_pass;
    public ImageView login_loginbtn;
    public ImageView login_fb_btn;
    public ImageView login_signup;
    public AnyTextView login_forgot_pass;
    public ImageView login_skipBtn;

    /**
     * The view must be the inflated login layout or one of its ancestors, because findViewById
     * only searches that view and its descendants. Any id not found leaves its field null.
     */
    public LoginFragmentHolder(View view) {
        login_username = (AnyEditTextView) view.findViewById(R.id.login_username);
        login_pass = (AnyEditTextView) view.findViewById(R.id.login_pass);
        login_loginbtn = (ImageView) view.findViewById(R.id.login_loginbtn);
        login_fb_btn = (ImageView) view.findViewById(R.id.login_fb_btn);
        login_signup = (ImageView) view.findViewById(R.id.login_signup);
        login_forgot_pass = (AnyTextView) view.findViewById(R.id.login_forgot_pass);
        login_skipBtn = (ImageView) view.findViewById(R.id.login_skipBtn);


    }
}
