/*
 * Stand-in for the billing (payment) service PayActivity pays through, which is not rebuilt here. It answers
 * "unpaid" to every payment; only test code (a class in package billing under src/test) can make it answer paid.
 */
package billing;

public final class Billing {

    /** Set only by test code. */
    static boolean answerPaid;

    private Billing() {
    }

    /** Asks the service to collect amount for orderNo; true once it is paid. */
    public static boolean pay(String orderNo, String amount) {
        return answerPaid;
    }
}
