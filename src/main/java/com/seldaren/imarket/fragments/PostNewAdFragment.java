/*
 * Collects a new classified ad's fields, up to three picked images and a category, validates them
 * and uploads them through the web service factory. Tapping an image view records its slot in
 * imageCount and then starts the image picker; the picked Uri comes back through onImageSelected,
 * which stores its path in the matching slot of imageUris. The title bar's tick button turns the
 * category label into an id, runs validatePostAd and, only on SUCCESS, calls postNewAd. The
 * upload's response callback either pops this fragment or shows the server message as a toast.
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
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.Category;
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

public class PostNewAdFragment extends BaseFragment implements
		View.OnClickListener {

	private PostAdFragmentHolder postAdFragmentHolder;
	private TitleBar titleBar;
	private MainActivity mainActObj;
	private Constants.AdsType adType;
	private Ad currentAdData;
	private int adNum;
	/**
	 * Three fixed slots, where indices 0, 1 and 2 belong to image views one, two and three; null
	 * means no image has been picked for that slot.
	 */
	private ArrayList<String> imageUris = new ArrayList<String>(3);
	private CategoryListDialog categoryDialog;
	/**
	 * Slot number, 1 to 3, of the image view tapped last; onImageSelected reads it to decide where
	 * the picked image goes.
	 */
	private int imageCount = 1;
	/**
	 * Server id of the chosen category, set from the label text when the tick button is tapped; it
	 * stays null until a label matches.
	 */
	private String categoryId;

	public static PostNewAdFragment newInstance(Bundle args) {

		PostNewAdFragment fragment = new PostNewAdFragment();
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();

		// The ad type comes from the arguments bundle; without arguments adType stays null.
		if (getArguments() != null) {

			adType = Constants.AdsType.getAdsTypeFromIntValue(getArguments().getInt(
					Constants.KEY_ADS_TYPE));
		}
		// Seeds the three slots so that set(0..2) in onImageSelected and get(0..2) in
		// validatePostAd stay in range, since an ArrayList created with capacity 3 still has size
		// zero.
		imageUris.add(null);
		imageUris.add(null);
		imageUris.add(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.post_new_ads, null);

		ViewFactory.getInstance().scaleView(view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		postAdFragmentHolder = new PostAdFragmentHolder(view);
		postAdFragmentHolder.post_ad_category.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_one.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_two.setOnClickListener(this);
		postAdFragmentHolder.post_ad_image_three.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {

		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.signup_header);
		titleBar.hideButtons();
		titleBar.showLeftBackBtn(this);
		titleBar.showRightBtnTick(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.post_new_ad));
		this.titleBar = titleBar;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setCurrentFrag() {

	}

	@Override
	public void setFragmentId() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Each image view records its slot before opening the picker, because the result arrives
		// later in onImageSelected and is placed by that slot number.
		case R.id.post_ad_image_one: {
			imageCount = 1;
			Util.selectImage(mainActObj);
			break;
		}
		case R.id.post_ad_image_two: {
			imageCount = 2;
			Util.selectImage(mainActObj);
			break;
		}
		case R.id.post_ad_image_three: {
			imageCount = 3;
			Util.selectImage(mainActObj);
			break;
		}
		case R.id.post_ad_category: {
			showCategoryDialog();
			break;
		}
		case R.id.btnLeft: {
			onBackPressed();
			break;
		}
		case R.id.btnRight: {

			// The category label is compared, ignoring case, with each localized category name to
			// pick its id. For example, a label equal to the mobile string sets MOBILE_ID. If the
			// label matches none of them, categoryId keeps whatever it held before, which is null
			// on a first attempt.
			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_general)))
				categoryId = Constants.GENERAL_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_mobile)))
				categoryId = Constants.MOBILE_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_electronic)))
				categoryId = Constants.ELECTRONICS_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_vehicle)))
				categoryId = Constants.VEHICLES_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_home)))
				categoryId = Constants.HOME_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_books)))
				categoryId = Constants.BOOKS_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_fashion)))
				categoryId = Constants.FASHION_ID;

			if (postAdFragmentHolder.post_ad_category
					.getText()
					.toString()
					.equalsIgnoreCase(
							mainActObj.getResources().getString(
									R.string.category_kids)))
				categoryId = Constants.KIDS_ID;

			postNewAdFunc();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows the category list and writes the chosen category's name into the category field; the
	 * id is derived from that text only later, when the tick is tapped.
	 */
	private void showCategoryDialog() {
		mainActObj.onLoadingStarted();

		categoryDialog = new CategoryListDialog(mainActObj);
		categoryDialog
				.setiCategorySelected(new com.seldaren.imarket.dialog.CategoryListDialog.IOnCategorySelected() {
					public void onOkClicked(Category category) {
						postAdFragmentHolder.post_ad_category.setText(category
								.getCategory_name());
					}
				});
		categoryDialog.show(getChildFragmentManager(), "CountryListDialog");
	}

	@Override
	public void onImageSelected(Uri imgUri) {
		super.onImageSelected(imgUri);

		// Stores the picked path in the slot chosen by the last image tap and shows the image in
		// that view. Example: tapping image three sets imageCount to 3, so the path goes to index
		// 2 and imageCount then drops to 2. Any value outside 1 to 3 ignores the image.
		switch (imageCount) {
		case 1: {
			imageUris.set(0, imgUri.getPath());
			postAdFragmentHolder.post_ad_image_one.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount--;
			break;
		}
		case 2: {
			imageUris.set(1, imgUri.getPath());
			postAdFragmentHolder.post_ad_image_two.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount--;
			break;
		}
		case 3: {
			imageUris.set(2, imgUri.getPath());
			postAdFragmentHolder.post_ad_image_three.setImageDrawable(Util
					.convertUriToDrawable(getActivity(), imgUri));
			imageCount--;
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only the SUCCESS result posts; every other code means a field error has already been shown.
	 */
	public void postNewAdFunc() {
		if (validatePostAd() == Constants.SUCCESS) {
			postNewAd();
		}
	}

	public void postNewAd() {

		mainActObj.onLoadingStarted();
		ArrayList<String> finalImageURis = new ArrayList<String>();

		// Moves the chosen paths to the front, skipping empty slots, then pads with three nulls so
		// that indices 0 to 2 always exist. Example: if only images two and three were picked, the
		// list becomes [p2, p3, null, null, null], so the first two file parts carry images and
		// the third is null.
		for (int i = 0; i < imageUris.size(); i++) {
			String imageUri = imageUris.get(i);
			if (imageUri != null) {
				finalImageURis.add(imageUri);
			}
		}

		finalImageURis.add(null);
		finalImageURis.add(null);
		finalImageURis.add(null);

		// Sends the category id, the user id and the text fields as typed strings, followed by up
		// to three image files; the two arguments just before the callback are passed as null.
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
				WebUtil.getTypedFileImage(finalImageURis.get(0)),
				WebUtil.getTypedFileImage(finalImageURis.get(1)),
				WebUtil.getTypedFileImage(finalImageURis.get(2)), null, null,
				new CustomWebResponse<Response<Object>>(mainActObj) {

					@Override
					public void success(Response<Object> result,
							retrofit.client.Response retrofitResponse) {

						// Any response text other than success, compared ignoring case, keeps the
						// form open and shows the server message as a toast; both branches end the
						// loading indicator started above.
						if (result.getResponse().equalsIgnoreCase("success")) {
							mainActObj.onLoadingFinished();
							onBackPressed();
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									result.getMessage());
						}
					}

				});
	}

	/**
	 * Checks fields in display order and stops at the first failure, so only one error is marked
	 * per attempt. Returns SUCCESS when everything is valid; any other value means invalid.
	 */
	private int validatePostAd() {
		// Callers check only for SUCCESS, so the exact failure code does not matter to them: the
		// empty title, price, category and phone branches use 4009, and the empty city, detail and
		// email branches use EMPTY_COMPULSARY_FIELDS.
		int validationResult;
		validationResult = 4009;
		Resources res = getResources();
		if (postAdFragmentHolder.post_ad_title.getText().toString().trim()
				.length() == 0) {
			// Each error text fills the shared empty-field format with the field's label, is
			// wrapped in a red font tag and is passed through Html.fromHtml before being set on
			// the field.
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.title));
			postAdFragmentHolder.post_ad_title.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = 4009;
		} 
		else if (postAdFragmentHolder.post_ad_price.getText().toString().trim()
				.length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.price));
			postAdFragmentHolder.post_ad_price.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = 4009;
		} else if (postAdFragmentHolder.post_ad_city.getText().toString().trim()
				.length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.city));
			postAdFragmentHolder.post_ad_city.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = Constants.EMPTY_COMPULSARY_FIELDS;
		} else if (postAdFragmentHolder.post_ad_category.getText().toString()
				.trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.category));
			postAdFragmentHolder.post_ad_category.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = 4009;
		} else if (postAdFragmentHolder.post_ad_detail.getText().toString()
				.trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.detail));
			postAdFragmentHolder.post_ad_detail.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = Constants.EMPTY_COMPULSARY_FIELDS;
		} else if (postAdFragmentHolder.post_ad_email.getText().toString()
				.trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.email));
			postAdFragmentHolder.post_ad_email.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = Constants.EMPTY_COMPULSARY_FIELDS;
		} else if (!emailValidator(postAdFragmentHolder.post_ad_email.getText()
				.toString())) {
			String text = String.format(res.getString(R.string.invalid_field_error), getString(R.string.email));
			postAdFragmentHolder.post_ad_email.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = Constants.INVALID_EMAIL;
		} else if (postAdFragmentHolder.post_ad_phone.getText().toString()
				.trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.phoneNumber));
			postAdFragmentHolder.post_ad_phone.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = 4009;
		} 
		else if (!phoneNumberValidator(postAdFragmentHolder.post_ad_phone
				.getText().toString())) {
			String text = String.format(res.getString(R.string.invalid_field_error), getString(R.string.phone));
			postAdFragmentHolder.post_ad_phone.setError(Html
					.fromHtml("<font color='red'>" + text + "</font>"));
			validationResult = Constants.INVALID_PHONE_NUMBER;
		} else if (imageUris.get(0) == null && imageUris.get(1) == null
				&& imageUris.get(2) == null) {
			notImplemented(mainActObj.getResources().getString(
					R.string.chose_image_text));
			validationResult = Constants.ERROR;
		} else {
			validationResult = Constants.SUCCESS;
		}
		return validationResult;
	}
}
