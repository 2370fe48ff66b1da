/*
 * Runs the sign-up form. It loads the country list from the server into a spinner, gathers the
 * entered fields into a map, and validates them through DataVaild and an arithmetic question. It
 * then hashes the password with a fresh salt and passes a JSON request to MainActivity's
 * httpRequest. The country list is fetched again on every onViewCreated and onResume, each time
 * behind the activity's loading dialog. setMath and isRightMath are static so LoginFragment shares
 * the question scheme, which keeps the expected answer in the field's tag.
 */
package com.telnenex.ourchess.inv.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.NetworkUtils;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.CountryAdapter;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.modeles.Country;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment {

    TextView edate;
    AppCompatEditText name, email, password, re_password, ed_math;
    Button reg_button;
    AppCompatRadioButton male, female;
    AppCompatSpinner spinnerCountry;
    /**
     * Set by newInstance. After recreation it stays null until onViewCreated fills it from
     * requireContext.
     */
    private Context context;

    public RegisterFragment() {
    }

    public static RegisterFragment newInstance(Context context) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Countries are re-fetched on every resume, and the loading dialog shows again until that
        // request ends.
        getCOuntry();

        // Clears every text field and draws a new math question, so coming back to the page starts
        // from an empty form. The radio buttons keep their state, each view is null-checked, and
        // any exception during the reset is ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (name != null)
                    name.setText("");
                if (edate != null)
                    edate.setText("");
                if (email != null)
                    email.setText("");
                if (password != null)
                    password.setText("");
                if (re_password != null)
                    re_password.setText("");
                if (male != null)
                    male.setChecked(male.isChecked());
                if (female != null)
                    female.setChecked(female.isChecked());
                if (ed_math != null) {
                    // The tag is emptied first, and then setMath stores the new expected sum in
                    // it.
                    ed_math.setText("");
                    ed_math.setTag("");
                    setMath(ed_math);
                }
            } catch (Exception ignore) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (context == null)
            context = requireContext();

        // Initialize EditText fields
        name = view.findViewById(R.id.et_name);
        edate = view.findViewById(R.id.et_date);
        email = view.findViewById(R.id.et_email);
        password = view.findViewById(R.id.et_password);
        male = view.findViewById(R.id.radio_male);
        female = view.findViewById(R.id.radio_female);
        re_password = view.findViewById(R.id.et_repassword);
        reg_button = view.findViewById(R.id.btn_register);
        spinnerCountry = view.findViewById(R.id.countryreg);
        ed_math = view.findViewById(R.id.et_math);


        // Male starts selected, so the "-1" sex value below is used only when neither radio is
        // checked.
        if (male != null) male.setChecked(true);

        getCOuntry();

        setMath(ed_math);

        reg_button.setEnabled(true);

        // Set onClickListener for date picker
        edate.setOnClickListener(v -> showDatePicker());

        // Set onClickListener for sign up button
        reg_button.setOnClickListener(v -> {
            // The button is disabled only after the network check passes. Validation failures
            // below re-enable it, and SendRegData re-enables it once the request is built.
            if (NetworkUtils.isNetworkAvailable(context)) {
                reg_button.setEnabled(false);
                String sex;
                if (male.isChecked())
                    sex = "male";
                else if (female.isChecked())
                    sex = "female";
                else
                    sex = "-1";

                /*
                fall back to Australia when no country is selected
                */
                Country country = (Country) spinnerCountry.getSelectedItem();
                String contryname;
                String flag;
                // getSelectedItem gives null while the spinner has no items, for example before
                // the country response has arrived.
                if (country == null) {
                    contryname = "Australia";
                    flag = "\ud83c\udde6\ud83c\uddfa";
                } else {
                    contryname = country.getName();
                    flag = country.getFlag();
                }
                // Collect the registration data
                Map<String, String> bundle = new HashMap<>();
                bundle.put("nik", name.getText().toString());
                bundle.put("pass", password.getText().toString());
                bundle.put("repass", re_password.getText().toString());
                bundle.put("date", edate.getText().toString());
                // The email is lowercased here and again in SendRegData.
                bundle.put("email", email.getText().toString().toLowerCase());
                bundle.put("sex", sex);
                // The "photo" entry carries the same value as "sex" and is sent as
                // profile_picture_extension.
                bundle.put("photo", sex);
                // The country goes out as its name and flag joined by "#".
                bundle.put("country", contryname + "#" + flag);

                DataVaild dataVaild = new DataVaild(context);
                // DataVaild returns 1 when every field passes. Any other number is a failure code
                // handled in the switch below.
                int check = dataVaild.IsRegistrationDataVild(bundle);
                if (check == 1) {

                    // The math answer is checked only after the other fields are valid. A wrong
                    // answer shakes the field and draws a new question, and no snackbar is shown.
                    if (isRightMath(ed_math)) {
                        try {
                            SendRegData(bundle, context);
                        } catch (Exception e) {
                            Log.e("Error", "SendRegData", e);
                        }
                    } else {
                        new AnimatorCutome().shakeX(ed_math, 3);
                        setMath(ed_math);
                        reg_button.setEnabled(true);
                    }


                } else {
                    // Each code maps to the field to shake: 2 and 8 the name, 3 the email, 4 the
                    // date, 5 the password, 6 both passwords, 7 both sex radios, 10 the country
                    // spinner. A code not listed shakes nothing but still gets the snackbar. Every
                    // listed case also redraws the math question.
                    switch (check) {
                        case 2:
                        case 8:
                            new AnimatorCutome().shakeX(name, 3);
                            setMath(ed_math);
                            break;
                        case 3:
                            new AnimatorCutome().shakeX(email, 3);
                            setMath(ed_math);
                            break;
                        case 4:
                            new AnimatorCutome().shakeX(edate, 3);
                            setMath(ed_math);
                            break;
                        case 5:
                            new AnimatorCutome().shakeX(password, 3);
                            setMath(ed_math);
                            break;
                        case 6:
                            new AnimatorCutome().shakeX(password, 3);
                            new AnimatorCutome().shakeX(re_password, 3);
                            setMath(ed_math);
                            break;
                        case 7:
                            new AnimatorCutome().shakeX(male, 3);
                            new AnimatorCutome().shakeX(female, 3);
                            setMath(ed_math);
                            break;
                        case 10:
                            new AnimatorCutome().shakeX(spinnerCountry, 3);
                            setMath(ed_math);
                            break;

                    }
                    ((MainActivity) context).drawViews.showMsgSnackbar("" + check);
                    // The snackbar shows the bare numeric code, for example "3" when the email
                    // field was shaken.
                    reg_button.setEnabled(true);
                }
            } else
                ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_connection));
        });
    }

    /**
     * Draws two random numbers from 1 to 30 each, so the answer lies between 2 and 60. It stores
     * the sum as a string in the tag and shows the sum in the hint: drawing 7 and 12 gives the
     * hint "7 + 12 = ?" and the tag "19". The typed text is cleared. A hidden field is made
     * visible first, with the update posted to the view's queue; a visible field is updated at
     * once.
     */
    public static void setMath(AppCompatEditText ed_math) {
        if (ed_math.getVisibility() != View.VISIBLE)
            ed_math.post(() -> {
                ed_math.setVisibility(View.VISIBLE);
                Random random = new Random();
                int a = random.nextInt(30) + 1;
                int b = random.nextInt(30) + 1;
                ed_math.setTag(""+(a + b));
                ed_math.setHint(a + " + " + b + " = " + "?");
                ed_math.setText("");
            });
        else {
            Random random = new Random();
            int a = random.nextInt(30) + 1;
            int b = random.nextInt(30) + 1;
            ed_math.setTag(""+(a + b));
            ed_math.setHint(a + " + " + b + " = " + "?");
            ed_math.setText("");
        }
    }

    /**
     * A hidden field passes with no answer, so the question is enforced only after setMath has
     * shown it. Otherwise empty text fails, and the typed text must equal the tag string exactly:
     * with tag "19", the input "19" passes but " 19" or "019" does not.
     */
    public static boolean isRightMath(AppCompatEditText ed_math) {
        if (ed_math.getVisibility() != View.VISIBLE)
            return true;
        else {
            if (ed_math.getText() == null || ed_math.length() <= 0)
                return false;

            return ed_math.getTag().equals(ed_math.getText().toString());
        }

    }

    public void showDatePicker() {

        // Both the starting date and the upper limit sit exactly 18 years before now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year1, month1, dayOfMonth) -> {
                    // Handle date selection
                    String selectedDate = year1 + "-" + (month1 + 1) + "-" + dayOfMonth;
                    // DatePicker months are zero-based, hence month1 + 1 above. No zero padding is
                    // added, so month 3, day 7 is written as "-3-7" after the year.
                    edate.setText(selectedDate);
                }, year, month, day);

        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis()); // Limit to no more than 18 years before today
        datePickerDialog.show();
    }

    // Method to send registration data to the server
    public void SendRegData(Map<String, String> bundle, Context context) throws Exception {

        // A new salt is made on each call and sent with the hash in the JSON. A null hash stops
        // the registration before any request is made.
        String salt = new EncryptionUtils().generateSalt();
        String hashedPassword = new EncryptionUtils().hashPasswordWithSalt(bundle.get("pass"), salt);
        if (hashedPassword == null)
            return;

        StringBuilder color_profile = new StringBuilder();
        for (int i = 0; i < context.getResources().getInteger(R.integer.color_name); i++) {
            color_profile.append(Handel.getRandomColor());
        }
        StringBuilder color_profile_bk = new StringBuilder();
        // The number of random colors appended comes from the color_profile_bk integer resource.
        for (int i = 0; i < context.getResources().getInteger(R.integer.color_profile_bk); i++) {
            color_profile_bk.append(Handel.getRandomColor());
        }
        String email;
        if (bundle.get("email") != null) {
            email = bundle.get("email");
        } else {
            // If no email is found, set a default value
            email = "setrhfjygQQW";
        }

        if (email != null) {
            JSONObject json = new JSONObject();
            // Creating JSON object to send registration data
            json.put("username", bundle.get("nik"));
            json.put("birth_date", bundle.get("date"));
            json.put("password", hashedPassword);
            json.put("sex", bundle.get("sex"));
            json.put("profile_picture_extension", bundle.get("photo"));
            json.put("email", email.toLowerCase());
            json.put("salt", salt);
            json.put("settings", Handel.getFirstSettings(true, context, false, Objects.equals(
                    bundle.get("sex"), "male")));
            json.put("colorbk", color_profile_bk.toString());
            json.put("country", bundle.get("country"));
            // The target endpoint travels inside the JSON under "uri", and httpRequest.send is
            // given null as its first argument.
            json.put("uri", GetUri.getUri("registration", null));

            // Re-enables the sign-up button through the main looper once the request body is
            // complete, before it is sent.
            new Handler(Looper.getMainLooper()).post(() -> reg_button.setEnabled(true));

            MainActivity mainActivity = ((MainActivity) context);
            // Send registration request using HttpRequest
            mainActivity.httpRequest.send(null, json);
            // Start loading dialog
            mainActivity.drawViews.Dialog();
        }
    }

    /**
     * Shows the loading dialog, then POSTs an empty JSON object to the get_country endpoint with
     * OkHttp's asynchronous enqueue, building a new OkHttpClient on each call. The callback either
     * fills the spinner or reports the failure. It closes the dialog on success, on a non-success
     * status and on a network failure.
     */
    public void getCOuntry() {
        ((MainActivity) context).drawViews.Dialog();

        OkHttpClient client = new OkHttpClient();

        MediaType MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
        RequestBody Body = RequestBody.create(new JSONObject().toString(), MEDIA_TYPE);
        // Make the POST request
        Request request = new Request.Builder()
                .url(GetUri.getUri("get_country", null))
                .post(Body)
                .build();

        // Execute the request asynchronously
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp callbacks run off the main thread, so this UI work is posted to the main
                // looper. A failed fetch also moves the pager back to page 0.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Handle request failure
                    ((MainActivity) context).drawViews.StopDialog();
                    // Show the error message
                    ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_connection));
                    ((MainActivity) context).viewPager2.setCurrentItem(0);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Response received
                List<Country> COuntryList = new ArrayList<>();
                // The body is read before the status is checked, and requireNonNull throws if the
                // response has no body.
                String info = Objects.requireNonNull(response.body()).string();
                if (response.isSuccessful()) {


                    try {
                        // Expects an object holding a "country" array, and GetLists turns each
                        // entry into a Country. A JSONException is only logged, which leaves the
                        // spinner unchanged.
                        JSONObject jsonObject = new JSONObject(info);
                        JSONArray cr = jsonObject.getJSONArray("country");
                        for (int i = 0; i < cr.length(); i++) {
                            Country obj = GetLists.getListCountry(cr.getJSONObject(i));
                            COuntryList.add(obj);
                        }
                        // Sort the list of countries
                        COuntryList.sort(new CountryComparator());

                        CountryAdapter countryAdapter = new CountryAdapter(context, COuntryList);
                        // The adapter is built on the callback thread but attached on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(() -> spinnerCountry.setAdapter(countryAdapter));

                    } catch (JSONException e) {
                        Log.e("Error", "onResponse_register_getCOuntry", e);
                    } finally {
                        ((MainActivity) context).drawViews.StopDialog();
                    }

                } else {
                    ((MainActivity) context).drawViews.StopDialog();
                }
            }
        });
    }

    // Comparator to sort countries alphabetically
    static class CountryComparator implements Comparator<Country> {
        @Override
        public int compare(Country country1, Country country2) {
            // The comparison ignores case, so names that differ only in letter case compare as
            // equal.
            return country1.getName().compareToIgnoreCase(country2.getName());
        }
    }

}
