// Stand-in for the host messenger app's protocol types: only the fields that this project reads.
package org.telegram.tgnet;

public class TLRPC {
    public static class TL_dialog {
        public long id;
    }

    public static class Chat {
        public String username;
    }

    public static class FileLocation {
        public int dc_id;
        public int local_id;
        public long volume_id;
        public long secret;
    }

    public static class TL_fileLocation extends FileLocation {
    }
}
