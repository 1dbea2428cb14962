/*
 * Custom title bar that inflates its layout into itself during construction, then finds its child
 * buttons, texts, search image and header container by id and keeps them in fields. Callers
 * configure it through show methods that set visibility, image and click listener of one child in
 * a single call, and through plain setters for text and listeners. A show method given a listener
 * replaces whatever listener that child had before. hideButtons clears the listeners of btnLeft,
 * btnRight and btnRightEdit, while hideButtonsOnly only hides btnRight and btnRightLeft; both
 * first make the bar itself visible.
 */
package com.seldaren.imarket.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaren.imarket.R;

public class TitleBar extends RelativeLayout{

    private Context context;
    public AnyEditTextView searchEditable;
    private RelativeLayout cancelSearch;
    private ImageButton btnLeft, btnRight, btnRightEdit,btnRightLeft;
    private TextView txtRight;
    private ImageView imgSearch;
    private TextView txtTitle;
    private View stubView;
    private LinearLayout layoutHeader;


    public TitleBar(final Context context) {
        super(context);
        this.context = context;
        // Every constructor runs initLayout, so the child fields are bound before any caller can
        // use the show and set methods.
        initLayout(context);
    }

    public TitleBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context);
        if(attrs != null){
            initAttrs(context, attrs);
        }
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
        this.context = context;
        if(attrs != null){
            initAttrs(context, attrs);
        }
    }


    private void initAttrs(final Context context, final AttributeSet attrs){
        this.context = context;
    }



    /**
     * Must run after the inflate in initLayout, because these ids exist only in view_title_bar;
     * findViewById returns null for an id it cannot find, leaving that field null.
     */
    private void bindViews(){
        btnLeft = (ImageButton)findViewById(R.id.btnLeft);
        btnRight = (ImageButton)findViewById(R.id.btnRight);
        btnRightEdit = (ImageButton)findViewById(R.id.btnRightEdit);
        txtTitle = (AnyTextView)findViewById(R.id.txtTitle);
        btnRightLeft = (ImageButton)findViewById(R.id.btnRightLeft);
        txtRight = (TextView)findViewById(R.id.txtRight);
        imgSearch = (ImageView)findViewById(R.id.imgSearch);
        layoutHeader = (LinearLayout)findViewById(R.id.layoutHeader);
        cancelSearch = (RelativeLayout)findViewById(R.id.cancelSearch);
    }

    private void initLayout(final Context context){

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{
            // Passing this as root attaches the inflated views directly as children of this
            // RelativeLayout. If inflation throws, the error is only logged and bindViews still
            // runs.
            inflater.inflate(R.layout.view_title_bar,this);
        }catch(final Exception e){
            Log.e("view-error",e.toString());

        }
        bindViews();
    }

    public ImageButton getRightButton() {
        return btnRight;
    }
    public ImageButton getRightLeftButton(){
        return btnRightLeft;
    }

    /**
     * Same result as showLeftBackIconBtn: back image, visible, and the listener routed through
     * setOnLeftClickListener.
     */
    public void showLeftBackBtn(OnClickListener listener) {
        btnLeft.setImageResource(R.drawable.back);
        btnLeft.setVisibility(View.VISIBLE);
        setOnLeftClickListener(listener);
    }

    public void showRightBtnTick(OnClickListener listener) {
        btnRight.setImageResource(R.drawable.tick);
        btnRight.setVisibility(View.VISIBLE);
        setOnRightClickListener(listener);
    }

    public void showRightBtnEdit(OnClickListener listener) {
        btnRightEdit.setImageResource(R.drawable.edit);
        btnRightEdit.setVisibility(View.VISIBLE);
        setOnRightEditClickListener(listener);
    }

    /**
     * Only changes visibility, so btnRight keeps whatever image and listener it was given earlier.
     */
    public void showMyContactsIcons() {

        btnRight.setVisibility(View.VISIBLE);

    }

    public void showLeftBackIconBtn(OnClickListener listener) {
        btnLeft.setImageResource(R.drawable.back);
        btnLeft.setVisibility(View.VISIBLE);
        setOnLeftClickListener(listener);
    }

    public void setTitleTxt(String strTxtTitle) {
        // The background is set to the tranparent color resource on each call, before the new text
        // is shown.
        txtTitle.setBackgroundColor(getResources().getColor(R.color.tranparent));
        txtTitle.setText(strTxtTitle);

    }

    public void setRightTxt(String strTxtRight) {
        txtRight.setBackgroundColor(getResources().getColor(R.color.tranparent));
        txtRight.setText(strTxtRight);

    }

    /**
     * Only empties the title text; the background and the click listener are left as they were.
     */
    public void setTitleTxtBg() {
        txtTitle.setText("");

    }

    public String getTitleTxt() {

        // Returns the TextView's text after a cast to String.
        return (String) txtTitle.getText();
    }

    public String getRightTxt() {
        return (String) txtRight.getText();
    }

    public void setOnLeftClickListener(OnClickListener listener){
        btnLeft.setOnClickListener(listener);
    }

    public void setOnRightEditClickListener(OnClickListener listener){
        btnRightEdit.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener){
        btnRight.setOnClickListener(listener);
    }

    public void setOnRightLeftClickListener(OnClickListener listener){
        btnRightLeft.setOnClickListener(listener);
    }

    public void setOnHeaderClickListener(OnClickListener listener){
        layoutHeader.setOnClickListener(listener);
    }

    public void setOnCancelSearchClickListener(OnClickListener listenerSerarchCancel){
        cancelSearch.setOnClickListener(listenerSerarchCancel);
    }

    public void setOnTitleClickListener(OnClickListener listener){
        txtTitle.setOnClickListener(listener);
    }

    public void setOnRightTxtClickListener(OnClickListener listener){
        txtRight.setOnClickListener(listener);
    }

    public void setOnLogoClickListener(OnClickListener listener){
        imgSearch.setOnClickListener(listener);
    }

    public View getLeftButton() {
        return btnLeft;
    }

    public View getStubView() {
        return stubView;
    }

    public void showRightMenuButton(OnClickListener onClickListener) {
        btnRight.setVisibility(View.VISIBLE);
        this.btnRight.setOnClickListener(onClickListener);
    }

    public void showRightLeftMenuButton(OnClickListener onClickListener){
        btnRightLeft.setVisibility(View.VISIBLE);
        this.btnRightLeft.setOnClickListener(onClickListener);
    }
    /**
     * Shows the right text view, attaches its listener, then sets its text through setRightTxt,
     * which also resets its background.
     */
    public  void showRightTxt(OnClickListener onClickListener, String strTxtRight) {
        txtRight.setVisibility(View.VISIBLE);
        setOnRightTxtClickListener(onClickListener);
        setRightTxt(strTxtRight);


    }

    /**
     * If the bar was GONE or INVISIBLE it is made visible first, so the bar shows even when every
     * button is hidden.
     */
    public void hideButtons() {
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
        btnLeft.setVisibility(View.GONE);
        // With the listener cleared, a later showMenuButton() with no argument makes btnLeft
        // visible but leaves it with no click handler; use showMenuButton(listener) instead.
        this.btnLeft.setOnClickListener(null);
        btnRight.setVisibility(View.GONE);
        this.btnRight.setOnClickListener(null);
        btnRightEdit.setVisibility(View.GONE);
        this.btnRightEdit.setOnClickListener(null);
    }

    /**
     * Unlike hideButtons, listeners stay attached and btnLeft and btnRightEdit are untouched, so
     * showMyContactsIcons later brings btnRight back with its old listener.
     */
    public void hideButtonsOnly() {
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
        btnRight.setVisibility(View.GONE);
        btnRightLeft.setVisibility(View.GONE);
    }

    public void showMenuButton(OnClickListener listener) {
        btnLeft.setVisibility(View.VISIBLE);
        this.btnLeft.setOnClickListener(listener);
    }

    public void hideMenuButton() {
        btnLeft.setVisibility(View.GONE);
    }

    /**
     * Visibility only; keeps the image and listener btnLeft already has.
     */
    public void showMenuButton() {
        btnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * draawSearchId is a drawable resource id supplied by the caller and set as the image.
     */
    public void showSearchButton(OnClickListener listener,int draawSearchId) {
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setImageResource(draawSearchId);
        this.imgSearch.setOnClickListener(listener);
    }

    public void showRightButton(OnClickListener listener,int imgResource) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(imgResource);
        this.btnRight.setOnClickListener(listener);
    }

    /**
     * Same as showRightButton, but with the image fixed to ic_launcher.
     */
    public void showFilterButton(OnClickListener listener) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.ic_launcher);
        this.btnRight.setOnClickListener(listener);
    }
    public void showRightLeftButton(OnClickListener listener,int imgResource){
        btnRightLeft.setVisibility(View.VISIBLE);
        btnRightLeft.setImageResource(imgResource);
        this.btnRightLeft.setOnClickListener(listener);
    }
}
