/*
 * Lets the user pick one package from a list read from stored preferences, shown in a dialog with
 * a title and cancel and confirm buttons. The constructor loads the list, binds it to a
 * PackagesAdapter and installs a click listener that restyles rows. The row chosen before goes
 * back to grey, and the tapped row turns to the primary color with a bold price. The tapped
 * position is kept in selectedItem, and getSelectedId turns it into the chosen package id for the
 * caller.
 */
package com.renratec.kamilasmar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.models.Package;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaymentsDialog extends Dialog {
    ListView packagesLV;
    public PackagesAdapter packagesAdapter;
    /**
     * Holder of the row highlighted last, so the next click can undo its styling; it is null until
     * the first click.
     */
    ViewHolder lastView;
    public ArrayList<Package> packagesList = new ArrayList<>();
    /**
     * Position of the chosen row in packagesList, or -1 while nothing has been picked.
     */
    public int selectedItem = -1;

    public PaymentsDialog(final Context context) {
        super(context, R.style.ThemeDialogCustom);
        // This list replaces the initial empty one, and the adapter and getSelectedId both read
        // this same list object.
        packagesList = Package.getPrefArraylist("packages_object", context);
        setContentView(R.layout.dialog_payment);
        packagesLV = (ListView) findViewById(R.id.packages_lv);
        packagesAdapter = new PackagesAdapter(context, packagesList);
        try {
            packagesLV.setAdapter(packagesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        packagesLV.setClickable(true);
        // The list height is set by hand to the package count times 210 pixels, so three packages
        // give 630; with no packages it is zero high.
        packagesLV.getLayoutParams().height = packagesList.size() * 210;
        packagesLV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Skipped on the first click, when no row has been highlighted yet.
                        if (lastView != null) {
                            lastView.packageDescription.get().setTextColor(
                                    context.getResources().getColor(
                                            R.color.dark_grey));
                            lastView.packagePrice.get().setTextColor(
                                    context.getResources().getColor(
                                            R.color.dark_grey));
                            lastView.packagePrice.get().setBackgroundDrawable(
                                    context.getResources().getDrawable(
                                            R.drawable.rect_border_grey));
                            // Normal style undoes the bold set on selection.
                            lastView.packagePrice.get().setTypeface(null, Typeface.NORMAL);
                        }
                        // getView tags every row view with its ViewHolder, so the tapped row's
                        // text views come straight from the tag.
                        ViewHolder viewHolder = (ViewHolder) view.getTag();
                        viewHolder.packageDescription.get().setTextColor(
                                context.getResources().getColor(R.color.colorPrimary));
                        viewHolder.packagePrice.get().setTextColor(
                                context.getResources().getColor(R.color.colorPrimary));
                        viewHolder.packagePrice.get().setBackgroundDrawable(
                                context.getResources().getDrawable(R.drawable.rect_border_purple));
                        viewHolder.packagePrice.get().setTypeface(null, Typeface.BOLD);
                        lastView = viewHolder;
                        selectedItem = position;
                    }
                });
    }

    public String getSelectedId() {
        // Returns "-1" before any click; after the third row is tapped it returns the id of the
        // package at position 2, turned into a string.
        return selectedItem == -1 ? "-1" : packagesList.get(selectedItem).getIdPackage() + "";
    }

    /**
     * Caches the two text views of a row so clicks and rebinding avoid repeated lookups; both are
     * reached through get() on weak references.
     */
    public class ViewHolder {
        public WeakReference<AppCompatTextView> packageDescription;
        public WeakReference<AppCompatTextView> packagePrice;
        public RelativeLayout rowPackage;

        public ViewHolder(View convertView) {
            packageDescription = new WeakReference<AppCompatTextView>((AppCompatTextView) convertView
                    .findViewById(R.id.package_description));
            packagePrice = new WeakReference<AppCompatTextView>((AppCompatTextView) convertView
                    .findViewById(R.id.package_price));
            rowPackage = (RelativeLayout) convertView.findViewById(R.id.rowPackage);
        }

    }

    /**
     * Feeds the package list to the ListView with one row per package, and uses the row position
     * as the item id.
     */
    public class PackagesAdapter extends BaseAdapter {
        ArrayList<Package> packageList;
        Context context;
        ViewHolder holder;

        public PackagesAdapter(Context context, ArrayList<Package> object) {
            packageList = object;
            this.context = context;
        }

        @Override
        public int getCount() {
            return packageList.size();
        }

        @Override
        public Package getItem(int position) {
            return packageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated and tagged with a new holder only when no recycled view is passed
            // in; a recycled view reuses the holder in its tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_packages, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind writes the name and price of the package at position i into the row's two
            // text views.
            holder.packageDescription.get().setText(getItem(i).getPackageName());
            holder.packagePrice.get().setText(getItem(i).getPackagePrice());
            return convertView;
        }

    }

    /**
     * These getters look up views of the dialog layout, so they work only after the constructor
     * has set it.
     */
    public AppCompatButton getDialogNegativeButton() {
        return (AppCompatButton) this.findViewById(R.id.dialog_no);
    }

    public AppCompatButton getDialogPositiveButton() {
        return (AppCompatButton) this.findViewById(R.id.dialog_yes);
    }

    public AppCompatTextView getDialogTitle() {
        return (AppCompatTextView) this.findViewById(R.id.dialog_title);
    }
}
