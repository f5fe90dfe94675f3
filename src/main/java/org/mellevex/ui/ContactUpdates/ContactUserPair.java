/*
 * Pairs a contact id with a user id; ContactIdCache reads only the user id.
 */
package org.mellevex.ui.ContactUpdates;

public class ContactUserPair {
    private Long contactId;
    private Long userId;

    public ContactUserPair(Long contactId, Long userId) {
        this.contactId = contactId;
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
}
