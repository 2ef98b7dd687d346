/*
 * Registration screen. It shows the country taken from the device locale and lets the user change
 * it through CountriesActivity. When the user continues, it sends the dialling code plus the typed
 * number, the ISO code, the SIM id and the push token, encrypted with the shared key. The
 * encrypted reply is decrypted with the same key. On success the user id, the number and the next
 * step are saved, and the activity hands over to RegistrationActivity and finishes. All choices go
 * through countryIndex, one index into three parallel arrays. Users who already have a PIN skip
 * the screen entirely.
 */
package com.renratec.kamilasmar.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.connectivity.Factory;
import com.renratec.kamilasmar.models.Registration;
import com.renratec.kamilasmar.models.RegistrationResponse;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.MyLogs;
import com.renratec.kamilasmar.utils.SnackS;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Number entry: the country is picked through CountriesActivity, the number is registered with the
 * server, and the PIN screen opens. Started with "reg_status" = "already_have_pin" it opens the
 * PIN screen at once.
 */
public class EnterNumberActivity extends AppCompatActivity {
    /**
     * Request code for the country picker; onActivityResult acts only on a result carrying this
     * code.
     */
    public static final int REQUEST_COUNTRY = 1;

    /**
     * countriesName, countriesRegion and countriesISO are parallel: one index gives one country in
     * all three. For example, the index of "gb" gives "United Kingdom" and "+44". An entry added,
     * removed or moved must change all three arrays at the same position, or names, codes and ISO
     * values go out of step.
     */
    public static String[] countriesName = {
        "Afghanistan", "Albania", "Algeria", "American Samoa", "Andorra", "Angola", "Anguilla",
        "Antigua and Barbuda", "Argentina", "Armenia", "Aruba", "Australia", "Austria", "Azerbaijan",
        "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize", "Benin", "Bermuda",
        "Bhutan", "Bolivia", "Bosnia and Herzegovina", "Botswana", "Brazil", "British Virgin Islands",
        "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Canada", "Cape Verde",
        "Cayman Islands", "Central African Republic", "Chad", "Chile", "China", "Colombia", "Comoros",
        "Cook Islands", "Costa Rica", "Croatia", "Cuba", "Curacao", "Cyprus", "Czech Republic",
        "Democratic Republic of the Congo", "Denmark", "Djibouti", "Dominica", "Dominican Republic",
        "East Timor", "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea", "Eritrea", "Estonia",
        "Eswatini", "Ethiopia", "Falkland Islands", "Faroe Islands", "Fiji", "Finland", "France",
        "French Guiana", "French Polynesia", "Gabon", "Gambia", "Georgia", "Germany", "Ghana", "Gibraltar",
        "Greece", "Greenland", "Grenada", "Guadeloupe", "Guam", "Guatemala", "Guernsey", "Guinea",
        "Guinea-Bissau", "Guyana", "Haiti", "Honduras", "Hong Kong", "Hungary", "Iceland", "India",
        "Indonesia", "Iran", "Iraq", "Ireland", "Isle of Man", "Israel", "Italy", "Ivory Coast", "Jamaica",
        "Japan", "Jersey", "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kuwait", "Kyrgyzstan", "Laos",
        "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein", "Lithuania", "Luxembourg",
        "Macau", "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali", "Malta", "Marshall Islands",
        "Martinique", "Mauritania", "Mauritius", "Mayotte", "Mexico", "Micronesia", "Moldova", "Monaco",
        "Mongolia", "Montenegro", "Montserrat", "Morocco", "Mozambique", "Myanmar", "Namibia", "Nauru",
        "Nepal", "Netherlands", "New Caledonia", "New Zealand", "Nicaragua", "Niger", "Nigeria",
        "North Korea", "North Macedonia", "Northern Mariana Islands", "Norway", "Oman", "Pakistan", "Palau",
        "Palestine", "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Poland", "Portugal",
        "Puerto Rico", "Qatar", "Republic of the Congo", "Reunion", "Romania", "Russia", "Rwanda",
        "Saint Helena", "Saint Kitts and Nevis", "Saint Lucia", "Saint Pierre and Miquelon",
        "Saint Vincent and the Grenadines", "Samoa", "San Marino", "Sao Tome and Principe", "Saudi Arabia",
        "Senegal", "Serbia", "Seychelles", "Sierra Leone", "Singapore", "Sint Maarten", "Slovakia",
        "Slovenia", "Solomon Islands", "Somalia", "South Africa", "South Korea", "South Sudan", "Spain",
        "Sri Lanka", "Sudan", "Suriname", "Sweden", "Switzerland", "Syria", "Taiwan", "Tajikistan",
        "Tanzania", "Thailand", "Togo", "Tonga", "Trinidad and Tobago", "Tunisia", "Turkey", "Turkmenistan",
        "Turks and Caicos Islands", "Tuvalu", "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
        "United States", "United States Virgin Islands", "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City",
        "Venezuela", "Vietnam", "Western Sahara", "Yemen", "Zambia", "Zimbabwe"
    };

