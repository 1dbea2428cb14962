/*
 * Collects sign-up details, checks them on the device, sends them to the sign-up web service and,
 * on success, saves the email and password in preferences and returns to the login screen.
 * onCreate caches the hosting MainActivity, and onViewCreated binds the layout's views through
 * SignupFragmentHolder and wires the sign-up button. The title bar's back button also routes
 * through onClick. A click runs validateLogin, and only a SUCCESS code lets SignUp send the
 * request; its callback either calls LaunchNextActivity or shows the server's message. The back
 * path and the success path both clear the back stack and add a fresh LoginFragment, differing
 * only in the IS_FROM_SIGNUP flag.
 */
package com.seldaren.imarket.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.SignUpRequestModel;
import com.seldaren.imarket.entities.SignUpResponceModel;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.SignupFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.custom.api.PreferencesManager;

public class SignupFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity cached in onCreate and used for loading indicators, fragment navigation,
     * resources and toasts, so every method that touches it needs onCreate to have run first.
     */
    private MainActivity mainActObj;
    /**
     * Set in onViewCreated; validation, request building and LaunchNextActivity all read the form
     * through it, so none of them may run before the view exists.
     */
    private SignupFragmentHolder signUpFragmentHolder;
    /**
     * Replaced with a new Bundle on each trip to the login screen; it carries only the
     * IS_FROM_SIGNUP flag.
     */
    private Bundle bundle;
    private TitleBar titleBar;

    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActObj = getMainActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against
        // container; scaleView then adjusts the whole inflated tree.
        View view = inflater.inflate(R.layout.signup_fragment, null);
        ViewFactory.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        signUpFragmentHolder = new SignupFragmentHolder(view);
        // Only the sign-up button is wired here; the back button gets this fragment as its
        // listener in setTitleBar, so both clicks arrive in onClick.
        signUpFragmentHolder.signup_signup_btn.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Clearing the stack first leaves the new login screen as the only entry rather than
        // stacking it above sign-up; the flag is true on this back path and false after a
        // successful sign-up.
        mainActObj.emptyBackStack();
        bundle = new Bundle();
        bundle.putBoolean(Constants.IS_FROM_SIGNUP, true);
        mainActObj.addFragment(LoginFragment.newInstance(bundle),
                Constants.LOGIN_FRAGMENT, true);
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        // Buttons are reset with hideButtons before the back button is shown, and this fragment is
        // passed as its listener so the tap reaches onClick.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.drawable.signup_header);
        titleBar.hideButtons();
        titleBar.showLeftBackBtn(this);
        titleBar.setTitleTxt(mainActObj.getResources().getString(
                R.string.signUp));
        this.titleBar = titleBar;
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

    @Override
    public void onClick(View v) {
        // Dispatches on view id: btnLeft is the title bar back button registered in setTitleBar,
        // and any other id is ignored.
        switch (v.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.signup_signup_btn:
                onSignUpClicked();
                break;
            default:
                break;

        }

    }

    private void onSignUpClicked() {

        // The request is sent only when every field passes; otherwise the failing field already
        // shows its error.
        if (validateLogin() == Constants.SUCCESS) {
            SignUp();
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, putting a red error on that
     * field only and returning its code. Example: with an empty last name and a malformed email,
     * only the last name is flagged and EMPTY_COMPULSARY_FIELDS is returned; the email error
     * appears on the next click.
     */
    private int validateLogin() {

        int error_code;
        Resources res = getResources();

        // Text is trimmed before the length check, so a field holding only spaces counts as empty.
        if (signUpFragmentHolder.signup_first_name.getText().toString().trim()
                .length() == 0) {
            // The shared empty-field message is a format string into which the field's label is
            // substituted.
            String error = String.format(
                    res.getString(R.string.empty_field_error),
                    getString(R.string.first_name));
            signUpFragmentHolder.signup_first_name.setError(Html
                    .fromHtml("<font color='red'>" + error + "</font>"));
            error_code = Constants.EMPTY_COMPULSARY_FIELDS;
        } else if (signUpFragmentHolder.signup_second_name.getText().toString()
                .trim().length() == 0) {
            String error = String.format(
                    res.getString(R.string.empty_field_error),
                    getString(R.string.last_name));
            signUpFragmentHolder.signup_second_name.setError(Html
                    .fromHtml("<font color='red'>" + error + "</font>"));
            error_code = Constants.EMPTY_COMPULSARY_FIELDS;

        } else if (signUpFragmentHolder.signup_city.getText().toString().trim()
                .length() == 0) {
            String error = String.format(
                    res.getString(R.string.empty_field_error),
                    getString(R.string.city));
            signUpFragmentHolder.signup_city.setError(Html.fromHtml("<font color='red'>"
                    + error + "</font>"));
            error_code = Constants.EMPTY_COMPULSARY_FIELDS;

        }else if (signUpFragmentHolder.signup_email.getText().toString().trim()
                .length() == 0) {
            String error = String.format(
                    res.getString(R.string.empty_field_error),
                    getString(R.string.email));
            signUpFragmentHolder.signup_email.setError(Html.fromHtml("<font color='red'>"
                    + error + "</font>"));
            error_code = Constants.EMPTY_EMAIL_FIELD;
        } else if (!emailValidator(signUpFragmentHolder.signup_email.getText().toString())) {
            String error = String.format(
                    res.getString(R.string.invalid_field_error),
                    getString(R.string.email));
            signUpFragmentHolder.signup_email.setError(Html.fromHtml("<font color='red'>"
                    + error + "</font>"));
            error_code = Constants.INVALID_EMAIL;
        } else if (signUpFragmentHolder.signup_pass.getText().toString().trim()
                .length() < 6
                || signUpFragmentHolder.signup_pass.getText().toString()
                .trim().length() > 15) {
            // Trimmed length must be 6 to 15 inclusive: "abcde" (5) fails, "abcdef" (6) passes,
            // and a 16-character password fails; 6 and 15 are also passed into the message.
            String error = String.format(
                    res.getString(R.string.invalid_character_length),
                    getString(R.string.password), 6, 15);
            signUpFragmentHolder.signup_pass.setError(Html.fromHtml("<font color='red'>"
                    + error + "</font>"));
            error_code = Constants.PASSWORD_INVALID_CHARACTERS_LENGTH;
        } else if (!signUpFragmentHolder.signup_confirm_pass.getText().toString().trim()
                .equals(signUpFragmentHolder.signup_pass.getText().toString().trim())) {
            // Both values are trimmed before the case-sensitive comparison, so "secret1 " and
            // "secret1" count as a match.
            String error = String.format(
                    res.getString(R.string.password_mismatch_error),
                    getString(R.string.confirm_password));
            signUpFragmentHolder.signup_confirm_pass.setError(Html.fromHtml("<font color='red'>"
                    + error + "</font>"));
            error_code = Constants.PASSWORD_MISMATCH;
        } else {
            // Reached only when no earlier branch matched.
            error_code = Constants.SUCCESS;
        }

        return error_code;

    }


    private void SignUp() {

        // The loading indicator starts before the request, and each branch of the success callback
        // stops it.
        mainActObj.onLoadingStarted();

        SignUpRequestModel requestObject = new SignUpRequestModel();
        requestObject.setFirstName(signUpFragmentHolder.signup_first_name.getText().toString());
        requestObject.setLastName(signUpFragmentHolder.signup_second_name.getText().toString());
        requestObject.setCity(signUpFragmentHolder.signup_city.getText().toString());
        requestObject.setEmailAddress(signUpFragmentHolder.signup_email.getText().toString());
        requestObject.setPassword(signUpFragmentHolder.signup_pass.getText().toString());

        // Arguments go in the order city, email, first name, last name, password, which must match
        // the signup method's parameter order; the text is sent as entered, without trimming.
        WebServiceFactory.getInstance().signup(
                signUpFragmentHolder.signup_city.getText().toString(),
                signUpFragmentHolder.signup_email.getText().toString(),
                signUpFragmentHolder.signup_first_name.getText().toString(),
                signUpFragmentHolder.signup_second_name.getText().toString(),
                signUpFragmentHolder.signup_pass.getText().toString(),
                new CustomWebResponse<Response<SignUpResponceModel>>(mainActObj) {
                    @Override
                    public void success(
                            Response<SignUpResponceModel> webResponse,
                            retrofit.client.Response httpResponse) {

                        // Only the status string is checked, case-insensitively; any other value
                        // shows the server's message. Only success is overridden here, and other
                        // outcomes are left to CustomWebResponse.
                        if (webResponse.getResponse().equalsIgnoreCase("success")) {
                            mainActObj.onLoadingFinished();
                            LaunchNextActivity();
                        }
                        else {
                            mainActObj.onLoadingFinished();
                            UIHelper.showLongToastInCenter(mainActObj, webResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Called from the web callback and reads the form through the view holder, so the view must
     * still exist when the response arrives. It stores the email and password as entered, then
     * resets navigation to login with IS_FROM_SIGNUP false.
     */
    public void LaunchNextActivity() {
        PreferencesManager.getInstance(mainActObj).putString(Constants.PREFS_USER_EMAIL,signUpFragmentHolder.signup_email.getText().toString());
        PreferencesManager.getInstance(mainActObj).putString(Constants.PREFS_USER_PASSWORD,signUpFragmentHolder.signup_pass.getText().toString());
        UIHelper.showLongToastInCenter(mainActObj, "Account Created Successfully");
        mainActObj.emptyBackStack();
        bundle = new Bundle();
        bundle.putBoolean(Constants.IS_FROM_SIGNUP, false);
        mainActObj.addFragment(LoginFragment.newInstance(bundle),
                Constants.LOGIN_FRAGMENT, true);
    }
}
