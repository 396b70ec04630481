// Stand-in: hands each billing answer to the registered observer, or drops it.
package bayaba.test.billing;

public class ResponseHandler {
	private static PurchaseObserver sObserver;

	public static void register(PurchaseObserver observer) { sObserver = observer; }

	public static void unregister(PurchaseObserver observer) {
		if (sObserver == observer)
			sObserver = null;
	}

	static void answer(java.util.function.Consumer<PurchaseObserver> answer) {
		PurchaseObserver observer = sObserver;
		if (observer != null)
			observer.mHandler.post(() -> answer.accept(observer));
	}
}
