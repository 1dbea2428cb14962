/*
 * Lists the ads of one category from ApplicationState's ad-by-category model, colours and titles
 * the title bar for that category, opens a category detail screen on tap, and marks or unmarks
 * favourites through the web service. onCreate reads the category type from the arguments, and
 * that type drives setTitleBar and populateRelatedData. The row-click handler instead picks the
 * type by matching the loaded model's category id. onViewCreated fills the adapter from the shared
 * model, so row positions index that model's ad list. markFav and removeFav update that list in
 * place and then ask the adapter to redraw. markFav stores the favourite id the server returns,
 * which removeFav later sends back.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.entities.AdByCategoryResponceModel;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.markFavResponceModel;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.adapters.ArrayListAdapter;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewbinders.AdsListingBinder;
import com.seldaren.imarket.ui.viewholder.AdListingFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

/**
 * The row binder is given this fragment, so favourite taps on a row arrive as onMarkFav or
 * onRemoveFav with that row's position.
 */
public class AdListingFragment extends BaseFragment implements View.OnClickListener, OnCustomItemClick {
    protected Bundle bundle;
    /**
     * Set only by setTitleBar when categoryType matches one of its branches; otherwise it stays
     * null.
     */
    private TitleBar titleBar;
    private ArrayListAdapter<Ad> adapter;
    private AdListingFragmentHolder adListingFragmentHolder;
    private MainActivity mainActObj;
    /**
     * Null when the fragment was created without arguments; in that case no branch in setTitleBar
     * or populateRelatedData matches.
     */
    private Constants.CategoryType categoryType;
    private AdByCategoryResponceModel adByCategoryList;

