// Stand-in for the host messenger app's per-account controller: it answers from the dialogs and
// chats that the host has put into it.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagesController {
    private static final HashMap<Integer, MessagesController> instances = new HashMap<>();

    public final HashMap<Long, TLRPC.TL_dialog> dialogs = new HashMap<>();
    /** Chats that the host knows, by dialog id. */
    public final HashMap<Long, TLRPC.Chat> chats = new HashMap<>();
    public final ArrayList<TLRPC.TL_dialog> dialogsFavoriteOnly = new ArrayList<>();

    public static synchronized MessagesController getInstance(int account) {
        MessagesController controller = instances.get(account);
        if (controller == null) {
            controller = new MessagesController();
            instances.put(account, controller);
        }
        return controller;
    }

    public TLRPC.TL_dialog getDialog(long dialogId) {
        return dialogs.get(dialogId);
    }
}
