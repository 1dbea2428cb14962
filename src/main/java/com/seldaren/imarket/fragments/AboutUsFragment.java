/*
 * Shows the about-us screen. onCreateView inflates and scales the about_us layout. onViewCreated
 * wraps the about_us_text string in white font markup at 0.8 relative size and passes it to
 * addDocumentView, which builds a justified DocumentView and appends it to the articleList
 * container. The title bar's back button routes through onClick to pop the main activity's
 * fragment back stack. The activity captured in onCreate must be set before setTitleBar,
 * addDocumentView or onBackPressed run.
 */
package com.seldaren.imarket.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.views.AnyTextView;
import com.seldaren.imarket.ui.views.TitleBar;
import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.demo.helper.ArticleBuilder;
import com.bluejamesbond.text.demo.helper.Utils;
import com.bluejamesbond.text.style.TextAlignment;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

	// -- controls
	// ------------------------------------------------------------------------
	private AnyTextView about_us;
	private View view;
	private TitleBar titleBar;
	private MainActivity mainActObj;

	public static AboutUsFragment newInstance() {
		return new AboutUsFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here because setTitleBar, addDocumentView and onBackPressed all read mainActObj
		// rather than calling getMainActivity again.
		this.mainActObj = getMainActivity();
		testName = Utils.splitCamelCase(getClass().getSimpleName());
	}

	private String testName;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The inflated root is kept in the view field, because addDocumentView finds articleList
		// through it rather than through the view argument of onViewCreated.
		view = inflater.inflate(R.layout.about_us, null);
		// scales the about us layout

		ViewFactory.getInstance().scaleView(view);
		return view;

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passes type 1 through the two-argument overload, so the article is laid out with rtl
		// false.
		addDocumentView(
				new ArticleBuilder()
						.append("<font color='white'>"
								+ getResources().getString(R.string.about_us_text) + "</font>", false,
								 new RelativeSizeSpan(0.8f)

						), 1);

	}

	@Override
	public void setFragmentId() {
	}

	@Override
	public void onBackPressed() {
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setCurrentFrag() {

	}

	@Override
	public void setTitleBar(final TitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.settings_header);
		titleBar.hideButtons();
		titleBar.showLeftBackBtn(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.about_us_heading));
		this.titleBar = titleBar;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onClick(final View v) {
		// Only btnLeft is acted on; setTitleBar registers this fragment as that button's listener
		// through showLeftBackBtn.
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	protected Bundle bundle;

	public void addDocumentView(final CharSequence article, final int type,
			final boolean rtl) {
		// The type argument goes straight to the DocumentView constructor without being checked
		// here.
		DocumentView documentView = new DocumentView(mainActObj, type);

		documentView.setColor(Color.WHITE);
		// The Raleway font asset is loaded again on every call.
		Typeface raleway = Typeface.createFromAsset(mainActObj.getAssets(),
				"fonts/Raleway-Light.ttf");

		documentView.setTypeface(raleway);
		documentView.setTextSize(60f);

		documentView.getDocumentLayoutParams().setTextAlignment(
				TextAlignment.JUSTIFIED);
		documentView.getDocumentLayoutParams().setPaddingLeft(50);
		documentView.getDocumentLayoutParams().setPaddingRight(50);
		documentView.getDocumentLayoutParams().setPaddingTop(50);
		documentView.getDocumentLayoutParams().setPaddingBottom(50);
		documentView.getDocumentLayoutParams().setLineHeightAdd(1);
		// The rtl flag is passed to setReverse; the two-argument overload always passes false.
		documentView.getDocumentLayoutParams().setReverse(rtl);
		documentView.setText(article, true);

		LinearLayout documentWrapper = new LinearLayout(mainActObj);
		documentWrapper.setOrientation(LinearLayout.VERTICAL);
		documentWrapper.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		documentWrapper.addView(documentView);

		// This needs view from onCreateView, so calling it earlier throws a NullPointerException.
		// Each call adds a new wrapper, so repeated calls stack articles in order.
		final LinearLayout articleList = (LinearLayout) view
				.findViewById(R.id.articleList);
		articleList.addView(documentWrapper);
	}

	public void addDocumentView(final CharSequence article, final int type) {
		addDocumentView(article, type, false);
	}
}
