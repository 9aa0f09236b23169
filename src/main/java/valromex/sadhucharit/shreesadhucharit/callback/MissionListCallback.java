package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Member;

/**
 * Delivers Member items with a message. onEmpty takes no arguments.
 */
public interface MissionListCallback {
    void onLoaded(String message, ArrayList<Member> missionArrayList);
    void onEmpty();
}
