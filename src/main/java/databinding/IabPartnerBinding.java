/*
 * Binds a detailed partner row under a LinearLayout root: a title, a consent SwitchCompat, an
 * icon, and a dropdownContent LinearLayout. The rest are views for a vendor link, purposes,
 * special purposes, features, a legIntSection with its own switch and link, a purpose list, data
 * categories and retention. bind walks twenty-one ids in field order, one lookup per field, and
 * reaches the constructor only if every view is found. The first null ends the walk, and the
 * thrown message names that id. The binding holds only view references, so filling in text is left
 * to callers.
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
 * Views of layout/iab_partner.xml, bound as ViewBinding binds them.
 */
public final class IabPartnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Found under consent_toggle. The second switch uses leg_int_switch here, not leg_int_toggle
     * as in AnalyticsPartnerBinding, so code copied between the two bindings must use the id each
     * layout declares.
     */
    @NonNull
    public final SwitchCompat consentToggle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout dropdownContent;

    @NonNull
    public final TextView vendorLink;

    @NonNull
    public final TextView purposesHeader;

    /**
     * A LinearLayout among mostly TextViews, so callers can add or remove child views in it.
     */
    @NonNull
    public final LinearLayout purposesContainer;

    @NonNull
    public final TextView specialPurposesHeader;

    @NonNull
    public final TextView specialPurposesText;

    @NonNull
    public final TextView featuresHeader;

    @NonNull
    public final TextView featuresText;

    /**
     * Groups the legitimate-interest switch and link. Acting on this field, for example its
     * visibility, affects both together without touching legIntSwitch or legIntLink.
     */
    @NonNull
    public final LinearLayout legIntSection;

    /**
     * Both switches are SwitchCompat, so a swapped id between consent_toggle and leg_int_switch
     * would compile and bind without any error.
     */
    @NonNull
    public final SwitchCompat legIntSwitch;

    @NonNull
    public final TextView legIntLink;

    @NonNull
    public final TextView purposeListHeader;

    @NonNull
    public final TextView purposeListText;

    @NonNull
    public final TextView dataCategoriesHeader;

    @NonNull
    public final TextView dataCategoriesText;

    @NonNull
    public final TextView retentionLabel;

    /**
     * Typed as plain View, so any view class under retention_divider binds here without a cast
     * failure.
     */
    @NonNull
    public final View retentionDivider;

    @NonNull
    public final TextView retentionText;

    /**
     * Twenty-two parameters, fourteen of them TextViews. A swap among those compiles silently, so
     * the order must match both the field order and the argument order in bind.
     */
    private IabPartnerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull SwitchCompat consentToggle,
            @NonNull ImageView icon,
            @NonNull LinearLayout dropdownContent,
            @NonNull TextView vendorLink,
            @NonNull TextView purposesHeader,
            @NonNull LinearLayout purposesContainer,
            @NonNull TextView specialPurposesHeader,
            @NonNull TextView specialPurposesText,
            @NonNull TextView featuresHeader,
            @NonNull TextView featuresText,
            @NonNull LinearLayout legIntSection,
            @NonNull SwitchCompat legIntSwitch,
            @NonNull TextView legIntLink,
            @NonNull TextView purposeListHeader,
            @NonNull TextView purposeListText,
            @NonNull TextView dataCategoriesHeader,
            @NonNull TextView dataCategoriesText,
            @NonNull TextView retentionLabel,
            @NonNull View retentionDivider,
            @NonNull TextView retentionText) {
        this.rootView = rootView;
        this.title = title;
        this.consentToggle = consentToggle;
        this.icon = icon;
        this.dropdownContent = dropdownContent;
        this.vendorLink = vendorLink;
        this.purposesHeader = purposesHeader;
        this.purposesContainer = purposesContainer;
        this.specialPurposesHeader = specialPurposesHeader;
        this.specialPurposesText = specialPurposesText;
        this.featuresHeader = featuresHeader;
        this.featuresText = featuresText;
        this.legIntSection = legIntSection;
        this.legIntSwitch = legIntSwitch;
        this.legIntLink = legIntLink;
        this.purposeListHeader = purposeListHeader;
        this.purposeListText = purposeListText;
        this.dataCategoriesHeader = dataCategoriesHeader;
        this.dataCategoriesText = dataCategoriesText;
        this.retentionLabel = retentionLabel;
        this.retentionDivider = retentionDivider;
        this.retentionText = retentionText;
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
    public static IabPartnerBinding bind(@NonNull View rootView) {
        // Reassigned before each of the twenty-one lookups, so after a break it names exactly the
        // lookup that failed.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // If the layout has title but lacks consent_toggle and every later view, id is
            // R.id.consent_toggle at the break, and only that name appears in the message.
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
            id = R.id.vendor_link;
            TextView vendorLink = ViewBindings.findChildViewById(rootView, id);
            if (vendorLink == null) {
                break missingId;
            }
            id = R.id.purposes_header;
            TextView purposesHeader = ViewBindings.findChildViewById(rootView, id);
            if (purposesHeader == null) {
                break missingId;
            }
            // Each lookup searches from rootView independently. A missing purposes_header does not
            // affect finding purposes_container, only which id is reported.
            id = R.id.purposes_container;
            LinearLayout purposesContainer = ViewBindings.findChildViewById(rootView, id);
            if (purposesContainer == null) {
                break missingId;
            }
            id = R.id.special_purposes_header;
            TextView specialPurposesHeader = ViewBindings.findChildViewById(rootView, id);
            if (specialPurposesHeader == null) {
                break missingId;
            }
            id = R.id.special_purposes_text;
            TextView specialPurposesText = ViewBindings.findChildViewById(rootView, id);
            if (specialPurposesText == null) {
                break missingId;
            }
            id = R.id.features_header;
            TextView featuresHeader = ViewBindings.findChildViewById(rootView, id);
            if (featuresHeader == null) {
                break missingId;
            }
            id = R.id.features_text;
            TextView featuresText = ViewBindings.findChildViewById(rootView, id);
            if (featuresText == null) {
                break missingId;
            }
            // The legIntSection lookup comes before its switch and link, so a layout with no such
            // section reports leg_int_section rather than leg_int_switch.
            id = R.id.leg_int_section;
            LinearLayout legIntSection = ViewBindings.findChildViewById(rootView, id);
            if (legIntSection == null) {
                break missingId;
            }
            id = R.id.leg_int_switch;
            SwitchCompat legIntSwitch = ViewBindings.findChildViewById(rootView, id);
            if (legIntSwitch == null) {
                break missingId;
            }
            id = R.id.leg_int_link;
            TextView legIntLink = ViewBindings.findChildViewById(rootView, id);
            if (legIntLink == null) {
                break missingId;
            }
            id = R.id.purpose_list_header;
            TextView purposeListHeader = ViewBindings.findChildViewById(rootView, id);
            if (purposeListHeader == null) {
                break missingId;
            }
            id = R.id.purpose_list_text;
            TextView purposeListText = ViewBindings.findChildViewById(rootView, id);
            if (purposeListText == null) {
                break missingId;
            }
            id = R.id.data_categories_header;
            TextView dataCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
            if (dataCategoriesHeader == null) {
                break missingId;
            }
            id = R.id.data_categories_text;
            TextView dataCategoriesText = ViewBindings.findChildViewById(rootView, id);
            if (dataCategoriesText == null) {
                break missingId;
            }
            id = R.id.retention_label;
            TextView retentionLabel = ViewBindings.findChildViewById(rootView, id);
            if (retentionLabel == null) {
                break missingId;
            }
            // Found as View, so this lookup fails only when the id is absent, never because of the
            // view's class.
            id = R.id.retention_divider;
            View retentionDivider = ViewBindings.findChildViewById(rootView, id);
            if (retentionDivider == null) {
                break missingId;
            }
            // The last lookup. Passing it means all twenty-one children exist.
            id = R.id.retention_text;
            TextView retentionText = ViewBindings.findChildViewById(rootView, id);
            if (retentionText == null) {
                break missingId;
            }
            // ClassCastException here means the root is not a LinearLayout. It is raised only
            // after every child lookup has succeeded.
            return new IabPartnerBinding(
                    (LinearLayout) rootView,
                    title,
                    consentToggle,
                    icon,
                    dropdownContent,
                    vendorLink,
                    purposesHeader,
                    purposesContainer,
                    specialPurposesHeader,
                    specialPurposesText,
                    featuresHeader,
                    featuresText,
                    legIntSection,
                    legIntSwitch,
                    legIntLink,
                    purposeListHeader,
                    purposeListText,
                    dataCategoriesHeader,
                    dataCategoriesText,
                    retentionLabel,
                    retentionDivider,
                    retentionText);
        }
        // Reached only through a break, with id set to the first of the twenty-one views that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
