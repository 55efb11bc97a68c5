/*
 * Runs one of five branches, chosen by the id set at construction, on a single captured object.
 * Ids 0, 1 and 3 forward that object to MouseWheelScrollingLogic.b, SelectionManager_androidKt.i
 * and e2.e. Id 2 walks the groups of an m.a_2 config and gathers the parts of the kept items into
 * an m.b_2. Any other id returns the constant c40.b_2.d.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;

import c40.c_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.m;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import r30.t;

import u30.c1_2;

import v20.y_2;

public final class SelectionOrModelBuilder implements j30.a_2 {
    public final int id;
    public final Object captured;

    public SelectionOrModelBuilder(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object captured = this.captured;
        switch (id) {
            case 0:
                return MouseWheelScrollingLogic.b((w30.h_2) captured);
            case 1:
                return SelectionManager_androidKt.i((SelectionManager) captured);
            case 2:
                {
                    // The config may be null; then no loop runs and the result holds empty lists,
                    // including an a_2 with two empty lists.
                    m.a_2 config = (m.a_2) captured;
                    // linearEntries, extraFirst and extraSecond gather values across all groups.
                    // linearGroups and otherGroups get exactly one inner list per group.
                    ArrayList linearEntries = new ArrayList<>();
                    ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b0_2> extraFirst = new ArrayList<>();
                    ArrayList<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b0_2> extraSecond = new ArrayList<>();
                    ArrayList linearGroups = new ArrayList<>();
                    ArrayList otherGroups = new ArrayList<>();
                    if (config != null) {
                        // For each group, only items whose d value is null or blank are collected
                        Iterator<List<i>> iterator = config.c.iterator();
                        while (iterator.hasNext()) {
                            List<i> group = iterator.next();
                            ArrayList groupLinear = new ArrayList<>();
                            ArrayList groupOther = new ArrayList<>();
                            // Filtering into blankItems first means the second pass only
                            // classifies kept items, in their original order.
                            ArrayList<i> blankItems = new ArrayList<>();
                            for (i element : group) {
                                String d = element.d;
                                if (d == null || t.G(d)) {
                                    blankItems.add(element);
                                }
                            }
                            for (i item : blankItems) {
                                j type = item.e;
                                // For a j.b_2 item, linear.d goes to y_2.t with linearEntries. The
                                // e extras' b and c go with the two extra lists only when e is
                                // non-null, and linear.f goes with this group's groupLinear.
                                if (type instanceof j.b_2) {
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.r_2 linear = ((j.b_2) type).a;
                                    y_2.t(linearEntries, linear.d);
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2 extras = linear.e;
                                    if (extras != null) {
                                        y_2.t(extraFirst, extras.b);
                                        y_2.t(extraSecond, extras.c);
                                    }
                                    y_2.t(groupLinear, linear.f);
                                    // The continue skips the j.a_2 check, so a j.b_2 item never
                                    // reaches the throw.
                                    continue;
                                }
                                // A type that is neither j.b_2 nor j.a_2, null included, aborts
                                // the whole build with u20.o, and no partial result is returned.
                                if (!(type instanceof j.a_2)) {
                                    throw new u20.o();
                                }
                                y_2.t(groupOther, ((j.a_2) type).a);
                            }
                            // Both lists are added even when empty, keeping positions aligned with
                            // config.c. For example, groups [b_2 item, a_2 item] give linearGroups
                            // [f-list, empty] and otherGroups [empty, a-list].
                            linearGroups.add(groupLinear);
                            otherGroups.add(groupOther);
                        }
                    }
                    // The a_2 gets null as its first argument and the two extra lists as the
                    // others.
                    return new m.b_2(linearEntries,
                            new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2(null, extraFirst,
                            extraSecond), linearGroups, otherGroups);
                }
            case 3:
                return com.inmobi.media.e2.e((com.inmobi.media.e2) captured);
            default:
                {
                    ((z00.e_2) (y00.f) captured).e.getClass();
                    c_2 ignored = c1_2.a;
                    return c40.b_2.d;
                }
        }
    }

    /**
     * Fixes id 2, so invoke takes the model-building branch on config.
     */
    public SelectionOrModelBuilder(m payload, m.a_2 config) {
        this.id = 2;
        this.captured = config;
    }

}
