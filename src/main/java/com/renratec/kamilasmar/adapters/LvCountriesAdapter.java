/*
 * Shows each country's name, region and flag from a list it shares with its owner. allCountries is
 * a snapshot taken at construction, so each filter pass searches the full set, and a shorter query
 * can widen the result again. publishResults then rewrites the shared list.
 */
package com.renratec.kamilasmar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.models.CountriesItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country list. Filtering by name narrows the given list in place, so its owner reads the
 * shown countries at the same positions.
 */
public class LvCountriesAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<CountriesItem> countries;
    private final List<CountriesItem> allCountries;

    public LvCountriesAdapter(Context context, List<CountriesItem> countries) {
        this.context = context;
        this.countries = countries;
        // Copied once, so countries added to the owner's list later are never searched by the
        // filter.
        this.allCountries = new ArrayList<>(countries);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public CountriesItem getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; only its three views are refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_country, parent, false);
        }
        CountriesItem country = getItem(position);
        ((TextView) convertView.findViewById(R.id.country_name)).setText(country.getName());
        ((TextView) convertView.findViewById(R.id.country_code)).setText(country.getRegion());
        ((ImageView) convertView.findViewById(R.id.country_flag)).setImageResource(country.getFlag());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Null becomes the empty string, which every name contains, so clearing the query
                // brings back all countries. Locale.ENGLISH keeps case folding the same whatever
                // the device locale.
                String prefix = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ENGLISH);
                List<CountriesItem> found = new ArrayList<>();
                for (CountriesItem country : allCountries) {
                    // Matches anywhere in the name, not only at its start: "an" matches every name
                    // that contains those two letters.
                    if (country.getName().toLowerCase(Locale.ENGLISH).contains(prefix)) {
                        found.add(country);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering has finished on the filter's worker
                // thread, so the shared list only changes here.
                countries.clear();
                countries.addAll((List<CountriesItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
