/*
 * One adapter object serves two interfaces, and each casts target to a different type. The d.a_2
 * callback casts it to M and both arguments to M.b_2. onCloseButtonVisible casts it to
 * VastRewardedViewModel. An instance therefore works only for the interface its target fits; the
 * other method throws ClassCastException.
 */
package util.adapter;

import com.adsurge.adn.d.d;
import com.adsurge.adn.j.M;

import net.pubnative.lite.sdk.rewarded.viewModel.VastRewardedViewModel;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class CloseButtonAdapter implements d.a_2, CloseButtonListener {
    public final Object target;

    public CloseButtonAdapter(Object target) {
        this.target = target;
    }

    @Override // com.adsurge.adn.d.d.a_2
    public void a(Object obj, Object obj2) {
        ((M) this.target).a((M.b_2) obj, (M.b_2) obj2);
    }

    @Override // net.pubnative.lite.sdk.vpaid.CloseButtonListener
    public void onCloseButtonVisible() {
        VastRewardedViewModel.b((VastRewardedViewModel) this.target);
    }
}
