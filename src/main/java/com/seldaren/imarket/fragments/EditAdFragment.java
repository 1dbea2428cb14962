/*
 * Lets the user edit one of their own ads. It reads an index from the fragment arguments, takes
 * that ad from the shared ApplicationState list, and fills the post-ad form with the ad's text,
 * category and up to three image thumbnails. Tapping an image slot records the pending slot in
 * imageCount and opens the picker, and onImageSelected later stores the picked file path in the
 * matching working image entry. The tick button turns the shown category name back into an id,
 * validates the form, and sends an edit request that carries only the newly picked images. On a
 * success reply the returned ad replaces the list entry at the same index, and the fragment pops
 * itself off the back stack.
 */
package com.seldaren.imarket.fragments;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.dialog.CategoryListDialog;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.entities.AdImages;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.Category;
import com.seldaren.imarket.entities.EditAdResponceModel;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.PostAdFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.ui.views.Util;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.seldaren.imarket.webapi.WebUtil;

import java.util.ArrayList;

/**
 * Passed as the click listener to the category field, the three image slots and the title bar's
 * back and tick buttons, so all of these taps arrive in onClick.
 */
public class EditAdFragment extends BaseFragment implements
        View.OnClickListener {
	/**
	 * Image file paths sent as the three uploads by postNewAd.
	 */
	private String imageUri1 = null, imageUri2 = null, imageUri3 = null;
	/**
	 * Decoded from the int stored under KEY_ADS_TYPE. setTitleBar configures the bar only for none
	 * and myAds.
	 */
	private Constants.AdsType adType;
	/**
	 * Server id of the category. The tick handler fills it from the category field's text just
	 * before validation and upload.
	 */
	private String categoryId;
	private PostAdFragmentHolder postAdFragmentHolder;
	private TitleBar titleBar;
	/**
	 * Slot number, 1 to 3, that the next picked image fills. The slot taps set it and
	 * onImageSelected reads it.
	 */
	private int imageCount = 3;
	/**
	 * Position of the edited ad in the shared my-ads list. It is read when the form loads and
	 * reused to overwrite that entry after a successful edit.
	 */
	private int adNum;
	private Ad currentAdData;
	/**
	 * Working list: copies of the ad's images followed by three empty entries, so indices 0 to 2
	 * exist even when the ad has fewer images. Example: an ad with one image gives [copy, empty,
	 * empty, empty].
	 */
	private ArrayList<AdImages> currentAdImages;

	/**
	 * The arguments carry KEY_ADS_TYPE, read in onCreate, and KEY_ADS_NUM, read in onViewCreated.
	 */
	public static EditAdFragment newInstance(Bundle extras) {
		EditAdFragment fragment = new EditAdFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void setCurrentFrag() {
	}

	@Override
	public void setFragmentId() {
	}

	private CategoryListDialog categoryDialog;
	private MainActivity mainActObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached activity used later for resources, the loading indicator, toasts and the fragment
		// manager.
		mainActObj = getMainActivity();
		if (getArguments() != null) {
			// Without arguments adType stays null, which matches neither branch in setTitleBar.
			adType = Constants.AdsType.getAdsTypeFromIntValue(getArguments()
					.getInt(Constants.KEY_ADS_TYPE));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.post_new_ads, null);

		ViewFactory.getInstance().scaleView(view);

		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Every later method uses the holder's views, so the holder must exist before the
		// listeners are attached and the fields are filled below.
		postAdFragmentHolder = new PostAdFragmentHolder(view);

		postAdFragmentHolder.post_ad_category.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_one.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_two.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_three.setOnClickListener(this);

		adNum = getArguments().getInt(Constants.KEY_ADS_NUM);

		// Reads the ad straight from the shared list, so adNum must be a valid index for the
		// list's current contents.
		currentAdData = ApplicationState.getInstance().getMyAds().getAds()
				.get(adNum);

		currentAdImages = new ArrayList<>();

		// New AdImages objects are built from the ad's images, so local paths set later go on
		// these new objects and not on the ones held by currentAdData.
		for (AdImages image : currentAdData.getAdImages()) {
			currentAdImages.add(new AdImages(image));
		}
		// Three padding entries keep get(0), get(1) and get(2) valid in onImageSelected and
		// editAd, whatever the number of images the ad has.
		currentAdImages.add(new AdImages());
		currentAdImages.add(new AdImages());
		currentAdImages.add(new AdImages());

		postAdFragmentHolder.post_ad_city.setText(currentAdData.getAd_city());
		postAdFragmentHolder.post_ad_detail.setText(currentAdData
				.getAd_description());
		postAdFragmentHolder.post_ad_email.setText(currentAdData.getAd_email());
		postAdFragmentHolder.post_ad_phone.setText(currentAdData
				.getAd_phone_number());
		postAdFragmentHolder.post_ad_title.setText(currentAdData.getAd_name());
		postAdFragmentHolder.post_ad_price
				.setText(currentAdData.getAd_price());

		// Thumbnails load only for exact counts of 1, 2 or 3 images, filling slots from the first
		// onward. Example: two images fill slots one and two and leave slot three as laid out. Any
		// other count loads no thumbnail.
		if (currentAdData.getAdImages().size() == 1) {

			Util.setUserThumbImage(currentAdData.getAdImages().get(0)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_one,
					null);

		}

		if (currentAdData.getAdImages().size() == 2) {

			Util.setUserThumbImage(currentAdData.getAdImages().get(0)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_one,
					null);

			Util.setUserThumbImage(currentAdData.getAdImages().get(1)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_two,
					null);

		}

		if (currentAdData.getAdImages().size() == 3) {

			Util.setUserThumbImage(currentAdData.getAdImages().get(0)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_one,
					null);

			Util.setUserThumbImage(currentAdData.getAdImages().get(1)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_two,
					null);

			Util.setUserThumbImage(currentAdData.getAdImages().get(2)
					.getImage_thumb_path(), postAdFragmentHolder.post_ad_image_three,
					null);

		}

		// Maps the stored category id to its localized name. The tick handler reverses this by
		// text, so both mappings must use the same strings. An id with no matching case leaves the
		// field empty, and validation then fails on category.
		switch (currentAdData.getCategory_id()) {

		case Constants.GENERAL_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_general));
			break;

		case Constants.MOBILE_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_mobile));
			break;

		case Constants.ELECTRONICS_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_electronic));
			break;

		case Constants.VEHICLES_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_vehicle));
			break;

		case Constants.HOME_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_home));
			break;

		case Constants.BOOKS_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_books));
			break;

		case Constants.FASHION_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_fashion));
			break;

		case Constants.KIDS_ID:
			postAdFragmentHolder.post_ad_category.setText(mainActObj
					.getResources().getString(R.string.category_kids));
			break;

		}

	}

	@Override
	public void onBackPressed() {

		// Back only pops the back stack. Edited values are not sent or stored.
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		// Both branches set up the same bar and differ only in the title string. For any other
		// adType the bar and the titleBar field are left untouched.
		if (adType == Constants.AdsType.none) {
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.drawable.signup_header);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.showRightBtnTick(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(
					R.string.post_new_ad));
			this.titleBar = titleBar;
		}

		if (adType == Constants.AdsType.myAds) {
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.drawable.signup_header);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.showRightBtnTick(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(
					R.string.edit_ad));
			this.titleBar = titleBar;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.post_ad_image_one:
			// Marks slot one as pending before the picker opens. onImageSelected relies on this
			// value when the picked image comes back.
			imageCount = 1;
			Util.selectImage(mainActObj);
			break;

		case R.id.post_ad_image_two:
			imageCount = 2;
			Util.selectImage(mainActObj);
			break;

		case R.id.post_ad_image_three:
			imageCount = 3;
			Util.selectImage(mainActObj);
			break;

		case R.id.post_ad_category:
			showCategoryDialog();
			break;

		case R.id.btnLeft:
			onBackPressed();

			break;

		case R.id.btnRight:

			// Turns the category field's text back into an id by comparing it, ignoring case, with
			// each category string in turn. If no string matches, categoryId keeps its previous
			// value, which is null until one has matched.
			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_general))) {
				categoryId = Constants.GENERAL_ID;
			}

			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_mobile))) {
				categoryId = Constants.MOBILE_ID;
			}

			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_electronic))) {
				categoryId = Constants.ELECTRONICS_ID;
			}
			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_vehicle))) {
				categoryId = Constants.VEHICLES_ID;
			}

			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_home))) {
				categoryId = Constants.HOME_ID;
			}
			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_books))) {
				categoryId = Constants.BOOKS_ID;
			}

			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_fashion))) {
				categoryId = Constants.FASHION_ID;
			}

			if (postAdFragmentHolder.post_ad_category.getText().toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_kids))) {
				categoryId = Constants.KIDS_ID;
			}

			// Validates first and sends the edit only when every check passes.
			editAdFunc();

			break;

		default:
			break;
		}

	}

	private void showCategoryDialog() {
		// Starts the loading indicator before the category dialog is shown.
		mainActObj.onLoadingStarted();
		categoryDialog = new CategoryListDialog(mainActObj);

		categoryDialog
				.setiCategorySelected(new CategoryListDialog.IOnCategorySelected() {

					@Override
					public void onOkClicked(Category category) {

						// Only the display name is stored here. The id is recovered from that name
						// when the tick is pressed.
						postAdFragmentHolder.post_ad_category
								.setText(category.getCategory_name());

					}
				});

		categoryDialog.show(this.getChildFragmentManager(),
				"CountryListDialog");

	}

	@Override
	public void onImageSelected(Uri imgUri) {
		super.onImageSelected(imgUri);

		// Slot from the last tap: 1, 2 and 3 write into working entries 0, 1 and 2. Because of the
		// decrement that follows, a further result without a new tap lands in the slot before. At
		// 0 no case matches and the image is ignored.
		switch (imageCount) {

		case 1:
			// Only the Uri's path is kept. A non-null path later marks this entry for upload in
			// editAd.
			currentAdImages.get(0).setImage_local_path(imgUri.getPath());
			postAdFragmentHolder.post_ad_image_one.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount = imageCount - 1;
			break;

		case 2:
			currentAdImages.get(1).setImage_local_path(imgUri.getPath());
			postAdFragmentHolder.post_ad_image_two.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount = imageCount - 1;
			break;

		case 3:
			currentAdImages.get(2).setImage_local_path(imgUri.getPath());
			postAdFragmentHolder.post_ad_image_three.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount = imageCount - 1;
			break;

		}

	}

	/**
	 * Applies the same validation gate as editAdFunc but sends a new-ad request instead of an
	 * edit.
	 */
	public void postNewAdFunc() {
		int checkKey = validatePostAd();

		// Only SUCCESS means every field passed; validatePostAd returns another code when a check
		// fails, and the request is then not sent, leaving the inline error on the field.
		if (checkKey == Constants.SUCCESS) {
			postNewAd();
		}
	}

	public void editAdFunc() {
		int checkKey = validatePostAd();

		// Only SUCCESS means every field passed. Any other code leaves the error shown on the failing
		// field and sends nothing.
		if (checkKey == Constants.SUCCESS) {
			editAd();
		}
	}

	/**
	 * Runs only after validation. categoryId must already hold the value the tick handler derived.
	 */
	public void editAd() {
		mainActObj.onLoadingStarted();
		
		// Comma-joined ids of the working entries whose image was replaced. The trailing comma is
		// trimmed below.
		String ids = "";
		ArrayList<AdImages> finalAdImages = new ArrayList<AdImages>();
		
		// only the slots with a newly picked local image are uploaded
		for (int i = 0; i < 3; i++) {
			// Matching entries are packed to the front in slot order, so file parts and ids keep
			// the same order. Example: new images in slots one and three with ids 7 and 9 give ids
			// "7,9," and finalAdImages [slot one, slot three].
			if (currentAdImages.get(i).getImage_local_path() != null) {
				ids += currentAdImages.get(i).getId() + ",";
				finalAdImages.add(currentAdImages.get(i));
			}
		}

		// Drops the trailing comma, so "7,9," becomes "7,9". With no new image, ids stays empty.
		if (ids.length() > 0 && ids.endsWith(","))
			ids = ids.substring(0, ids.length() - 1);

		// Padding makes get(0) to get(2) below exist even when fewer than three images were
		// picked. In the example, the third file comes from an empty entry with no local path.
		finalAdImages.add(new AdImages());
		finalAdImages.add(new AdImages());
		finalAdImages.add(new AdImages());
		
		// The three file parts follow the packed order, and the ids string is sent alongside them
		// in that same order.
		WebServiceFactory.getInstance().editAdWithImages(
				WebUtil.getTypedString(currentAdData.getId()),
				WebUtil.getTypedString(categoryId),
				WebUtil.getTypedString(ApplicationState.getInstance().getUser()
						.getId()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_title
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_detail
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_price
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_city
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_email
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_phone
						.getText().toString()),
				WebUtil.getTypedFileImage(finalAdImages.get(0).getImage_local_path()),
				WebUtil.getTypedFileImage(finalAdImages.get(1).getImage_local_path()),
				WebUtil.getTypedFileImage(finalAdImages.get(2).getImage_local_path()),
				null, null, WebUtil.getTypedString(ids),
				new CustomWebResponse<Response<EditAdResponceModel>>(mainActObj) {

					@Override
					public void success(Response<EditAdResponceModel> response,
							retrofit.client.Response retrofitResponse) {
						// Loading ends on both branches. On success the server's ad replaces the
						// entry at adNum, so the my-ads list already holds the edited version once
						// the fragment pops back.
						if (response.getResponse().equalsIgnoreCase("success")) {
							mainActObj.onLoadingFinished();
							ApplicationState
															.getInstance()
															.getMyAds()
															.getAds()
															.set(adNum,response.getResult().getAd());
							onBackPressed();
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									response.getMessage());
						}

					}
				});

	}

	/**
	 * Sends the form as a new ad with the three imageUri fields as file parts. It sends no ad id
	 * and no image id list.
	 */
	public void postNewAd() {
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().postNewAd(
				WebUtil.getTypedString(categoryId),
				WebUtil.getTypedString(ApplicationState.getInstance().getUser()
						.getId()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_title
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_detail
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_price
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_city
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_email
						.getText().toString()),
				WebUtil.getTypedString(postAdFragmentHolder.post_ad_phone
						.getText().toString()),
				WebUtil.getTypedFileImage(imageUri1),
				WebUtil.getTypedFileImage(imageUri2),
				WebUtil.getTypedFileImage(imageUri3), null, null,
				new CustomWebResponse<Response<Object>>(mainActObj) {

					@Override
					public void success(
							Response<Object> response,
							retrofit.client.Response retrofitResponse) {
						// A success reply only closes the screen. Nothing is written to the shared
						// ad list.
						if (response.getResponse().equalsIgnoreCase("success")) {
							mainActObj.onLoadingFinished();
							onBackPressed();
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									response.getMessage());
						}

					}
				});

	}

	private int validatePostAd() {
		// 4009 is the default for the checks that don't set their own code. Title, price, category
		// and phone-empty failures return it, and SUCCESS is returned only when every check passes.
		int result = 4009;
		Resources res = getResources();

		// Checks run in form order and stop at the first failure, so each call marks at most one
		// field with an error.
		if (postAdFragmentHolder.post_ad_title.getText().toString().trim()
				.length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.title));
			postAdFragmentHolder.post_ad_title.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
		} else if (postAdFragmentHolder.post_ad_price.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.price));
			postAdFragmentHolder.post_ad_price.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));

		} else if (postAdFragmentHolder.post_ad_city.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.city));
			postAdFragmentHolder.post_ad_city.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.EMPTY_COMPULSARY_FIELDS;

		} else if (postAdFragmentHolder.post_ad_category.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.category));
			postAdFragmentHolder.post_ad_category.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));

		} else if (postAdFragmentHolder.post_ad_detail.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.detail));
			postAdFragmentHolder.post_ad_detail.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.EMPTY_COMPULSARY_FIELDS;

		} else if (postAdFragmentHolder.post_ad_email.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.email));
			postAdFragmentHolder.post_ad_email.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.EMPTY_COMPULSARY_FIELDS;

		} else if (!emailValidator(postAdFragmentHolder.post_ad_email.getText()
				.toString())) {
			String text = String.format(
					res.getString(R.string.invalid_field_error),
					getString(R.string.email));
			postAdFragmentHolder.post_ad_email.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.INVALID_EMAIL;
		} else if (postAdFragmentHolder.post_ad_phone.getText().toString()
				.trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.phoneNumber));
			postAdFragmentHolder.post_ad_phone.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
		} else if (!phoneNumberValidator(postAdFragmentHolder.post_ad_phone
				.getText().toString())) {
			String text = String.format(
					res.getString(R.string.invalid_field_error),
					getString(R.string.phone));
			postAdFragmentHolder.post_ad_phone.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.INVALID_PHONE_NUMBER;
		} else {
			// Reached only when none of the checks above failed.
			result = Constants.SUCCESS;
		}
		return result;
	}

}