    /**
     * Dialling codes already include the "+" and are prefixed to the typed digits unchanged. Many
     * countries share a code (for example "+1", or "+44" for several entries), so only the ISO
     * array identifies a country uniquely.
     */
    public static String[] countriesRegion = {
        "+93", "+355", "+213", "+1", "+376", "+244", "+1", "+1", "+54", "+374", "+297", "+61", "+43", "+994",
        "+1", "+973", "+880", "+1", "+375", "+32", "+501", "+229", "+1", "+975", "+591", "+387", "+267",
        "+55", "+1", "+673", "+359", "+226", "+257", "+855", "+237", "+1", "+238", "+1", "+236", "+235",
        "+56", "+86", "+57", "+269", "+682", "+506", "+385", "+53", "+599", "+357", "+420", "+243", "+45",
        "+253", "+1", "+1", "+670", "+593", "+20", "+503", "+240", "+291", "+372", "+268", "+251", "+500",
        "+298", "+679", "+358", "+33", "+594", "+689", "+241", "+220", "+995", "+49", "+233", "+350", "+30",
        "+299", "+1", "+590", "+1", "+502", "+44", "+224", "+245", "+592", "+509", "+504", "+852", "+36",
        "+354", "+91", "+62", "+98", "+964", "+353", "+44", "+972", "+39", "+225", "+1", "+81", "+44",
        "+962", "+7", "+254", "+686", "+965", "+996", "+856", "+371", "+961", "+266", "+231", "+218", "+423",
        "+370", "+352", "+853", "+261", "+265", "+60", "+960", "+223", "+356", "+692", "+596", "+222",
        "+230", "+262", "+52", "+691", "+373", "+377", "+976", "+382", "+1", "+212", "+258", "+95", "+264",
        "+674", "+977", "+31", "+687", "+64", "+505", "+227", "+234", "+850", "+389", "+1", "+47", "+968",
        "+92", "+680", "+970", "+507", "+675", "+595", "+51", "+63", "+48", "+351", "+1", "+974", "+242",
        "+262", "+40", "+7", "+250", "+290", "+1", "+1", "+508", "+1", "+685", "+378", "+239", "+966",
        "+221", "+381", "+248", "+232", "+65", "+1", "+421", "+386", "+677", "+252", "+27", "+82", "+211",
        "+34", "+94", "+249", "+597", "+46", "+41", "+963", "+886", "+992", "+255", "+66", "+228", "+676",
        "+1", "+216", "+90", "+993", "+1", "+688", "+256", "+380", "+971", "+44", "+1", "+1", "+598", "+998",
        "+678", "+39", "+58", "+84", "+212", "+967", "+260", "+263"
    };

    /**
     * Lower-case codes: selectCountry matches them case-insensitively, and register upper-cases
     * them for the request.
     */
    public static String[] countriesISO = {
        "af", "al", "dz", "as", "ad", "ao", "ai", "ag", "ar", "am", "aw", "au", "at", "az", "bs", "bh", "bd",
        "bb", "by", "be", "bz", "bj", "bm", "bt", "bo", "ba", "bw", "br", "vg", "bn", "bg", "bf", "bi", "kh",
        "cm", "ca", "cv", "ky", "cf", "td", "cl", "cn", "co", "km", "ck", "cr", "hr", "cu", "cw", "cy", "cz",
        "cd", "dk", "dj", "dm", "do", "tl", "ec", "eg", "sv", "gq", "er", "ee", "sz", "et", "fk", "fo", "fj",
        "fi", "fr", "gf", "pf", "ga", "gm", "ge", "de", "gh", "gi", "gr", "gl", "gd", "gp", "gu", "gt", "gg",
        "gn", "gw", "gy", "ht", "hn", "hk", "hu", "is", "in", "id", "ir", "iq", "ie", "im", "il", "it", "ci",
        "jm", "jp", "je", "jo", "kz", "ke", "ki", "kw", "kg", "la", "lv", "lb", "ls", "lr", "ly", "li", "lt",
        "lu", "mo", "mg", "mw", "my", "mv", "ml", "mt", "mh", "mq", "mr", "mu", "yt", "mx", "fm", "md", "mc",
        "mn", "me", "ms", "ma", "mz", "mm", "na", "nr", "np", "nl", "nc", "nz", "ni", "ne", "ng", "kp", "mk",
        "mp", "no", "om", "pk", "pw", "ps", "pa", "pg", "py", "pe", "ph", "pl", "pt", "pr", "qa", "cg", "re",
        "ro", "ru", "rw", "sh", "kn", "lc", "pm", "vc", "ws", "sm", "st", "sa", "sn", "rs", "sc", "sl", "sg",
        "sx", "sk", "si", "sb", "so", "za", "kr", "ss", "es", "lk", "sd", "sr", "se", "ch", "sy", "tw", "tj",
        "tz", "th", "tg", "to", "tt", "tn", "tr", "tm", "tc", "tv", "ug", "ua", "ae", "gb", "us", "vi", "uy",
        "uz", "vu", "va", "ve", "vn", "eh", "ye", "zm", "zw"
    };

