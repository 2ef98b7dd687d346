/*
 * Shows a searchable list of countries built from the parallel name, region and ISO arrays held
 * statically by EnterNumberActivity, and returns the chosen country to the calling activity.
 * onCreate first resolves a flag drawable id for each index into countryF, then LoadCountries
 * pairs those ids with the array entries to fill list_countries, which backs the adapter. Typing
 * in the search field filters the adapter; tapping a row sends back the name, the upper-cased ISO,
 * the flag id and the caller's old_new value, then closes the screen.
 */
package com.renratec.kamilasmar.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.adapters.LvCountriesAdapter;
import com.renratec.kamilasmar.models.CountriesItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CountriesActivity extends AppCompatActivity {
    ListView lv_countries;
    static int[] countriesFlagList;
    static String[] countriesNameList;
    static String[] countriesRegionList;
    static String[] countriesISOList;
    static int[] countryF;
    static List<CountriesItem> list_countries;
    AppCompatEditText etSearchCountry;
    static LvCountriesAdapter adapter;
    TextWatcher watcher;
    /**
     * Value taken from the launching intent (0 when absent) and passed back unchanged in the
     * result.
     */
    int old_new = 0;
    public static final String BUNDLE_KEY_OLD_NEW = "old_new";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        old_new = getIntent().getIntExtra(BUNDLE_KEY_OLD_NEW, 0);
        lv_countries = (ListView) findViewById(R.id.countriesListView);
        countryF = new int[232];
        for (int i = 0; i < EnterNumberActivity.countriesISO.length; i++) {
            // The drawable name is the country name in lower case with spaces turned to
            // underscores, so "United Kingdom" looks up united_kingdom; getIdentifier yields 0
            // when no such drawable exists.
            String flagName = EnterNumberActivity.countriesName[i].toLowerCase();
            if (flagName.contains(" ")) {
                flagName = flagName.replace(" ", "_");
            }
            countryF[i] = getResources().getIdentifier(flagName, "drawable",
                    getPackageName());
        }
        list_countries = new ArrayList<>();
        // Must run after the flag loop above, since it reads countryF by the same index as the
        // name arrays.
        LoadCountries();

        adapter = new LvCountriesAdapter(CountriesActivity.this, list_countries);
        lv_countries.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_countries.setTextFilterEnabled(true);

        // for searchview
        watcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering is handed to the adapter's own Filter, which runs on each keystroke.
                adapter.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        };
        etSearchCountry = (AppCompatEditText) findViewById(R.id.filter);
        etSearchCountry.addTextChangedListener(watcher);

        lv_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v,
                                    int position, long id) {
                CountriesItem co = list_countries.get(position);
                Intent iResult = new Intent();
                iResult.putExtra("country_name", co.getName());
                iResult.putExtra("country_iso", co.getISO().toUpperCase());
                iResult.putExtra("country_flag", co.getFlag());
                iResult.putExtra(BUNDLE_KEY_OLD_NEW, old_new);

                setResult(RESULT_OK, iResult);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so the field no longer calls into the static adapter once the
        // activity is gone.
        etSearchCountry.removeTextChangedListener(watcher);
    }

    public static void LoadCountries() {
        for (int i = 0; i < EnterNumberActivity.countriesName.length; i++) {
            String name = EnterNumberActivity.countriesName[i];
            String region = EnterNumberActivity.countriesRegion[i];
            String ISO = EnterNumberActivity.countriesISO[i];
            int flag = countryF[i];
            CountriesItem country = new CountriesItem(name, region, flag, ISO);
            // Skips an entry the list already holds, as judged by CountriesItem.equals, so a
            // repeated call does not duplicate rows.
            if (!list_countries.contains(country))
                list_countries.add(country);
        }
    }
}
