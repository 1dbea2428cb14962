/*
 * Binds each Ad to a row of the user's own listings and turns a tap on a row's delete button into
 * a confirmed removal request. bindView picks one of three row layouts by how many images the ad
 * has, fills its texts, starts image loads and tags each delete button with the row position, with
 * this binder as their click listener. onClick reads that tag back and calls
 * showConfirmationDialog, which keeps at most one AlertDialog through the aDialog field and hands
 * the position to the OnCustomItemClick callback only when Yes is pressed.
 */
package com.seldaren.imarket.ui.viewbinders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.AdListingItemHolder;
import com.seldaren.imarket.ui.viewholder.BaseViewHolder;
import com.seldaren.imarket.ui.viewholder.MyAdsItemHolder;
import com.seldaren.imarket.ui.views.Util;

import org.apache.commons.lang3.text.WordUtils;

public class My_AdsBinder extends ViewBinder<Ad> implements View.OnClickListener {
    private Context cntxt;
    private View.OnClickListener clickListener;
    /**
     * Holds the open confirmation dialog; showConfirmationDialog builds a new one only while this
     * is null, and the No, Yes and cancel handlers reset it.
     */
    private AlertDialog aDialog = null;
    /**
     * Receives the position of the ad once the user confirms removal.
     */
    private OnCustomItemClick onRemoveAdClick;
    private int itemPosition;

    /**
     * Passes R.layout.my_ads_list_view to ViewBinder as the row layout and keeps the context for
     * building the dialog and resolving its strings.
     */
    public My_AdsBinder(Context cntxt, View.OnClickListener clickListener, OnCustomItemClick removeAd) {
        super(R.layout.my_ads_list_view);
        this.cntxt = cntxt;
        this.clickListener = clickListener;
        this.onRemoveAdClick = removeAd;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new AdListingItemHolder(view);
    }

