package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;

/**
 * Delivers FamilyMember items with a message. onEmpty takes no arguments.
 */
public interface MemberListCallback {
    void onLoaded(String message, ArrayList<FamilyMember> memberArrayList);
    void onEmpty();
}
