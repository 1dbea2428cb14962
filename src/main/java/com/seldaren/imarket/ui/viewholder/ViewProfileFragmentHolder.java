/*
 * Binds the profile display screen's widgets, each found by id in the root view passed in and kept
 * in a public field. There are two image views and six text views for name, description, email,
 * phone, city and gender.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class ViewProfileFragmentHolder extends BaseViewHolder {

    public ImageView view_profile_fav_btn;
    public ImageView view_profile_my_ads;
    public AnyTextView profile_user_name;
    public AnyTextView profile_user_des;
    public AnyTextView profile_user_email;
    public AnyTextView profile_user_phone;
    public AnyTextView profile_user_city;
    public AnyTextView profile_user_gender;

    /**
     * Every field is cast on assignment, so a layout that uses one of these ids for a different
     * widget type fails when the holder is built. An absent id only leaves the field null.
     */
    public ViewProfileFragmentHolder(View view) {
        view_profile_fav_btn = (ImageView) view.findViewById(R.id.view_profile_fav_btn);
        view_profile_my_ads = (ImageView) view.findViewById(R.id.view_profile_my_ads);
        profile_user_name = (AnyTextView) view.findViewById(R.id.profile_user_name);
        profile_user_des = (AnyTextView) view.findViewById(R.id.profile_user_des);
        profile_user_email = (AnyTextView) view.findViewById(R.id.profile_user_email);
        profile_user_phone = (AnyTextView) view.findViewById(R.id.profile_user_phone);
        profile_user_city = (AnyTextView) view.findViewById(R.id.profile_user_city);
        profile_user_gender = (AnyTextView) view.findViewById(R.id.profile_user_gender);
    }
}
