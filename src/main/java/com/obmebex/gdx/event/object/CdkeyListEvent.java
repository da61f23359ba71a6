/*
 * Response event holding either a list of CdkeyInfo on success or the Throwable that caused
 * failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import java.util.List;

public class CdkeyListEvent extends ResponseEvent<List<CdkeyInfo>> {

	public CdkeyListEvent(List<CdkeyInfo> response) {
		super(response);
	}

	public CdkeyListEvent(Throwable error) {
		super(error);
	}

}
