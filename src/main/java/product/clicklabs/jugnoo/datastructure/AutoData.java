/*
 * Holds the ride data Gson reads from the server together with the user's current picks. The picks
 * are transient, so Gson neither reads them from JSON nor writes them back. Lists start empty, so
 * a missing key leaves an empty list, while an explicit null in the JSON replaces it.
 * partnerDataNew has no starting value and stays null when absent.
 */
package product.clicklabs.jugnoo.datastructure;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import product.clicklabs.jugnoo.home.models.Region;
import product.clicklabs.jugnoo.retrofit.model.NewWaypoint;
import product.clicklabs.jugnoo.retrofit.model.Package;
import product.clicklabs.jugnoo.retrofit.model.ServiceTypeValue;

/**
 * The ride side of the session: regions, the chosen service, pickup, drop and partner programmes.
 */
public class AutoData {
    @SerializedName("regions")
    public List<Region> regions = new ArrayList<>();
    @SerializedName("currency")
    public String currency;
    @SerializedName("distance_unit")
    public String distanceUnit;
    @SerializedName("partner_data_new")
    public List<PartnerData> partnerDataNew;
    @SerializedName("partner_data")
    public PartnerData partnerData;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("partner_verification_data")
    public int partnerVerificationData;
    @SerializedName("stops")
    public List<NewWaypoint> stops = new ArrayList<>();
    public transient LatLng pickupLatLng;
    public transient LatLng dropLatLng;
    /**
     * Starts as a ServiceType with rideType 0; HomeActivity overwrites rideType with the first
     * region's ride type.
     */
    public transient ServiceType serviceTypeSelected = new ServiceType();
    private transient Package selectedPackage;

    public void setSelectedPackage(Package selectedPackage) {
        this.selectedPackage = selectedPackage;
    }

    /**
     * The service the user picked, known by its ride type.
     */
    public static class ServiceType {
        public int rideType;

        public boolean isOutStation() {
            // True only when rideType equals the number ServiceTypeValue gives OUTSTATION.
            return rideType == ServiceTypeValue.OUTSTATION.getType();
        }

        public boolean isRentalOrOutstation() {
            // Either ride type counts, so a rental ride alone also returns true.
            return isOutStation() || rideType == ServiceTypeValue.RENTAL.getType();
        }
    }

    /**
     * One partner programme: full-time, part-time or refer and earn.
     */
    public static class PartnerData {
        @SerializedName("name")
        public String name;
        /**
         * Boxed, so an absent visibility stays null rather than reading as 0.
         */
        @SerializedName("visibility")
        public Integer visibility;
        @SerializedName("full_time_partner_video")
        public String fullTimePartnerVideo;
        @SerializedName("part_time_partner_video")
        public String partTimePartnerVideo;
        @SerializedName("full_time_partner_banner")
        public String fullTimePartnerBanner;
        @SerializedName("part_time_partner_banner")
        public String partTimePartnerBanner;
        @SerializedName("refer_earn_banner")
        public String referEarnBanner;
    }
}
