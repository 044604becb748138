/*
 * Copies each RevenueCat purchaser-info update into the shared RevenueCatHelper. It stores the
 * active subscriptions first, then the period type of the entitlement keyed "subscription", as a
 * string.
 */
package app.billing;

import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener;

import hint.horoscope.shared.billing.RevenueCatHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionUpdateListener implements UpdatedPurchaserInfoListener {

  public final RevenueCatHelper helper;

  public SubscriptionUpdateListener(RevenueCatHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void onReceived(PurchaserInfo it) {
    Intrinsics.checkNotNullParameter(it, "it");
    this.helper.setActiveSubscriptions(it.getActiveSubscriptions());
    RevenueCatHelper revenueCatHelper = this.helper;
    EntitlementInfo info = it.getEntitlements().get("subscription");

    String periodTypeName;
    if (info != null) {
      PeriodType periodType = info.getPeriodType();
      if (periodType != null) {
        periodTypeName = periodType.name();
      } else {
        periodTypeName = null;
      }
    } else {
      periodTypeName = null;
    }

    // A missing entitlement or period type leaves periodTypeName null, and String.valueOf turns
    // that into the text "null", so setPeriodType always gets a non-null string.
    revenueCatHelper.setPeriodType(String.valueOf(periodTypeName));
  }
}
