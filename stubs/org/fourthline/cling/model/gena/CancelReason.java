// Stand-in for Cling UPnP (org.fourthline.cling.model.gena.CancelReason): why a subscription ended.
package org.fourthline.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED, DEVICE_WAS_REMOVED, UNSUBSCRIBE_FAILED
}