    /**
     * Starts at 0, the first country, and keeps its last value whenever a lookup finds no match.
     */
    int countryIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This path returns before setContentView, so none of the view getters below may be used
        // on it; they would find no views.
        if ("already_have_pin".equals(getIntent().getStringExtra("reg_status"))) {
            openPinScreen();
            return;
        }
        setContentView(R.layout.activity_enter_number);
        // The locale's country, for example "FR", matches "fr" and shows "France (+33)". A country
        // not in the list leaves index 0.
        selectCountry(Locale.getDefault().getCountry());
        getCountryTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen ISO comes back through onActivityResult under "country_iso".
                startActivityForResult(new Intent(EnterNumberActivity.this, CountriesActivity.class), REQUEST_COUNTRY);
            }
        });
        getContinueBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, and only an empty entry is rejected. Otherwise
                // the dialling code is prefixed, for example "+33" and "612345678" give
                // "+33612345678".
                String number = getNumberET().getText().toString().trim();
                if (number.length() < 1)
                    SnackS.snackAlert(EnterNumberActivity.this, getString(R.string.no_number));
                else
                    register(countriesRegion[countryIndex] + number);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with another request code, leaves the current country as it
        // is. A result without "country_iso" passes null to selectCountry, and null matches no
        // entry.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK) {
            selectCountry(data.getStringExtra("country_iso"));
        }
    }

    void selectCountry(String iso) {
        // The loop has no break, so if two entries matched the later one would win. An iso with no
        // match leaves countryIndex unchanged.
        for (int i = 0; i < countriesISO.length; i++) {
            if (countriesISO[i].equalsIgnoreCase(iso)) countryIndex = i;
        }
        getCountryTV().setText(countriesName[countryIndex] + " (" + countriesRegion[countryIndex] + ")");
    }

    /**
     * The shared key is read once and used both to encrypt the request and to decrypt the reply,
     * so both sides of this call use the same key value.
     */
    void register(final String mobileNumber) {
        Registration registration = new Registration();
        registration.setMobileNumber(mobileNumber);
        registration.setCountryISO(countriesISO[countryIndex].toUpperCase());
        // Each of these two values becomes "" when it is unavailable, because findSimID and
        // getPref return "" instead of null.
        registration.setImsi(Methods.findSimID(this));
        registration.setPushId(Methods.getPref(this, "gcm_token"));
        final String key = Methods.getEncryptionSP();
        final Gson gson = new Gson();
        try {
            // If encrypting or building the call throws, the outer catch only logs: the button
            // stays enabled, nothing is sent and no message is shown.
            Call<String> call = Factory.create().registration(Encryptor.encrypt(key, gson.toJson(registration)));
            // Disabled only once the call exists, to block a second tap while the request is
            // pending; both callbacks enable it again.
            getContinueBtn().setEnabled(false);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    getContinueBtn().setEnabled(true);
                    try {
                        // A non-200 status is thrown so that it reaches the same catch as a parse
                        // or decrypt failure and shows the same error.
                        if (response.code() != 200) throw new IllegalStateException("HTTP " + response.code());
                        // The body arrives as a quoted JSON string. Its quotes are removed before
                        // Base64 decoding, otherwise decrypt would fail.
                        String reply = Encryptor.decrypt(key, Methods.removeDoubleQuotes(response.body()));
                        RegistrationResponse regResp = gson.fromJson(reply, RegistrationResponse.class);
                        // Only on success are the values below stored and the PIN screen opened.
                        // Otherwise nothing is saved and the user stays on this screen with the
                        // button enabled.
                        if (Factory.isSuccess(EnterNumberActivity.this, regResp.getStatuscode())) {
                            // savePre takes the value first and the key second. "user_mo" stores
                            // the number with its dialling code, and "reg_status" stores the step
                            // the server returns.
                            Methods.savePre(EnterNumberActivity.this, regResp.getIdUser(), "user_id");
                            Methods.savePre(EnterNumberActivity.this, mobileNumber, "user_mo");
                            Methods.savePre(EnterNumberActivity.this, regResp.getNextStep(), "reg_status");
                            openPinScreen();
                        }
                    } catch (Exception ex) {
                        MyLogs.error("registration: " + ex);
                        SnackS.snackAlert(EnterNumberActivity.this, getString(R.string.error_occured));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Reached on a transport failure with no HTTP reply. The user gets a toast
                    // here, unlike the snackbar used for server errors.
                    getContinueBtn().setEnabled(true);
                    Toast.makeText(EnterNumberActivity.this, getString(R.string.internet_cnx_error), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            MyLogs.error("registration: " + ex);
        }
    }

    /**
     * finish() removes this screen, so Back from the PIN screen does not return here.
     */
    void openPinScreen() {
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }

    /**
     * Each getter looks the view up again and is valid only after setContentView has run.
     */
    private AppCompatTextView getCountryTV() {
        return (AppCompatTextView) findViewById(R.id.enternumber_country);
    }

    private AppCompatEditText getNumberET() {
        return (AppCompatEditText) findViewById(R.id.enternumber_phone_number);
    }

    private AppCompatButton getContinueBtn() {
        return (AppCompatButton) findViewById(R.id.enternumber_continue);
    }
}
