package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.CodeName;

/**
 * Delivers CodeName items with a message. onEmpty takes no arguments.
 */
public interface CodeListCallback {
    void onLoaded(String message, ArrayList<CodeName> codeNameArrayList);
    void onEmpty();
}
