/*
 * Offerings error handler that reports a generic failed Result to the optional callback and drops
 * the SDK error.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

class RevenueCatHelperLoadOfferingClosure(
    private val onResult: ((Result<Package>) -> Unit)?
) : (PurchasesError) -> Unit {

    override fun invoke(error: PurchasesError) {
        onResult?.invoke(Result.failure(Exception("Failure")))
    }
}
