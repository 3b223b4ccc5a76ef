package net.lorsatec.mobile.billing.google;

/**
 * Stand-in for Google Play's in-app billing helper (see README): a failed billing call.
 */
public class IabException extends Exception {
	private static final long serialVersionUID = 1L;

	public IabException(IabResult result) {
		super(result.toString());
	}
}
