/*
 * Collects the post-ad form's widgets, looking each up by id in the root view passed in. There are
 * three image slots and seven text inputs for title, price, city, category, detail, email and
 * phone.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyEditTextView;

/**
 * This class declares no superclass, so unlike the other holders here it extends only Object and
 * cannot be passed where a BaseViewHolder is expected.
 */
public class PostAdFragmentHolder{


    public ImageView post_ad_image_one;
    public ImageView post_ad_image_two;
    public ImageView post_ad_image_three;
    public AnyEditTextView post_ad_title;
    public AnyEditTextView post_ad_price;
    public AnyEditTextView post_ad_city;
    public AnyEditTextView post_ad_category;
    public AnyEditTextView post_ad_detail;
    public AnyEditTextView post_ad_email;
    public AnyEditTextView post_ad_phone;

    /**
     * Ids absent from the given view leave their fields null.
     */
    public PostAdFragmentHolder(View view) {

        post_ad_image_one = (ImageView) view.findViewById(R.id.post_ad_image_one);
        post_ad_image_two = (ImageView) view.findViewById(R.id.post_ad_image_two);
        post_ad_image_three = (ImageView) view.findViewById(R.id.post_ad_image_three);

        post_ad_title = (AnyEditTextView) view.findViewById(R.id.post_ad_title);
        post_ad_price = (AnyEditTextView) view.findViewById(R.id.post_ad_price);
        post_ad_city = (AnyEditTextView) view.findViewById(R.id.post_ad_city);
        post_ad_category = (AnyEditTextView) view.findViewById(R.id.post_ad_category);


        post_ad_detail = (AnyEditTextView) view.findViewById(R.id.post_ad_detail);
        post_ad_email = (AnyEditTextView) view.findViewById(R.id.post_ad_email);
        post_ad_phone = (AnyEditTextView) view.findViewById(R.id.post_ad_phone);


    }

}
