/*
 * Binds a row with a title TextView, a consent SwitchCompat, an icon, a dropdownContent
 * LinearLayout, a description, and a legIntSection LinearLayout with a second SwitchCompat,
 * legIntToggle. A privacyLink TextView completes the row. bind looks up all eight views by id from
 * the already inflated root, in the order the fields are declared, and builds the object only when
 * each one is found. Otherwise it throws, naming the first missing id. The fields are public and
 * final, so callers read the views directly and the binding never changes after construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/analytics_partner.xml, bound as ViewBinding binds them.
 */
public final class AnalyticsPartnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Found under consent_toggle. It shares its type with legIntToggle, so if their two ids were
     * swapped in bind, each field would silently hold the other switch.
     */
    @NonNull
    public final SwitchCompat consentToggle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout dropdownContent;

    @NonNull
    public final TextView description;

    /**
     * A LinearLayout rather than a single view, so callers can act on the whole group, such as its
     * visibility, through one field.
     */
    @NonNull
    public final LinearLayout legIntSection;

    @NonNull
    public final SwitchCompat legIntToggle;

    @NonNull
    public final TextView privacyLink;

    /**
     * Parameters follow field order. Several share a type (four TextViews, two LinearLayouts, two
     * SwitchCompats), so the compiler cannot catch a swapped argument among them.
     */
    private AnalyticsPartnerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull SwitchCompat consentToggle,
            @NonNull ImageView icon,
            @NonNull LinearLayout dropdownContent,
            @NonNull TextView description,
            @NonNull LinearLayout legIntSection,
            @NonNull SwitchCompat legIntToggle,
            @NonNull TextView privacyLink) {
        this.rootView = rootView;
        this.title = title;
        this.consentToggle = consentToggle;
        this.icon = icon;
        this.dropdownContent = dropdownContent;
        this.description = description;
        this.legIntSection = legIntSection;
        this.legIntToggle = legIntToggle;
        this.privacyLink = privacyLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static AnalyticsPartnerBinding bind(@NonNull View rootView) {
        // Set before every lookup, so it always matches the lookup that just failed.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // If the layout has title but no consent_toggle, id equals R.id.consent_toggle at the
            // break. The message then names consent_toggle, even if later views such as
            // privacy_link are also absent.
            id = R.id.consent_toggle;
            SwitchCompat consentToggle = ViewBindings.findChildViewById(rootView, id);
            if (consentToggle == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.dropdown_content;
            LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
            if (dropdownContent == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // Lookups do not depend on one another. Their order only decides which missing id is
            // reported first.
            id = R.id.leg_int_section;
            LinearLayout legIntSection = ViewBindings.findChildViewById(rootView, id);
            if (legIntSection == null) {
                break missingId;
            }
            id = R.id.leg_int_toggle;
            SwitchCompat legIntToggle = ViewBindings.findChildViewById(rootView, id);
            if (legIntToggle == null) {
                break missingId;
            }
            // The last lookup. Passing this check means all eight views exist and construction can
            // proceed.
            id = R.id.privacy_link;
            TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
            if (privacyLink == null) {
                break missingId;
            }
            // ClassCastException here means the root is not a LinearLayout. That check comes only
            // after every child lookup has passed.
            return new AnalyticsPartnerBinding(
                    (LinearLayout) rootView,
                    title,
                    consentToggle,
                    icon,
                    dropdownContent,
                    description,
                    legIntSection,
                    legIntToggle,
                    privacyLink);
        }
        // Reached only through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
