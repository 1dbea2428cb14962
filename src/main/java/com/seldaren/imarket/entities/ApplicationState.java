/*
 * Lazily created singleton that keeps the app's in-memory state: the current user, ad lists for a
 * main category, a general category and seven sub-categories, favourite ads, and the user's own
 * ads. getInstance builds the instance on its first call, with an empty User.
 * destroyApplicationState drops it, so the next getInstance starts over with every cached list
 * null.
 */
package com.seldaren.imarket.entities;

public class ApplicationState {
	private User user;

	// By Main Categroy
	private AdByCategoryResponceModel adByCategoryResponceModel;

	public FavAdsResponceModel getFavAds() {
		return favAds;
	}

	public void setFavAds(FavAdsResponceModel favAds) {
		this.favAds = favAds;
	}

	private FavAdsResponceModel favAds;

	/**
	 * Holds the result for the main category that was chosen. It is kept apart from the general
	 * and sub-category results below.
	 */
	public AdByCategoryResponceModel getAdByCategoryResponceModel() {
		return adByCategoryResponceModel;
	}

	public void setAdByCategoryResponceModel(
			AdByCategoryResponceModel adByCategoryResponceModel) {
		this.adByCategoryResponceModel = adByCategoryResponceModel;
	}

	private AdByCategoryResponceModel genralAdCategory;

	public AdByCategoryResponceModel getGenralAdCategory() {
		return genralAdCategory;
	}

	public void setGenralAdCategory(
			AdByCategoryResponceModel genralAdCategory) {
		this.genralAdCategory = genralAdCategory;
	}

	// Sub Category
	private AdByCategoryResponceModel mobileAdCategory;

	public AdByCategoryResponceModel getMobileAdCategory() {
		return mobileAdCategory;
	}

	public void setMobileAdCategory(AdByCategoryResponceModel mobileAdCategory) {
		this.mobileAdCategory = mobileAdCategory;
	}

	private AdByCategoryResponceModel kidsAdCategory;

	public AdByCategoryResponceModel getKidsAdCategory() {
		return kidsAdCategory;
	}

	public void setKidsAdCategory(AdByCategoryResponceModel kidsAdCategory) {
		this.kidsAdCategory = kidsAdCategory;
	}

	private AdByCategoryResponceModel homeAdCategory;

	public AdByCategoryResponceModel getHomeAdCategory() {
		return homeAdCategory;
	}

	public void setHomeAdCategory(AdByCategoryResponceModel homeAdCategory) {
		this.homeAdCategory = homeAdCategory;
	}

	private AdByCategoryResponceModel electronicsAdCategory;

	public AdByCategoryResponceModel getElectronicsAdCategory() {
		return electronicsAdCategory;
	}

	public void setElectronicsAdCategory(
			AdByCategoryResponceModel electronicsAdCategory) {
		this.electronicsAdCategory = electronicsAdCategory;
	}

	private AdByCategoryResponceModel vehicleAdCategory;

	public AdByCategoryResponceModel getVehicleAdCategory() {
		return vehicleAdCategory;
	}

	public void setVehicleAdCategory(AdByCategoryResponceModel vehicleAdCategory) {
		this.vehicleAdCategory = vehicleAdCategory;
	}

	private AdByCategoryResponceModel fashionAdCategory;

	public AdByCategoryResponceModel getFashionAdCategory() {
		return fashionAdCategory;
	}

	public void setFashionAdCategory(AdByCategoryResponceModel fashionAdCategory) {
		this.fashionAdCategory = fashionAdCategory;
	}

	private AdByCategoryResponceModel bookAdCategory;

	public AdByCategoryResponceModel getBookAdCategory() {
		return bookAdCategory;
	}

	public void setBookAdCategory(AdByCategoryResponceModel bookAdCategory) {
		this.bookAdCategory = bookAdCategory;
	}

	private MyAdsResponceModel myAds;

	public MyAdsResponceModel getMyAds() {
		return myAds;
	}

	public void setMyAds(MyAdsResponceModel myAds) {
		this.myAds = myAds;
	}

	/**
	 * The single shared instance, created on demand by getInstance.
	 */
	private static ApplicationState applicationState;
	/**
	 * Private, so the only way to create an instance is through getInstance. The user starts as a
	 * new User rather than null.
	 */
	private ApplicationState() {
		user = new User();
	}
	/**
	 * The first call creates the instance and later calls return that same one.
	 */
	public static ApplicationState getInstance() {
		if (applicationState == null) {
			applicationState = new ApplicationState();
		}
		return applicationState;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * Only clears the static reference. Code that still holds the old instance keeps seeing its
	 * data, while later getInstance calls get a fresh, empty state.
	 */
	public static void destroyApplicationState(){
		applicationState=null;
	}
}
