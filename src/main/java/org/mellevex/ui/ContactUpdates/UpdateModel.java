/*
 * Describes one recorded change to a user: a numeric type, old and new values as strings, the user
 * id, a date string and a new flag. For type 3 the old value is parsed into Telegram file
 * locations for a small and a big photo; other types give null.
 */
package org.mellevex.ui.ContactUpdates;

import org.telegram.tgnet.TLRPC;

public class UpdateModel {
    private Long id;
    private int type;
    private String oldValue;
    private String newValue;
    private int userId;
    private boolean isNew;
    private String changeDate;

    public UpdateModel() {
    }
    
    public UpdateModel(Long id, int type, String oldValue, String newValue, int userId, boolean isNew, String changeDate) {
        this.id = id;
        this.type = type;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.userId = userId;
        this.isNew = isNew;
        this.changeDate = changeDate;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public Long getId() {
        return id;
    }

    public String getNewValue() {
        return newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    // Photo changes store "small#big" locations as 8 '#'-separated fields
    public TLRPC.FileLocation getPhotoBig() {
        // Returns null unless the type is 3, the old value is set and it splits into exactly 8
        // fields. Fields 4 to 7 give the big photo's dc id, local id, volume id and secret, so
        // "1#2#3#4#5#6#7#8" gives dc 5, local 6, volume 7, secret 8. A non-numeric field throws
        // NumberFormatException.
        if (type == 3 && oldValue != null) {
            TLRPC.FileLocation photo = new TLRPC.TL_fileLocation();
            String[] parts = oldValue.split("#");
            if (parts.length == 8) {
                photo.dc_id = Integer.parseInt(parts[4]);
                photo.local_id = Integer.parseInt(parts[5]);
                photo.volume_id = Long.parseLong(parts[6]);
                photo.secret = Long.parseLong(parts[7]);
                return photo;
            }
        }
        return null;
    }

    public TLRPC.FileLocation getPhotoSmall() {
        // Same parsing as getPhotoBig but reads fields 0 to 3 for the small photo, so the same
        // example gives dc 1, local 2, volume 3, secret 4.
        if (type == 3 && oldValue != null) {
            TLRPC.FileLocation photo = new TLRPC.TL_fileLocation();
            String[] parts = oldValue.split("#");
            if (parts.length == 8) {
                photo.dc_id = Integer.parseInt(parts[0]);
                photo.local_id = Integer.parseInt(parts[1]);
                photo.volume_id = Long.parseLong(parts[2]);
                photo.secret = Long.parseLong(parts[3]);
                return photo;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
