package com.xiaomi.mitv.client;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mitv.entity.OrderInfoParam;

/**
 * Stand-in for the Xiaomi MiTV payment client (com.xiaomi.mitv), which no package registry
 * serves: it keeps no account and takes no payment. createShortkey answers
 * with a short key for the order's payment page; nothing ever pays it, so every order stays
 * unpaid.
 */
public class MitvClient {

	private static Context context;

	public static void initContext(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		// The client's device details (com.xiaomi.mitv.utils.DeviceInfo) start from this context.
		com.xiaomi.mitv.utils.DeviceInfo.initContext(context);
	}

	public static String createShortkey(OrderInfoParam order, int i1, int i2, boolean b) {
		if (context == null) {
			throw new IllegalStateException("MitvClient.initContext was not called");
		}
		String shortKey = "unpaid-" + Integer.toHexString(String.valueOf(order.getCustomerOrderId()).hashCode());
		Log.i("MitvClient", "order " + order.getCustomerOrderId() + " amount " + order.getTrxAmount() + ": short key " + shortKey);
		return "{\"status\":0,\"data\":{\"shortKey\":\"" + shortKey + "\"}}";
	}
}
