/*
 * Shows a full-screen list of countries and passes the one the user picks to an IOnCountrySelected
 * listener. Rows built by CountryAdapter store a pick through setCountyItem. The done button sends
 * it to onOkClicked and then closes the dialog, and back closes without sending. The country list
 * comes from the DataHandler singleton rather than being built here.
 */
package com.seldaren.imarket.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.entities.Country;
import com.seldaren.imarket.ui.adapters.ArrayListAdapter;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewbinders.CountryAdapter;
import com.seldaren.imarket.ui.viewholder.CountryListItemHolder;
import com.seldaren.imarket.utils.DataHandler;

public class CountryListDialog extends DialogFragment implements View.OnClickListener
{
	private Boolean checkOnOff;

	private MainActivity mainActObj;

	private ArrayListAdapter<Country> adapter;

	private CountryAdapter countryAdapter;

	public ListView listCountry;

	public ImageView done_btn;

	public ImageView back_btn;

	/**
	 * Null until a row calls setCountyItem, so done refuses to continue until a country has been
	 * picked.
	 */
	private Country selectedCountry;

	private CountryListItemHolder countryListItemHolder;

	private IOnCountrySelected iCountrySelected;

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.done_btn)
		{
			if (selectedCountry == null)
			{
				// The dialog stays open after this toast, so the user can pick and press done
				// again.
				UIHelper.showLongToastInCenter(mainActObj, "Please select country first.");
			}
			else
			{
				iCountrySelected.onOkClicked(selectedCountry);
				dismiss();
			}

		}

		if (v.getId() == R.id.back_btn)
		{
			dismiss();
		}
	}

	public CountryListDialog(MainActivity mainActObj)
	{
		this.mainActObj = mainActObj;
	}

	/**
	 * The framework recreates the dialog with this after a rotation or a restart. The listener is
	 * not kept then, so onCreate closes the dialog.
	 */
	public CountryListDialog()
	{
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The field is reset from the host so it works after recreation. The cast fails with
		// ClassCastException for any host other than MainActivity.
		mainActObj = (MainActivity) getActivity();
		if (iCountrySelected == null)
		{
			dismiss();
		}
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
		checkOnOff = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_country_list, null);
		ViewFactory.getInstance().scaleView(view);
		listCountry = (ListView) view.findViewById(R.id.listCountry);
		done_btn = (ImageView) view.findViewById(R.id.done_btn);
		back_btn = (ImageView) view.findViewById(R.id.back_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The countries are read from the singleton each time the view is created, so the list
		// shows whatever DataHandler holds at that moment. This dialog is passed to the adapter so
		// its rows can call setCountyItem.
		countryAdapter = new CountryAdapter(mainActObj, R.layout.country_list_item, DataHandler.getInstance()
				.getCountries(), this);
		listCountry.setAdapter(countryAdapter);
		
		back_btn.setOnClickListener(this);
		done_btn.setOnClickListener(this);
		mainActObj.onLoadingFinished();
	}

	/**
	 * Overwrites any earlier pick; null clears it, so done shows the toast again.
	 */
	public void setCountyItem(Country country)
	{
		selectedCountry = country;
	}

	

	public IOnCountrySelected getiCountrySelected()
	{
		return iCountrySelected;
	}

	public void setiCountrySelected(IOnCountrySelected iCountrySelected)
	{
		this.iCountrySelected = iCountrySelected;
	}

	public static interface IOnCountrySelected
	{
		public void onOkClicked(Country countryName);
	}

}
