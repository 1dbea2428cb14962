/*
 * Looks up the edit-profile screen's widgets once from an inflated root view and keeps them in
 * public fields, so screen code can read and set them without searching the hierarchy again. It
 * binds three image views and eight text inputs. Each lookup is a findViewById on the given view,
 * so an id absent from that layout leaves its field null, and a widget of another type throws
 * ClassCastException when the holder is built.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyEditTextView;

public class EditProfileFragmentHolder extends BaseViewHolder {

    public ImageView edit_profile_dp_img;
    public ImageView edit_profile_cover_btn;
    public ImageView edit_profile_cover_img;
    public AnyEditTextView edit_profile_city;
    public AnyEditTextView edit_profile_first_name;
    public AnyEditTextView edit_profile_second_name;
    public AnyEditTextView edit_profile_code;
    public AnyEditTextView edit_profile_phone_num;
    public AnyEditTextView edit_profile__email;
    public AnyEditTextView edit_profile__pass;
    public AnyEditTextView edit_profile_confirm_pass;

    public EditProfileFragmentHolder(View view) {
        edit_profile_dp_img = (ImageView) view.findViewById(R.id.edit_profile_dp_img);
        edit_profile_cover_btn = (ImageView) view.findViewById(R.id.edit_profile_cover_btn);
        edit_profile_cover_img = (ImageView) view.findViewById(R.id.edit_profile_cover_img);
        edit_profile_city = (AnyEditTextView) view.findViewById(R.id.edit_profile_city);
        // The first and last name fields are found by the ids edit_first_name and edit_last_name,
        // which are named unlike the fields. Renaming a field therefore does not change which
        // widget it binds.
        edit_profile_first_name = (AnyEditTextView) view.findViewById(R.id.edit_first_name);
        edit_profile_second_name = (AnyEditTextView) view.findViewById(R.id.edit_last_name);
        edit_profile_code = (AnyEditTextView) view.findViewById(R.id.edit_profile_code);
        edit_profile_phone_num = (AnyEditTextView) view.findViewById(R.id.edit_profile_phone_num);
        edit_profile__email = (AnyEditTextView) view.findViewById(R.id.edit_profile__email);
        edit_profile__pass = (AnyEditTextView) view.findViewById(R.id.edit_profile__pass);
        edit_profile_confirm_pass = (AnyEditTextView) view.findViewById(R.id.edit_profile_confirm_pass);
    }
}
