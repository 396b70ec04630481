// Stand-in: the billing service, with no store behind it; it answers unpaid.
package bayaba.test.billing;

import static bayaba.test.billing.Consts.ResponseCode.*;

public class BillingService {
	public static boolean sAnswerPaidForTests; // only tests set it
	private android.content.Context mContext;

	public class RequestPurchase {
		public String mProductId;
	}

	public class RestoreTransactions {
	}

	public void setContext(android.content.Context context) { mContext = context; }
	public void unbind() { mContext = null; }
	/**
	 * Always answers billing supported for type inapp, while a real billing service asks the store
	 * first.
	 */
	public void checkBillingSupported() { ResponseHandler.answer(o -> o.onBillingSupported(true, "inapp")); }

	public void restoreTransactions() {
		android.util.Log.i("Billing", "restoreTransactions");
		ResponseHandler.answer(o -> o.onRestoreTransactionsResponse(new RestoreTransactions(), RESULT_OK));
	}

	public boolean requestPurchase(String productId, String type, String payload) {
		if (mContext == null || productId.isEmpty())
			return false;
		RequestPurchase request = new RequestPurchase();
		request.mProductId = productId;
		boolean paid = sAnswerPaidForTests;
		ResponseHandler.answer(o -> o.onRequestPurchaseResponse(request, paid ? RESULT_OK : RESULT_USER_CANCELED));
		if (paid)
			ResponseHandler.answer(o -> o.onPurchaseStateChange(Consts.PurchaseState.PURCHASED, productId, 1, 0, payload));
		return true;
	}
}
