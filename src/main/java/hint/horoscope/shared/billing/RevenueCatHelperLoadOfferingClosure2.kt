/*
 * Offerings success handler: it takes the first package of the current offering, stores it as the
 * helper's currentPackage and reports it. It reports failure when there is no current offering or
 * no package.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package

class RevenueCatHelperLoadOfferingClosure2(
    private val helper: RevenueCatHelper,
    private val onResult: ((Result<Package>) -> Unit)?
) : (Offerings) -> Unit {

    override fun invoke(offerings: Offerings) {
        val firstPackage = offerings.current?.availablePackages?.firstOrNull()
        if (firstPackage != null) {
            helper.currentPackage = firstPackage
            onResult?.invoke(Result.success(firstPackage))
        } else {
            onResult?.invoke(Result.failure(Exception("Failure")))
        }
    }
}
