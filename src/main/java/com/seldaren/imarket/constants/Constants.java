/*
 * Collects the app-wide constants: numeric status codes in the 4000 range, tag strings for each
 * screen, key strings, category ids, request codes and file names. Two enums, AdsType and
 * CategoryType, map between stored int codes and named values. Their lookup methods fall back to
 * none for any unknown code. Every field is a plain static, so nothing here holds state beyond the
 * few fields that are not final.
 */
package com.seldaren.imarket.constants;

public class Constants
{
	/**
	 * GETAG is the only String here that is not final, so any code can reassign it; it starts as
	 * an empty string.
	 */
	public static String GETAG = "";

	/**
	 * The status codes are declared out of numeric order: 4000 to 4011 are all taken, and 4444 is
	 * the general ERROR. Check the whole list before adding a code; for example, 4012 is the next
	 * free value.
	 */
	public static final int PASSWORD_MISMATCH = 4006;

	public static final int ERROR = 4444;

	public static final int SUCCESS = 4000;
	public static final int EMPTY_COMPULSARY_FIELDS = 4001;
	public static final int INVALID_USERNAME = 4002;
	public static final int INVALID_EMAIL = 4003;
	public static final int INVALID_PHONE_NUMBER = 4004;
	public static final int INVALID_PASSWORD = 4005;

	public static final int USERNAME_INVALID_CHARACTERS_LENGTH = 4007;
	public static final int ADDRESS_INVALID_CHARACTERS_LENGTH = 4011;
	public static final int EMPTY_EMAIL_FIELD = 4009;
	public static final int EMPTY_PASSWORD_FIELD = 4010;

	public static final int PASSWORD_INVALID_CHARACTERS_LENGTH = 4008;

	/**
	 * The screen tag strings are all different, so each one can tell its screen apart from the
	 * others.
	 */
	public static final String LOGIN_FRAGMENT = "Login Fragment";

	public static final String MY_ADS_FRAGMENT = "My Ads Fragment";

	public static final String POST_NEW_ADS_FRAGMENT = "Post New Ads Fragment";

	public static final String MY_PROFILE_FRAGMENT = "My Profile Fragment";

	public static final String EDIT_PROFILE_FRAGMENT = "Edit Profile Fragment";

	public static final String SIGNUP_FRAGMENT = "Signup Fragment";

	public static final String FORGOT_PASS_FRAGMENT = "Forgot Password Fragment";

	public static final String SETTINGS_FRAGMENT = "Settings Fragment";

	public static final String AD_LISTING_FRAGMENT = "Ad Listing Fragment";

	public static final String CATEGORY_FRAGMENT = "Category Fragment";

	public static final String CATEGORY_AD_DETAIL_FRAGMENT = "Category Ad Detail Fragment";

	public static final String ABOUT_US_FRAGMENT = "About Us Fragment";

	public static final String AD_DETAIL_FRAGMENT = "Ad Detail Fragment";

	public static final String AD_FAVORITE_FRAGMENT = "Favorite Fragment";
	
	public static final String HOME_FRAGMENT = "Home Fragment";

	/**
	 * These are the digits as text, not as ints.
	 */
	public static final String ZERO_STRING = "0";
	
	public static final String ONE_STRING = "1";
	
	public static final String AUTO_SIGNIN_TEXT = "auto signing in...";
	
	public static final String NO_AD_FOUND = "No Ad Found";
	
	public static final String DOLLAR_SIGN = "$";

	/**
	 * Each constant holds the int in its comment. getAdsTypeFromIntValue reverses getIntValue, so
	 * x.getIntValue() fed back in returns x for all four constants.
	 */
	public static enum AdsType
	{
		// 0
		none(0),
		// 1
		adsListings(1),
		// 2
		myAds(2),
		// 3
		favAds(3);

		private int value;

		private AdsType(int val)
		{
			value = val;

		}

		public int getIntValue()
		{
			return value;
		}

		/**
		 * Any code other than 1, 2 or 3 skips every case and keeps the default none. For example,
		 * 0, -1 and 7 all return none.
		 */
		public static AdsType getAdsTypeFromIntValue(int intVal)
		{
			AdsType adsType = none;

			switch (intVal)
			{
			case 1:
				adsType = AdsType.adsListings;
				break;
			case 2:
				adsType = myAds;
				break;
			case 3:
				adsType = favAds;
				break;
			}

			return adsType;
		}
	}

