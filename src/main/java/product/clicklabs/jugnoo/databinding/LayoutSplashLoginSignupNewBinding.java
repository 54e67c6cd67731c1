/*
 * Gathers the views of the splash login and signup layout into typed final fields, so callers can
 * reach each child without doing their own findViewById lookups. Callers either use one of the
 * inflate methods, which inflate the layout resource and hand the root to bind, or call bind
 * directly on a tree they have already inflated. bind looks up every required child by id in a
 * fixed order. At the first id with no matching view it stops and throws a NullPointerException
 * that names that id's resource; otherwise it builds the binding through the private constructor.
 * The root must be a ScrollView, and it is exposed both through getRoot and through the scrollRoot
 * field.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.optless.WhatsappLoginButton;

import product.clicklabs.jugnoo.R;
import product.clicklabs.jugnoo.utils.ProgressWheel;

public final class LayoutSplashLoginSignupNewBinding implements ViewBinding {
/**
 * Root of the inflated tree, returned unchanged by getRoot.
 */
@NonNull
private final ScrollView rootView;

/**
 * Holds the root view itself rather than a child found by id, so it is always the same object as
 * rootView.
 */
@NonNull
public final ScrollView scrollRoot;

@NonNull
public final Button bLoginPhoneNumber;

@NonNull
public final View backgroundLanguage;

/**
 * ConstraintLayout helpers such as this barrier and the guidelines below draw nothing themselves.
 * They are kept as fields so code can read or change their constraint settings at runtime.
 */
@NonNull
public final Barrier barrierFbGoogle;

@NonNull
public final CheckBox cbTerms;

@NonNull
public final EditText editTextPhoneNumber;

@NonNull
public final Guideline glEnd;

@NonNull
public final Guideline glStart;

/**
 * A ConstraintLayout Group applies visibility to all the views it references, so changing this
 * field's visibility shows or hides that whole set together.
 */
@NonNull
public final Group groupEditTextPhoneNumber;

@NonNull
public final Group groupOR;

@NonNull
public final ImageView imageViewDebug1;

@NonNull
public final ImageView imageViewDebug2;

@NonNull
public final ImageView imageViewDebug3;

@NonNull
public final ImageView imageViewYellowLoadingBarSplash;

@NonNull
public final AppCompatImageView ivDropDown;

@NonNull
public final ImageView ivOrEnd;

@NonNull
public final ImageView ivOrStart;

@NonNull
public final ImageView ivSplashIcon;

@NonNull
public final Spinner languageSpinner;

@NonNull
public final LinearLayout linearLayoutWaiting;

@NonNull
public final LinearLayout llSTerms;

@NonNull
public final ProgressWheel progressLanguage;

@NonNull
public final RelativeLayout rlRestartTimer;

@NonNull
public final RelativeLayout rlTransparent;

@NonNull
public final Space spaceLanguage;

@NonNull
public final TextView textViewCounter;

@NonNull
public final TextView textViewLoginOr;

@NonNull
public final TextView textViewWaiting;

@NonNull
public final AppCompatTextView tvChooseLanguage;

@NonNull
public final TextView tvCountryCode;

@NonNull
public final TextView tvFacebook;

@NonNull
public final TextView tvGoogle;

@NonNull
public final AppCompatTextView tvLanguage;

@NonNull
public final TextView tvOtpPhoneNumber;

@NonNull
public final TextView tvSTerms;

@NonNull
public final TextView tvStartRideWithMivevex;

@NonNull
public final View viewBgPhoneNumber;

@NonNull
public final WhatsappLoginButton whatsappLogin;

