// Stand-in for the billing service: hands each answer to the registered observer, or drops it.
package bayaba.test.billing;

import java.util.function.Consumer;

public class ResponseHandler {
	private static PurchaseObserver sObserver;

	public static void register(PurchaseObserver observer) { sObserver = observer; }

	public static void unregister(PurchaseObserver observer) {
		if (sObserver == observer)
			sObserver = null;
	}

	static void answer(Consumer<PurchaseObserver> answer) {
		PurchaseObserver observer = sObserver;
		if (observer != null)
			observer.mHandler.post(() -> answer.accept(observer));
	}
}
