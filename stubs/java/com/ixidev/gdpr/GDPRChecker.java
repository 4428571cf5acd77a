/* Stand-in for the GDPR consent library (not served here): no consent is gathered, so ads are non-personalized. */
package com.ixidev.gdpr;

public class GDPRChecker {

    public enum Request {
        NON_PERSONALIZED
    }

    public static Request getRequest() {
        return Request.NON_PERSONALIZED;
    }
}