private LayoutSplashLoginSignupNewBinding(@NonNull ScrollView rootView, @NonNull Button bLoginPhoneNumber,
    @NonNull View backgroundLanguage, @NonNull Barrier barrierFbGoogle,
    @NonNull CheckBox cbTerms, @NonNull EditText editTextPhoneNumber, @NonNull Guideline glEnd,
    @NonNull Guideline glStart, @NonNull Group groupEditTextPhoneNumber, @NonNull Group groupOR,
    @NonNull ImageView imageViewDebug1, @NonNull ImageView imageViewDebug2,
    @NonNull ImageView imageViewDebug3, @NonNull ImageView imageViewYellowLoadingBarSplash,
    @NonNull AppCompatImageView ivDropDown, @NonNull ImageView ivOrEnd,
    @NonNull ImageView ivOrStart, @NonNull ImageView ivSplashIcon, @NonNull Spinner languageSpinner,
    @NonNull LinearLayout linearLayoutWaiting, @NonNull LinearLayout llSTerms,
    @NonNull ProgressWheel progressLanguage, @NonNull RelativeLayout rlRestartTimer,
    @NonNull RelativeLayout rlTransparent, @NonNull ScrollView scrollRoot, @NonNull Space spaceLanguage,
    @NonNull TextView textViewCounter, @NonNull TextView textViewLoginOr,
    @NonNull TextView textViewWaiting, @NonNull AppCompatTextView tvChooseLanguage,
    @NonNull TextView tvCountryCode, @NonNull TextView tvFacebook, @NonNull TextView tvGoogle,
    @NonNull AppCompatTextView tvLanguage, @NonNull TextView tvOtpPhoneNumber,
    @NonNull TextView tvSTerms, @NonNull TextView tvStartRideWithMivevex,
    @NonNull View viewBgPhoneNumber, @NonNull WhatsappLoginButton whatsappLogin) {
  // bind passes the same root object for both rootView and scrollRoot, so these two fields are
  // never different views.
  this.rootView = rootView;
  this.scrollRoot = scrollRoot;
  this.bLoginPhoneNumber = bLoginPhoneNumber;
  this.backgroundLanguage = backgroundLanguage;
  this.barrierFbGoogle = barrierFbGoogle;
  this.cbTerms = cbTerms;
  this.editTextPhoneNumber = editTextPhoneNumber;
  this.glEnd = glEnd;
  this.glStart = glStart;
  this.groupEditTextPhoneNumber = groupEditTextPhoneNumber;
  this.groupOR = groupOR;
  this.imageViewDebug1 = imageViewDebug1;
  this.imageViewDebug2 = imageViewDebug2;
  this.imageViewDebug3 = imageViewDebug3;
  this.imageViewYellowLoadingBarSplash = imageViewYellowLoadingBarSplash;
  this.ivDropDown = ivDropDown;
  this.ivOrEnd = ivOrEnd;
  this.ivOrStart = ivOrStart;
  this.ivSplashIcon = ivSplashIcon;
  this.languageSpinner = languageSpinner;
  this.linearLayoutWaiting = linearLayoutWaiting;
  this.llSTerms = llSTerms;
  this.progressLanguage = progressLanguage;
  this.rlRestartTimer = rlRestartTimer;
  this.rlTransparent = rlTransparent;
  this.spaceLanguage = spaceLanguage;
  this.textViewCounter = textViewCounter;
  this.textViewLoginOr = textViewLoginOr;
  this.textViewWaiting = textViewWaiting;
  this.tvChooseLanguage = tvChooseLanguage;
  this.tvCountryCode = tvCountryCode;
  this.tvFacebook = tvFacebook;
  this.tvGoogle = tvGoogle;
  this.tvLanguage = tvLanguage;
  this.tvOtpPhoneNumber = tvOtpPhoneNumber;
  this.tvSTerms = tvSTerms;
  this.tvStartRideWithMivevex = tvStartRideWithMivevex;
  this.viewBgPhoneNumber = viewBgPhoneNumber;
  this.whatsappLogin = whatsappLogin;
}

@Override
@NonNull
public ScrollView getRoot() {
  // Returns the root that was given to bind; it is never looked up again.
  return rootView;
}

/**
 * Inflates with no parent, so the inflater has no container from which to build layout params for
 * the root. The caller must add getRoot() to a container itself if it needs one.
 */
@NonNull
public static LayoutSplashLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Passing parent lets the inflater generate layout params for the root that suit that container.
 * parent must be non-null when attachToParent is true, because addView is then called on it
 * directly.
 */
