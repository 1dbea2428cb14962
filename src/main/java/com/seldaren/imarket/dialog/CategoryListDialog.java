/*
 * Shows a full-screen list of eight categories and passes the one the user picks to a listener.
 * The caller builds it with the activity, sets an IOnCategorySelected and shows it.
 * CategoryAdapter rows then record a pick through setCategoryItem, and the done button passes that
 * pick to onOkClicked and closes the dialog. The back button only closes it, and a dialog with no
 * listener closes itself during onCreate.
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
import com.seldaren.imarket.entities.Category;
import com.seldaren.imarket.ui.adapters.ArrayListAdapter;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewbinders.CategoryAdapter;
import com.seldaren.imarket.ui.viewholder.CountryListItemHolder;

import java.util.ArrayList;

public class CategoryListDialog extends DialogFragment implements View.OnClickListener
{
	private Boolean checkOnOff;

	private MainActivity mainActObj;

	private ArrayListAdapter<Category> adapter;

	private CategoryAdapter categoryAdapter;

	public ListView listCountry;

	public ImageView done_btn;

	public ImageView back_btn;

	/**
	 * Null until a row reports a pick. Each later pick replaces the one before it.
	 */
	private Category selectedCategory;

	private CountryListItemHolder countryListItemHolder;

	private ArrayList<Category> categoryList;

	private IOnCategorySelected iCategorySelected;

	@Override
	public void onClick(View v)
	{
		// The two buttons have different ids, so at most one of these branches runs per click.
		if (v.getId() == R.id.done_btn)
		{
			// With no pick, the dialog shows a toast and stays open so the user can still choose.
			if (selectedCategory == null)
			{
				UIHelper.showLongToastInCenter(mainActObj, "Please select category first.");
			}
			else
			{
				iCategorySelected.onOkClicked(selectedCategory);
				dismiss();
			}

		}

		if (v.getId() == R.id.back_btn)
		{
			dismiss();
		}
	}

	public CategoryListDialog(MainActivity mainActObj)
	{
		this.mainActObj = mainActObj;
	}

	/**
	 * The framework recreates the dialog with this after a rotation or a restart. The listener is
	 * not kept then, so onCreate closes the dialog.
	 */
	public CategoryListDialog()
	{
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The field is reset from the host here, so it is set even when the framework used the
		// no-argument constructor. The cast throws ClassCastException if the host is not a
		// MainActivity.
		mainActObj = (MainActivity) getActivity();
		if (iCategorySelected == null)
		{
			dismiss();
		}
		// STYLE_NO_FRAME with a translucent, title-less theme means the dialog draws no frame of
		// its own. The inflated layout supplies everything the user sees.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
		checkOnOff = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.category_dialog, null);
		// The layout is scaled before its children are looked up, and the buttons and list are
		// kept in fields for onViewCreated.
		ViewFactory.getInstance().scaleView(view);
		listCountry = (ListView) view.findViewById(R.id.listCountry);
		done_btn = (ImageView) view.findViewById(R.id.done_btn);
		back_btn = (ImageView) view.findViewById(R.id.back_btn);
		return view;
	}

	/**
	 * The list must be built before the adapter is created. The adapter receives this dialog so
	 * that rows can report a pick through setCategoryItem.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		categoryListPopulation();
		categoryAdapter = new CategoryAdapter(mainActObj, R.layout.country_list_item, categoryList, this);
		listCountry.setAdapter(categoryAdapter);
		back_btn.setOnClickListener(this);
		done_btn.setOnClickListener(this);
		// This runs only after the list and both buttons are wired up.
		mainActObj.onLoadingFinished();
	}

	/**
	 * Replaces any earlier pick; passing null clears it, and done then shows the toast again.
	 */
	public void setCategoryItem(Category category)
	{
		selectedCategory = category;
	}


	public IOnCategorySelected getiCategorySelected()
	{
		return iCategorySelected;
	}

	public void setiCategorySelected(IOnCategorySelected iCategorySelected)
	{
		this.iCategorySelected = iCategorySelected;
	}

	public static interface IOnCategorySelected
	{
		public void onOkClicked(Category categoryName);
	}

	/**
	 * Starts a new list on each call, so calling it again replaces the list instead of adding to
	 * it. The order, general to kids, matches CategoryType 1 to 8. It reads resources through
	 * mainActObj, so it must run after onCreate has set that field.
	 */
	public void categoryListPopulation()
	{
		categoryList = new ArrayList<Category>();
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_general, 1)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_mobile, 2)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_electronic, 3)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_vehicle, 4)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_home, 5)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_books, 6)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_fashion, 7)));
		categoryList.add(new Category(mainActObj.getResources().getString(R.string.category_kids, 8)));
	}
}
