// Stand-in for the payment service: always answers unpaid unless a test's own call says otherwise.
package com.example.pay;

public final class PayService {
    private static volatile boolean paid = false;

    private PayService() {
    }

    /** Pays the order code; blocking-style, called off the main thread. Returns the current answer. */
    public static boolean pay(String orderCode) {
        return paid;
    }

    /** Only tests call this. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }
}
