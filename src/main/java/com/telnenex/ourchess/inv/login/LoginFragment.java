/*
 * Shows the login form, fills it from saved preferences, and on a tap checks the network, the
 * email, the password and an arithmetic question before handing the credentials to
 * Handle_Login.Get_Salt. onViewCreated wires the views and listeners. clickLogin runs each check
 * in turn and shakes the first field that fails, so a later check runs only once the earlier ones
 * pass. Saved room entries are cleared just before the credentials go out. The math question
 * helpers are the static ones in RegisterFragment, so both forms use the same scheme.
 */
package com.telnenex.ourchess.inv.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.NetworkUtils;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.password.Handle_ChangePass;
import com.telnenex.ourchess.handle.password.Handle_Login;

public class LoginFragment extends Fragment {

    AppCompatButton loginButton;
    AppCompatTextView recoveryTextView;
    public AppCompatEditText pass, email, et_math;
    public Handle_Login handle_login;
    public AppCompatCheckBox checkBox;
    public Handle_ChangePass handle_changePass;
    /**
     * Set by newInstance. It is null after the system recreates the fragment through the empty
     * constructor, which is why onViewCreated falls back to requireContext.
     */
    private Context context;


    public LoginFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static LoginFragment newInstance(Context context) {
        LoginFragment fragment = new LoginFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (context == null)
            context = requireContext();

        handle_login = new Handle_Login(context);

        // Initialize EditText fields
        email = view.findViewById(R.id.et_email);
        pass = view.findViewById(R.id.et_password);

        // Initialize login button
        loginButton = view.findViewById(R.id.btn_login);

        // Initialize remember me checkbox
        checkBox = view.findViewById(R.id.remember_me);

        et_math = view.findViewById(R.id.et_math_login);

        email.setText(SharedPreferencesHelper.loadPreferences(context, "email"));
        pass.setText(SharedPreferencesHelper.loadPreferences(context, "Password"));

        // Initialize recovery text view
        recoveryTextView = view.findViewById(R.id.textview_forget);


        // check the remember me checkbox if the saved preference is "1"
        checkBox.setChecked(SharedPreferencesHelper.loadPreferences(context, "rememberMe")
                .equals("1"));

        // Login button click listener
        loginButton.setOnClickListener(btn -> {
            // Disabling the button for 1500 ms keeps a quick double tap from starting two logins,
            // and the delayed re-enable runs whatever clickLogin did.
            btn.setEnabled(false);
            clickLogin();
            btn.postDelayed(() -> btn.setEnabled(true), 1500);
        });

        // Recovery text view click listener
        recoveryTextView.setOnClickListener(v -> {
            recoveryTextView.setEnabled(false);
            // The Handle_ChangePass instance is created only when a network is available, just
            // before the recovery dialog opens; with no network only a snackbar appears.
            if (NetworkUtils.isNetworkAvailable(context)) {
                handle_changePass = new Handle_ChangePass(context);
                ((MainActivity) context).drawViews.ShowAlertDialog_Recovery();
            } else
                ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_connection));
            // Re-enables the link after 1000 ms, whichever branch ran.
            recoveryTextView.postDelayed(() -> v.setEnabled(true), 1000);
        });

        // Get the email and password from SharedPreferences when the checkbox is checked
        if (checkBox.isChecked()) {
            // These values replace whatever was loaded from the "email" and "Password" preferences
            // above, so with the box unchecked both fields end up empty.
            email.setText(SharedPreferencesHelper.GetEmail(context));
            pass.setText(SharedPreferencesHelper.GetPass(context));
        } else {
            email.setText("");
            pass.setText("");
        }
    }

    /**
     * The checks run in a fixed order: network, email format, password rule, then the math answer.
     * A failed check shakes only its own field and stops there. A wrong math answer also draws a
     * fresh question, so the user must answer the new one. Any exception is logged and swallowed,
     * and the form stays as it was.
     */
    public void clickLogin() {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                handle_login = new Handle_Login(context);
                // Get the email and password entered by the user
                String em = email.getText() != null ? email.getText().toString() : "";
                String ps = pass.getText() != null ? pass.getText().toString() : "";

                DataVaild dataVaild = new DataVaild(context);

                if (dataVaild.IsValidEmail(em))
                    if (dataVaild.IsPasswordVaild(ps)) {
                        // This passes without asking anything when et_math is hidden; see
                        // isRightMath.
                        if (RegisterFragment.isRightMath(et_math)) {
                            // reset all rooms
                            SharedPreferencesHelper.savePreferences("rooms_list", "", context);
                            // Clears rooms_list and the keys allow_r1 through allow_r20 (20 keys,
                            // both bounds inclusive) to empty strings before the login request, so
                            // room values stored before this login are not carried over.
                            for (int i = 1; i <= 20; i++) {
                                SharedPreferencesHelper.savePreferences("allow_r" + i, "", context);
                            }
                            handle_login.Get_Salt(em, ps);
                        } else {
                            RegisterFragment.setMath(et_math);
                            new AnimatorCutome().shakeX(et_math, 3);
                        }
                    } else
                        new AnimatorCutome().shakeX(pass, 3);
                else
                    new AnimatorCutome().shakeX(email, 3);
            } else
                ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_connection));
        } catch (Exception e) {
            Log.e("Error", "clickLogin", e);
        }
    }
}