    /**
     * The bundle should carry Constants.KEY_CAT_TYPE as an int so that onCreate can resolve the
     * category type.
     */
    public static AdListingFragment newInstance(Bundle bundle) {
        AdListingFragment fragment = new AdListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActObj = getMainActivity();
        if (getArguments() != null) {
            // If the arguments lack the key, getInt returns 0, and the category becomes whatever
            // getCategoryTypeFromIntValue maps 0 to.
            categoryType = Constants.CategoryType.getCategoryTypeFromIntValue(getArguments().getInt(Constants.KEY_CAT_TYPE));

        }
        // Built once per fragment instance; it survives view recreation, so onViewCreated clears
        // it before refilling.
        adapter = new ArrayListAdapter<>(
                mainActObj, new AdsListingBinder(mainActObj, this, this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ad_listing_fragment, null);
        // The view is inflated without a parent and passed through ViewFactory scaling before it
        // is returned.
        ViewFactory.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adListingFragmentHolder = new AdListingFragmentHolder(view);
        adListingFragmentHolder.ad_listing_list.setAdapter(adapter);

        // Clearing first avoids duplicate rows when the view is rebuilt after the fragment comes
        // back from the back stack.
        adapter.clearList();
        adByCategoryList = ApplicationState.getInstance().getAdByCategoryResponceModel();
        // Ads are added in the model's order, so adapter position i is getAds().get(i); the click
        // handler, markFav and removeFav all index the shared model with that position.
        for (int i = 0; i < adByCategoryList.getAds().size(); i++) {
            adapter.add(adByCategoryList.getAds().get(i));
        }
        adListingFragmentHolder.ad_listing_list.setOnItemClickListener(ad_Listing_ListListner);
    }

    /**
     * Runs the block for the current categoryType: it calls that category's population method with
     * pos and then the matching ApplicationState category getter. The checks are separate ifs, but
     * categoryType holds a single enum value, so at most one block runs and a null type runs none.
     */
    public void populateRelatedData(int pos) {
        if (categoryType == Constants.CategoryType.generalCategory) {

            generalDataPopulation(pos);
            ApplicationState.getInstance().getGenralAdCategory();
        }
        if (categoryType == Constants.CategoryType.electronicCategory) {

            electronicDataPopulation(pos);
            ApplicationState.getInstance().getElectronicsAdCategory();

        }
        if (categoryType == Constants.CategoryType.fashionCategory) {

            fashionDataPopulation(pos);
            ApplicationState.getInstance().getFashionAdCategory();

        }
        if (categoryType == Constants.CategoryType.booksCategory) {

            booksDataPopulation(pos);
            ApplicationState.getInstance().getBookAdCategory();

        }
        if (categoryType == Constants.CategoryType.homeCategory) {

            homeDataPopulation(pos);
            ApplicationState.getInstance().getHomeAdCategory();

        }
        if (categoryType == Constants.CategoryType.kidsCategory) {

            kidsDataPopulation(pos);
            ApplicationState.getInstance().getKidsAdCategory();

        }
        if (categoryType == Constants.CategoryType.mobileCategory) {

            mobileDataPopulation(pos);
            ApplicationState.getInstance().getMobileAdCategory();

        }
        if (categoryType == Constants.CategoryType.vehicleCategory) {

            vehicleDataPopulation(pos);
            ApplicationState.getInstance().getVehicleAdCategory();

        }
    }


    private void vehicleDataPopulation(int pos) {


    }

    private void mobileDataPopulation(int pos) {


    }

    private void kidsDataPopulation(int pos) {


    }

    private void homeDataPopulation(int pos) {


    }

    private void booksDataPopulation(int pos) {


    }

    private void fashionDataPopulation(int pos) {


    }

    private void electronicDataPopulation(int pos) {


    }

    private void generalDataPopulation(int pos) {


    }

    /**
     * Pops the activity's back stack; the title bar back button reaches it through onClick.
     */
    @Override
    public void onBackPressed() {
        mainActObj.getSupportFragmentManager().popBackStack();
    }

    /**
     * Each category runs the same steps with its own colour and title string: show the bar, hide
     * its buttons, show only the back button wired to this fragment's onClick, then keep the bar
     * in the titleBar field. With a null or unmatched categoryType the bar is left as it was.
     */
    @Override
    public void setTitleBar(TitleBar titleBar) {
        if (categoryType == Constants.CategoryType.generalCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_general);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_general));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.mobileCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_mobile);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_mobile));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.electronicCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_electronics);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_electronic));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.vehicleCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_vehicles);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_vehicle));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.homeCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_home);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_home));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.booksCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_books);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_books));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.fashionCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_fashion);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_fashion));
            this.titleBar = titleBar;

        }
        if (categoryType == Constants.CategoryType.kidsCategory) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.category_kids);
            titleBar.hideButtons();
            titleBar.showLeftBackBtn(this);
            titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.category_kids));
            this.titleBar = titleBar;

        }
    }

    @Override
    public void setCurrentFrag() {

    }

    @Override
    public void setFragmentId() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * btnLeft is the back button enabled by showLeftBackBtn(this) in setTitleBar; clicks on any
     * other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft: {
                onBackPressed();
                break;
            }

            default: {
                break;
            }
        }
    }


    @Override
    public void onRemoveAd(int pos) {

    }

    @Override
    public void onRemoveFav(int pos) {
        removeFav(pos);
    }

    @Override
    public void onMarkFav(int pos) {
        markFav(pos);

    }

    /**
     * The category type passed on comes from a case-insensitive match of adByCategoryList's
     * category id against the Constants ids, not from the categoryType field; if no id matches,
     * the tap opens nothing. The bundle gives CategoryAdDetailFragment that type, the row position
     * as the ad index and that ad's image count read from the ApplicationState model at tap time.
     */
    AdapterView.OnItemClickListener ad_Listing_ListListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The blocks below differ only in the id constant tested and the CategoryType written
            // under KEY_CAT_TYPE.
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.GENERAL_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.generalCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.MOBILE_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.mobileCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.ELECTRONICS_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.electronicCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.VEHICLES_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.vehicleCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.HOME_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.homeCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.BOOKS_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.booksCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.FASHION_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.fashionCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }
            if (adByCategoryList.getCategory().getCategory_id().equalsIgnoreCase(Constants.KIDS_ID)) {

                bundle = new Bundle();
                bundle.putInt(Constants.KEY_CAT_TYPE, Constants.CategoryType.kidsCategory.getIntValue());

                bundle.putInt(Constants.KEY_ADS_NUM, position);
                bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(position).getAdImages().size());
                mainActObj.addFragment(CategoryAdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
            }

        }
    };

    /**
     * Sends the ad's stored favourite id, so it needs that id to be set already, for example by an
     * earlier successful markFav. On "success" the ad stays in the list; only its is_favourite
     * flag becomes ZERO_STRING before the rows are rebound. Otherwise it hides the loading
     * indicator and toasts the server message.
     */
    public void removeFav(final int pos) {
        mainActObj.onLoadingStarted();
        WebServiceFactory.getInstance().removeFavorite(ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos).getFavouriteId(), new CustomWebResponse<Response<Object>>(mainActObj) {
            @Override
            public void success(Response<Object> response, retrofit.client.Response rawResponse) {
                // The loading indicator is ended in both branches, before the model is touched or
                // a message is shown.
                if (response.getResponse().equalsIgnoreCase("success")) {
                    mainActObj.onLoadingFinished();
                    // The ad is looked up again by pos when the reply arrives, so pos must still
                    // point at the same ad at that moment.
                    ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos).setIs_favourite(Constants.ZERO_STRING);
                    adapter.notifyDataSetChanged();
                } else {
                    mainActObj.onLoadingFinished();
                    UIHelper.showLongToastInCenter(mainActObj, response.getMessage());
                }

            }
        });
    }

    /**
     * Sends the current user's id together with the ad's id. On "success" it sets is_favourite to
     * ONE_STRING and stores the favourite id from the response for a later removeFav. For example,
     * a reply whose favourite has id 42 leaves the ad at pos with favouriteId 42, and removeFav
     * then sends 42.
     */
    public void markFav(final int pos) {
        mainActObj.onLoadingStarted();
        WebServiceFactory.getInstance().markFavorite(ApplicationState.getInstance().getUser().getId(), ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos).getId(), new CustomWebResponse<Response<markFavResponceModel>>(mainActObj) {
            @Override
            public void success(Response<markFavResponceModel> response, retrofit.client.Response rawResponse) {
                if (response.getResponse().equalsIgnoreCase("success")) {
                    mainActObj.onLoadingFinished();
                    ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos).setIs_favourite(Constants.ONE_STRING);
                    ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos).setFavouriteId(response.getResult().getFavourite().getId());
                    // Rebinds the list rows after the flag and favourite id change, so each row
                    // reflects the new favourite state.
                    adapter.notifyDataSetChanged();
                } else {
                    mainActObj.onLoadingFinished();
                    UIHelper.showLongToastInCenter(mainActObj, response.getMessage());
                }

            }
        });
    }

}
