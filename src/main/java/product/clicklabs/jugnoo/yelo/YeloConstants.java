/*
 * Shared string constants for the yelo package. Interface fields are implicitly public static
 * final, so each one is a compile-time constant. Any code that writes and reads the same entry
 * must use the same constant for both sides to match.
 */
package product.clicklabs.jugnoo.yelo;

public interface YeloConstants {

    String HIDE_BACK = "HIDE_BACK";
    String REDIRECT_URL = "REDIRECT_URL";
    String TRACK_URL = "TRACK_URL";
    /**
     * These lowercase values differ in case from the uppercase keys around them, and lookups by
     * string are case-sensitive, so the two cannot be swapped.
     */
    String PUSH_SOURCE = "push_source";
    String FROM_PUSH = "FROM_PUSH";
    /**
     * These two values are display text rather than lookup keys.
     */
    String YELO_CHANNEL_NAME = "FCM";
    String YELO_CHANNEL_DESC = "Firebase Cloud Messaging";
    String YELO_FCM_PARAM = "picture";
    String IMAGE = "image";
    String TEXT = "text";
    String IMAGE_URL = "image_url";
    String TITLE = "title";
    String MESSAGE = "message";
    String CHANNEL_ID = "channel_id";
    String IS_ANNOUNCEMENT_PUSH = "is_announcement_push";
    String CUSTOM_ATTRIBUTES = "custom_attributes";
    String USER_TYPE = "USER_TYPE";
    String DEVICE_ID = "DEVICE_ID";
    String DEVICE_TOKEN = "DEVICE_TOKEN";
    String MARKETPLACE_USERID = "MARKETPLACE_USERID";
    String ACCESS_TOKEN = "ACCESS_TOKEN";
    String IS_SHOW_ANNOUNCEMENTS_SECTION = "IS_SHOW_ANNOUNCEMENTS_SECTION";
    String ACCESSTOKEN_URL = "ACCESSTOKEN_URL";
    String WEBAPP_URL = "WEBAPP_URL";
    String USER_ID = "USER_ID";
    String ORDER_ID = "ORDER_ID";
    String MYPREF = "MyPref";
    String FUGU = "FUGU";

}
