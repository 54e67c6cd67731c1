/*
 * Gson reads each region from the server. RegionFare builds the fare text and prefixes ~ unless
 * the region's fareMandatory is 1. Packages are found by scanning the list in order. tabSelected
 * is kept out of JSON and starts as a placeholder drawable.
 */
package product.clicklabs.jugnoo.home.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import product.clicklabs.jugnoo.R;
import product.clicklabs.jugnoo.retrofit.model.Package;
import product.clicklabs.jugnoo.utils.Utils;

/**
 * A vehicle type the user can ride in, with its fare and its rental or outstation packages.
 */
public class Region implements Serializable {
    @SerializedName("region_id")
    public int regionId;
    @SerializedName("region_name")
    public String regionName;
    @SerializedName("max_people")
    public int maxPeople;
    /**
     * Stays - when the server leaves the key out.
     */
    @SerializedName("eta")
    public String eta = "-";
    @SerializedName("ride_type")
    public int rideType;
    @SerializedName("reverse_bid")
    public int reverseBid;
    @SerializedName("fare_mandatory")
    public int fareMandatory;
    @SerializedName("images")
    public Images images = new Images();
    @SerializedName("region_fare")
    public RegionFare regionFare;
    @SerializedName("packages")
    public List<Package> packages = new ArrayList<>();
    public transient int tabSelected = R.drawable.ic_fresh_item_placeholder;

    /**
     * The first package of the given trip kind (1 round trip, 0 one way), or null.
     */
    public Package getFirstPackage(int returnTrip) {
        for (Package aPackage : packages) {
            // A package with no returnTrip never matches, and the null check also avoids unboxing
            // a null Integer. For example, packages one way then round trip, asked with 1, give
            // the second.
            if (aPackage.getReturnTrip() != null && aPackage.getReturnTrip() == returnTrip) {
                return aPackage;
            }
        }
        return null;
    }

    public Package getFirstPackage() {
        // Ignores the trip kind; null on an empty list.
        return packages.isEmpty() ? null : packages.get(0);
    }

    public static class Images implements Serializable {
        @SerializedName("tab_highlighted")
        public String tabHighlighted;
    }

    public static class RegionFare implements Serializable {
        @SerializedName("fare")
        public double fare;
        @SerializedName("striked_fare")
        public double strikedFare;
        @SerializedName("currency")
        public String currency;

        /**
         * The fare, with its currency when asked; a fare that is not mandatory is an estimate
         * and starts with "~".
         */
        public String getFareText(int fareMandatory, Region region, Boolean withCurrency) {
            return fareText(fare, fareMandatory, withCurrency);
        }

        /**
         * The fare before a discount, or "" when there is none.
         */
        public String getStrikedFareText(int fareMandatory, Region region, Boolean withCurrency) {
            // A strikedFare of 0 or below gives an empty string; 150 with fareMandatory 0 gives ~
            // plus the formatted 150.
            return strikedFare > 0 ? fareText(strikedFare, fareMandatory, withCurrency) : "";
        }

        private String fareText(double value, int fareMandatory, Boolean withCurrency) {
            // Without currency an empty string takes its place, so only the number is formatted.
            String text = Utils.INSTANCE.formatCurrencyValue(withCurrency ? currency : "", value);
            // Only exactly 1 marks a fixed fare; 0, 2 or any other value gets the ~.
            return fareMandatory == 1 ? text : "~" + text;
        }
    }
}
