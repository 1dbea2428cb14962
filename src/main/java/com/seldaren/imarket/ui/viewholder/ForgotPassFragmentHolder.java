/*
 * Binds the forgot-password screen's email input and retrieve image from the given root view and
 * keeps both in public fields; an id missing from that layout leaves its field null.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyEditTextView;

public class ForgotPassFragmentHolder extends BaseViewHolder {

    public AnyEditTextView forgot_pass_email_feild;
    public ImageView forgot_pass_retrieve_btn;

    public ForgotPassFragmentHolder(View view) {
        forgot_pass_email_feild = (AnyEditTextView) view.findViewById(R.id.forgot_pass_email_feild);
        forgot_pass_retrieve_btn = (ImageView) view.findViewById(R.id.forgot_pass_retrieve_btn);

    }
}
