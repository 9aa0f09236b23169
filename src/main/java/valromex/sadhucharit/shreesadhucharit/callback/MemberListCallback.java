package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;

/**
 * Delivers FamilyMember items with a result. onLoadStarted takes no arguments.
 */
public interface MemberListCallback {
    void onLoaded(String result, ArrayList<FamilyMember> memberArrayList);
    void onLoadStarted();
}
