package billing;

/** Stand-in for the billing service, which can't be had here: every payment comes back unpaid. */
public final class BillingService {

    public static boolean pay() {
        return false;
    }
}
