/*
 * Holds the sign-up form's six text inputs and its submit image, found by id in the root view
 * given to the constructor.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyEditTextView;

public class SignupFragmentHolder extends BaseViewHolder {
    public AnyEditTextView signup_first_name;
    public AnyEditTextView signup_second_name;
    public AnyEditTextView signup_city;
    public AnyEditTextView signup_email;
    public AnyEditTextView signup_pass;
    public AnyEditTextView signup_confirm_pass;
    public ImageView signup_signup_btn;

    /**
     * Lookups run once here and the fields are never refreshed, so the holder stays tied to the
     * view hierarchy it was built from. An id missing from that hierarchy leaves a null field.
     */
    public SignupFragmentHolder(View view) {

        signup_first_name = (AnyEditTextView) view.findViewById(R.id.signup_first_name);
        signup_second_name = (AnyEditTextView) view.findViewById(R.id.signup_second_name);
        signup_city = (AnyEditTextView) view.findViewById(R.id.signup_city);
        signup_email = (AnyEditTextView) view.findViewById(R.id.signup_email);
        signup_pass = (AnyEditTextView) view.findViewById(R.id.signup_pass);
        signup_confirm_pass = (AnyEditTextView) view.findViewById(R.id.signup_confirm_pass);
        signup_signup_btn = (ImageView) view.findViewById(R.id.signup_signup_btn);


    }
}
