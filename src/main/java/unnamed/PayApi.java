/*
 * Declares creating a payment order and submitting a payment.
 */
package unnamed;

import android.content.Context;

public interface PayApi {
    void createOrder(Context context, String type, String payNum);

    void submitPayment(Context context, String amount, String method, String notifyUrl, String tradeNo, String userId);
}
