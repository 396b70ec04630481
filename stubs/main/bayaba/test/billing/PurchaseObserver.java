// Stand-in: what the billing service tells the app, on the app's Handler.
package bayaba.test.billing;

import bayaba.test.billing.BillingService.*;
import bayaba.test.billing.Consts.*;

public abstract class PurchaseObserver {
	final android.os.Handler mHandler;

	public PurchaseObserver(android.app.Activity activity, android.os.Handler handler) { mHandler = handler; }

	public abstract void onBillingSupported(boolean supported, String type);
	public abstract void onPurchaseStateChange(PurchaseState state, String itemId, int quantity, long time, String payload);
	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);
	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);
}
