/*
 * Holds static session state: the login in SplashNewActivity sets userData and autoData, and
 * checkIfTrivialAPIErrors clears userData. isMenuTagEnabled is false before login, and
 * getMultipleRouteEnabled gives 0 when the preference was never saved.
 */
package product.clicklabs.jugnoo;

import android.content.Context;

import product.clicklabs.jugnoo.datastructure.AutoData;
import product.clicklabs.jugnoo.datastructure.MenuInfoTags;
import product.clicklabs.jugnoo.datastructure.UserData;
import product.clicklabs.jugnoo.utils.Prefs;

/**
 * The session's data, filled by the login.
 */
public class Data {
    public static UserData userData;
    public static AutoData autoData;

    public static int getMultipleRouteEnabled(Context context) {
        return Prefs.with(context).getInt("multiple_route_enabled", 0);
    }

    public static boolean isMenuTagEnabled(MenuInfoTags tag) {
        return userData != null && userData.menuTags.contains(tag.getTag());
    }
}