@NonNull
public static LayoutSplashLoginSignupNewBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater is always told not to attach. With attach set to true it would return the parent
  // instead of the layout root, and bind would then search from the wrong view. Attaching is done
  // manually below.
  View root = inflater.inflate(R.layout.layout_splash_login_signup_new, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // bind runs after any attach. If a required view is missing, the exception is thrown after the
  // root has already been added to parent.
  return bind(root);
}

/**
 * Resolves each child with ViewBindings.findChildViewById, which searches only among the
 * descendants of rootView. Lookups run in the same order as the constructor parameters. Example:
 * if the tree lacks the checkbox id, the lookups for bLoginPhoneNumber, backgroundLanguage and
 * barrierFbGoogle succeed, then the cbTerms lookup returns null. Control breaks out of the block
 * with id still holding the checkbox id, and the method throws with that id's resource name.
 */
@NonNull
public static LayoutSplashLoginSignupNewBinding bind(@NonNull View rootView) {
  // id is declared outside the labeled block so that its last assigned value survives the break
  // and can be named in the exception.
  int id;
  // Labeled block: each failed lookup leaves through break missingId, which skips the return and
  // falls through to the throw below.
  missingId: {
    id = product.customer.pikup.R.id.bLoginPhoneNumber;
    Button bLoginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    // Every lookup in this method is required; none may return null, and each one uses this same
    // break to report the id that failed.
    if (bLoginPhoneNumber == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.backgroundLanguage;
    View backgroundLanguage = ViewBindings.findChildViewById(rootView, id);
    if (backgroundLanguage == null) {
      break missingId;
    }

    id = R.id.barrierFbGoogle;
    Barrier barrierFbGoogle = ViewBindings.findChildViewById(rootView, id);
    if (barrierFbGoogle == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.cbTerms;
    CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
    if (cbTerms == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.editTextPhoneNumber;
    EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    if (editTextPhoneNumber == null) {
      break missingId;
    }

    id = R.id.glEnd;
    Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
    if (glEnd == null) {
      break missingId;
    }

    id = R.id.glStart;
    Guideline glStart = ViewBindings.findChildViewById(rootView, id);
    if (glStart == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.groupEditTextPhoneNumber;
    Group groupEditTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    if (groupEditTextPhoneNumber == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.groupOR;
    Group groupOR = ViewBindings.findChildViewById(rootView, id);
    if (groupOR == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.imageViewDebug1;
    ImageView imageViewDebug1 = ViewBindings.findChildViewById(rootView, id);
    if (imageViewDebug1 == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.imageViewDebug2;
    ImageView imageViewDebug2 = ViewBindings.findChildViewById(rootView, id);
    if (imageViewDebug2 == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.imageViewDebug3;
    ImageView imageViewDebug3 = ViewBindings.findChildViewById(rootView, id);
    if (imageViewDebug3 == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.imageViewYellowLoadingBarSplash;
    ImageView imageViewYellowLoadingBarSplash = ViewBindings.findChildViewById(rootView, id);
    if (imageViewYellowLoadingBarSplash == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.ivDropDown;
    AppCompatImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
    if (ivDropDown == null) {
      break missingId;
    }

    id = R.id.ivOrEnd;
    ImageView ivOrEnd = ViewBindings.findChildViewById(rootView, id);
    if (ivOrEnd == null) {
      break missingId;
    }

    id = R.id.ivOrStart;
    ImageView ivOrStart = ViewBindings.findChildViewById(rootView, id);
    if (ivOrStart == null) {
      break missingId;
    }

    id = R.id.ivSplashIcon;
    ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivSplashIcon == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.language_spinner;
    Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
    if (languageSpinner == null) {
      break missingId;
    }

    id = R.id.linearLayoutWaiting;
    LinearLayout linearLayoutWaiting = ViewBindings.findChildViewById(rootView, id);
    if (linearLayoutWaiting == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.llSTerms;
    LinearLayout llSTerms = ViewBindings.findChildViewById(rootView, id);
    if (llSTerms == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.progressLanguage;
    ProgressWheel progressLanguage = ViewBindings.findChildViewById(rootView, id);
    if (progressLanguage == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.rlRestartTimer;
    RelativeLayout rlRestartTimer = ViewBindings.findChildViewById(rootView, id);
    if (rlRestartTimer == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.rlTransparent;
    RelativeLayout rlTransparent = ViewBindings.findChildViewById(rootView, id);
    if (rlTransparent == null) {
      break missingId;
    }

    // The root itself serves as the scroll root, so this is a cast rather than a lookup. It throws
    // ClassCastException if bind receives a root that is not a ScrollView, and the remaining
    // lookups are then never tried.
    ScrollView scrollRoot = (ScrollView) rootView;

    id = R.id.spaceLanguage;
    Space spaceLanguage = ViewBindings.findChildViewById(rootView, id);
    if (spaceLanguage == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.textViewCounter;
    TextView textViewCounter = ViewBindings.findChildViewById(rootView, id);
    if (textViewCounter == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.textViewLoginOr;
    TextView textViewLoginOr = ViewBindings.findChildViewById(rootView, id);
    if (textViewLoginOr == null) {
      break missingId;
    }

    id = R.id.textViewWaiting;
    TextView textViewWaiting = ViewBindings.findChildViewById(rootView, id);
    if (textViewWaiting == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvChooseLanguage;
    AppCompatTextView tvChooseLanguage = ViewBindings.findChildViewById(rootView, id);
    if (tvChooseLanguage == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvCountryCode;
    TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
    if (tvCountryCode == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvFacebook;
    TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
    if (tvFacebook == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvGoogle;
    TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
    if (tvGoogle == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvLanguage;
    AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
    if (tvLanguage == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvOtpPhoneNumber;
    TextView tvOtpPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvOtpPhoneNumber == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvSTerms;
    TextView tvSTerms = ViewBindings.findChildViewById(rootView, id);
    if (tvSTerms == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.tvStartRideWithMivevex;
    TextView tvStartRideWithMivevex = ViewBindings.findChildViewById(rootView, id);
    if (tvStartRideWithMivevex == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.viewBgPhoneNumber;
    View viewBgPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    if (viewBgPhoneNumber == null) {
      break missingId;
    }

    id = product.customer.pikup.R.id.whatsapp_login;
    WhatsappLoginButton whatsappLogin = ViewBindings.findChildViewById(rootView, id);
    if (whatsappLogin == null) {
      break missingId;
    }

    // Reached only when every lookup has found a view. The root is cast again for the rootView
    // parameter, so rootView and scrollRoot receive the same object.
    return new LayoutSplashLoginSignupNewBinding((ScrollView) rootView, bLoginPhoneNumber,
        backgroundLanguage, barrierFbGoogle, cbTerms, editTextPhoneNumber, glEnd, glStart,
        groupEditTextPhoneNumber, groupOR, imageViewDebug1, imageViewDebug2, imageViewDebug3,
        imageViewYellowLoadingBarSplash, ivDropDown, ivOrEnd, ivOrStart, ivSplashIcon,
        languageSpinner, linearLayoutWaiting, llSTerms, progressLanguage, rlRestartTimer,
        rlTransparent, scrollRoot, spaceLanguage, textViewCounter, textViewLoginOr, textViewWaiting,
        tvChooseLanguage, tvCountryCode, tvFacebook, tvGoogle, tvLanguage, tvOtpPhoneNumber,
        tvSTerms, tvStartRideWithMivevex, viewBgPhoneNumber, whatsappLogin);
  }
  // getResourceName turns the numeric id into its package:type/name form for the message. If the
  // id is unknown to these resources, getResourceName itself throws Resources.NotFoundException.
  String missingId = rootView.getResources().getResourceName(id);
  // A plain NullPointerException signals that the inflated tree lacks a view this binding
  // requires. No partial binding is ever returned in that case.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
