package billing;

/** Test code's way to make the billing stand-in answer paid. */
public final class BillingSwitch {

    private BillingSwitch() {
    }

    public static void setPaid(boolean paid) {
        Billing.answerPaid = paid;
    }
}
