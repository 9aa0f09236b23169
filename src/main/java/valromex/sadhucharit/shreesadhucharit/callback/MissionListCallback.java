package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Member;

/**
 * Delivers Member items with a result. onLoadStarted takes no arguments.
 */
public interface MissionListCallback {
    void onLoaded(String result, ArrayList<Member> memberArrayList);
    void onLoadStarted();
}