	/**
	 * The int values 1 to 8 match the GENERAL_ID to KIDS_ID strings "1" to "8". Keep the two in
	 * step when adding a category.
	 */
	public static enum CategoryType
	{
		// 0
		none(0),
		// 1
		generalCategory(1),
		// 2
		mobileCategory(2),
		// 3
		electronicCategory(3),
		// 4
		vehicleCategory(4),
		// 5
		homeCategory(5),
		// 6
		booksCategory(6),
		// 7
		fashionCategory(7),
		// 8
		kidsCategory(8);

		private int value;

		private CategoryType(int val)
		{
			value = val;

		}

		public int getIntValue()
		{
			return value;
		}

		/**
		 * Codes outside 1 to 8 keep the starting value none. For example, 9 returns none, and so
		 * does 0.
		 */
		public static CategoryType getCategoryTypeFromIntValue(int intVal)
		{
			CategoryType categoryType = none;

			switch (intVal)
			{
			case 1:
				categoryType = generalCategory;
				break;
			case 2:
				categoryType = mobileCategory;
				break;
			case 3:
				categoryType = electronicCategory;
				break;
			case 4:
				categoryType = vehicleCategory;
				break;
			case 5:
				categoryType = homeCategory;
				break;
			case 6:
				categoryType = booksCategory;
				break;
			case 7:
				categoryType = fashionCategory;
				break;
			case 8:
				categoryType = kidsCategory;
				break;

			}

			return categoryType;
		}
	}

	public static final String SERVER_URL = "http://marketplace.example";

	public static final String SLASH = "/";

	public static final String KEY_USER_PROFILE_ID = "user_profile_id";
	
	public static final String KEY_CONTENT_TYPE = "content_type";
	
	public static final String KEY_DISTANCE = "distance";
	
	public static final String KEY_SUCCESS = "success";

	public static final String KEY_LATITUDE = "latitude";

	public static final String KEY_LONGITUDE = "longitude";

	public static final String KEY_ADS_TYPE = "ads_type";
	
	public static final String KEY_CAT_TYPE = "category_type";
	
	public static final String KEY_CAT_ID = "category_id";
	
	public static final String KEY_ADS_NUM = "ads_num";
	
	public static final String KEY_IS_EDIT_AD = "is_edit_add";
	
	public static final String KEY_ADS_IMAGES_COUNT = "ads_images_count";
	
	public static final String KEY_LANGUAGE_CODE_ENGLISH = "en";
	
	public static final String KEY_LANGUAGE_CODE_ARABIC = "ar";
	
	public static final String KEY_LANGUAGE = "language";
	
	public static final String IS_FROM_SIGNUP = "is_from_signup";
	
	public static final int MAX_FETCH_COUNT = 15;

	public static final String PREFS_USER_EMAIL = "USER_EMAIL";

	public static final String PREFS_USER_PASSWORD = "USER_PASSWORD";

	public static final String PREFS_USER_FB_ID = "PREFS_USER_FB_ID";

	/**
	 * Each id is the decimal text of the matching CategoryType value. For example, VEHICLES_ID "4"
	 * pairs with vehicleCategory(4).
	 */
	public static final String GENERAL_ID = "1";

	public static final String MOBILE_ID = "2";

	public static final String ELECTRONICS_ID = "3";

	public static final String VEHICLES_ID = "4";

	public static final String HOME_ID = "5";
	
	public static final String BOOKS_ID = "6";
	
	public static final String FASHION_ID = "7";
	
	public static final String KIDS_ID = "8";

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public static final int MAP_ACIVITY_REQUEST_CODE = 1001;
	
	public static final String FOLDER_NAME = "iMarket";
	
	public static final String TEMP_FILE_NAME = "temp";
	
	/**
	 * These two request codes are not final, unlike MAP_ACIVITY_REQUEST_CODE (1001), so their
	 * values can be reassigned at run time.
	 */
	public static int PICK_FROM_CAMERA = 10;
	
	public static int PICK_FROM_FILE = 11;

}
