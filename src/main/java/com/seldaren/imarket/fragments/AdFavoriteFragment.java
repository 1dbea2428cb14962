/*
 * Shows the user's favourite ads from the shared ApplicationState list, opens an ad's detail
 * screen when a row is tapped, and removes a favourite through the web service. The adapter is
 * built once in onCreate and refilled from ApplicationState.getFavAds() in onViewCreated, so a
 * row's position equals the index of its ad in that shared list. Both the click handler and
 * removeFav rely on that match. A removal changes the list only after the server answers
 * "success"; any other answer shows the server's message instead.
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
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.FavAdsResponceModel;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.adapters.ArrayListAdapter;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewbinders.AdFavoriteBinder;
import com.seldaren.imarket.ui.viewholder.AdFavoriteFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

/**
 * Implements OnCustomItemClick and hands itself to the row binder, so row actions come back here
 * with a row position; only onRemoveFav acts on it.
 */
public class AdFavoriteFragment extends BaseFragment implements View.OnClickListener, OnCustomItemClick {
    protected Bundle bundle;
    private TitleBar titleBar;
    private ArrayListAdapter<Ad> adapter;
    private AdFavoriteFragmentHolder adFavoriteFragmentHolder;
    private MainActivity mainActObj;
    /**
     * Holds ApplicationState's favourites model as of the last onViewCreated; the click handler
     * and removeFav read ApplicationState again rather than this field.
     */
    private FavAdsResponceModel adFavList;


    public static AdFavoriteFragment newInstance() {
        return new AdFavoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActObj = getMainActivity();
        // The adapter is created once per fragment instance and outlives view recreation, which is
        // why onViewCreated clears it before refilling.
        adapter = new ArrayListAdapter<>(
                mainActObj, new AdFavoriteBinder(mainActObj, this, this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ad_fav_fragment, null);
        ViewFactory.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adFavoriteFragmentHolder = new AdFavoriteFragmentHolder(view);
        adFavoriteFragmentHolder.ad_favorite_list.setAdapter(adapter);

        // Clearing first stops rows being duplicated when the view is rebuilt, such as on return
        // from the back stack; ads are added in list order, so adapter position i is
        // getFavAds().getAds().get(i).
        adapter.clearList();
        adFavList = ApplicationState.getInstance().getFavAds();
        for (int i = 0; i < adFavList.getAds().size(); i++) {
            adapter.add(adFavList.getAds().get(i));
        }
        adFavoriteFragmentHolder.ad_favorite_list.setOnItemClickListener(ad_fav_ListListner);
    }

    @Override
    public void onBackPressed() {
        mainActObj.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.drawable.ad_fav_header);
        titleBar.hideButtons();
        titleBar.showLeftBackBtn(this);
        titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.fav_text));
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
     * btnLeft is the title bar back button wired by showLeftBackBtn(this) in setTitleBar; any
     * other id is ignored.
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

    }

    /**
     * A tap opens AdDetailFragment with the favourites ads type, the row position as the ad index
     * and that ad's image count; the position is only a valid index while the shared list and
     * adapter stay in step.
     */
    AdapterView.OnItemClickListener ad_fav_ListListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            bundle = new Bundle();
            bundle.putInt(Constants.KEY_ADS_TYPE, Constants.AdsType.favAds.getIntValue());
            bundle.putInt(Constants.KEY_ADS_NUM, position);
            bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getFavAds().getAds().get(position).getAdImages().size());
            mainActObj.addFragment(AdDetailFragment.newInstance(bundle), Constants.AD_DETAIL_FRAGMENT, false);
        }
    };

    /**
     * Sends the ad's favourite id, not its ad id. On "success" it removes the same pos from both
     * the shared list and the adapter, keeping them aligned: removing pos 1 from [A,B,C] leaves
     * [A,C] in both. Otherwise it hides the loading indicator and toasts the server message.
     */
    public void removeFav(final int pos) {
        mainActObj.onLoadingStarted();
        WebServiceFactory.getInstance().removeFavorite(ApplicationState.getInstance().getFavAds().getAds().get(pos).getFavouriteId(), new CustomWebResponse<Response<Object>>(mainActObj) {
            @Override
            public void success(Response<Object> response, retrofit.client.Response rawResponse) {
                if (response.getResponse().equalsIgnoreCase("success")) {
                    mainActObj.onLoadingFinished();
                    ApplicationState.getInstance().getFavAds().getAds().remove(pos);
                    adapter.removeItem(pos);
                } else {
                    mainActObj.onLoadingFinished();
                    UIHelper.showLongToastInCenter(mainActObj, response.getMessage());
                }

            }
        });
    }
}
