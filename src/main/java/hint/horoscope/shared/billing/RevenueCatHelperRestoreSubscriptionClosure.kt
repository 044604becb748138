/*
 * Restore error handler that passes a generic failure to the callback and drops the SDK error.
 */
package hint.horoscope.shared.billing

import com.revenuecat.purchases.PurchasesError

class RevenueCatHelperRestoreSubscriptionClosure(
    private val onResult: (Result<Unit>) -> Unit
) : (PurchasesError) -> Unit {

    override fun invoke(error: PurchasesError) {
        onResult.invoke(Result.failure(Exception("Failure")))
    }
}