    @Override
    public void bindView(Ad entity, int position, int grpPosition, View view, Activity activity) {
        // Builds a MyAdsItemHolder from the row view on every bind to reach the delete buttons,
        // layouts, texts and image views used below.
        MyAdsItemHolder my_ads_holder = new MyAdsItemHolder(view);

        ViewFactory.getInstance().scaleView(my_ads_holder.my_ads_main_lay);

        itemPosition = position;
        // One listener serves all rows, so each delete button carries its row position as a tag;
        // onClick casts it back, e.g. a tap in row 4 reaches showConfirmationDialog(4). The tag is
        // rewritten on every bind, so a reused row view carries its current position.
        my_ads_holder.my_ads_delete_ad_single.setTag(position);
        my_ads_holder.my_ads_delete_ad_double.setTag(position);
        my_ads_holder.my_ads_delete_ad_triple.setTag(position);
        my_ads_holder.my_ads_delete_ad_single.setOnClickListener(this);
        my_ads_holder.my_ads_delete_ad_double.setOnClickListener(this);
        my_ads_holder.my_ads_delete_ad_triple.setOnClickListener(this);
        // A null entity leaves only the tags and listeners set. One branch below runs for image
        // counts 0 to 3; for any other count no layout or text is touched.
        if (entity != null) {
            // No images: shows the single layout, hides the other two and clears its image view so
            // a reused row shows no earlier picture. Name and city go through
            // WordUtils.capitalize, e.g. "used bike" becomes "Used Bike", and the price is
            // Constants.DOLLAR_SIGN concatenated with getAd_price().
            if (entity.getAdImages().size() == 0) {
                my_ads_holder.add_single_main_lay_single.setVisibility(View.VISIBLE);
                my_ads_holder.add_single_main_lay_double.setVisibility(View.GONE);
                my_ads_holder.add_single_main_lay_triple.setVisibility(View.GONE);
                my_ads_holder.my_ad_loc_single.setText(WordUtils.capitalize(entity.getAd_city()));
                my_ads_holder.my_ads_price_holder_single.setText(Constants.DOLLAR_SIGN + entity.getAd_price());
                my_ads_holder.my_ad_title_single.setText(WordUtils.capitalize(entity.getAd_name()));
                my_ads_holder.my_ad_small_des_single.setText(entity.getAd_description());
                my_ads_holder.add_image_single.setImageDrawable(null);
            }
            if (entity.getAdImages().size() == 1) {
                my_ads_holder.add_single_main_lay_single.setVisibility(View.VISIBLE);
                my_ads_holder.add_single_main_lay_double.setVisibility(View.GONE);
                my_ads_holder.add_single_main_lay_triple.setVisibility(View.GONE);
                my_ads_holder.my_ad_loc_single.setText(WordUtils.capitalize(entity.getAd_city()));
                my_ads_holder.my_ads_price_holder_single.setText(Constants.DOLLAR_SIGN + entity.getAd_price());
                my_ads_holder.my_ad_title_single.setText(WordUtils.capitalize(entity.getAd_name()));
                my_ads_holder.my_ad_small_des_single.setText(entity.getAd_description());
                // The one-image case loads getImage_path, while the two- and three-image cases
                // load getImage_thumb_path; each call gets the target view and its layout's
                // progress bar.
                Util.setUserThumbImage(entity.getAdImages().get(0).getImage_path(), my_ads_holder.add_image_single, my_ads_holder.progress_bar_single);
            }
            if (entity.getAdImages().size() == 2) {
                my_ads_holder.add_single_main_lay_single.setVisibility(View.GONE);
                my_ads_holder.add_single_main_lay_double.setVisibility(View.VISIBLE);
                my_ads_holder.add_single_main_lay_triple.setVisibility(View.GONE);
                my_ads_holder.my_ad_loc_double.setText(WordUtils.capitalize(entity.getAd_city()));
                my_ads_holder.my_ads_price_holder_double.setText(Constants.DOLLAR_SIGN + entity.getAd_price());
                my_ads_holder.my_ad_title_double.setText(WordUtils.capitalize(entity.getAd_name()));
                my_ads_holder.my_ad_small_des_double.setText(entity.getAd_description());
                Util.setUserThumbImage(entity.getAdImages().get(0).getImage_thumb_path(), my_ads_holder.add_image_double_first, my_ads_holder.progress_bar_double);
                Util.setUserThumbImage(entity.getAdImages().get(1).getImage_thumb_path(), my_ads_holder.add_image_double_second, my_ads_holder.progress_bar_double);
            }
            if (entity.getAdImages().size() == 3) {
                my_ads_holder.add_single_main_lay_single.setVisibility(View.GONE);
                my_ads_holder.add_single_main_lay_double.setVisibility(View.GONE);
                my_ads_holder.add_single_main_lay_triple.setVisibility(View.VISIBLE);
                my_ads_holder.my_ad_loc_triple.setText(WordUtils.capitalize(entity.getAd_city()));
                my_ads_holder.my_ads_price_holder_triple.setText(Constants.DOLLAR_SIGN + entity.getAd_price());
                my_ads_holder.my_ad_title_triple.setText(WordUtils.capitalize(entity.getAd_name()));
                my_ads_holder.my_ad_small_des_triple.setText(entity.getAd_description());
                Util.setUserThumbImage(entity.getAdImages().get(0).getImage_thumb_path(), my_ads_holder.add_image_triple_first, my_ads_holder.progress_bar_triple);
                Util.setUserThumbImage(entity.getAdImages().get(1).getImage_thumb_path(), my_ads_holder.add_image_triple_second, my_ads_holder.progress_bar_triple);
                Util.setUserThumbImage(entity.getAdImages().get(2).getImage_thumb_path(), my_ads_holder.add_image_triple_third, my_ads_holder.progress_bar_triple);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Any view id other than the three delete buttons is ignored.
        switch (v.getId()) {
            case R.id.my_ads_delete_ad_single:
            case R.id.my_ads_delete_ad_double:
            case R.id.my_ads_delete_ad_triple:
                showConfirmationDialog((Integer) v.getTag());
                break;
            default: {
                break;
            }
        }
    }

    /*
    *  Asks the user to confirm removing an ad; only one dialog is shown at a time.
    * @param pos position of the ad to be removed
    */
    public void showConfirmationDialog(final int pos) {
        // A tap while a dialog is open does nothing, so that second position is dropped, not
        // queued.
        if (aDialog == null) {
            aDialog = new AlertDialog.Builder(cntxt).create();
            aDialog.setTitle(cntxt.getString(R.string.attention));
            aDialog.setMessage(cntxt.getString(R.string.del_confirmation_msg));
            aDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cntxt.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resetting the field lets the next delete tap open a new dialog; left set, no
                    // confirmation would show again.
                    aDialog = null;
                }
            });
            aDialog.setButton(AlertDialog.BUTTON_POSITIVE, cntxt.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // pos is captured when the dialog is built, so this removes the position of
                    // the tap that opened it.
                    onRemoveAdClick.onRemoveAd(pos);
                    aDialog = null;
                }
            });
            // Covers a cancel, such as the back key, which runs neither button handler.
            aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    aDialog = null;
                }
            });
            aDialog.show();
        }
    }
}
