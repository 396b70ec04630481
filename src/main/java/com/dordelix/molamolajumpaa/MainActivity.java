/*
 * Hosts the Unity player and connects in-app purchases and a quit confirmation to the
 * "AndroidManager" Unity object through UnitySendMessage. onCreate builds a BillingService and a
 * purchase observer that share one Handler, then checks billing support. Unity calls BuyItem to
 * buy an item and quitApplication to ask before quitting. The observer is registered with
 * ResponseHandler while the activity is started, and the service is unbound on destroy.
 */
package com.dordelix.molamolajumpaa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import bayaba.test.billing.BillingService;
import bayaba.test.billing.Consts;
import bayaba.test.billing.PurchaseObserver;
import bayaba.test.billing.ResponseHandler;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private BillingService mBillingService;
	private Handler mHandler;
	private GamePurchaseObserver mPurchaseObserver;
	/**
	 * Must run before BuyItem, onStart and onDestroy, which all use the fields set here.
	 * Registering here lets callbacks reach the observer before onStart registers it again.
	 */
	private void InitBilling()
	{
		mHandler = new Handler();
		mPurchaseObserver = new GamePurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		
		ResponseHandler.register(mPurchaseObserver);
		
		// The answer arrives in onBillingSupported, which restores earlier transactions when
		// in-app billing is supported.
		mBillingService.checkBillingSupported();

	}
	/**
	 * A false return means the request was not sent, and Unity gets PurchaseError. Otherwise the
	 * outcome arrives later through onRequestPurchaseResponse and onPurchaseStateChange.
	 */
	public void BuyItem(String _itemName)
	{
		if(!mBillingService.requestPurchase(_itemName, "inapp", "REQUEST_PURCHASE"))
		{
			UnityPlayer.UnitySendMessage("AndroidManager","LabelLog", "PurchaseError"); 
		}
	}
	private class GamePurchaseObserver extends PurchaseObserver {
        public GamePurchaseObserver(Handler handler) {
            super(MainActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported,String id) {
                // A null id counts as the in-app type, so a positive answer of either form
                // triggers a restore.
                if(id == null || id.equals("inapp"))
                {
                    if (supported) {
                        mBillingService.restoreTransactions();
                    }
                }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
            // Only PURCHASED reaches Unity, with the item id sent to two separate handlers;
            // canceled, refunded and other states send nothing.
            switch (purchaseState) {
                case PURCHASED:
                	UnityPlayer.UnitySendMessage("AndroidManager", "CharacterPurchaseState", itemId);
                	UnityPlayer.UnitySendMessage("AndroidManager","PurchaseOk", itemId+""); 
                	break;
                case CANCELED:
                    break;
                case REFUNDED:
                	break;
                default:
            }
        }       

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            // Response codes other than these two send nothing to Unity.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                UnityPlayer.UnitySendMessage("AndroidManager","PurchaseResult", "ok"); 
                
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                UnityPlayer.UnitySendMessage("AndroidManager","PurchaseResult", "cancle"); 
                UnityPlayer.UnitySendMessage("AndroidManager","PurchaseCancle", request.mProductId+""); 
            }
        }

       @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
        }
	}
	public void finishMessage() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("프로그램을 종료 하시겠습니까?");
		builder.setCancelable(false);
		builder.setPositiveButton("예",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage("AndroidManager","ApplicationQuit", "");
					}
				});
		builder.setNegativeButton("아니요",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog, and the game keeps running.
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Created during construction, so it runs on the activity's thread. finishMessage therefore
	 * builds the dialog there even when quitApplication is called from another thread. Only what
	 * == 0 is handled.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishMessage();
				break;

			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitBilling();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBillingService.unbind();
    }
    @Override
    protected void onStart() {
        super.onStart();
        ResponseHandler.register(mPurchaseObserver);
    }
    @Override
    protected void onStop() {
        super.onStop();
        ResponseHandler.unregister(mPurchaseObserver);
    }

	public void quitApplication() {
		handler.sendEmptyMessage(0);
	}
}
