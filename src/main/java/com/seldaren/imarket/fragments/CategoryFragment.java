/*
 * Shows eight category tiles and, when one is tapped, fetches that category's ads from the web
 * service and then opens an ad listing screen. onViewCreated makes this fragment the listener for
 * every tile. setTitleBar does the same for the title bar's left back button. onClick maps the
 * tapped view's id to a category id constant and passes it to getAdsByCategory. That method starts
 * a loading state on the hosting MainActivity. Its callback stores a non-empty result in the
 * ApplicationState singleton, then adds an AdListingFragment whose arguments carry a category
 * type.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.AdByCategoryResponceModel;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.CategoryFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

/**
 * Acts as its own click listener, so tile taps and back-button taps all arrive in the single
 * onClick switch.
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Replaced with a new Bundle on each successful non-empty response, so it only ever holds the
     * arguments of the last listing that was opened.
     */
    private Bundle bundle;
    /**
     * Set in onCreate. onBackPressed, setTitleBar and getAdsByCategory all dereference it, so they
     * rely on onCreate having run first.
     */
    private MainActivity mainActObj;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActObj = getMainActivity();
    }

    @Override
    public void setCurrentFrag() {

    }

    @Override
    public void setFragmentId() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so nothing is attached here; the returned view is what the
        // fragment framework places in the container.
        View view = inflater.inflate(R.layout.category_fragment, null);
        ViewFactory.getInstance().scaleView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder finds the eight tiles in the inflated view. Each tile's id must match one of
        // the cases in onClick, or taps on it are ignored.
        CategoryFragmentHolder categoryFragmentHolder = new CategoryFragmentHolder(view);
        categoryFragmentHolder.category_books.setOnClickListener(this);
        categoryFragmentHolder.category_electronics.setOnClickListener(this);
        categoryFragmentHolder.category_fashion.setOnClickListener(this);
        categoryFragmentHolder.category_general.setOnClickListener(this);
        categoryFragmentHolder.category_home.setOnClickListener(this);
        categoryFragmentHolder.category_kids.setOnClickListener(this);
        categoryFragmentHolder.category_mobile.setOnClickListener(this);
        categoryFragmentHolder.category_vehicles.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        // Removes the top entry from the activity's support fragment back stack. The title bar's
        // back button reaches this through onClick.
        mainActObj.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        // Buttons are hidden first, and then only the left back button is shown, with this
        // fragment as its click listener. The bar is kept in the titleBar field.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.drawable.category_header);
        titleBar.hideButtons();
        titleBar.showLeftBackBtn(this);
        titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category));
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case fall through and do nothing. For example, tapping
        // category_mobile calls getAdsByCategory(MOBILE_ID), and btnLeft goes back instead.
        switch (v.getId()){
            case R.id.category_general:
                getAdsByCategory(Constants.GENERAL_ID);
                break;
            case R.id.category_mobile:
                getAdsByCategory(Constants.MOBILE_ID);
                break;
            case R.id.category_electronics:
                getAdsByCategory(Constants.ELECTRONICS_ID);
                break;
            case R.id.category_vehicles:
                getAdsByCategory(Constants.VEHICLES_ID);
                break;
            case R.id.category_home:
                getAdsByCategory(Constants.HOME_ID);
                break;
            case R.id.category_books:
                getAdsByCategory(Constants.BOOKS_ID);
                break;
            case R.id.category_fashion:
                getAdsByCategory(Constants.FASHION_ID);
                break;
            case R.id.category_kids:
                getAdsByCategory(Constants.KIDS_ID);
                break;
            case R.id.btnLeft:
                onBackPressed();
                break;
        }
    }

    /**
     * categoryId is final because the anonymous callback reads it again to choose which listing
     * arguments to build. The loading state starts before the request is sent.
     */
    private void getAdsByCategory(final String categoryId) {
        mainActObj.onLoadingStarted();
        // The current user's id is read from ApplicationState; a guest's empty User sends "0".
        // CustomWebResponse is given the activity it reports through.
        WebServiceFactory.getInstance().getAdsByCategory(categoryId,ApplicationState.getInstance().getUser().getId(),new CustomWebResponse<Response<AdByCategoryResponceModel>>(mainActObj) {
            @Override
            public void success(Response<AdByCategoryResponceModel> adByCategoryResponceModelResponse, retrofit.client.Response response) {
                // The server's status string is compared with "success" ignoring case. Any other
                // value ends loading and shows the server's message as a centred long toast
                // instead.
                if (adByCategoryResponceModelResponse.getResponse().equalsIgnoreCase("success")) {
                    mainActObj.onLoadingFinished();
                    // With an empty ad list only a NO_AD_FOUND notice is shown. No listing is
                    // opened, and ApplicationState keeps whatever result it held before.
                    if (adByCategoryResponceModelResponse.getResult().getAds().size() == 0) {
                        notImplemented(Constants.NO_AD_FOUND);
                    } else {
                        // The result is stored before the fragment is added, and the bundle holds
                        // only the type and sometimes the id, so the ads themselves are not passed
                        // in the arguments.
                        ApplicationState.getInstance().setAdByCategoryResponceModel(adByCategoryResponceModelResponse.getResult());
                        // A String switch compares with equals, so it needs categoryId to be
                        // exactly one of these constants; an unknown id stores the result but
                        // opens nothing. Only the general and mobile branches also put KEY_CAT_ID.
                        switch (categoryId){
                            case Constants.GENERAL_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.generalCategory.getIntValue());
                                bundle.putString(Constants.KEY_CAT_ID, Constants.GENERAL_ID);
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.MOBILE_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.mobileCategory.getIntValue());
                                bundle.putString(Constants.KEY_CAT_ID, Constants.MOBILE_ID);
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.ELECTRONICS_ID:
                                bundle = new Bundle();
                                // For example, an electronics tap ends here: the bundle gets only
                                // the electronicCategory int value under KEY_CAT_TYPE.
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.electronicCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.VEHICLES_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.vehicleCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.HOME_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.homeCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.BOOKS_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.booksCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.FASHION_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.fashionCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                            case Constants.KIDS_ID:
                                bundle = new Bundle();
                                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.kidsCategory.getIntValue());
                                mainActObj.addFragment(AdListingFragment.newInstance(bundle), Constants.AD_LISTING_FRAGMENT, false);
                                break;
                        }

                    }
                } else {
                    // Loading is ended before the toast, so the error message shows after the
                    // loading state is cleared.
                    mainActObj.onLoadingFinished();
                    UIHelper.showLongToastInCenter(mainActObj,adByCategoryResponceModelResponse.getMessage());
                }
            }
        });
    }
}
